/*
 * Stand-in for the app's own backend (see StubServer): the endpoints of the circle (community),
 * all on the sealed society API. The circle tab's topics and friends' moments, posting a moment,
 * a post with its likes and comments, a topic (tag) and its posts, a user's circle page with
 * follows, fans and blocks, reports, the interaction and system messages, and the chat permit.
 * Moments are the rows of circle_topics (their comments and likers inside them), users are those
 * of circle_users (else users), and what users do is kept in circle_follows, circle_blocks,
 * circle_reports, circle_messages (interactions, also read by messageNotice) and circle_notices.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class CircleEndpoints {
    /** Comments of a post (getPostInfo) and messages (interactList, systemMsg) a page. */
    static final int PAGE_SIZE = 10;
    // the society API's answer codes that the app's LoginUtils.getCircleMessage names
    static final int FOLLOWED = 101, NOT_FOLLOWED = 102, BLOCKED = 103, NOT_BLOCKED = 104, LOVED = 111,
            NOT_LOVED = 112, NO_TOPIC = 113, NO_COMMENT = 121, BAD_TYPE = 131, BAD_TAG = 132, TOO_SHORT = 141,
            BLOCKED_BY_OTHER = 151, GAGGED = 155, BAD_REPORT = 161, CANNOT_DELETE = 171;

    private CircleEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        // CircleHomeModel.getTopic, AddCircleModel.getTagList: the site's topics (tags)
        server.on("/api?method=tagList", request -> StubServer.ok(store.where("circle_tags", "siteId", request.param("siteId"))));
        // TopicDetailModel.getBaseInfo: one topic
        server.on("/api?method=tagInfo", request -> {
            JsonObject tag = store.first("circle_tags", "id", request.param("tagId"));
            return tag == null ? StubServer.fail(BAD_TAG, "no tag") : StubServer.ok(tag);
        });
        // TopicDetailModel.getDatas: the topic's posts, older than lastTopicId unless it is 0
        server.on("/api?method=tagTopic", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject topic : store.table("circle_topics")) {
                for (JsonElement tag : topic.getAsJsonArray("tagList")) {
                    if (request.param("tagId", "").equals(Store.text(tag.getAsJsonObject(), "id"))) {
                        rows.add(topic);
                    }
                }
            }
            return StubServer.ok(views(store, olderThan(rows, request), request));
        });
        // FriendMomentModel.getContent: the moments of the users one follows
        server.on("/api?method=friendTends", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject topic : store.table("circle_topics")) {
                if (follow(store, request.param("username"), author(topic)) != null) {
                    rows.add(topic);
                }
            }
            return StubServer.ok(views(store, olderThan(rows, request), request));
        });
        // FriendMomentModel.getRecFriends: users one does not follow yet
        server.on("/api?method=newFriends", request -> {
            List<JsonObject> users = new ArrayList<>();
            String me = request.param("username");
            for (JsonObject user : store.table("circle_users")) {
                String name = Store.text(user, "username");
                if (!name.equals(me) && follow(store, me, name) == null) {
                    users.add(user(store, name, me));
                }
            }
            return StubServer.ok(users);
        });
        // AddCircleModel.getCheckType: 1 when new moments wait for review, 2 when they show at once
        server.on("/api?method=siteInfo", request -> {
            JsonObject site = store.first("circle_sites", "siteId", request.param("siteId"));
            return site == null ? StubServer.fail(133, "no site") : StubServer.ok(site);
        });
        // AddCircleModel.postData: a new moment (type 1 text, 2 pictures, 3 video) with its tags
        server.on("/api?method=createTopic", request -> createTopic(store, request));
        // CircleDetailModel.getDetail: one moment as the user sees it; each look counts
        server.on("/api?method=topicInfo", request -> {
            JsonObject topic = topic(store, request.param("topicId"));
            if (topic == null) {
                return StubServer.fail(NO_TOPIC, "no topic");
            }
            topic.addProperty("pageview", topic.get("pageview").getAsInt() + 1);
            JsonObject view = view(store, topic, request.param("username"));
            view.add("postList", StubServer.GSON.toJsonTree(commentsAfter(topic, 0)));
            return StubServer.ok(view);
        });
        // CircleDetailModel.getComment: the moment's comments after lastPostId, oldest first
        server.on("/api?method=getPostInfo", request -> {
            JsonObject topic = topic(store, request.param("topicId"));
            return topic == null ? StubServer.fail(NO_TOPIC, "no topic")
                    : StubServer.ok(commentsAfter(topic, request.intParam("lastPostId", 0)));
        });
        // CircleMomentModel, FriendMomentModel, TopicDetailModel, CircleDetailModel: a comment, or a reply to reply's author
        server.on("/api?method=createPost", request -> createPost(store, request));
        // ItemViewModel.deleteComment, CircleDetailModel.deleteComment: one's own comment, or one on one's moment
        server.on("/api?method=deletePost", request -> {
            String me = request.param("username");
            for (JsonObject topic : store.table("circle_topics")) {
                JsonArray comments = topic.getAsJsonArray("postList");
                for (JsonElement comment : comments) {
                    if (request.param("postId", "").equals(Store.text(comment.getAsJsonObject(), "id"))) {
                        if (!me.equals(author(comment.getAsJsonObject())) && !me.equals(author(topic))) {
                            return StubServer.fail(CANNOT_DELETE, "not yours");
                        }
                        comments.remove(comment);
                        topic.addProperty("postCount", comments.size());
                        return StubServer.ok(null);
                    }
                }
            }
            return StubServer.fail(NO_COMMENT, "no comment");
        });
        // CircleDetailModel.deleteTopic: one's own moment
        server.on("/api?method=deleteTopic", request -> {
            JsonObject topic = topic(store, request.param("topicId"));
            if (topic == null) {
                return StubServer.fail(NO_TOPIC, "no topic");
            }
            if (!author(topic).equals(request.param("username"))) {
                return StubServer.fail(CANNOT_DELETE, "not yours");
            }
            store.remove("circle_topics", topic);
            return StubServer.ok(null);
        });
        // ItemViewModel.doLove, CircleDetailModel.doLove: like a moment
        server.on("/api?method=loveTopic", request -> {
            JsonObject topic = topic(store, request.param("topicId"));
            String me = request.param("username");
            if (topic == null) {
                return StubServer.fail(NO_TOPIC, "no topic");
            }
            if (lover(topic, me) != null) {
                return StubServer.fail(LOVED, "liked already");
            }
            topic.getAsJsonArray("loverUser").add(user(store, me, null));
            topic.addProperty("loveCount", topic.getAsJsonArray("loverUser").size());
            tell(store, author(topic), 4, me, null, "", topic);
            return StubServer.ok(null);
        });
        // ItemViewModel.undoLove, CircleDetailModel.undoLove: take the like back
        server.on("/api?method=cancleLove", request -> {
            JsonObject topic = topic(store, request.param("topicId"));
            if (topic == null) {
                return StubServer.fail(NO_TOPIC, "no topic");
            }
            JsonElement lover = lover(topic, request.param("username"));
            if (lover == null) {
                return StubServer.fail(NOT_LOVED, "not liked");
            }
            topic.getAsJsonArray("loverUser").remove(lover);
            topic.addProperty("loveCount", topic.getAsJsonArray("loverUser").size());
            return StubServer.ok(null);
        });
        // CircleDetailModel, FriendMomentModel, CircleUserModel, UserListModel: follow a user
        server.on("/api?method=follow", request -> {
            String me = request.param("username");
            String other = other(request);
            if (me.equals(other) || follow(store, me, other) != null) {
                return StubServer.fail(FOLLOWED, "followed already");
            }
            if (block(store, other, me) != null) {
                return StubServer.fail(BLOCKED_BY_OTHER, "blocked");
            }
            store.insert("circle_follows", pair(me, other));
            tell(store, other, 1, me, null, "", null);
            return StubServer.ok(null);
        });
        // FriendMomentModel, CircleUserModel, UserListModel: unfollow a user
        server.on("/api?method=unfollow", request -> {
            JsonObject follow = follow(store, request.param("username"), other(request));
            if (follow == null) {
                return StubServer.fail(NOT_FOLLOWED, "not followed");
            }
            store.remove("circle_follows", follow);
            return StubServer.ok(null);
        });
        // UserListModel.getFollow / getFans: whom the user follows, who follows the user
        server.on("/api?method=followList", request -> StubServer.ok(people(store, request.param("username"), "username", "dstUsername")));
        server.on("/api?method=fansList", request -> StubServer.ok(people(store, request.param("username"), "dstUsername", "username")));
        // CircleUserModel.getCenterInfo: a user's circle page with the first of their moments
        server.on("/api?method=ucenter", request -> {
            String me = request.param("username");
            String other = other(request);
            JsonObject center = new JsonObject();
            center.add("user", user(store, other, me));
            center.addProperty("follow", follow(store, me, other) != null);
            center.addProperty("shield", block(store, me, other) != null);
            center.addProperty("followCount", store.where("circle_follows", "username", other).size());
            center.addProperty("fansCount", store.where("circle_follows", "dstUsername", other).size());
            center.add("topicList", StubServer.GSON.toJsonTree(views(store, olderThan(byAuthor(store, other), request), request)));
            return StubServer.ok(center);
        });
        // CircleUserModel.getMoreInfo: more of the user's moments
        server.on("/api?method=moreUserTopic", request ->
                StubServer.ok(views(store, olderThan(byAuthor(store, other(request)), request), request)));
        // CircleUserModel, CircleShieldModel: block a user, take the block back
        server.on("/api?method=block", request -> {
            String me = request.param("username");
            if (block(store, me, other(request)) != null) {
                return StubServer.fail(BLOCKED, "blocked already");
            }
            store.insert("circle_blocks", pair(me, other(request)));
            return StubServer.ok(null);
        });
        server.on("/api?method=unblock", request -> {
            JsonObject block = block(store, request.param("username"), other(request));
            if (block == null) {
                return StubServer.fail(NOT_BLOCKED, "not blocked");
            }
            store.remove("circle_blocks", block);
            return StubServer.ok(null);
        });
        // CircleShieldModel.getShieldList: the users one blocks
        server.on("/api?method=defriendList", request -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject block : store.where("circle_blocks", "username", request.param("username"))) {
                users.add(user(store, Store.text(block, "dstUsername"), request.param("username")));
            }
            return StubServer.ok(users);
        });
        // CircleDetailModel, CircleUserModel, ChatMessageFragment .checkShield: may the user write to the other?
        server.on("/api?method=mailPermit", request -> {
            JsonObject me = profile(store, request.param("username"));
            JsonObject permit = new JsonObject();
            permit.addProperty("defriend", block(store, other(request), request.param("username")) != null);
            permit.addProperty("gag", me != null && "true".equals(Store.text(me, "gag")));
            permit.addProperty("gagDate", me == null ? "" : Store.text(me, "gagDate"));
            return StubServer.ok(permit);
        });
        // CircleComplainModel.doComplain: a report on a moment (type 1), a comment (type 2) or a user (type 10, dstUsername)
        server.on("/api?method=report", request -> {
            String type = request.param("type", "");
            boolean found = "1".equals(type) ? topic(store, request.param("objectId")) != null
                    : "2".equals(type) ? comment(store, request.param("objectId"))
                    : "10".equals(type) && profile(store, request.param("dstUsername", "")) != null;
            if (!found || request.param("content", "").isEmpty()) {
                return StubServer.fail(BAD_REPORT, "invalid report");
            }
            JsonObject report = new JsonObject();
            for (String name : new String[]{"username", "objectId", "type", "content", "dstUsername"}) {
                report.addProperty(name, request.param(name));
            }
            return StubServer.ok(store.insert("circle_reports", report).get("id"));
        });
        // InteractionModel.getInteractionMessage: follows, comments, replies and likes, newest first
        server.on("/api?method=interactList", request -> StubServer.ok(olderThan(
                store.where("circle_messages", "username", request.param("username")), request.intParam("lastMsgId", 0))));
        // InteractionModel.clearMessageTip: one interaction is read
        server.on("/api?method=flagInteract", request -> {
            JsonObject message = store.first("circle_messages", "id", request.param("msgId"));
            if (message == null || !request.param("username", "").equals(Store.text(message, "username"))) {
                return StubServer.fail(1, "no message");
            }
            message.addProperty("read", true);
            return StubServer.ok(null);
        });
        // NoticeModel.getNoticeData: the system notices to the user, newest first
        server.on("/api?method=systemMsg", request -> StubServer.ok(olderThan(
                store.where("circle_notices", "username", request.param("username")), request.intParam("lastMsgId", 0))));
        // CircleMessageModel.systemMsgFlag: the user has seen the notices
        server.on("/api?method=systemMsgFlag", request -> {
            for (JsonObject notice : store.where("circle_notices", "username", request.param("username"))) {
                notice.addProperty("read", true);
            }
            return StubServer.ok(null);
        });
    }

    private static JsonObject createTopic(Store store, Request request) {
        String me = request.param("username");
        int type = request.intParam("type", 0);
        List<String> urls = new ArrayList<>();
        for (String url : request.param("urls", "").split(",")) {
            if (!url.isEmpty()) {
                urls.add(url);
            }
        }
        if (type < 1 || type > 3 || (type > 1 && urls.isEmpty())) {
            return StubServer.fail(BAD_TYPE, "bad type");
        }
        if (request.param("content", "").trim().isEmpty() && urls.isEmpty()) {
            return StubServer.fail(TOO_SHORT, "empty");
        }
        if (gagged(store, me)) {
            return StubServer.fail(GAGGED, "gagged");
        }
        JsonArray tags = new JsonArray();
        for (String id : request.param("tags", "").split(",")) {
            if (!id.isEmpty()) {
                JsonObject tag = store.first("circle_tags", "id", id);
                if (tag == null) {
                    return StubServer.fail(BAD_TAG, "no tag " + id);
                }
                tags.add(tag);
            }
        }
        JsonArray pictures = new JsonArray();
        if (type == 2) {
            for (String url : urls) {
                JsonObject picture = new JsonObject();
                picture.addProperty("thumb", url);
                picture.addProperty("image", url);
                pictures.add(picture);
            }
        }
        String now = now();
        JsonObject topic = new JsonObject();
        topic.addProperty("siteId", request.intParam("siteId", 0));
        topic.addProperty("type", type);
        topic.addProperty("content", request.param("content", ""));
        topic.addProperty("position", request.param("position", ""));
        topic.addProperty("topicDate", now);
        topic.addProperty("gmtCreate", now);
        topic.addProperty("priority", 1);
        topic.addProperty("pageview", 0);
        topic.addProperty("loveCount", 0);
        topic.addProperty("postCount", 0);
        topic.addProperty("love", false);
        topic.addProperty("follow", false);
        topic.addProperty("video", type == 3 ? urls.get(0) : null);
        topic.addProperty("videoThumb", request.param("videoThumb"));
        topic.add("user", user(store, me, null));
        topic.add("picList", pictures);
        topic.add("loverUser", new JsonArray());
        topic.add("postList", new JsonArray());
        topic.add("tagList", tags);
        // moments that wait for review (site mode 1) are kept aside until then
        JsonObject site = store.first("circle_sites", "siteId", request.param("siteId"));
        boolean review = site != null && "1".equals(Store.text(site, "mode"));
        JsonObject stored = store.insert(review ? "circle_review" : "circle_topics", topic);
        JsonObject answer = new JsonObject();
        answer.add("topicId", stored.get("id"));
        return StubServer.ok(answer);
    }

    private static JsonObject createPost(Store store, Request request) {
        JsonObject topic = topic(store, request.param("topicId"));
        String me = request.param("username");
        String content = request.param("content", "").trim();
        if (topic == null) {
            return StubServer.fail(NO_TOPIC, "no topic");
        }
        if (content.isEmpty()) {
            return StubServer.fail(TOO_SHORT, "empty");
        }
        if (gagged(store, me)) {
            return StubServer.fail(GAGGED, "gagged");
        }
        if (block(store, author(topic), me) != null) {
            return StubServer.fail(BLOCKED_BY_OTHER, "blocked");
        }
        int next = 1;
        for (JsonObject other : store.table("circle_topics")) {
            for (JsonElement comment : other.getAsJsonArray("postList")) {
                next = Math.max(next, comment.getAsJsonObject().get("id").getAsInt() + 1);
            }
        }
        // a comment that answers nobody comes with reply=null
        String reply = "null".equals(request.param("reply", "")) ? "" : request.param("reply", "");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", next);
        comment.addProperty("type", 1);
        comment.addProperty("gmtCreate", now());
        comment.addProperty("content", content);
        comment.add("user", user(store, me, null));
        comment.add("reply", reply.isEmpty() ? JsonNull.INSTANCE : user(store, reply, null));
        topic.getAsJsonArray("postList").add(comment);
        topic.addProperty("postCount", topic.getAsJsonArray("postList").size());
        if (reply.isEmpty()) {
            tell(store, author(topic), 2, me, null, content, topic);
        } else {
            tell(store, reply, 3, me, reply, content, topic);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("postId", next);
        return StubServer.ok(answer);
    }

    /** An interaction for owner (1 follow, 2 comment, 3 reply, 4 like) by actor; none for one's own doing. */
    private static void tell(Store store, String owner, int type, String actor, String reply, String msg, JsonObject topic) {
        if (owner == null || owner.equals(actor)) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("username", owner);
        message.addProperty("type", type);
        message.addProperty("gmtCreate", now());
        message.add("relation", user(store, actor, owner));
        JsonObject replied = reply == null ? new JsonObject() : user(store, reply, owner);
        message.add("reply", replied);
        message.addProperty("msg", msg);
        message.addProperty("read", false);
        if (topic != null) {
            message.add("linkId", topic.get("id"));
            message.addProperty("content", Store.text(topic, "content"));
            JsonArray pictures = topic.getAsJsonArray("picList");
            message.addProperty("pic", pictures.size() > 0 ? Store.text(pictures.get(0).getAsJsonObject(), "thumb") : "");
            message.addProperty("videoThumb", Store.text(topic, "videoThumb"));
        }
        store.insert("circle_messages", message);
    }

    /** The rows older than lastTopicId (all when it is 0), newest first, one page. */
    private static List<JsonObject> olderThan(List<JsonObject> rows, Request request) {
        return olderThan(rows, request.intParam("lastTopicId", 0));
    }

    private static List<JsonObject> olderThan(List<JsonObject> rows, int lastId) {
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject row : rows) {
            if (lastId == 0 || row.get("id").getAsInt() < lastId) {
                older.add(row);
            }
        }
        older.sort(Comparator.comparingInt((JsonObject row) -> row.get("id").getAsInt()).reversed());
        return StubServer.page(older, 1, PAGE_SIZE);
    }

    /** The moments as the requesting user sees them (also the circle tab's, StartEndpoints). */
    static List<JsonObject> views(Store store, List<JsonObject> topics, Request request) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject topic : topics) {
            views.add(view(store, topic, request.param("username")));
        }
        return views;
    }

    /** The moment as the viewer sees it: whether they like it and follow its author. */
    private static JsonObject view(Store store, JsonObject topic, String viewer) {
        JsonObject view = topic.deepCopy();
        view.addProperty("love", lover(topic, viewer) != null);
        view.addProperty("follow", follow(store, viewer, author(topic)) != null);
        view.add("user", user(store, author(topic), viewer));
        return view;
    }

    private static List<JsonElement> commentsAfter(JsonObject topic, int lastPostId) {
        List<JsonElement> comments = new ArrayList<>();
        for (JsonElement comment : topic.getAsJsonArray("postList")) {
            if (comment.getAsJsonObject().get("id").getAsInt() > lastPostId && comments.size() < PAGE_SIZE) {
                comments.add(comment);
            }
        }
        return comments;
    }

    /** The users on the other side of username's follows (from field, to field), as username sees them. */
    private static List<JsonObject> people(Store store, String username, String from, String to) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject follow : store.where("circle_follows", from, username)) {
            users.add(user(store, Store.text(follow, to), username));
        }
        return users;
    }

    /** The user's card (nickName, logo, username) with whether viewer follows them and they follow back. */
    private static JsonObject user(Store store, String username, String viewer) {
        JsonObject profile = profile(store, username);
        JsonObject user = new JsonObject();
        user.addProperty("nickName", profile == null ? username : Store.text(profile, "nickName"));
        user.addProperty("logo", profile == null ? "" : Store.text(profile, "logo"));
        user.addProperty("username", username);
        boolean follows = viewer != null && follow(store, viewer, username) != null;
        user.addProperty("follow", follows);
        user.addProperty("both", follows && follow(store, username, viewer) != null);
        return user;
    }

    private static JsonObject profile(Store store, String username) {
        JsonObject profile = store.first("circle_users", "username", username);
        return profile != null ? profile : store.first("users", "username", username);
    }

    private static boolean gagged(Store store, String username) {
        JsonObject profile = profile(store, username);
        return profile != null && "true".equals(Store.text(profile, "gag"));
    }

    private static String other(Request request) {
        return request.param("dstUsername", request.param("dstUserName", ""));
    }

    private static JsonObject topic(Store store, String id) {
        return store.first("circle_topics", "id", id);
    }

    private static boolean comment(Store store, String id) {
        for (JsonObject topic : store.table("circle_topics")) {
            for (JsonElement comment : topic.getAsJsonArray("postList")) {
                if (String.valueOf(id).equals(Store.text(comment.getAsJsonObject(), "id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<JsonObject> byAuthor(Store store, String username) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject topic : store.table("circle_topics")) {
            if (username.equals(author(topic))) {
                rows.add(topic);
            }
        }
        return rows;
    }

    private static String author(JsonObject row) {
        return Store.text(row.getAsJsonObject("user"), "username");
    }

    private static JsonElement lover(JsonObject topic, String username) {
        for (JsonElement lover : topic.getAsJsonArray("loverUser")) {
            if (String.valueOf(username).equals(Store.text(lover.getAsJsonObject(), "username"))) {
                return lover;
            }
        }
        return null;
    }

    private static JsonObject follow(Store store, String username, String dstUsername) {
        return first(store, "circle_follows", username, dstUsername);
    }

    private static JsonObject block(Store store, String username, String dstUsername) {
        return first(store, "circle_blocks", username, dstUsername);
    }

    private static JsonObject first(Store store, String table, String username, String dstUsername) {
        for (JsonObject row : store.where(table, "username", username)) {
            if (String.valueOf(dstUsername).equals(Store.text(row, "dstUsername"))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject pair(String username, String dstUsername) {
        JsonObject row = new JsonObject();
        row.addProperty("username", username);
        row.addProperty("dstUsername", dstUsername);
        return row;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
