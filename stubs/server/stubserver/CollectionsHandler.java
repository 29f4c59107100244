// Stand-in for the publishing part's content server, written from the app's calls: it serves the
// collections of stubs/server-data/collections/collections.json a page of elements at a time
// (GET /collections/<id>/elements?offset=N) and their content files (GET /collections/content/<file>).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CollectionsHandler {
    static final int PAGE_SIZE = 2;

    private final JSONObject collections = JSON.parseObject(StubServer.text("collections/collections.json"));

    public void handle(HttpExchange ex) throws IOException {
        try {
            String[] path = ex.getRequestURI().getPath().substring("/collections/".length()).split("/");
            byte[] body = null;
            String type = "application/json;charset=utf-8";
            if (path.length == 2 && path[0].equals("content")) {
                body = StubServer.data("collections/content/" + path[1]);
                type = "text/html;charset=utf-8";
            } else if (path.length == 2 && path[1].equals("elements") && collections.containsKey(path[0])) {
                body = page(collections.getJSONArray(path[0]), ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            }
            StubServer.send(ex, type, body);
        } finally {
            ex.close();
        }
    }

    /** The page of elements from the query's offset, with the number of all elements. */
    private static String page(JSONArray elements, String query) {
        int offset = query != null && query.startsWith("offset=") ? Integer.parseInt(query.substring(7)) : 0;
        JSONObject page = new JSONObject();
        page.put("total", elements.size());
        page.put("elements", elements.subList(Math.min(offset, elements.size()), Math.min(offset + PAGE_SIZE, elements.size())));
        return page.toJSONString();
    }
}
