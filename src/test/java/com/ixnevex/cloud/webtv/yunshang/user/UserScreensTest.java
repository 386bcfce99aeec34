package com.ixnevex.cloud.webtv.yunshang.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.user.activity.MyActivityActivity;
import com.ixnevex.cloud.webtv.yunshang.user.login.code.LoginCodeActivity;
import com.ixnevex.cloud.webtv.yunshang.user.login.normal.LoginNormalActivity;
import com.ixnevex.cloud.webtv.yunshang.user.modifypwd.ModifyActivity;
import com.ixnevex.cloud.webtv.yunshang.user.register.RegisterActivity;
import com.ixnevex.cloud.webtv.yunshang.user.setting.SettingActivity;
import com.ixnevex.cloud.webtv.yunshang.user.userinfo.UserInfoActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpfManager;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The user area's screens open with the extras their routes give (none): layouts inflate, views
 * bind and show what the screen sets itself. No backend yet: requests to the *.example hosts fail.
 */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app configuration with tabs of the given type ids (13: scoop, 17: circle). */
    private static void config(int... typeIds) {
        StringBuilder tabs = new StringBuilder();
        for (int typeId : typeIds) {
            tabs.append(tabs.length() == 0 ? "" : ",").append("{\"typeId\":").append(typeId).append('}');
        }
        Hawk.put("config", new Gson().fromJson("{\"tabMenus\":[" + tabs + "]}", AppConfigBean.class));
    }

    @After
    public void forgetTheUser() {
        MyConfig.nickName = null;
        MyConfig.userName = null;
        MyConfig.sex = null;
        MyConfig.advUrl = null;
        MyConfig.HttpCodeUrl = null;
    }

    @Test
    public void passwordLoginChecksThePhoneAndLeadsToCodeLogin() {
        LoginNormalActivity login = open(LoginNormalActivity.class);
        assertEquals("登录", text(login, R.id.title));
        View commit = login.findViewById(R.id.commit);
        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret1");
        assertTrue(commit.isEnabled());
        ((EditText) login.findViewById(R.id.phone)).setText("12345");
        commit.performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.code_login).performClick();
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeLoginRegisterAndPasswordChangeOpen() {
        assertEquals("登录", text(open(LoginCodeActivity.class), R.id.title));
        assertEquals("注册", text(open(RegisterActivity.class), R.id.title));
        ModifyActivity modify = open(ModifyActivity.class);
        ((EditText) modify.findViewById(R.id.modify_phone)).setText("12345");
        modify.findViewById(R.id.modify_getcode).performClick();
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsTheStoredNameAndSex() {
        MyConfig.nickName = "小明";
        MyConfig.sex = "F";
        UserInfoActivity info = open(UserInfoActivity.class);
        assertEquals("编辑资料", text(info, R.id.title));
        assertEquals("小明", text(info, R.id.nickname));
        assertEquals("女", text(info, R.id.sex));
    }

    @Test
    public void settingsShowTheCircleBlockListAndKeepTheChoices() {
        config(17);
        SettingActivity setting = open(SettingActivity.class);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.shield_list).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.unlogin).getVisibility());
        assertEquals("标准", text(setting, R.id.popup));
        assertTrue(text(setting, R.id.version_name).startsWith("当前版本V"));
        ((Switch) setting.findViewById(R.id.wifiload)).setChecked(true);
        assertTrue(SpfManager.getInstance(setting).getBoolean("noPicture", false));
    }

    @Test
    public void myActivitiesAndTheShareCodeOpen() {
        MyConfig.HttpCodeUrl = "http://cms.example";
        assertEquals("我的活动", text(open(MyActivityActivity.class), R.id.title));
        MyConfig.advUrl = " http://download.example/app ";
        ShareQRcode share = open(ShareQRcode.class);
        assertEquals("立刻扫码，我在" + share.getString(R.string.app_name) + "等你", text(share, R.id.describe2));
        assertNotNull(((ImageView) share.findViewById(R.id.qrimg)).getDrawable());
        assertEquals("http://download.example/app", MyConfig.advUrl);
    }

    @Test
    public void userCentreShowsTheConfiguredEntriesAndFollowsLogins() {
        config(13);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, UserCenterFragment.newInstance()).commitNow();
        assertEquals(View.VISIBLE, host.findViewById(R.id.user_my_scoop).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.user_my_home).getVisibility());
        assertEquals("登录 / 注册", text(host, R.id.user_nickname));

        MyConfig.nickName = "小明";
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", text(host, R.id.user_nickname));
        assertFalse(host.findViewById(R.id.user_tip).isShown());
        BusFactory.getBus().postSticky(new Event.LoginMessage(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录 / 注册", text(host, R.id.user_nickname));
    }
}
