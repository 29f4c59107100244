// Stand-in for the preflight servers that the project picker uses, written from the app's calls
// (preflightview.PreflightModel, model.preflight.MasterAccount, model.Publication, the logo load of
// preflightview.PreflightProjectsAdapter): the account service (/preflight/accounts...) and the
// delivery service (/preflight/delivery/...). Serves stubs/server-data/preflight; changes live in
// memory only.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class PreflightHandler implements HttpHandler {

    private final JSONArray accounts;

    public PreflightHandler() {
        accounts = JSON.parseArray(StubServer.text("preflight/accounts.json"));
    }

    /** Takes the account and its projects off the service, as the publisher's side would. */
    public synchronized void removeAccount(String id) {
        accounts.remove(account(id));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String[] path = ex.getRequestURI().getPath().substring("/preflight/".length()).split("/");
            if (path.length == 3 && path[0].equals("delivery") && path[1].equals("logos")) {
                // Only names ending in .png are looked up, so any other logo name gets a 404.
                StubServer.send(ex, "image/png", path[2].endsWith(".png") ? StubServer.data("preflight/" + path[2]) : null);
                return;
            }
            Object reply = answer(path);
            StubServer.send(ex, "application/json;charset=utf-8", reply == null ? null : JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized Object answer(String[] path) {
        if (path.length == 1 && path[0].equals("accounts")) {
            JSONArray list = new JSONArray();
            for (Object o : accounts) {
                list.add(shown((JSONObject) o));
            }
            return list;
        }
        if (path.length == 3 && path[0].equals("accounts") && path[2].equals("projects")) {
            JSONObject account = account(path[1]);
            if (account == null) {
                return null;
            }
            JSONArray list = new JSONArray();
            for (Object o : account.getJSONArray("projects")) {
                list.add(shown((JSONObject) o));
            }
            return list;
        }
        if (path.length == 3 && path[0].equals("delivery") && path[1].equals("publication")) {
            JSONObject project = project(path[2]);
            // An unknown project, or one with no publication entry, gets a 404 through the null
            // reply.
            if (project == null || project.getJSONObject("publication") == null) {
                return null;
            }
            JSONObject publication = new JSONObject();
            publication.put("logo", "logos/" + project.getJSONObject("publication").getString("logo"));
            return publication;
        }
        return null;
    }

    private JSONObject account(String id) {
        for (Object o : accounts) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject project(String id) {
        for (Object a : accounts) {
            for (Object o : ((JSONObject) a).getJSONArray("projects")) {
                if (((JSONObject) o).getString("id").equals(id)) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /** An account or project as the services list it: its id and title. */
    private static JSONObject shown(JSONObject item) {
        JSONObject copy = new JSONObject(true);
        copy.put("id", item.getString("id"));
        copy.put("title", item.getString("title"));
        return copy;
    }
}
