/*
 * Stand-in for the app's own backend (see StubServer): the endpoints of the local pages. The small
 * videos (section feeds, the related feed, one video with its comments, posting a comment, the
 * view count), the good-life page and article (or a catalog's story) with its view count, the city
 * square's menus, the towns, government units and specials (their sub-sections, top stories,
 * sectioned news and topic news) and the street meeting rooms (a street's room, its posts, posting
 * one, with photos uploaded through the Qiniu SDK stand-in on an upload token of the society API).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class LocalEndpoints {
    /** Videos of the combined feed (newNews, which sends no number) a page. */
    static final int VIDEO_PAGE_SIZE = 10;
    /** Comments embedded in a video's detail. */
    static final int DETAIL_COMMENTS = 10;
    /** Posts of a meeting room a page. */
    static final int MEETING_PAGE_SIZE = 10;
    /** Where uploaded files are served (the upload token's prefix). */
    static final String UPLOAD_HOST = "http://img.upload.example/";

    private LocalEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        // SmallVideoFragmentModel.getDatas, section "0": the newest videos of the listed sections, paged
        server.on("/NewsControl/recommendNews/newNews", request -> {
            List<JsonObject> rows = videosOf(store, ids(request.param("sectionId")));
            return StubServer.ok(asNews(store, StubServer.page(rows, request.intParam("page", 1), VIDEO_PAGE_SIZE)));
        });
        // SmallVideoFragmentModel.getDatas, one section: its newest videos, number a page
        server.on("/NewsControl/recommendNews/listBySection", request -> {
            List<JsonObject> rows = videosOf(store, ids(request.param("sectionId")));
            int size = request.intParam("number", VIDEO_PAGE_SIZE);
            return StubServer.ok(asNews(store, StubServer.page(rows, request.intParam("page", 1), size)));
        });
        // SmallVideoListModel.getVideoList: the videos to swipe through after the opened one
        server.on("/NewsControl/recommendNews/randomBySection", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject video : videosOf(store, null)) {
                if (!video.get("id").getAsString().equals(request.param("newsId"))) {
                    rows.add(detailOf(video));
                }
            }
            return StubServer.ok(rows);
        });
        // The detail, comment and click routes are shared with the hot news (NewsEndpoints, registered
        // before): an id that is no small video is handed on to the news' handler.
        StubServer.Handler newsDetail = server.handler("/NewsControl/recommendNews/newsDetailAndCom");
        StubServer.Handler newsComments = server.handler("/NewsControl/comment/list");
        StubServer.Handler newsComment = server.handler("/NewsControl/comment/addCom");
        StubServer.Handler newsClick = server.handler("/NewsControl/recommendNews/onClick");
        // SmallVideoDetailModel.getDetail: the video, its comment rule, its comment count and first comments
        server.on("/NewsControl/recommendNews/newsDetailAndCom", request -> {
            JsonObject video = store.first("small_videos", "id", request.param("newsId"));
            if (video == null) {
                return newsDetail.answer(request);
            }
            List<JsonObject> comments = commentsOf(store, request.param("newsId"));
            JsonObject detail = new JsonObject();
            detail.add("newsDetail", detailOf(video));
            detail.add("commentRule", video.get("commentRule"));
            detail.addProperty("count", comments.size());
            detail.add("comments", StubServer.GSON.toJsonTree(StubServer.page(comments, 1, DETAIL_COMMENTS)));
            return StubServer.ok(detail);
        });
        // SmallVideoDetailModel.getComment: a video's shown comments, newest first, paged
        server.on("/NewsControl/comment/list", request -> store.first("small_videos", "id", request.param("newsId")) == null
                ? newsComments.answer(request)
                : StubServer.ok(StubServer.page(commentsOf(store, request.param("newsId")),
                        request.intParam("page", 1), request.intParam("number", DETAIL_COMMENTS))));
        // SmallVideoDetailModel.sendComment (POST form): shown at once where the video's rule is 1, else held for review
        server.on("/NewsControl/comment/addCom", request -> {
            JsonObject video = store.first("small_videos", "id", request.param("newId"));
            if (video == null) {
                return newsComment.answer(request);
            }
            if (request.param("content", "").trim().isEmpty() || request.param("userName", "").isEmpty()) {
                return StubServer.fail(400, "comment refused");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("newsId", video.get("id").getAsInt());
            comment.addProperty("careateTime", now());
            comment.addProperty("nickName", request.param("nickName"));
            comment.addProperty("type", 2);
            comment.addProperty("username", request.param("userName"));
            comment.addProperty("content", request.param("content"));
            comment.addProperty("userAvatar", request.param("userAvatar"));
            comment.addProperty("approved", "1".equals(Store.text(video, "commentRule")));
            store.insert("small_video_comments", comment);
            return StubServer.ok("");
        });
        // SmallVideoDetailModel.count: one more view of the video
        server.on("/NewsControl/recommendNews/onClick", request -> {
            JsonObject video = store.first("small_videos", "id", request.param("newsId"));
            if (video == null) {
                return newsClick.answer(request);
            }
            synchronized (store) {
                video.addProperty("clickCount", video.get("clickCount").getAsInt() + 1);
            }
            return StubServer.ok("");
        });

        // GoodLifeModel.getHeaderData: the site's top good-life stories (banner)
        server.on("/App_Config/app/lifeTop", request -> StubServer.ok(lifeNews(store, request.param("siteId", "130"), true)));
        // GoodLifeModel.getBodyData: the good-life stories below the banner
        server.on("/App_Config/app/lifeNews", request -> StubServer.ok(lifeNews(store, request.param("siteId", "130"), false)));
        // GoodLifeDetailModel.getData: one good-life article, or a story of a good-life catalog (homeNews lists the news table)
        server.on("/App_Config/news/shopNewsDetail", request -> {
            JsonObject news = store.first("life_news", "ID", request.param("newsId"));
            news = news != null ? news : store.first("news", "ID", request.param("newsId"));
            return news == null ? StubServer.fail(202, "no such article") : StubServer.ok(news);
        });
        // GoodLifeDetailModel.count: one view of a good-life article; the news' handler (NewsEndpoints) counts the others
        StubServer.Handler newsCount = server.handler("/App_Config/news/NewsCount");
        server.on("/App_Config/news/NewsCount", request -> {
            JsonObject life = store.first("life_news", "ID", request.param("newsId"));
            if (life == null) {
                return newsCount.answer(request);
            }
            synchronized (store) {
                return StubServer.ok(NewsEndpoints.addTo(life, "HitCount"));
            }
        });

        // CityModel.getData: the city square's top menus and menu groups of the site
        server.on("/App_Config/menuGroup/city", request -> {
            JsonObject page = store.first("city_menus", "siteId", request.param("siteId"));
            return page == null ? StubServer.fail(202, "no city page") : StubServer.ok(page);
        });

        // TownList/GovernmentList/SpecialList/Town2List models and the detail pages: the sub-sections
        // of the listed sections, type 0 the direct ones, type 1 all levels below (parents first)
        server.on("/App_Config/news/subSection", request -> {
            boolean allLevels = "1".equals(request.param("type"));
            List<JsonObject> found = new ArrayList<>();
            List<String> parents = new ArrayList<>(ids(request.param("setions")));
            for (int i = 0; i < parents.size(); i++) {
                for (JsonObject section : store.where("union_sections", "parentid", parents.get(i))) {
                    found.add(section);
                    if (allLevels) {
                        parents.add(Store.text(section, "id"));
                    }
                }
            }
            return StubServer.ok(found);
        });
        // Town/Government detail models getTop: the top stories of the listed sections (banner)
        server.on("/App_Config/app/sectionsTop", request -> {
            List<JsonObject> top = new ArrayList<>();
            for (String section : ids(request.param("sections"))) {
                for (JsonObject news : store.where("union_news", "CatalogID", section)) {
                    if ("true".equals(Store.text(news, "top"))) {
                        top.add(news);
                    }
                }
            }
            return StubServer.ok(top);
        });
        // Town/Government detail models getBottom: each listed section with its news
        server.on("/App_Config/app/town", request -> {
            List<JsonObject> sections = new ArrayList<>();
            for (String id : ids(request.param("catalogID"))) {
                JsonObject section = store.first("union_sections", "id", id);
                if (section != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("CatalogId", id);
                    row.add("CatalogName", section.get("name"));
                    row.add("news", StubServer.GSON.toJsonTree(store.where("union_news", "CatalogID", id)));
                    sections.add(row);
                }
            }
            return StubServer.ok(sections);
        });
        // SpecialDetailModel.getDatas: each listed section of a special with its news
        server.on("/App_Config/app/topicNews", request -> {
            List<JsonObject> sections = new ArrayList<>();
            for (String id : ids(request.param("sections"))) {
                JsonObject section = store.first("union_sections", "id", id);
                if (section != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("section", id);
                    row.add("topicNews", StubServer.GSON.toJsonTree(store.where("union_news", "CatalogID", id)));
                    sections.add(row);
                }
            }
            return StubServer.ok(sections);
        });

        // Town/Government detail models getMeetingRoom: the street's meeting room, if it has one
        server.on("/metting/street", request -> {
            JsonObject room = store.first("meeting_rooms", "catalogId", request.param("catalogId"));
            return room == null ? StubServer.fail(202, "no meeting room") : StubServer.ok(room);
        });
        // MeetingRoomModel.getMeetingList: a room's shown posts, newest first, after meetingId unless it is 0
        server.on("/metting/list", request -> {
            int after = request.intParam("meetingId", 0);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject message : store.where("meeting_messages", "streetId", request.param("streetId"))) {
                if ("true".equals(Store.text(message, "approved")) && (after == 0 || message.get("id").getAsInt() < after)) {
                    posts.add(message);
                }
            }
            posts.sort(Comparator.comparingInt((JsonObject message) -> message.get("id").getAsInt()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject message : StubServer.page(posts, 1, MEETING_PAGE_SIZE)) {
                rows.add(asPost(message));
            }
            return rows.isEmpty() && after != 0 ? StubServer.fail(202, "no more") : StubServer.ok(rows);
        });
        // AddMeetingModel.addMeeting (POST form): a post, shown at once where the room's rule is 1, else held for review
        server.on("/metting/add", request -> {
            JsonObject room = store.first("meeting_rooms", "id", request.param("streetId"));
            if (room == null || request.param("content", "").trim().isEmpty() || request.param("userName", "").isEmpty()) {
                return StubServer.fail(400, "post refused");
            }
            JsonObject message = new JsonObject();
            message.add("streetId", room.get("id"));
            message.addProperty("userName", request.param("userName"));
            message.addProperty("nickName", request.param("nickName"));
            message.addProperty("userAvatar", request.param("userAvatar"));
            message.addProperty("content", request.param("content"));
            message.addProperty("createTime", now());
            message.addProperty("images", "2".equals(request.param("type")) ? request.param("images", "") : "");
            message.addProperty("approved", "1".equals(Store.text(room, "messageRule")));
            store.insert("meeting_messages", message);
            return StubServer.ok("");
        });
        // AddMeetingModel.getToken and AddCircleModel.getUpToken (society API, sealed): a new upload token and
        // the host the uploads are served from
        server.on("/api?method=getUpToken", request -> StubServer.ok(uploadToken(store)));
        // QiniuUpload.UploadFile through the Qiniu SDK stand-in (multipart): one file under its key, for a
        // token handed out; the answer echoes the key and the x: fields as Qiniu's return body does
        server.on("/qiniu/upload", request -> {
            byte[] file = request.file("file");
            if (store.first("upload_tokens", "uptoken", request.param("token")) == null || file == null || request.param("key") == null) {
                // Qiniu refuses with an HTTP error, which the SDK stand-in reads as a failed upload
                throw new IllegalArgumentException("upload refused: no file, no key or a token not handed out");
            }
            StubServer.keep(store, request.param("key"), file);
            JsonObject answer = new JsonObject();
            answer.addProperty("key", request.param("key"));
            for (String name : request.params().keySet()) {
                if (name.startsWith("x:")) {
                    answer.addProperty(name, request.param(name));
                }
            }
            return answer;
        });
    }

    /** A new upload token (uptoken) that /qiniu/upload takes, with the host the uploads are served from (prefix). */
    static JsonObject uploadToken(Store store) {
        JsonObject token = new JsonObject();
        synchronized (store) {
            token.addProperty("uptoken", "uptoken-" + (store.table("upload_tokens").size() + 1));
            token.addProperty("prefix", UPLOAD_HOST);
            store.insert("upload_tokens", token);
        }
        return token;
    }

    /** The comma-separated ids. */
    private static List<String> ids(String list) {
        return list == null || list.isEmpty() ? new ArrayList<>() : Arrays.asList(list.split(","));
    }

    /** The videos of the sections (all sections for null), newest first. */
    private static List<JsonObject> videosOf(Store store, List<String> sections) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject video : store.table("small_videos")) {
            if (sections == null || sections.contains(Store.text(video, "sectionId"))) {
                rows.add(video);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject video) -> video.get("id").getAsInt()).reversed());
        return rows;
    }

    /** A video as a feed row (NewsBean), with its number of shown comments. */
    private static List<JsonObject> asNews(Store store, List<JsonObject> videos) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject video : videos) {
            JsonObject row = new JsonObject();
            row.add("ID", video.get("id"));
            row.add("Title", video.get("title"));
            row.add("Logo", video.get("cover"));
            row.add("link", video.get("url"));
            row.add("duration", video.get("duration"));
            row.add("clickCount", video.get("clickCount"));
            row.add("Summary", video.get("content"));
            row.addProperty("comment", String.valueOf(commentsOf(store, video.get("id").getAsString()).size()));
            rows.add(row);
        }
        return rows;
    }

    /** A video as the detail bean (CatchSmallBean.NewsDetail). */
    private static JsonObject detailOf(JsonObject video) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"id", "cover", "sectionId", "title", "url", "clickCount", "content"}) {
            detail.add(field, video.get(field));
        }
        return detail;
    }

    /** A video's shown comments, newest first. */
    private static List<JsonObject> commentsOf(Store store, String newsId) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject comment : store.where("small_video_comments", "newsId", newsId)) {
            if ("true".equals(Store.text(comment, "approved"))) {
                shown.add(comment);
            }
        }
        shown.sort(Comparator.comparingInt((JsonObject comment) -> comment.get("id").getAsInt()).reversed());
        return shown;
    }

    /** The site's good-life stories, the top ones or the others. */
    private static List<JsonObject> lifeNews(Store store, String siteId, boolean top) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject news : store.where("life_news", "siteId", siteId)) {
            if (top == "true".equals(Store.text(news, "top"))) {
                rows.add(news);
            }
        }
        return rows;
    }

    /** A stored post as the app reads it (MeetingRoomListBean): the message and its pictures. */
    private static JsonObject asPost(JsonObject message) {
        JsonObject post = new JsonObject();
        JsonObject text = new JsonObject();
        for (String field : new String[]{"id", "nickName", "userAvatar", "content", "createTime"}) {
            text.add(field, message.get(field));
        }
        post.add("meetingMessage", text);
        JsonArray images = new JsonArray();
        for (String url : Store.text(message, "images").split(",")) {
            if (!url.isEmpty()) {
                JsonObject image = new JsonObject();
                image.addProperty("url", url);
                images.add(image);
            }
        }
        post.add("images", images);
        return post;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
