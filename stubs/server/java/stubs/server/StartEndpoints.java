/*
 * Stand-in for the app's own backend (see StubServer): the endpoints the start calls. MainModel
 * loads the app config and checks the saved login token, HomeActivity checks for a new version
 * (which VersionService downloads), and the home tab (HomeFragmentModel, HomeFragment) loads its
 * header, its adverts, the first page of the gathered feed and, with a circle tab, whether the user
 * has new circle messages; the circle tab loads the newest moments.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

final class StartEndpoints {
    /** Rows of the gathered feed (app/polNews) a page. */
    static final int GATHER_PAGE_SIZE = 6;
    /** Moments of the circle tab (homePage) a page. */
    static final int MOMENT_PAGE_SIZE = 10;

    private StartEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        // MainModel.getConfig: the config of the site, with the tabs, the start-up ad and the hosts
        server.on("/App_Config/appConfig/getAppConfigNew", request -> ofSite(store, "app_config", request));
        // MainModel.compareToken (POST form) and LoginUtils (GET query): is the token a user's?
        server.on("/App_Config/user/decodeUserInfo", request -> {
            JsonObject user = store.first("users", "token", request.param("token"));
            if (user == null) {
                return StubServer.fail(401, "token invalid");
            }
            JsonObject token = new JsonObject();
            token.add("username", user.get("username"));
            token.add("token", user.get("token"));
            return StubServer.ok(token);
        });
        // UpdateAPK.checkUpdate: the newest version of the site's app
        server.on("/App_Config/version/check", request -> ofSite(store, "version", request));
        // VersionService.startDownLoad: the package at the address a version row holds now, the resource apk that the build
        // makes from the manifest (it carries the app's package; test_config.properties, on the test class path, names it)
        server.serve(request -> {
            for (JsonObject version : store.table("version")) {
                if (request.path().equals(URI.create(Store.text(version, "url")).getPath())) {
                    Properties build = new Properties();
                    try (InputStream in = StartEndpoints.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
                        build.load(in);
                    }
                    return Files.readAllBytes(Paths.get(build.getProperty("android_resource_apk")));
                }
            }
            return null;
        });
        // HomeFragmentModel.getConfig: the home header (top news banner, menu grid)
        server.on("/App_Config/app/home", request -> ofSite(store, "home", request));
        // HomeFragmentModel.getAdvData: the site's advert groups (may be empty)
        server.on("/App_Config/adv/getHomeAdv", request ->
                StubServer.ok(store.where("home_adv", "siteId", request.param("siteId"))));
        // HomeFragmentModel.getGatherData: the gathered feed, paged
        server.on("/App_Config/app/polNews", request -> {
            List<JsonObject> rows = store.where("gather_news", "siteId", request.param("siteId"));
            return StubServer.ok(StubServer.page(rows, request.intParam("page", 1), GATHER_PAGE_SIZE));
        });
        // HomeFragment.onResume (society API, sealed): has the user unread circle messages?
        server.on("/api?method=messageNotice", request -> {
            boolean hasNew = false;
            for (JsonObject message : store.where("circle_messages", "username", request.param("username"))) {
                hasNew |= !"true".equals(Store.text(message, "read"));
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("hasNew", hasNew);
            return StubServer.ok(notice);
        });
        // CircleMomentModel.getContent (society API, sealed): the newest moments as the user sees them, older than lastTopicId unless it is 0
        server.on("/api?method=homePage", request -> {
            int lastId = request.intParam("lastTopicId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject moment : store.where("circle_topics", "siteId", request.param("siteId"))) {
                if (lastId == 0 || moment.get("id").getAsInt() < lastId) {
                    rows.add(moment);
                }
            }
            rows.sort(Comparator.comparingInt((JsonObject moment) -> moment.get("id").getAsInt()).reversed());
            return StubServer.ok(StubServer.page(CircleEndpoints.views(store, rows, request), 1, MOMENT_PAGE_SIZE));
        });
    }

    /** The table's row for the request's siteId. */
    private static JsonObject ofSite(Store store, String table, Request request) {
        JsonObject row = store.first(table, "siteId", request.param("siteId"));
        return row == null ? StubServer.fail(404, "no " + table + " for site " + request.param("siteId")) : StubServer.ok(row);
    }
}
