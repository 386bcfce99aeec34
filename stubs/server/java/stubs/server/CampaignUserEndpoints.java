/*
 * Stand-in for the app's own backend (see StubServer): the endpoints of the campaigns and of the
 * user. The CMS interface (MyConfig.HttpCodeUrl, by method) lists the campaigns and the user's
 * own, and serves a campaign's details, catalogs, players, votes, albums, comments and sign-ups;
 * the newer campaign API (act/, player/, vote/, comment/, media/token) does the same for the act_*
 * tables and signs a user up as a player; the user endpoints log in with a password or an SMS
 * code, register, change the password, read and edit the profile, store the head icon and take an
 * invite code. The SMS codes are not sent: each is kept in the
 * table sms_codes, where a test reads it.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

final class CampaignUserEndpoints {
    /** The key the user models seal their bodies with (MyConfig.codeKey, a placeholder as it stands). */
    static final String CODE_KEY = "CODE_KEY_PLACEHOLDER";
    /** The CMS interface's path (MyConfig.HttpCodeUrl). */
    private static final String CMS = "/interface?method=";
    /** The captcha types of newGetCaptcha. */
    private static final String REGISTER = "1";
    private static final String RESET = "2";
    private static final String LOGIN = "3";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Campaigns, players and comments of the newer campaign API a page. */
    private static final int ACT_PAGE_SIZE = 10;

    private CampaignUserEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        for (String sealed : new String[]{"newLogin", "newGetCaptcha", "newCaptchaLogin", "newMobileRegister", "newChangePassword"}) {
            server.encrypted("/App_Config/user/" + sealed, request -> List.of(CODE_KEY));
        }
        registerUser(server, store);
        registerCampaigns(server, store);
        registerNewerCampaigns(server, store);
    }

    private static void registerUser(StubServer server, Store store) {
        // LoginNormalModel.goLogin (sealed): the user with this MD5 password gets his token
        server.on("/App_Config/user/newLogin", request -> {
            JsonObject user = store.first("users", "username", request.param("username"));
            if (user == null) {
                return StubServer.fail(211, "not registered");
            }
            if (!String.valueOf(request.param("password")).equals(Store.text(user, "password"))) {
                return StubServer.fail(212, "wrong password");
            }
            return StubServer.ok(login(user));
        });
        // LoginCodeModel, RegisterModel and ModifyModel.getCode (sealed): "sends" a code (type 1 register, 2 reset, 3 login)
        server.on("/App_Config/user/newGetCaptcha", request -> {
            String phone = request.param("telphone");
            String type = request.param("type");
            boolean known = store.first("users", "username", phone) != null;
            if (REGISTER.equals(type) && known) {
                return StubServer.fail(210, "already registered");
            }
            if (RESET.equals(type) && !known) {
                return StubServer.fail(211, "not registered");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("telphone", phone);
            sms.addProperty("type", type);
            sms.addProperty("captcha", String.format("%06d", RANDOM.nextInt(1_000_000)));
            store.insert("sms_codes", sms);
            return StubServer.ok(null);
        });
        // LoginCodeModel.isUserExist: is the phone registered?
        server.on("/App_Config/user/userExist", request -> {
            JsonObject exist = new JsonObject();
            exist.addProperty("exist", store.first("users", "username", request.param("username")) != null);
            return StubServer.ok(exist);
        });
        // LoginCodeModel.goLogin (sealed): logs in with the login code; a new phone is registered with the nickname
        server.on("/App_Config/user/newCaptchaLogin", request -> {
            String phone = request.param("telphone");
            if (!codeHolds(store, phone, LOGIN, request.param("captcha"))) {
                return StubServer.fail(202, "wrong captcha");
            }
            JsonObject user = store.first("users", "username", phone);
            return StubServer.ok(login(user != null ? user : newUser(store, phone, request.param("nickname"), "")));
        });
        // RegisterModel.goRegister (sealed): a new user with the register code
        server.on("/App_Config/user/newMobileRegister", request -> {
            String phone = request.param("username");
            if (store.first("users", "username", phone) != null) {
                return StubServer.fail(210, "already registered");
            }
            if (!codeHolds(store, phone, REGISTER, request.param("captcha"))) {
                return StubServer.fail(202, "wrong captcha");
            }
            return StubServer.ok(login(newUser(store, phone, request.param("nickname"), request.param("password"))));
        });
        // ModifyModel.goModify (sealed): a new password with the reset code
        server.on("/App_Config/user/newChangePassword", request -> {
            JsonObject user = store.first("users", "username", request.param("username"));
            if (user == null) {
                return StubServer.fail(211, "not registered");
            }
            if (!codeHolds(store, request.param("username"), RESET, request.param("captcha"))) {
                return StubServer.fail(202, "wrong captcha");
            }
            user.addProperty("password", request.param("password"));
            return StubServer.ok(login(user));
        });
        // LoginNormalModel, LoginCodeModel and UserInfoModel.getUserInfo: the profile
        server.on("/App_Config/user/getUserInfo", request -> {
            JsonObject user = store.first("users", "username", request.param("username"));
            if (user == null) {
                return StubServer.fail(211, "not registered");
            }
            JsonObject info = new JsonObject();
            for (String field : new String[]{"username", "nickName", "logo", "sex", "email", "telphone"}) {
                info.add(field, user.get(field));
            }
            return StubServer.ok(info);
        });
        // UserInfoModel.changeInfo: sex, email and nickname of the user
        server.on("/App_Config/user/editUserInfo", request -> {
            JsonObject user = store.first("users", "username", request.param("username"));
            if (user == null) {
                return StubServer.fail(211, "not registered");
            }
            user.addProperty("sex", request.param("sex"));
            user.addProperty("email", request.param("email"));
            user.addProperty("nickName", request.param("nickname"));
            return StubServer.ok(null);
        });
        // UserInfoModel.upLoadHead (POST form): the picture (Base64 JPEG) is stored as an upload and its address is the user's head icon
        server.on("/App_Config/user/uploadHead", request -> {
            JsonObject user = store.first("users", "username", request.param("username"));
            byte[] picture = Base64.getMimeDecoder().decode(request.param("logo", ""));
            if (user == null || picture.length == 0) {
                return StubServer.fail(400, "no user or no picture");
            }
            String key = "head-" + Store.text(user, "username") + "-" + (store.table("uploads").size() + 1) + ".jpg";
            user.addProperty("logo", StubServer.keep(store, key, picture));
            return StubServer.ok(null);
        });
        // UserCenterModel.sendCode: the user gives another user's invite code, once
        server.on("/App_Config/user/submitInviteCode", request -> {
            String username = request.param("username");
            JsonObject inviter = store.first("users", "inviteCode", request.param("code"));
            if (inviter == null || String.valueOf(username).equals(Store.text(inviter, "username"))) {
                return StubServer.fail(201, "no such invite code");
            }
            if (store.first("invitations", "username", username) != null) {
                return StubServer.fail(201, "invite code given already");
            }
            JsonObject invitation = new JsonObject();
            invitation.addProperty("username", username);
            invitation.add("inviter", inviter.get("username"));
            store.insert("invitations", invitation);
            return StubServer.ok(null);
        });
    }

    private static void registerCampaigns(StubServer server, Store store) {
        // ActivityListModel (all) and MyActivityModel (userName: those the user signed up for): the campaigns as a bare list
        server.on(CMS + "getActivityList", request -> {
            String userName = request.param("userName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject campaign : store.table("campaigns")) {
                if (userName == null || signUp(store, Store.text(campaign, "ID"), userName) != null) {
                    rows.add(listItem(store, campaign));
                }
            }
            return rows;
        });
        // VoteCamPaignPresenter and OffLineCampaignPresenter.getDetailHttpInvoke: the campaign, with the user's sign-up status
        server.on(CMS + "getActivityDetails", request -> {
            JsonObject campaign = store.first("campaigns", "ID", request.param("ActivityID"));
            if (campaign == null) {
                return null;
            }
            JsonObject detail = new JsonObject();
            detail.add("ActivityID", campaign.get("ID"));
            detail.add("Title", campaign.get("Name"));
            detail.add("HeaderImgUrl", campaign.get("PosterUrl"));
            for (String field : new String[]{"Status", "Time", "Address", "DetailsSum", "ActivityDetailsHtml", "MaxSignUpNum", "SignUpPropsJson"}) {
                detail.add(field, campaign.get(field));
            }
            int signUps = store.where("campaign_signups", "ActivityID", Store.text(campaign, "ID")).size();
            detail.addProperty("SignUpNum", String.valueOf(signUps));
            String status = signUp(store, Store.text(campaign, "ID"), request.param("UserName")) != null ? "1"
                    : signUps >= campaign.get("MaxSignUpNum").getAsInt() ? "2" : "0";
            detail.addProperty("SignUpStatus", status);
            return detail;
        });
        // VoteCamPaignPresenter.getCatalogHttpInvoke and the visit counts (scanActivity): the campaign's catalogs
        server.on(CMS + "getActivityCatalog", request -> {
            JsonObject campaign = store.first("campaigns", "ID", request.param("ActivityID"));
            if (campaign != null && request.param("siteId") != null) {
                campaign.addProperty("views", campaign.has("views") ? campaign.get("views").getAsInt() + 1 : 1);
            }
            return store.where("campaign_catalogs", "ActivityID", request.param("ActivityID"));
        });
        // VoteCamPaignPresenter.getPlayerListHttpInvoke: the players with their votes
        server.on(CMS + "getActivityPlayerList", request -> {
            List<JsonObject> players = new ArrayList<>();
            for (JsonObject player : store.where("vote_players", "activityId", request.param("activityId"))) {
                JsonObject shown = player.deepCopy();
                shown.addProperty("hitcount", String.valueOf(store.where("player_votes", "PlayerID", Store.text(player, "id")).size()));
                players.add(shown);
            }
            return players;
        });
        // VoteCamPaignPresenter and VotePlayerPresenter.voteForPlayer: one vote a user and player
        server.on(CMS + "voteActivityPlayer", request -> {
            JsonObject info = new JsonObject();
            String userName = request.param("UserName", "");
            boolean voted = false;
            for (JsonObject vote : store.where("player_votes", "PlayerID", request.param("PlayerID"))) {
                voted |= userName.equals(Store.text(vote, "UserName"));
            }
            if (userName.isEmpty() || voted) {
                info.addProperty("status", "0");
                info.addProperty("message", userName.isEmpty() ? "请先登录！" : "您已经为该选手投过票了！");
                return info;
            }
            JsonObject vote = new JsonObject();
            for (String field : new String[]{"ActivityID", "PlayerID", "UserName"}) {
                vote.addProperty(field, request.param(field));
            }
            store.insert("player_votes", vote);
            info.addProperty("status", "1");
            info.addProperty("message", "投票成功！");
            return info;
        });
        // VotePlayerPresenter: a player's articles
        server.on(CMS + "getActivityPlayerArticleList", request ->
                store.where("player_articles", "playerId", request.param("playerId")));
        // VotePlayerContentDetailPresenter: one article, as a one-row list
        server.on(CMS + "getActivityPlayerArticleDetail", request -> {
            JsonObject article = store.first("player_articles", "id", request.param("articleId"));
            return article == null || !String.valueOf(request.param("playerId")).equals(Store.text(article, "playerId"))
                    ? new JsonArray() : List.of(article);
        });
        // OffLineCampaignPresenter.getAlbums: the campaign's photos
        server.on(CMS + "getActivityAlbums", request ->
                store.where("campaign_albums", "ActivityID", request.param("ActivityID")));
        // OffLineCampaignPresenter.getComment: the comments, newest first, ten a page
        server.on(CMS + "getCommentList", request -> {
            List<JsonObject> rows = store.where("campaign_comments", "activityID", request.param("activityID"));
            Collections.reverse(rows);
            return StubServer.page(rows, request.intParam("page", 1), 10);
        });
        // OffLineCampaignPresenter.sendComment: a comment under the name the app gives (the nickname); it looks for SUCCESS
        server.on(CMS + "saveActivityComment", request -> {
            JsonObject answer = new JsonObject();
            if (request.param("userName", "").isEmpty() || request.param("comment", "").trim().isEmpty()) {
                answer.addProperty("result", "FAILED");
                return answer;
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("activityID", request.param("activityID"));
            comment.addProperty("name", request.param("userName"));
            comment.addProperty("logo", request.param("logo"));
            comment.addProperty("comment", request.param("comment"));
            comment.addProperty("showcreatetime", LocalDate.now().toString());
            store.insert("campaign_comments", comment);
            answer.addProperty("result", "SUCCESS");
            return answer;
        });
        // SignUpDetailPresenter.commitHttpInvoke: the sign-up form's answers
        server.on(CMS + "addLineActivityPlayerForApp", request -> {
            JsonObject signUp = new JsonObject();
            request.params().forEach(signUp::addProperty);
            signUp.remove("method");
            store.insert("campaign_signups", signUp);
            return StubServer.ok(null);
        });
        // SignUpDetailPresenter.getToken: an upload token (token) for the form's pictures, which /qiniu/upload takes
        server.on("/upload/appGetToken.c", request -> {
            JsonObject answer = new JsonObject();
            answer.add("token", LocalEndpoints.uploadToken(store).get("uptoken"));
            return answer;
        });
    }

    private static void registerNewerCampaigns(StubServer server, Store store) {
        // ActivityTempModel: the site's campaigns, ten a page after the campaign actId (0: from the first)
        server.on("/act/listBySite", request -> {
            int after = request.intParam("actId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject act : store.where("act_campaigns", "siteId", request.param("siteId"))) {
                if (after == 0 || act.get("id").getAsInt() < after) {
                    rows.add(actState(act));
                }
            }
            return StubServer.ok(StubServer.page(rows, 1, ACT_PAGE_SIZE));
        });
        // ActDetailsModel.getData: the campaign with its images, players and newest comments
        server.on("/act/actDetails", request -> {
            JsonObject act = store.first("act_campaigns", "id", request.param("actId"));
            if (act == null) {
                return StubServer.fail(404, "no such campaign");
            }
            List<JsonObject> comments = actComments(store, request.param("actId"));
            JsonObject details = new JsonObject();
            details.add("activity", actState(act));
            details.addProperty("commentCount", comments.size());
            details.add("images", StubServer.GSON.toJsonTree(store.where("act_images", "actId", request.param("actId"))));
            details.add("players", StubServer.GSON.toJsonTree(players(store, request.param("actId"))));
            details.add("comment", StubServer.GSON.toJsonTree(StubServer.page(comments, 1, 3)));
            return StubServer.ok(details);
        });
        // ActDetailsModel.clickAct: one more view of the campaign
        server.on("/act/click", request -> {
            JsonObject act = store.first("act_campaigns", "id", request.param("actId"));
            if (act == null) {
                return StubServer.fail(404, "no such campaign");
            }
            act.addProperty("pageViews", act.get("pageViews").getAsLong() + 1);
            return StubServer.ok(null);
        });
        // ActDetailsModel, PlayerListModel and PlayerDetailModel.vote: one vote a user and player while voting is on
        server.on("/vote/add", request -> {
            JsonObject act = store.first("act_campaigns", "id", request.param("actId"));
            String userName = request.param("userName", "");
            if (store.first("users", "username", userName) == null) {
                return StubServer.fail(206, "请先登录");
            }
            if (act == null || act.get("voteStatus").getAsInt() != 1) {
                return StubServer.fail(207, "投票未开始或已结束");
            }
            for (JsonObject vote : store.where("act_votes", "playerId", request.param("playerId"))) {
                if (userName.equals(Store.text(vote, "userName"))) {
                    return StubServer.fail(208, "您已为该选手投过票");
                }
            }
            JsonObject vote = new JsonObject();
            for (String field : new String[]{"actId", "playerId", "userName"}) {
                vote.addProperty(field, request.param(field));
            }
            store.insert("act_votes", vote);
            return StubServer.ok(null);
        });
        // PlayerListModel.getPlayerLiset: the players, page by number
        server.on("/player/listByVote", request -> StubServer.ok(StubServer.page(players(store, request.param("actId")),
                request.intParam("page", 1), request.intParam("number", ACT_PAGE_SIZE))));
        // PlayerDetailModel.getData: one player
        server.on("/player/details", request -> {
            JsonObject player = store.first("act_players", "id", request.param("playerId"));
            return player == null ? StubServer.fail(404, "no such player") : StubServer.ok(playerVO(store, player));
        });
        // ActDetailsModel and SignUpActModel.checkSign: may the user still sign up?
        server.on("/player/isSign", request -> {
            for (JsonObject player : store.where("act_players", "actId", request.param("actId"))) {
                if (String.valueOf(request.param("userName")).equals(Store.text(player, "userName"))) {
                    return StubServer.fail(201, "您已报名");
                }
            }
            return StubServer.ok(null);
        });
        // SignUpActModel.getQiuniuToken: an upload token for the sign-up's files, as the meeting room and circle get theirs
        server.on("/media/token", request -> {
            JsonObject upload = LocalEndpoints.uploadToken(store);
            JsonObject token = new JsonObject();
            token.add("token", upload.get("uptoken"));
            token.add("host", upload.get("prefix"));
            return StubServer.ok(token);
        });
        // SignUpActModel.uploadData (POST form): the user signs up as a player of the act with his answers and works, once
        server.on("/player/joinAct", request -> {
            JsonObject act = store.first("act_campaigns", "id", request.param("actId"));
            String userName = request.param("userName", "");
            if (act == null || store.first("users", "username", userName) == null || request.param("applyUrl", "").isEmpty()) {
                return StubServer.fail(201, "no campaign, user or sign-up picture");
            }
            for (JsonObject player : store.where("act_players", "actId", request.param("actId"))) {
                if (userName.equals(Store.text(player, "userName"))) {
                    return StubServer.fail(201, "您已报名");
                }
            }
            JsonObject player = new JsonObject();
            player.add("actId", act.get("id"));
            for (String field : new String[]{"nickName", "applyUrl", "userName", "userAvatar"}) {
                player.addProperty(field, request.param(field));
            }
            store.insert("act_players", player);
            JsonArray results = new JsonArray();
            for (JsonElement answer : JsonParser.parseString(request.param("playerViewString", "[]")).getAsJsonArray()) {
                JsonObject result = new JsonObject();
                result.add("playerId", player.get("id"));
                result.add("activityViewId", answer.getAsJsonObject().get("viewId"));
                result.add("viewText", answer.getAsJsonObject().get("viewText"));
                result.add("resultText", answer.getAsJsonObject().get("resultText"));
                results.add(result);
            }
            player.add("results", results);
            JsonObject video = new JsonObject();
            JsonArray images = new JsonArray();
            for (JsonElement work : JsonParser.parseString(request.param("playerWorkString", "[]")).getAsJsonArray()) {
                JsonObject given = work.getAsJsonObject();
                if ("1".equals(Store.text(given, "type"))) {
                    video.add("videoUrl", given.get("url"));
                    video.add("videoCover", given.get("videoCover"));
                } else {
                    JsonObject image = new JsonObject();
                    image.add("url", given.get("url"));
                    images.add(image);
                }
            }
            if (video.size() > 0 || images.size() > 0) {
                JsonObject works = new JsonObject();
                works.add("playerWorks", video);
                works.add("images", images);
                JsonArray list = new JsonArray();
                list.add(works);
                player.add("works", list);
            }
            return StubServer.ok(null);
        });
        // SignUpActModel.getData: the campaign's sign-up form
        server.on("/act/playerView", request -> StubServer.ok(store.where("act_views", "actId", request.param("actId"))));
        // CommentListModel.getComment: the comments, newest first, ten a page older than commentId (0: the newest)
        server.on("/comment/listByAct", request -> {
            int before = request.intParam("commentId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : actComments(store, request.param("actId"))) {
                if (before == 0 || comment.get("id").getAsInt() < before) {
                    rows.add(comment);
                }
            }
            return StubServer.ok(StubServer.page(rows, 1, ACT_PAGE_SIZE));
        });
        // ActDetailsModel and CommentListModel.sendComment: a comment on the campaign
        server.on("/comment/add", request -> {
            if (store.first("act_campaigns", "id", request.param("actId")) == null || request.param("content", "").trim().isEmpty()) {
                return StubServer.fail(201, "empty comment");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("actId", request.param("actId"));
            comment.addProperty("commenterNickName", request.param("nickName"));
            comment.addProperty("commenterAvatar", request.param("avatar"));
            comment.addProperty("content", request.param("content"));
            comment.addProperty("commentTime", LocalDate.now().toString());
            store.insert("act_comments", comment);
            return StubServer.ok(null);
        });
    }

    /** The campaign in its states (ActivityListTempBean). */
    private static JsonObject actState(JsonObject act) {
        JsonObject state = new JsonObject();
        state.add("activity", act);
        for (String field : new String[]{"actStatus", "applyStatus", "voteStatus"}) {
            state.add(field, act.get(field));
        }
        return state;
    }

    private static List<JsonObject> actComments(Store store, String actId) {
        List<JsonObject> comments = store.where("act_comments", "actId", actId);
        Collections.reverse(comments);
        return comments;
    }

    private static List<JsonObject> players(Store store, String actId) {
        List<JsonObject> players = new ArrayList<>();
        for (JsonObject player : store.where("act_players", "actId", actId)) {
            players.add(playerVO(store, player));
        }
        return players;
    }

    /** The player with his votes and works (PlayerVOBean). */
    private static JsonObject playerVO(Store store, JsonObject player) {
        JsonObject shown = new JsonObject();
        JsonObject bare = new JsonObject();
        for (String field : new String[]{"id", "nickName", "applyUrl"}) {
            bare.add(field, player.get(field));
        }
        shown.add("player", bare);
        shown.add("results", player.has("results") ? player.get("results") : new JsonArray());
        shown.addProperty("voteNumber", store.where("act_votes", "playerId", Store.text(player, "id")).size());
        shown.add("playerWorksList", player.has("works") ? player.get("works") : new JsonArray());
        return shown;
    }

    /** The campaign as a row of the lists (ActivityListBean), with its sign-up count. */
    private static JsonObject listItem(Store store, JsonObject campaign) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"ID", "Poster", "PosterUrl", "Name", "SignUpEndTime", "EndTime", "status", "OpenSignUp", "Type"}) {
            item.add(field, campaign.get(field));
        }
        item.addProperty("JoinNumber", String.valueOf(store.where("campaign_signups", "ActivityID", Store.text(campaign, "ID")).size()));
        return item;
    }

    private static JsonObject signUp(Store store, String activityId, String userName) {
        for (JsonObject signUp : store.where("campaign_signups", "ActivityID", activityId)) {
            if (userName != null && userName.equals(Store.text(signUp, "UserName"))) {
                return signUp;
            }
        }
        return null;
    }

    /** The user's login (UserBean). */
    private static JsonObject login(JsonObject user) {
        JsonObject login = new JsonObject();
        login.add("username", user.get("username"));
        login.add("token", user.get("token"));
        return login;
    }

    private static JsonObject newUser(Store store, String phone, String nickname, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("username", phone);
        user.addProperty("telphone", phone);
        user.addProperty("nickName", nickname);
        user.addProperty("password", password);
        user.addProperty("sex", "C");
        user.addProperty("token", "token-" + phone);
        return store.insert("users", user);
    }

    /** Whether the code is the last one sent to the phone for this use. */
    private static boolean codeHolds(Store store, String phone, String type, String captcha) {
        JsonObject last = null;
        for (JsonObject sms : store.where("sms_codes", "telphone", phone)) {
            if (type.equals(Store.text(sms, "type"))) {
                last = sms;
            }
        }
        return last != null && Store.text(last, "captcha").equals(captcha);
    }
}
