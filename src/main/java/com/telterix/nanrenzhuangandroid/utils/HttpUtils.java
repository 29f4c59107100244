package com.telterix.nanrenzhuangandroid.utils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HttpUtils {
    private static final Pattern EXPRESSION = Pattern.compile("\\{(\\??)([^}]*)\\}");

    @Inject
    public HttpUtils() {
    }

    /**
     * Expands the expressions of a URI template (RFC 6570): {a,b} gives the values joined by
     * commas, {?a,b} the query "?a=...&amp;b=...". Variables without a value are left out; values are
     * percent-encoded but for the unreserved characters.
     */
    public String expandTemplates(String template, Map<String, String> vars) {
        Matcher matcher = EXPRESSION.matcher(template);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            boolean query = !matcher.group(1).isEmpty();
            StringBuilder expansion = new StringBuilder();
            for (String name : matcher.group(2).split(",")) {
                String value = vars.get(name);
                if (value == null) {
                    continue;
                }
                if (expansion.length() == 0) {
                    expansion.append(query ? "?" : "");
                } else {
                    expansion.append(query ? "&" : ",");
                }
                if (query) {
                    expansion.append(name).append('=');
                }
                expansion.append(encode(value));
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(expansion.toString()));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static String encode(String value) {
        StringBuilder out = new StringBuilder();
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if (c < 128 && (Character.isLetterOrDigit(c) || "-._~".indexOf(c) >= 0)) {
                out.append(c);
            } else {
                out.append(String.format("%%%02X", b & 0xff));
            }
        }
        return out.toString();
    }
}
