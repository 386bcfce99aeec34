/*
 * Stand-in for the app's own backend (see StubServer): the endpoints of news reading. The advert
 * page counts its clicks; search, the section lists, the channel's sections and my collection list
 * the articles of the store (table news); the article, picture, video and hot-news screens read an
 * article (of news, or a town's, government unit's or special's story of union_news) with its comments, related articles and adverts, count its views and likes, and post
 * comments and collects, which the lists read back (tables news_comments, news_collects); every
 * share button asks for the item's share address. The CMS
 * interface (MyConfig.HttpCodeUrl) answers in plain text: "SUCCESS" or "FAIL", a like "0".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class NewsEndpoints {
    /** Rows of a news or comment list a page. */
    static final int PAGE_SIZE = 10;
    /** Related articles under an article. */
    static final int RELATED = 3;

    private NewsEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        // AdvertisementModel.count: one click on an advert
        server.on("/App_Config/adv/advClick", request -> {
            JsonObject click = new JsonObject();
            click.addProperty("advertiseId", request.param("advertiseId"));
            store.insert("adv_clicks", click);
            return StubServer.ok("");
        });
        // SearchModel.getData: the articles whose title holds the keyword, after the cursor ID
        server.on("/App_Config/news/search", request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject news : ofSite(store, request)) {
                if (Store.text(news, "Title").contains(request.param("title", "\u0000"))) {
                    found.add(news);
                }
            }
            return list(after(found, "ID", request.param("ID")));
        });
        // NewsListModel, InformationFragmentModel: a section's articles (InnerCode), after the cursor ID or by page
        server.on("/App_Config/app/homeNews", request ->
                list(after(inSections(store, request, request.param("InnerCode")), "ID", request.param("ID"))));
        // ProgramModel.getHotNews: the newest articles of the sections (catalogID "21,22")
        server.on("/App_Config/news/showNews", request ->
                list(StubServer.page(inSections(store, request, request.param("catalogID")), 1, PAGE_SIZE)));
        // NewsListModel.getHeaderNum, InformationFragmentModel: how many of the section's articles lead its banner
        server.on("/interface?method=queryTopArticle", request -> {
            int top = 0;
            for (JsonObject news : inSections(store, request, request.param("catalogID"))) {
                top += "1".equals(Store.text(news, "TopFlag")) ? 1 : 0;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("returnCode", "SUCCESS");
            answer.addProperty("returnMeg", String.valueOf(top));
            return answer;
        });
        // NewsListModel.getAdvData, InformationFragmentModel (list) and NormalNewsModel.getAdv (detail): a section's adverts
        StubServer.Handler sectionAdverts = request -> StubServer.ok(store.where("section_adv", "catalogId", request.param("catalogId")));
        server.on("/App_Config/adv/getListAdv", sectionAdverts);
        server.on("/App_Config/adv/getBanerAdv", sectionAdverts);
        // NormalNewsModel.getDetail/getComment, VideoNewsModel.getDetail: the article, its comments and related articles
        server.on("/App_Config/news/commonNews", request -> {
            JsonObject news = article(store, request.param("newsId"));
            if (news == null) {
                return StubServer.fail(202, "no article " + request.param("newsId"));
            }
            JsonObject detail = news.deepCopy();
            detail.addProperty("iscollect", collect(store, request.param("userName"), request.param("newsId")) == null ? "0" : "1");
            JsonArray related = new JsonArray();
            for (JsonObject other : store.where("news", "CatalogID", Store.text(news, "CatalogID"))) {
                if (other != news && related.size() < RELATED) {
                    related.add(other);
                }
            }
            detail.add("activeArticle", related);
            JsonArray comments = new JsonArray();
            for (JsonObject comment : StubServer.page(comments(store, request.param("newsId")), 1, PAGE_SIZE)) {
                comments.add(articleComment(comment));
            }
            detail.add("articleComment", comments);
            return StubServer.ok(detail);
        });
        // PictureNewsModel.getDetail: a picture article, its pictures with captions
        server.on("/App_Config/news/imageNews", request -> {
            JsonObject news = article(store, request.param("newsId"));
            if (news == null || !news.has("pictures")) {
                return StubServer.fail(202, "no picture article " + request.param("newsId"));
            }
            JsonObject detail = new JsonObject();
            for (String field : new String[]{"Title", "Summary", "writer", "ReferName", "PublishDate", "HitCount"}) {
                detail.add(field, news.get(field));
            }
            detail.addProperty("iscollect", collect(store, request.param("userName"), request.param("newsId")) == null ? "0" : "1");
            detail.add("content", news.get("pictures"));
            return StubServer.ok(detail);
        });
        // NormalNewsModel, PictureNewsModel, VideoNewsModel .count: one view of the article
        server.on("/App_Config/news/NewsCount", request -> StubServer.ok(addTo(store, request.param("newsId"), "HitCount")));
        // NormalNewsModel.like / cancelLike: one like more or less ("0" is success)
        server.on("/interface?method=getGoodViewCount", request -> like(store, request.param("ID"), 1));
        server.on("/interface?method=getCancelGoodViewCount", request -> like(store, request.param("ID"), -1));
        // NormalNewsModel, VideoNewsModel, CommentModel .sendComment: a comment of the user on the article
        server.on("/interface?method=addComment", request -> {
            JsonObject user = store.first("users", "nickName", request.param("commentUser"));
            if (article(store, request.param("articleId")) == null || request.param("content", "").isEmpty()) {
                return cms(false, "no article or no content");
            }
            insertComment(store, request.param("articleId"), user == null ? "" : Store.text(user, "username"),
                    request.param("commentUser"), request.param("logo"), request.param("content"));
            return cms(true, "comment added");
        });
        // CommentModel.getComment: the article's comments, newest first, after the cursor commentID
        server.on("/App_Config/news/comments", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : after(comments(store, request.param("newsId")), "id", request.param("commentID"))) {
                rows.add(articleComment(comment));
            }
            return rows.isEmpty() ? StubServer.fail(202, "no comments") : StubServer.ok(rows);
        });
        // the collect button of NormalNewsModel, PictureNewsModel, VideoNewsModel: the user collects the article
        server.on("/interface?method=collectArticle", request -> {
            String user = request.param("userName");
            if (user == null || user.isEmpty() || article(store, request.param("articleID")) == null) {
                return cms(false, "no user or no article");
            }
            if (collect(store, user, request.param("articleID")) == null) {
                JsonObject collect = new JsonObject();
                collect.addProperty("username", user);
                collect.addProperty("articleID", request.param("articleID"));
                store.insert("news_collects", collect);
            }
            return cms(true, "collected");
        });
        // the collect button again, and CollectModel.cancelCollect: the user's collect is removed
        server.on("/interface?method=deleteCollectArticle", request -> {
            JsonObject collect = collect(store, request.param("userName"), request.param("articleID"));
            if (collect == null) {
                return cms(false, "not collected");
            }
            collect.addProperty("deleted", true);
            return cms(true, "removed");
        });
        // CollectModel.getData: the user's collected articles, newest collect first, after the cursor collect id
        server.on("/App_Config/app/CollectNews", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject collect : store.where("news_collects", "username", request.param("userName"))) {
                JsonObject news = article(store, Store.text(collect, "articleID"));
                if (news != null && !collect.has("deleted")) {
                    JsonObject row = news.deepCopy();
                    row.add("zccollectID", collect.get("id"));
                    rows.add(0, row);
                }
            }
            return list(after(rows, "zccollectID", request.param("ID")));
        });
        // MenuSec: InformationModel (the channel's tabs) and ProgramModel.getSection (the program grid)
        server.on("/App_Config/menuSec/getMenuSecList", request -> {
            List<JsonObject> sections = new ArrayList<>();
            for (JsonObject section : store.where("news_sections", "menuId", request.param("menuId"))) {
                if (String.valueOf(request.param("menuType")).equals(Store.text(section, "menuType"))) {
                    sections.add(section);
                }
            }
            return list(sections);
        });
        // CatchNewsModel.getDetail: the hot article, its click count and first comments
        server.on("/NewsControl/recommendNews/newsDetailAndCom", request -> {
            JsonObject news = article(store, request.param("newsId"));
            if (news == null) {
                return StubServer.fail(202, "no article " + request.param("newsId"));
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("id", Integer.parseInt(Store.text(news, "ID")));
            detail.add("cover", news.get("Logo"));
            detail.addProperty("sectionId", Integer.parseInt(Store.text(news, "CatalogID")));
            detail.add("title", news.get("Title"));
            detail.add("url", news.get("RedirectURL"));
            detail.addProperty("clickCount", Integer.parseInt(Store.text(news, "HitCount")));
            detail.add("content", news.get("Content"));
            List<JsonObject> comments = comments(store, request.param("newsId"));
            JsonObject answer = new JsonObject();
            answer.add("newsDetail", detail);
            answer.addProperty("commentRule", 0);
            answer.addProperty("count", comments.size());
            answer.add("comments", hotComments(StubServer.page(comments, 1, PAGE_SIZE)));
            return StubServer.ok(answer);
        });
        // CatchNewsModel.getComment: the hot article's comments by page and number
        server.on("/NewsControl/comment/list", request -> {
            List<JsonObject> page = StubServer.page(comments(store, request.param("newsId")),
                    request.intParam("page", 1), request.intParam("number", PAGE_SIZE));
            return page.isEmpty() ? StubServer.fail(202, "no comments") : StubServer.ok(hotComments(page));
        });
        // CatchNewsModel.sendComment: the user's comment on the hot article
        server.on("/NewsControl/comment/addCom", request -> {
            if (article(store, request.param("newId")) == null || request.param("content", "").isEmpty()
                    || store.first("users", "username", request.param("userName")) == null) {
                return StubServer.fail(400, "no article, content or user");
            }
            insertComment(store, request.param("newId"), request.param("userName"), request.param("nickName"),
                    request.param("userAvatar"), request.param("content"));
            return StubServer.ok("");
        });
        // CatchNewsModel.count: one click on the hot article
        server.on("/NewsControl/recommendNews/onClick", request -> StubServer.ok(addTo(store, request.param("newsId"), "HitCount")));
        // ShareUtils.getShareUrl (every share button): the item's share address on the site's share host, by id and type
        server.on("/App_Config/share/shareUrlNew", request -> {
            JsonObject site = store.first("app_config", "siteId", request.param("siteId"));
            if (site == null || request.param("newsId", "").isEmpty()) {
                return StubServer.fail(202, "no site or no item");
            }
            return StubServer.ok(Store.text(site, "actShareUrl") + "/" + request.param("tagName", Store.text(site, "tagName"))
                    + "/share.html?type=" + request.param("type") + "&id=" + request.param("newsId"));
        });
    }

    /** The site's articles, newest first. */
    private static List<JsonObject> ofSite(Store store, Request request) {
        List<JsonObject> rows = store.where("news", "siteId", request.param("siteId"));
        rows.sort((a, b) -> Store.text(b, "PublishDate").compareTo(Store.text(a, "PublishDate")));
        return rows;
    }

    /** The site's articles in the sections ("21" or "21,22"), newest first. */
    private static List<JsonObject> inSections(Store store, Request request, String sections) {
        List<String> wanted = Arrays.asList(String.valueOf(sections).split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject news : ofSite(store, request)) {
            if (wanted.contains(Store.text(news, "CatalogID"))) {
                rows.add(news);
            }
        }
        return rows;
    }

    /** The article: a row of the news, or of the towns', government units' and specials' news (union_news). */
    private static JsonObject article(Store store, String id) {
        JsonObject news = store.first("news", "ID", id);
        return news != null ? news : store.first("union_news", "ID", id);
    }

    /**
     * The page after the row whose field is the cursor; a cursor that names no row is a page number
     * ("0" and "1" the first page).
     */
    private static List<JsonObject> after(List<JsonObject> rows, String field, String cursor) {
        for (int i = 0; i < rows.size(); i++) {
            if (String.valueOf(cursor).equals(Store.text(rows.get(i), field))) {
                return StubServer.page(rows.subList(i + 1, rows.size()), 1, PAGE_SIZE);
            }
        }
        int page;
        try {
            page = Integer.parseInt(cursor);
        } catch (NumberFormatException e) {
            page = 1;
        }
        return StubServer.page(rows, Math.max(page, 1), PAGE_SIZE);
    }

    /** A list in the envelope, code 202 when it is empty (the callers' "no content"). */
    private static JsonObject list(List<JsonObject> rows) {
        return rows.isEmpty() ? StubServer.fail(202, "empty") : StubServer.ok(rows);
    }

    /** The article's comments, newest first. */
    private static List<JsonObject> comments(Store store, String newsId) {
        List<JsonObject> rows = store.where("news_comments", "newsId", newsId);
        Collections.reverse(rows);
        return rows;
    }

    private static void insertComment(Store store, String newsId, String username, String nickName, String logo, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("newsId", newsId);
        comment.addProperty("username", username);
        comment.addProperty("nickName", nickName);
        comment.addProperty("logo", logo);
        comment.addProperty("content", content);
        comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        store.insert("news_comments", comment);
        addTo(store, newsId, "CommentCount");
    }

    /** A comment as the CMS gives it (NormalNewsBean.ArticleComment). */
    private static JsonObject articleComment(JsonObject comment) {
        JsonObject row = new JsonObject();
        row.addProperty("commentid", Store.text(comment, "id"));
        row.add("content", comment.get("content"));
        row.add("commentuser", comment.get("nickName"));
        row.add("addtime", comment.get("time"));
        row.add("logo", comment.get("logo"));
        return row;
    }

    /** Comments as the recommendation server gives them (CatchSmallBean.Comments). */
    private static JsonArray hotComments(List<JsonObject> comments) {
        JsonArray rows = new JsonArray();
        for (JsonObject comment : comments) {
            JsonObject row = new JsonObject();
            row.add("id", comment.get("id"));
            row.addProperty("newsId", Integer.parseInt(Store.text(comment, "newsId")));
            row.add("careateTime", comment.get("time"));
            row.add("nickName", comment.get("nickName"));
            row.addProperty("type", 1);
            row.add("username", comment.get("username"));
            row.add("content", comment.get("content"));
            row.add("userAvatar", comment.get("logo"));
            rows.add(row);
        }
        return rows;
    }

    /** The user's standing collect of the article, or null. */
    private static JsonObject collect(Store store, String username, String articleId) {
        for (JsonObject collect : store.where("news_collects", "username", username)) {
            if (String.valueOf(articleId).equals(Store.text(collect, "articleID")) && !collect.has("deleted")) {
                return collect;
            }
        }
        return null;
    }

    /** Adds one to the article's counter (kept as text, as the beans read it); its new value, or "" for no article. */
    private static String addTo(Store store, String newsId, String counter) {
        JsonObject news = article(store, newsId);
        return news == null ? "" : addTo(news, counter);
    }

    /** Adds one to the row's counter (kept as text, as the beans read it); its new value. */
    static String addTo(JsonObject news, String counter) {
        JsonElement value = news.get(counter);
        int count = value == null || value.isJsonNull() ? 0 : Integer.parseInt(value.getAsString());
        news.addProperty(counter, String.valueOf(count + 1));
        return String.valueOf(count + 1);
    }

    private static JsonObject like(Store store, String newsId, int step) {
        JsonObject news = article(store, newsId);
        JsonObject answer = new JsonObject();
        if (news == null) {
            answer.addProperty("returnCode", "-1");
            return answer;
        }
        int likes = Integer.parseInt(Store.text(news, "GoodViewCount")) + step;
        news.addProperty("GoodViewCount", String.valueOf(Math.max(likes, 0)));
        answer.addProperty("returnCode", "0");
        return answer;
    }

    /** The CMS interface's answer: "SUCCESS" or "FAIL" and a message. */
    private static JsonObject cms(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", success ? "SUCCESS" : "FAIL");
        answer.addProperty("returnMeg", message);
        return answer;
    }
}
