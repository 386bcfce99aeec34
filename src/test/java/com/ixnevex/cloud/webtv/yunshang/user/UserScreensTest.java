/*
 * Robolectric tests of the user screens (login, registration, password reset, profile, settings,
 * campaigns, share code and user centre). Each test runs against a fresh StubServer whose tables
 * (users, sms_codes, invitations, version, campaign_signups) the tests seed and read directly. No
 * user is logged in by default: each test sets the MyConfig fields it needs, and forgetTheUser
 * clears them and closes the server afterwards. config puts an app configuration into Hawk, and
 * that configuration decides which user-centre and settings entries appear. smsCode reads the
 * codes the server recorded, so tests can type a real one.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.AppHost;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.user.activity.MyActivityActivity;
import com.ixnevex.cloud.webtv.yunshang.user.login.code.LoginCodeActivity;
import com.ixnevex.cloud.webtv.yunshang.user.login.normal.LoginNormalActivity;
import com.ixnevex.cloud.webtv.yunshang.user.modifypwd.ModifyActivity;
import com.ixnevex.cloud.webtv.yunshang.user.register.RegisterActivity;
import com.ixnevex.cloud.webtv.yunshang.user.service.VersionService;
import com.ixnevex.cloud.webtv.yunshang.user.setting.SettingActivity;
import com.ixnevex.cloud.webtv.yunshang.user.userinfo.UserInfoActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.Md5Builder;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpfManager;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubs.server.StubServer;

/**
 * The user's jobs against the server stand-in (stubs/server, users.json): logging in with the
 * password or an SMS code, registering, resetting the password, editing the profile, giving an
 * invite code, the user's campaigns; and the screens' own rules (settings, the share code).
 */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    private static <T extends Activity> T open(Class<T> screen) {
        // Opened with an empty Intent, so these screens start with no extras.
        return Robolectric.buildActivity(screen, new Intent()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app configuration with tabs of the given type ids (13: scoop, 17: circle). */
    private static void config(int... typeIds) {
        StringBuilder tabs = new StringBuilder();
        for (int typeId : typeIds) {
            // A comma is added only before the second and later entries. config(13, 17) gives
            // {"tabMenus":[{"typeId":13},{"typeId":17}]}, and config() gives an empty tabMenus
            // array.
            tabs.append(tabs.length() == 0 ? "" : ",").append("{\"typeId\":").append(typeId).append('}');
        }
        // Stored as an AppConfigBean under the Hawk key "config".
        Hawk.put("config", new Gson().fromJson("{\"tabMenus\":[" + tabs + "]}", AppConfigBean.class));
    }

    /** The seeded user's password (its MD5 is in users.json). */
    private static final String PASSWORD = "reader1";
    /**
     * Started fresh by startServer for each test.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean toasted(String text) {
        // Exact match only. With no toast shown yet, equals(null) gives false.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The last SMS code the server "sent" to the phone, once it has. */
    private String smsCode(String phone) throws InterruptedException {
        // Polls until at least one code row exists for the phone. The last row is taken, so a
        // repeated request uses the newest code.
        assertTrue(AppHost.until(() -> !server.store().where("sms_codes", "telphone", phone).isEmpty(), 5000));
        List<JsonObject> codes = server.store().where("sms_codes", "telphone", phone);
        return codes.get(codes.size() - 1).get("captcha").getAsString();
    }

    private JsonObject user(String phone) {
        // The first users row whose username is the phone, which is how the account is addressed
        // throughout.
        return server.store().first("users", "username", phone);
    }

    @After
    public void forgetTheUser() {
        server.close();
        MyConfig.loginToken = null;
        MyConfig.email = null;
        MyConfig.nickName = null;
        MyConfig.userName = null;
        MyConfig.sex = null;
        MyConfig.headicon = null;
        MyConfig.bean = null;
        // isLoading and the URL fields are reset too, since several tests set them and they are
        // static.
        MyConfig.isLoading = false;
        MyConfig.advUrl = null;
        MyConfig.HttpCodeUrl = null;
    }

    @Test
    public void passwordLoginLogsTheUserInAndTheSettingsLogHimOut() throws Exception {
        LoginNormalActivity login = open(LoginNormalActivity.class);
        type(login, R.id.phone, "13800000001");
        type(login, R.id.login_pwd, PASSWORD);
        login.findViewById(R.id.commit).performClick();
        assertTrue(AppHost.until(login::isFinishing, 5000));
        // All three values come from the server's login reply, as nothing set them before.
        assertEquals("token-13800000001", MyConfig.loginToken);
        assertEquals("13800000001", MyConfig.userName);
        assertEquals("Reader", MyConfig.nickName);

        // Settings read the configuration, so it is put in place before the screen opens.
        config(17);
        SettingActivity setting = open(SettingActivity.class);
        // Once the user is logged in, the logout entry is available, unlike the not-logged-in case
        // at 709.
        setting.findViewById(R.id.unlogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        assertTrue(toasted("注销成功！"));
        assertFalse(Hawk.contains("token") || Hawk.contains("login"));
        // After logout the token is the empty string, not null.
        assertEquals("", MyConfig.loginToken);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndAnUnknownPhone() throws Exception {
        LoginNormalActivity login = open(LoginNormalActivity.class);
        type(login, R.id.phone, "13800000001");
        type(login, R.id.login_pwd, "wrong12");
        login.findViewById(R.id.commit).performClick();
        assertTrue(AppHost.until(() -> toasted("密码错误！"), 5000));
        type(login, R.id.phone, "13900000000");
        type(login, R.id.login_pwd, PASSWORD);
        login.findViewById(R.id.commit).performClick();
        assertTrue(AppHost.until(() -> toasted("该账号未注册"), 5000));
        // Neither failure closes the screen or sets a token.
        assertFalse(login.isFinishing());
        assertNull(MyConfig.loginToken);
    }

    @Test
    public void passwordLoginChecksThePhoneAndLeadsToCodeLogin() {
        LoginNormalActivity login = open(LoginNormalActivity.class);
        assertEquals("登录", text(login, R.id.title));
        View commit = login.findViewById(R.id.commit);
        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret1");
        // Commit is enabled while the phone field is still empty, so the phone check happens on
        // click.
        assertTrue(commit.isEnabled());
        ((EditText) login.findViewById(R.id.phone)).setText("12345");
        commit.performClick();
        // A five-digit phone is refused on the spot with a toast.
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.code_login).performClick();
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeLoginRegistersANewPhoneWithItsNickname() throws Exception {
        LoginCodeActivity login = open(LoginCodeActivity.class);
        assertEquals("登录", text(login, R.id.title));
        type(login, R.id.login_phone, "13900000009");
        login.findViewById(R.id.login_getcode).performClick();
        type(login, R.id.login_code, smsCode("13900000009"));
        login.findViewById(R.id.login_commit).performClick();
        // a phone the server does not know asks for a nickname first
        assertTrue(AppHost.until(() -> login.findViewById(R.id.login_addname_layout).getVisibility() == View.VISIBLE, 5000));
        type(login, R.id.login_nickname, "新来的");
        login.findViewById(R.id.login_nickname_on).performClick();
        assertTrue(AppHost.until(login::isFinishing, 5000));
        // The nickname is written both to the new users row and to MyConfig.
        assertEquals("新来的", user("13900000009").get("nickName").getAsString());
        assertEquals("新来的", MyConfig.nickName);
        assertEquals("token-13900000009", MyConfig.loginToken);
    }

    @Test
    public void codeLoginRefusesACodeThatWasNotSent() throws Exception {
        LoginCodeActivity login = open(LoginCodeActivity.class);
        type(login, R.id.login_phone, "13800000001");
        login.findViewById(R.id.login_getcode).performClick();
        String sent = smsCode("13800000001");
        // Always types a code other than the one sent: "111111" if the sent code is "000000", else
        // "000000".
        type(login, R.id.login_code, sent.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_commit).performClick();
        assertTrue(AppHost.until(() -> toasted("验证码错误"), 5000));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerMakesAnAccountThatLogsIn() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        assertEquals("注册", text(register, R.id.title));
        type(register, R.id.phone, "13900000010");
        register.findViewById(R.id.getcode).performClick();
        type(register, R.id.code, smsCode("13900000010"));
        type(register, R.id.pwd, "secret1");
        type(register, R.id.nickname, "小红");
        ((ToggleButton) register.findViewById(R.id.register_rule_tg)).setChecked(true);
        register.findViewById(R.id.commit).performClick();
        assertTrue(AppHost.until(register::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The server stores the MD5 of the password as Md5Builder gives it, not the typed text.
        assertEquals(Md5Builder.encode("secret1"), user("13900000010").get("password").getAsString());

        // the known phone gets no register code
        register = open(RegisterActivity.class);
        type(register, R.id.phone, "13800000001");
        register.findViewById(R.id.getcode).performClick();
        assertTrue(AppHost.until(() -> toasted("该手机号已经被注册！"), 5000));
        // The refusal comes before any code row is written for the registered phone.
        assertTrue(server.store().where("sms_codes", "telphone", "13800000001").isEmpty());
    }

    @Test
    public void passwordResetWithTheSmsCodeSetsTheNewPassword() throws Exception {
        ModifyActivity modify = open(ModifyActivity.class);
        type(modify, R.id.modify_phone, "12345");
        modify.findViewById(R.id.modify_getcode).performClick();
        // The phone check runs before any code is requested.
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());

        type(modify, R.id.modify_phone, "13800000001");
        modify.findViewById(R.id.modify_getcode).performClick();
        type(modify, R.id.modify_code, smsCode("13800000001"));
        type(modify, R.id.modify_pwd, "newpass1");
        type(modify, R.id.modify_pwd_commit, "newpass1");
        // the first field changed after the two matched: nothing goes
        type(modify, R.id.modify_pwd, "newpass2");
        modify.findViewById(R.id.modify_commit).performClick();
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.modify_pwd, "newpass1");
        modify.findViewById(R.id.modify_commit).performClick();
        assertTrue(AppHost.until(modify::isFinishing, 5000));
        assertEquals(Md5Builder.encode("newpass1"), user("13800000001").get("password").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures' pixels are real
    public void profileEditSavesTheEmailAndTheHeadIconAndReloadsTheProfile() throws Exception {
        MyConfig.userName = "13800000001";
        MyConfig.nickName = "Reader";
        // The profile screen shows the sex stored as "F" as "女".
        MyConfig.sex = "F";
        UserInfoActivity info = open(UserInfoActivity.class);
        assertEquals("编辑资料", text(info, R.id.title));
        assertEquals("Reader", text(info, R.id.nickname));
        assertEquals("女", text(info, R.id.sex));
        type(info, R.id.email, "new@mail.example");
        info.findViewById(R.id.commit).performClick();
        assertTrue(AppHost.until(info::isFinishing, 5000));
        assertEquals("new@mail.example", user("13800000001").get("email").getAsString());
        // The untouched sex is sent back unchanged.
        assertEquals("F", user("13800000001").get("sex").getAsString());
        assertEquals("new@mail.example", MyConfig.email);

        // a new head icon, picked from the pictures: it is stored and its address becomes the user's head icon
        MyConfig.headicon = null;
        UserInfoActivity head = open(UserInfoActivity.class);
        head.findViewById(R.id.head_icon).performClick();
        Intent picker = shadowOf(head).getNextStartedActivityForResult().intent;
        File picture = AppHost.picture(Color.RED);
        // Fed back as the picker's result with a file Uri, just as a gallery would return it.
        shadowOf(head).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageView icon = head.findViewById(R.id.head_icon);
        assertTrue(AppHost.until(() -> icon.getDrawable() instanceof BitmapDrawable, 10000));
        // saved with one tap together with a new email: both are stored
        type(head, R.id.email, "next@mail.example");
        head.findViewById(R.id.commit).performClick();
        assertTrue(AppHost.until(head::isFinishing, 10000));
        String logo = user("13800000001").get("logo").getAsString();
        assertTrue(logo, logo.startsWith("http://img.upload.example/"));
        // The server's upload record for that address shows a non-empty file.
        assertTrue(server.upload(logo).get("size").getAsInt() > 0);
        assertEquals("next@mail.example", user("13800000001").get("email").getAsString());
        // the reloaded profile gives it: the login, which the user centre shows, holds the new head icon
        assertEquals(logo, MyConfig.headicon);
        config();
        FragmentActivity centre = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        centre.getSupportFragmentManager().beginTransaction().add(android.R.id.content, UserCenterFragment.newInstance()).commitNow();
        // The login event is sticky, so the fragment gets it and redraws the user's head icon.
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
        // the address serves the picture picked (red), not the grey placeholder
        ImageView shown = centre.findViewById(R.id.head_icon);
        assertTrue(AppHost.until(() -> shown.getDrawable() instanceof BitmapDrawable
                && (((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(32, 32) & 0xF0F0F0) == 0xF00000, 10000));
    }

    @Test
    public void settingsShowTheCircleBlockListKeepTheChoicesAndInstallANewerVersion() throws Exception {
        config(17);
        SettingActivity setting = open(SettingActivity.class);
        // With type 17 configured the block-list entry shows, and with no login the logout entry
        // is hidden.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.shield_list).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.unlogin).getVisibility());
        assertEquals("标准", text(setting, R.id.popup));
        assertTrue(text(setting, R.id.version_name).startsWith("当前版本V"));
        ((Switch) setting.findViewById(R.id.wifiload)).setChecked(true);
        // Flipping the switch is persisted at once under "noPicture" in SpfManager.
        assertTrue(SpfManager.getInstance(setting).getBoolean("noPicture", false));

        // a newer version is out, at an address new since the start: the check offers it, and its download, a package
        // of this app, is installed
        JsonObject version = server.store().first("version", "siteId", "130");
        // The version row is edited before the check, so the check sees a newer version at a new
        // address.
        version.addProperty("code", 82);
        version.addProperty("url", "http://share.example/yunshang-5.2.0.apk");
        setting.findViewById(R.id.check_version).performClick();
        assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本5.2.0", ((TextView) offer.findViewById(R.id.common_dialog_title)).getText().toString());
        offer.findViewById(R.id.common_dialog_positive).performClick();
        Intent download = shadowOf(setting).getNextStartedService();
        // Robolectric does not run started services, so the download service is built and started
        // here from the recorded intent.
        Robolectric.buildService(VersionService.class, download).create().startCommand(0, 1);
        // A one-element array lets the lambda hand out the started activity it found.
        Intent[] install = new Intent[1];
        assertTrue(AppHost.until(() -> (install[0] = shadowOf(setting.getApplication()).getNextStartedActivity()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The package is handed to the installer through the app's FileProvider authority, the
        // package name plus ".provider".
        assertEquals(setting.getPackageName() + ".provider", install[0].getData().getAuthority());
    }

    @Test
    public void myActivitiesListTheCampaignsTheUserSignedUpFor() throws Exception {
        // The campaign list is fetched under this base address, so it is set before the screen
        // opens.
        MyConfig.HttpCodeUrl = "http://cms.example/interface";
        MyConfig.userName = "13800000001";
        MyActivityActivity none = open(MyActivityActivity.class);
        assertEquals("我的活动", text(none, R.id.title));
        assertTrue(AppHost.until(() -> AppHost.texts(none).contains("您未参加过任何活动！"), 5000));

        JsonObject signUp = new JsonObject();
        signUp.addProperty("ActivityID", "16");
        signUp.addProperty("UserName", "13800000001");
        // One sign-up for campaign 16 is enough for the list to hold exactly one entry.
        server.store().insert("campaign_signups", signUp);
        MyActivityActivity mine = open(MyActivityActivity.class);
        ListView list = mine.findViewById(R.id.listview);
        assertTrue(AppHost.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000));
        assertEquals("16", ((ActivityListBean) list.getAdapter().getItem(0)).getID());
    }

    @Test
    public void theShareCodeShowsTheDownloadAddressAndTheLoggedInUser() throws Exception {
        // The surrounding spaces are deliberate: the check at 759 expects the screen to trim
        // MyConfig.advUrl.
        MyConfig.advUrl = " http://download.example/app ";
        MyConfig.loginToken = "token-13800000001";
        MyConfig.nickName = "Reader";
        ShareQRcode share = open(ShareQRcode.class);
        assertEquals("立刻扫码，我在" + share.getString(R.string.app_name) + "等你", text(share, R.id.describe2));
        // A drawable present on qrimg shows the code was drawn.
        assertNotNull(((ImageView) share.findViewById(R.id.qrimg)).getDrawable());
        assertEquals("http://download.example/app", MyConfig.advUrl);
        // the server knows the login: the sharer's name is shown
        assertTrue(AppHost.until(() -> share.findViewById(R.id.username).getVisibility() == View.VISIBLE, 5000));
        assertEquals("Reader", text(share, R.id.username));
    }

    @Test
    public void userCentreShowsTheConfiguredEntriesAndFollowsLogins() {
        // Type 13 shows the my-scoop entry, and with no matching type the home entry stays hidden.
        config(13);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, UserCenterFragment.newInstance()).commitNow();
        assertEquals(View.VISIBLE, host.findViewById(R.id.user_my_scoop).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.user_my_home).getVisibility());
        assertEquals("登录 / 注册", text(host, R.id.user_nickname));

        MyConfig.nickName = "小明";
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
        // Idling the main looper delivers the event and lets the views update before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", text(host, R.id.user_nickname));
        // The tip is hidden while logged in.
        assertFalse(host.findViewById(R.id.user_tip).isShown());
        BusFactory.getBus().postSticky(new Event.LoginMessage(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录 / 注册", text(host, R.id.user_nickname));
    }

    @Test
    public void inviteCodeIsTakenOnceAndOnlyIfItIsAnotherUsers() throws Exception {
        config();
        MyConfig.loginToken = "token-13800000001";
        MyConfig.userName = "13800000001";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, UserCenterFragment.newInstance()).commitNow();
        EditText code = host.findViewById(R.id.invite_code);
        // This code is refused with the error toast.
        code.setText("R7Q3");
        host.findViewById(R.id.commit_code_button).performClick();
        assertTrue(AppHost.until(() -> toasted("信息出错，提交失败！"), 5000));
        code.setText("W2K8");
        host.findViewById(R.id.commit_code_button).performClick();
        assertTrue(AppHost.until(() -> toasted("提交成功！"), 5000));
        // The accepted code records 13800000002 as the inviter of the logged-in user.
        assertEquals("13800000002", server.store().first("invitations", "username", "13800000001").get("inviter").getAsString());
        code.setText("W2K8");
        host.findViewById(R.id.commit_code_button).performClick();
        // A second submission of the same code is refused, and the table still holds one row.
        assertTrue(AppHost.until(() -> toasted("信息出错，提交失败！"), 5000));
        assertEquals(1, server.store().table("invitations").size());
    }
}
