/*
 * Stand-in for the app's own backend (see StubServer): the endpoints of the live and scoop screens.
 * The scoop tab loads its topics and a feed of reviewed scoops (paged by the last scoop's id), a
 * topic's scoops, one scoop with the user's follow; the user follows and unfollows scoops, posts
 * new ones (held for review, with their uploaded files), and reads back his own and his followed
 * scoops.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class LiveScoopEndpoints {
    /** Scoops a page (broke/list, broke/userList, broke/attentionList). */
    static final int SCOOP_PAGE_SIZE = 10;

    private LiveScoopEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        // ScoopHomeModel.getTopic: the site's scoop topics
        server.on("/plate/list", request -> StubServer.ok(store.where("scoop_topics", "siteId", request.param("siteId"))));
        // ScoopHomeModel.getDatas, ScoopTopicModel.getData: reviewed scoops of the site, of one topic unless plateId is absent
        server.on("/broke/list", request -> scoopPage(store, request, request.param("userName"), scoop ->
                "true".equals(Store.text(scoop, "audited"))
                        && (request.param("plateId") == null || request.param("plateId").equals(Store.text(scoop, "plateId")))));
        // ScoopDetailModel.getDetail: one scoop, with the user's follow
        server.on("/broke/detail", request -> {
            JsonObject scoop = store.first("scoops", "id", request.param("brokeId"));
            return scoop == null ? StubServer.fail(404, "no scoop " + request.param("brokeId"))
                    : StubServer.ok(withFollows(store, scoop, request.param("userName")));
        });
        // ScoopDetailModel/ScoopItemModel.addAttention: the user follows the scoop
        server.on("/attention/add", request -> follow(store, request, true));
        // ScoopDetailModel/ScoopItemModel.cancelAttention: the user stops following it
        server.on("/attention/unSubscribe", request -> follow(store, request, false));
        // ScoopAddModel.commit (form, or multipart with the files): a new scoop, held for review
        server.on("/broke/add", request -> {
            String title = request.param("title");
            JsonObject topic = store.first("scoop_topics", "id", request.param("plateId"));
            if (title == null || title.isEmpty() || topic == null || request.param("creator", "").isEmpty()) {
                return StubServer.fail(400, "title, topic and creator wanted");
            }
            JsonObject scoop = new JsonObject();
            scoop.addProperty("siteId", request.param("siteId"));
            scoop.addProperty("plateId", topic.get("id").getAsInt());
            scoop.addProperty("creator", request.param("creator"));
            scoop.addProperty("audited", false);
            store.insert("scoops", scoop);
            JsonObject news = new JsonObject();
            news.add("id", scoop.get("id"));
            news.addProperty("type", request.intParam("type", 0));
            news.addProperty("status", 21);
            for (String field : new String[]{"title", "content", "author", "creatorAvatar", "address", "audioDuration", "phone"}) {
                news.addProperty(field, request.param(field, ""));
            }
            // the app sends anonymous "0" for an anonymous scoop, as isAnonymous reads it
            news.addProperty("isAnonymous", request.intParam("anonymous", 1));
            news.addProperty("publishtime", "2026-12-05 12:00:00");
            news.addProperty("createtime", "2026-12-05 12:00:00");
            JsonArray images = new JsonArray();
            for (String name : request.fileNames()) {
                JsonObject image = new JsonObject();
                String url = "http://img.example/scoop/" + name;
                image.addProperty("url", url);
                image.addProperty("thumbnailUrl", url);
                image.addProperty("compressUrl", url);
                images.add(image);
            }
            if (news.get("type").getAsInt() == 0) {
                scoop.add("images", images);
            } else if (images.size() > 0) {
                news.add("url", images.get(0).getAsJsonObject().get("url"));
            }
            scoop.add("brokeNews", news);
            scoop.add("brokePlate", topic);
            scoop.add("trackRecords", new JsonArray());
            return StubServer.ok("");
        });
        // ScoopMineModel.getMine: the user's own scoops, reviewed or not
        server.on("/broke/userList", request -> scoopPage(store, request, request.param("username"),
                scoop -> request.param("username", "").equals(Store.text(scoop, "creator"))));
        // ScoopMyAttentionModel.getAttention: the scoops the user follows
        server.on("/broke/attentionList", request -> scoopPage(store, request, request.param("username"),
                scoop -> followers(store, scoop).contains(request.param("username", ""))));
    }

    /** The site's scoops that pass, newest first, older than the brokeId cursor unless it is 0. */
    private static JsonObject scoopPage(Store store, Request request, String user, Predicate<JsonObject> wanted) {
        int before = request.intParam("brokeId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject scoop : store.where("scoops", "siteId", request.param("siteId"))) {
            if ((before == 0 || scoop.get("id").getAsInt() < before) && wanted.test(scoop)) {
                rows.add(withFollows(store, scoop, user));
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject scoop) -> scoop.get("id").getAsInt()).reversed());
        return StubServer.ok(StubServer.page(rows, 1, SCOOP_PAGE_SIZE));
    }

    /** A copy of the scoop with its number of followers and whether the user is one. */
    private static JsonObject withFollows(Store store, JsonObject scoop, String user) {
        List<String> followers = followers(store, scoop);
        JsonObject copy = scoop.deepCopy();
        copy.addProperty("attention", followers.size());
        copy.addProperty("isAttention", user != null && followers.contains(user) ? 1 : 0);
        return copy;
    }

    private static List<String> followers(Store store, JsonObject scoop) {
        List<String> users = new ArrayList<>();
        for (JsonObject follow : store.where("scoop_attentions", "brokeId", Store.text(scoop, "id"))) {
            if ("true".equals(Store.text(follow, "following"))) {
                users.add(Store.text(follow, "userName"));
            }
        }
        return users;
    }

    /** The user's follow of the scoop (the app names it borkeId) set on or off. */
    private static JsonObject follow(Store store, Request request, boolean following) {
        String user = request.param("userName", "");
        String scoopId = request.param("borkeId");
        if (user.isEmpty() || store.first("scoops", "id", scoopId) == null) {
            return StubServer.fail(400, "no user or no scoop " + scoopId);
        }
        JsonObject follow = null;
        for (JsonObject row : store.where("scoop_attentions", "brokeId", scoopId)) {
            follow = user.equals(Store.text(row, "userName")) ? row : follow;
        }
        if (follow == null) {
            follow = new JsonObject();
            follow.addProperty("brokeId", Integer.parseInt(scoopId));
            follow.addProperty("userName", user);
            store.insert("scoop_attentions", follow);
        }
        follow.addProperty("following", following);
        return StubServer.ok("");
    }
}
