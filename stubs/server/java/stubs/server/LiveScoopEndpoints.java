/*
 * Stand-in for the app's own backend (see StubServer): the endpoints of the live and scoop screens.
 * The live screens list the site's live rooms and programs, open a program with its day schedule
 * (a past program's replay path, hits counted), a normal live article, and a teletext live with its
 * feed, likes and the user's start reminder; an interactive room gives its stream, its chat and
 * paid rewards after a cursor, takes messages, and books reward orders, which stay unpaid (the
 * payment stand-in never pays). The scoop tab loads its topics and a feed of reviewed scoops
 * (paged by the last scoop's id), a topic's scoops, one scoop with the user's follow; the user
 * follows and unfollows scoops, posts new ones (held for review, with their uploaded files), and
 * reads back his own and his followed scoops.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class LiveScoopEndpoints {
    /** Programs a page (media/list). */
    static final int MEDIA_PAGE_SIZE = 10;
    /** Teletext feed entries a page (content/list). */
    static final int CONTENT_PAGE_SIZE = 10;
    /** Scoops a page (broke/list, broke/userList, broke/attentionList). */
    static final int SCOOP_PAGE_SIZE = 10;

    private LiveScoopEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        registerLive(server, store);
        registerRoom(server, store);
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
            news.addProperty("publishtime", LocalEndpoints.now());
            news.add("createtime", news.get("publishtime"));
            // the files are kept as uploads; pictures go to images, a video or voice file is the scoop's url, a picture beside it its cover
            JsonArray images = new JsonArray();
            for (Map.Entry<String, byte[]> file : request.namedFiles().entrySet()) {
                String name = file.getKey();
                String url = StubServer.keep(store, name, file.getValue());
                if (name.endsWith(".png") || name.endsWith(".jpg")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("url", url);
                    image.addProperty("thumbnailUrl", url);
                    image.addProperty("compressUrl", url);
                    images.add(image);
                    news.addProperty("coverImgUrl", url);
                } else {
                    news.addProperty("url", url);
                }
            }
            scoop.add("images", news.get("type").getAsInt() == 0 ? images : new JsonArray());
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

    private static void registerLive(StubServer server, Store store) {
        // LiveListModel.getLiveList: the site's live rooms (live tab, live list)
        server.on("/App_Config/live/list", request -> StubServer.ok(store.where("live_rooms", "siteId", request.param("siteId"))));
        // LiveFragmentModel.getData: the programs of one type (new live list's live tabs)
        server.on("/media/qcyList", request -> StubServer.ok(store.where("live_media", "type", request.param("type"))));
        // MixLiveListModel.getList, LiveNormalModel.getList: the site's programs of the type (all when empty), after the proId cursor
        server.on("/media/list", request -> {
            int after = request.intParam("proId", 0);
            String type = request.param("type", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject program : store.where("live_media", "siteId", request.param("siteId"))) {
                if (program.get("id").getAsInt() > after && (type.isEmpty() || type.equals(Store.text(program, "type")))) {
                    rows.add(program);
                }
            }
            return StubServer.ok(StubServer.page(rows, 1, MEDIA_PAGE_SIZE));
        });
        // LiveNormalModel.getDetail (live video and radio): the program with its day schedules
        server.on("/media/details", request -> {
            JsonObject program = store.first("live_media", "id", request.param("proId"));
            if (program == null) {
                return StubServer.fail(202, "no program " + request.param("proId"));
            }
            JsonObject detail = new JsonObject();
            detail.add("program", program);
            JsonArray days = new JsonArray();
            store.where("live_schedule", "proId", request.param("proId")).forEach(days::add);
            detail.add("programDay", days);
            return StubServer.ok(detail);
        });
        // LiveNormalModel.getPlayPath: the replay of a stream between two times of its schedule
        server.on("/media/playback", request -> {
            JsonObject program = store.first("live_media", "streamAddressName", request.param("streamName"));
            boolean scheduled = false;
            for (JsonObject day : program == null ? new ArrayList<JsonObject>() : store.where("live_schedule", "proId", Store.text(program, "id"))) {
                for (JsonElement item : day.getAsJsonArray("program")) {
                    scheduled |= request.param("startTime", "").equals(Store.text(item.getAsJsonObject(), "startTime"))
                            && request.param("endTime", "").equals(Store.text(item.getAsJsonObject(), "endTime"));
                }
            }
            return scheduled ? StubServer.ok("http://stream.example/" + request.param("streamName") + "/playback.m3u8?start="
                    + request.param("startTime").replaceAll("\\D", "") + "&end=" + request.param("endTime").replaceAll("\\D", ""))
                    : StubServer.fail(404, "no such program");
        });
        // LiveNormalModel.click: the program was opened once more
        server.on("/media/click", request -> count(store.first("live_media", "id", request.param("proId")), "hits"));
        // LiveNoramlModel.getData (CMS interface): a normal live article, as a one-element array
        server.on("/interface?method=getArticleById", request -> {
            JsonArray found = new JsonArray();
            JsonObject article = store.first("live_articles", "id", request.param("articleId"));
            if (article != null && article.get("siteid").getAsString().equals(request.param("siteId"))) {
                found.add(article);
            }
            return found;
        });
        // TeleTextListModel.getDatas: the site's teletext lives
        server.on("/scene/list", request -> StubServer.ok(store.where("teletext_scenes", "siteId", request.param("siteId"))));
        // TeleTextModel.getDetail: one teletext live, isFollow for the user's start reminder
        server.on("/scene/detail", request -> {
            JsonObject scene = store.first("teletext_scenes", "id", request.param("sceneId"));
            if (scene == null) {
                return StubServer.fail(202, "no scene " + request.param("sceneId"));
            }
            JsonObject copy = scene.deepCopy();
            copy.addProperty("isFollow", reminded(store, request.param("sceneId"), request.param("userName")) ? 1 : 0);
            return StubServer.ok(copy);
        });
        // TeleTextModel.getPraise: one more like; the answer is the new number
        server.on("/scene/like", request -> {
            JsonObject scene = store.first("teletext_scenes", "id", request.param("sceneId"));
            return scene == null ? StubServer.fail(404, "no scene") : StubServer.ok(Integer.parseInt(count(scene, "love").get("data").getAsString()));
        });
        // TeleTextModel.addClick: the live was opened once more
        server.on("/scene/click", request -> count(store.first("teletext_scenes", "id", request.param("sceneId")), "hits"));
        // TeleTextModel.dofollow / unfollow: the user's start reminder on or off
        server.on("/attention/remind", request -> remind(store, request, true));
        server.on("/attention/cancelRemind", request -> remind(store, request, false));
        // TeleTextLiveModel.getDatas: the live's feed, newest first, older than contentId unless it is 0 (202 when none)
        server.on("/content/list", request -> {
            int before = request.intParam("contentId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject content : store.where("teletext_contents", "sceneId", request.param("sceneId"))) {
                if (before == 0 || content.get("id").getAsInt() < before) {
                    rows.add(content);
                }
            }
            rows.sort(Comparator.comparingInt((JsonObject content) -> content.get("id").getAsInt()).reversed());
            return rows.isEmpty() ? StubServer.fail(202, "no content") : StubServer.ok(StubServer.page(rows, 1, CONTENT_PAGE_SIZE));
        });
    }

    private static void registerRoom(StubServer server, Store store) {
        // RoomActivity.doGetRoom: the room's name, cover and stream
        server.on("/Live_Interactive/room/getRoom", request -> {
            JsonObject room = store.first("interactive_rooms", "roomId", request.param("roomId"));
            return room == null ? StubServer.fail(404, "no room " + request.param("roomId")) : StubServer.ok(room);
        });
        // RoomActivity.clickRoom: the room was entered once more
        server.on("/Live_Interactive/room/click", request -> count(store.first("interactive_rooms", "roomId", request.param("roomId")), "hits"));
        // RoomActivity.doGetComments (polled): messages and paid rewards after the startTime cursor
        // ("<last message id>-<last order id>", empty at first); begin_time is the next cursor
        server.on("/Live_Interactive/comment/getComment", request -> {
            String[] cursor = request.param("startTime", "0-0").split("-");
            int lastComment = Integer.parseInt(cursor[0]);
            int lastOrder = Integer.parseInt(cursor[1]);
            JsonArray comments = new JsonArray();
            for (JsonObject comment : store.where("room_comments", "roomId", request.param("roomId"))) {
                if (comment.get("id").getAsInt() > lastComment) {
                    comments.add(comment);
                    lastComment = comment.get("id").getAsInt();
                }
            }
            JsonArray rewards = new JsonArray();
            for (JsonObject order : store.where("room_orders", "roomId", request.param("roomId"))) {
                if (order.get("id").getAsInt() > lastOrder && order.get("paid").getAsBoolean()) {
                    rewards.add(order);
                    lastOrder = order.get("id").getAsInt();
                }
            }
            JsonObject data = new JsonObject();
            data.add("commemts", comments);
            data.add("rewards", rewards);
            JsonObject answer = StubServer.ok(data);
            answer.addProperty("begin_time", lastComment + "-" + lastOrder);
            return answer;
        });
        // RoomActivity.sendMessage: the user's message to the room
        server.on("/Live_Interactive/comment/addCom", request -> {
            if (store.first("interactive_rooms", "roomId", request.param("roomId")) == null
                    || request.param("content", "").isEmpty() || request.param("userId", "").isEmpty()) {
                return StubServer.fail(400, "no room, message or user");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("roomId", request.intParam("roomId", 0));
            comment.addProperty("anchor", false);
            comment.addProperty("reaw", 0);
            comment.addProperty("userId", request.param("userId"));
            comment.addProperty("user_name", request.param("userName"));
            comment.addProperty("content", request.param("content"));
            store.insert("room_comments", comment);
            return StubServer.ok("");
        });
        // RoomActivity.postAliOrder: a reward order, booked unpaid; the answer is the order to pay
        server.on("/Live_Interactive/alipay/orderInfo", request -> {
            if (store.first("interactive_rooms", "roomId", request.param("roomId")) == null || request.intParam("amount", 0) <= 0) {
                return StubServer.fail(400, "no room or no amount");
            }
            JsonObject order = new JsonObject();
            order.addProperty("roomId", request.intParam("roomId", 0));
            order.addProperty("userId", request.param("userId"));
            order.addProperty("user_name", request.param("userId"));
            order.addProperty("total_amount", request.param("amount"));
            order.addProperty("paid", false);
            store.insert("room_orders", order);
            return StubServer.ok("out_trade_no=room" + Store.text(order, "roomId") + "-" + Store.text(order, "id")
                    + "&total_amount=" + request.param("amount"));
        });
    }

    /** Adds one to the row's count field (numbers kept as the row holds them, text or number). */
    private static JsonObject count(JsonObject row, String field) {
        if (row == null) {
            return StubServer.fail(404, "not found");
        }
        int next = Integer.parseInt(Store.text(row, field) == null || Store.text(row, field).isEmpty() ? "0" : Store.text(row, field)) + 1;
        if (row.get(field) != null && row.get(field).getAsJsonPrimitive().isString()) {
            row.addProperty(field, String.valueOf(next));
        } else {
            row.addProperty(field, next);
        }
        return StubServer.ok(String.valueOf(next));
    }

    private static boolean reminded(Store store, String sceneId, String user) {
        for (JsonObject reminder : store.where("teletext_reminders", "sceneId", sceneId)) {
            if (Store.text(reminder, "userName").equals(user)) {
                return reminder.get("on").getAsBoolean();
            }
        }
        return false;
    }

    private static JsonObject remind(Store store, Request request, boolean on) {
        String user = request.param("userName", "");
        if (user.isEmpty() || store.first("teletext_scenes", "id", request.param("sceneId")) == null) {
            return StubServer.fail(400, "no user or no scene");
        }
        JsonObject reminder = null;
        for (JsonObject row : store.where("teletext_reminders", "sceneId", request.param("sceneId"))) {
            reminder = user.equals(Store.text(row, "userName")) ? row : reminder;
        }
        if (reminder == null) {
            reminder = new JsonObject();
            reminder.addProperty("sceneId", request.param("sceneId"));
            reminder.addProperty("userName", user);
            store.insert("teletext_reminders", reminder);
        }
        reminder.addProperty("on", on);
        return StubServer.ok("");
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
