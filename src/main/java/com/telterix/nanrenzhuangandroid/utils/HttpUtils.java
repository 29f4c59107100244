/*
 * Builds request URLs from templates and fetches them with the injected OkHttp client.
 * expandTemplates rewrites only the {?...} query form, percent-encoding values with the private
 * encode helper. get runs a blocking GET and turns any non-2xx status into a StatusException,
 * which callers can catch together with network failures as an IOException.
 */
package com.telterix.nanrenzhuangandroid.utils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HttpUtils {
    /**
     * Group 1 captures the comma-separated variable names between "{?" and "}".
     */
    private static final Pattern QUERY_EXPRESSION = Pattern.compile("\\{\\?([^}]*)\\}");

    private final OkHttpClient _httpClient;

    @Inject
    public HttpUtils(OkHttpClient httpClient) {
        _httpClient = httpClient;
    }

    /**
     * Expands the {?a,b} expressions of a URI template (RFC 6570) to the query "?a=...&amp;b=...".
     * Variables without a value are left out; values are percent-encoded but for the unreserved
     * characters.
     */
    public String expandTemplates(String template, Map<String, String> vars) {
        Matcher matcher = QUERY_EXPRESSION.matcher(template);
        // Matcher.appendReplacement and appendTail fill a StringBuffer, copying the text between
        // matches as they go.
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            StringBuilder query = new StringBuilder();
            for (String name : matcher.group(1).split(",")) {
                String value = vars.get(name);
                if (value != null) {
                    // The first present variable opens with '?' and the rest join with '&'.
                    // Example: "/s{?q,page}" with only q = "a b" gives "/s?q=a%20b"; with neither
                    // set, the expression becomes empty.
                    query.append(query.length() == 0 ? '?' : '&').append(name).append('=').append(encode(value));
                }
            }
            // quoteReplacement keeps any '$' or '\' in the built text from being read as group
            // references.
            matcher.appendReplacement(out, Matcher.quoteReplacement(query.toString()));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /**
     * GETs the URL. It blocks, so it is called off the UI thread.
     *
     * @return the body of a 2xx answer
     * @throws StatusException when the server answers with another status
     * @throws IOException when the server can't be reached
     */
    public byte[] get(String url) throws IOException {
        Response response = _httpClient.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            // Closing the unread body releases the connection back to the client's pool.
            response.body().close();
            throw new StatusException("HTTP " + response.code() + " for " + url);
        }
        return response.body().bytes();
    }

    private static String encode(String value) {
        StringBuilder out = new StringBuilder();
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            // Bytes are tested one at a time, so every byte of a multi-byte UTF-8 character is 128
            // or more and gets escaped: "é" becomes %C3%A9.
            if (c < 128 && (Character.isLetterOrDigit(c) || "-._~".indexOf(c) >= 0)) {
                out.append(c);
            } else {
                out.append(String.format("%%%02X", b & 0xff));
            }
        }
        return out.toString();
    }

    /**
     * The server answered with a status other than 2xx.
     */
    public static class StatusException extends IOException {
        StatusException(String message) {
            super(message);
        }
    }
}
