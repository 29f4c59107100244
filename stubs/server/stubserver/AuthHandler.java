// Stand-in for the publishing part's web sign-in service and entitlement server, written from the
// app's calls (auth.WebViewAuthenticationFragment, entitlement.EntitlementService); its accounts are
// in stubs/server-data/auth/accounts.json, entitled to nothing until a test grants them a product id.
// A device is signed in only after its user signs in on the page; sign-ins and grants live in memory
// only.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthHandler implements HttpHandler {
    private static final Pattern QUERY_EXPRESSION = Pattern.compile("\\{\\?([^}]*)\\}");

    private final JSONArray productIds;
    private final JSONArray accounts;
    // device uuid -> the account signed in on it
    private final Map<String, JSONObject> signedIn = new HashMap<>();
    private int requestCount;

    public AuthHandler() {
        JSONObject data = JSON.parseObject(StubServer.text("auth/accounts.json"));
        productIds = data.getJSONArray("productIds");
        accounts = data.getJSONArray("accounts");
    }

    /** For tests only: entitles the account to the product id. */
    public synchronized void grant(String username, String productId) {
        for (Object o : accounts) {
            JSONObject account = (JSONObject) o;
            if (account.getString("username").equals(username)) {
                account.getJSONArray("productIds").add(productId);
            }
        }
    }

    /** For tests only: signs the device's user out, as the sign-in service's own page would. */
    public synchronized void signOut(String uuid) {
        signedIn.remove(uuid);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            // The query string and any form body go into one map, so a body field replaces a query
            // field of the same name.
            StubServer.params(ex.getRequestURI().getRawQuery(), p);
            boolean post = "POST".equals(ex.getRequestMethod());
            if (post) {
                StubServer.params(new String(StubServer.bytes(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            }
            String uuid = p.get("uuid");
            // One lock covers all devices, and the test hooks take the same lock, so a grant or
            // sign-out never interleaves with a request.
            synchronized (this) {
                switch (ex.getRequestURI().getPath()) {
                    case "/auth/signin":
                        if (post) {
                            signIn(ex, uuid, p);
                        } else {
                            send(ex, "text/html", "<html><body><form method=\"post\">"
                                    + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                                    + "<button type=\"submit\">登录</button>"
                                    + "<button type=\"submit\" name=\"cancel\" value=\"1\">取消</button>"
                                    + "</form></body></html>");
                        }
                        return;
                    case "/auth/entitlements": {
                        JSONObject account = signedIn.get(uuid);
                        // Each product id in the data file gets an entry: true only when granted
                        // to the device's account, and all false when nobody is signed in on that
                        // device.
                        JSONObject entitlements = new JSONObject(true);
                        for (Object productId : productIds) {
                            entitlements.put((String) productId,
                                    account != null && account.getJSONArray("productIds").contains(productId));
                        }
                        JSONObject reply = new JSONObject(true);
                        reply.put("signedIn", account != null);
                        reply.put("entitlements", entitlements);
                        send(ex, "application/json", reply.toJSONString());
                        return;
                    }
                    default:
                        StubServer.send(ex, null, null);
                }
            }
        } finally {
            ex.close();
        }
    }

    /** The form's answer: back to the app's redirect URL, with errorCode when nobody signed in. */
    private void signIn(HttpExchange ex, String uuid, Map<String, String> p) throws IOException {
        Map<String, String> result = new HashMap<>();
        // The id is a counter kept by this handler, so the first form answer carries req-1.
        result.put("requestId", "req-" + ++requestCount);
        if (p.containsKey("cancel")) {
            result.put("errorCode", "user_cancelled");
            result.put("errorMessage", "The user closed the sign-in page");
        } else {
            JSONObject account = null;
            for (Object o : accounts) {
                JSONObject candidate = (JSONObject) o;
                if (candidate.getString("username").equals(p.get("username"))
                        && candidate.getString("password").equals(p.get("password"))) {
                    account = candidate;
                }
            }
            if (account != null) {
                signedIn.put(uuid, account);
            } else {
                result.put("errorCode", "error");
                result.put("errorMessage", "Wrong user name or password");
            }
        }
        ex.getResponseHeaders().set("Location", expand(p.get("redirectUrl"), result));
        ex.sendResponseHeaders(302, -1);
    }

    /** Fills the {?a,b} expressions of a URI template with the values given. */
    private static String expand(String template, Map<String, String> values) throws IOException {
        Matcher matcher = QUERY_EXPRESSION.matcher(template);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            StringBuilder query = new StringBuilder();
            for (String name : matcher.group(1).split(",")) {
                if (values.containsKey(name)) {
                    // Names with no value are left out, and spaces become %20 instead of +. With
                    // only a=1 given, x{?a,b} becomes x?a=1, and with neither given the expression
                    // is removed.
                    query.append(query.length() == 0 ? '?' : '&').append(name).append('=')
                            .append(URLEncoder.encode(values.get(name), "UTF-8").replace("+", "%20"));
                }
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(query.toString()));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        StubServer.send(ex, type + ";charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
