/*
 * A settings screen: it shows and clears the image cache, logs the user out, toggles a no-picture
 * mode, picks a font size, changes screen brightness and checks for app updates. onCreate tints
 * the status bar on API 23+ and binds views with ButterKnife. It then calls initView to fill the
 * views from stored state, and setListener to wire the actions. Both of these need the bound
 * views. Preferences go to SpfManager under "noPicture" and "fontSize". Login state lives in
 * MyConfig and Hawk, and logout clears both and posts a sticky LoginMessage. Cache clearing
 * finishes through MyHandler, which refreshes the size text 1.5 s later; onDestroy drops any
 * pending message.
 */
package com.ixnevex.cloud.webtv.yunshang.user.setting;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCChatKit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.library.OnPopupItemClickListener;
import com.library.PopupView;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushTools;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VersionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.UpdateAPK;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpfManager;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.CommonDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCacheUtils;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with the router under the name "setting".
 */
@Route(value = "setting")
public class SettingActivity extends BaseActivity {

    @BindView(R.id.clear)
    RelativeLayout clear;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.unlogin)
    Button unlogin;
    @BindView(R.id.brightness)
    SeekBar brightness;
    @BindView(R.id.wifiload)
    Switch wifiload;
    @BindView(R.id.version_name)
    TextView mVersionName;
    @BindView(R.id.shield_list)
    RelativeLayout shieldList;
    @BindView(R.id.user_setting_text)
    TextView userSettingText;
    @BindView(R.id.popup)
    PopupView popup;
    @BindView(R.id.user_my_home)
    RelativeLayout user_my_home;
    @BindView(R.id.check_version)
    RelativeLayout check_version;
    @BindView(R.id.checkoutNew)
    TextView checkoutNew;
    /**
     * Loading dialog shown while the cache is cleared and dismissed by MyHandler's message 0.
     */
    private LoadingDialog.Builder builder;
    /**
     * Set when any configured tab menu has type id 17; it decides whether the shield list row is
     * shown.
     */
    private boolean hasCircle;
    /**
     * Lets the brightness touch listener run its permission check only on the first touch event;
     * it is set to false there and never reset in this class.
     */
    private boolean brightnessEnable = true;
    private UpdateAPK updateAPK;
    /**
     * A static handler holding the activity weakly, so a pending delayed message doesn't keep a
     * finished activity reachable.
     */
    private final Handler handler = new MyHandler(this);
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The status bar is tinted white with dark icons only from API 23, where light status bar
        // icons are available.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.WHITE);
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
        }
        // Binding has to happen before initView and setListener, which both use the bound views.
        ButterKnife.bind(this);
        initView();
        setListener();
    }

    private void goPermission(){
        // Opens the system page where the user lets this package write system settings, which the
        // global writes in setLight and setScreenMode need; below API 23 it does nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 0);
        }
    }

    private static class MyHandler extends Handler {
        /**
         * Held weakly so the handler alone doesn't keep the activity alive.
         */
        private final WeakReference<SettingActivity> mActivity;

        public MyHandler(SettingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingActivity settingActivity = mActivity.get();
            // Message 0 arrives 1500 ms after a clear starts; it shows the new cache size, or 0
            // when the size string is empty, then dismisses the loading dialog.
            switch (msg.what) {
                case 0:
                    if (StringUtils.isEmpty(GlideCacheUtils.getInstance().getCacheSize(settingActivity))) {
                        settingActivity.cacheSize.setText("缓存大小：0");
                    } else {
                        settingActivity.cacheSize.setText("缓存大小：" + GlideCacheUtils.getInstance().getCacheSize(settingActivity));
                    }
                    settingActivity.builder.dismiss();
                    break;
            }
        }
    }

    private void initView() {

        // The listener toasts each state message and keeps a fetched version in MyConfig.bean,
        // which checkVersion and the label below reuse.
        updateAPK = new UpdateAPK(this, true)
            .setListener(new UpdateAPK.OnStateListener() {
                @Override
                public void onState(String msg) {
                    Toasty.normal(SettingActivity.this,msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void getData(VersionBean.DataBean bean) {
                    MyConfig.bean = bean;
                }
            });

        // A version already held in MyConfig.bean shows the "new" marker on the check row.
        if (MyConfig.bean != null){
            checkoutNew.setVisibility(View.VISIBLE);
        }

        // The clearing dialog can be dismissed with back but not by touching outside it.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("清理中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);



        // Reads the app config cached in Hawk under "config" and scans all its tab menus for type
        // id 17.
        AppConfigBean bean = Hawk.get("config");
        List<AppConfigBean.tabMenus> tabMenusLists = bean.getTabMenus();
        for (int i = 0; i < tabMenusLists.size(); i++) {
            if (tabMenusLists.get(i).getTypeId() == 17) {
                hasCircle = true;
            }
        }
        if (hasCircle) {
            shieldList.setVisibility(View.VISIBLE);
        } else {
            shieldList.setVisibility(View.GONE);
        }

        // Ripple backgrounds are applied to the rows only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            clear.setBackgroundResource(R.drawable.center_item_ripple);
            shieldList.setBackgroundResource(R.drawable.center_item_ripple);
            user_my_home.setBackgroundResource(R.drawable.center_item_ripple);
            check_version.setBackgroundResource(R.drawable.center_item_ripple);

        }

        // An empty size string hides the size text instead of showing a blank value.
        if (StringUtils.isEmpty(GlideCacheUtils.getInstance().getCacheSize(this))) {
            cacheSize.setVisibility(View.GONE);
        } else {
            cacheSize.setText("缓存大小：" + GlideCacheUtils.getInstance().getCacheSize(this));
        }
        // The logout button shows only when a user name is set and Hawk holds "login".
        if (StringUtils.isNotEmpty(MyConfig.userName) && Hawk.contains("login")) {
            unlogin.setVisibility(View.VISIBLE);
        } else {
            unlogin.setVisibility(View.GONE);
        }

        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            mVersionName.setText("当前版本V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The seek bar starts at the system brightness, or 0 if that can't be read. The switch and
        // popup restore saved values, with the font size defaulting to position 2.
        brightness.setProgress(getScreenBrightness());
        wifiload.setChecked(SpfManager.getInstance(this).getBoolean("noPicture",false));
        popup.setPostion(SpfManager.getInstance(this).getInt("fontSize",2));
    }

    @OnClick({R.id.user_my_home,R.id.check_version})
    public void onClick(View view) {
        // The home row goes to the "userinfo" route; the version row runs checkVersion.
        switch (view.getId()) {
            case R.id.user_my_home:
                RouterManager.intercepterRouter("userinfo", null, -1, this);
                break;
            case R.id.check_version:
                checkVersion();
                break;
        }
    }

    private void checkVersion() {
        // A version found earlier is shown again without a new query; otherwise a fresh update
        // check runs.
        if (MyConfig.bean != null){
            updateAPK.versionSuccess(MyConfig.bean);
        }else {
            updateAPK.checkUpdate();
        }
    }

    private void setListener() {

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After confirmation, shows the loading dialog, clears all image cache, and
                // schedules message 0 after 1500 ms so MyHandler can refresh the size and close
                // the dialog.
                new CommonDialog.Builder(SettingActivity.this).setTitle("提示", R.color.global_black_lv1).setMessage("是否要清除缓存，" + "将会造成首次加载偏慢哟！", R.color.global_black_lv2).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SettingActivity.this.builder.show();
                        GlideCacheUtils.getInstance().clearImageAllCache(SettingActivity.this);
                        handler.sendEmptyMessageDelayed(0, 1500);
                    }
                }, R.color.global_base).setNegativeButton("取消", null,R.color.global_gray_lv2).show();

            }
        });
        shieldList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterManager.intercepterRouter("circle_shield", null, -1, SettingActivity.this);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        unlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CommonDialog.Builder(SettingActivity.this).setTitle("注销", R.color.global_black_lv1).setMessage("确定要退出该账号！", R.color.global_black_lv2).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logout deletes the stored token and login flag, empties the in-memory
                        // user fields and unbinds the push account. It posts the event as sticky
                        // so that subscribers registered later still see the logged-out state.
                        if (Hawk.contains("token")) {
                            Hawk.delete("token");
                        }
                        if (Hawk.contains("login")) {
                            Hawk.delete("login");
                        }
                        MyConfig.nickName = "";
                        MyConfig.loginToken = "";
                        MyConfig.userName = "";
                        PushTools.unBindAccount();

                        BusFactory.getBus().postSticky(new Event.LoginMessage(false));
                        Toasty.normal(SettingActivity.this, "注销成功！").show();
                        unlogin.setVisibility(View.GONE);
                        // The chat client is closed only if one exists; the close result is
                        // ignored.
                        if (LCChatKit.getInstance().getClient() != null) {
                            LCChatKit.getInstance().close(new AVIMClientCallback() {
                                @Override
                                public void done(AVIMClient avimClient, AVIMException e) {

                                }
                            });
                        }
                        finish();
                    }
                }, R.color.global_base).setNegativeButton("取消", null,R.color.global_gray_lv2).show();
            }
        });

        wifiload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved at once under "noPicture".
                SpfManager.getInstance(SettingActivity.this).putBoolean("noPicture",isChecked);
            }
        });

        brightness.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On the first touch only: if it is ACTION_DOWN on API 23+ and settings can't be
                // written, a dialog offers goPermission and the event is consumed so the bar
                // doesn't move. Every other touch returns false and reaches the seek bar normally.
                if (brightnessEnable){
                    brightnessEnable = false;
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (Build.VERSION.SDK_INT >= 23){
                            if (!Settings.System.canWrite(SettingActivity.this)){
                                new CommonDialog.Builder(SettingActivity.this).setTitle("提示", R.color.global_black_lv1).setMessage("打开系统权限才能全局生效，是否去打开？", R.color.global_black_lv2).setPositiveButton("去打开", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goPermission();
                                    }
                                }, R.color.global_base).show();
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });

        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Mode 1 is automatic brightness; it is switched to manual (0) first so the level
                // written next takes effect.
                if (getScreenMode() == 1) {
                    setScreenMode(0);
                }
                setLight(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        popup.setOnItemClickListener(new OnPopupItemClickListener() {
            @Override
            public void onItemClickListener(int position, int id, String text) {
                SpfManager.getInstance(SettingActivity.this).putInt("fontSize",position);
            }
        });
    }

    private void setLight(int brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A 0 to 255 level is scaled to the window's 0 to 1 range; for example 128 gives about
        // 0.502, applied to this window at once.
        lp.screenBrightness = brightness * (1f / 255f);
        getWindow().setAttributes(lp);
        // Writing the global value fails without write-settings permission. The exception is
        // swallowed, so only this window's brightness changes.
        try {
            Settings.System.putInt(getContentResolver(),
                    "screen_brightness", brightness);
            Uri uri = android.provider.Settings.System
                    .getUriFor("screen_brightness");
            // Notifies observers of the brightness setting URI that its value changed.
            getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {

        }
    }

    private int getScreenBrightness() {
        int nowBrightnessValue = 0;
        ContentResolver resolver = getContentResolver();
        // Returns 0 when the setting can't be read.
        try {
            nowBrightnessValue = Settings.System.getInt(resolver,
                    "screen_brightness");
        } catch (Exception e) {

        }
        return nowBrightnessValue;
    }

    private int getScreenMode() {
        int screenMode = 0;
        try {
            // Returns 0, the manual mode, when the mode can't be read.
            screenMode = Settings.System.getInt(getContentResolver(),
                    "screen_brightness_mode");
        } catch (Exception e) {

        }
        return screenMode;
    }

    private void setScreenMode(int paramInt) {
        try {
            // Failures, such as missing write permission, are logged and otherwise ignored.
            Settings.System.putInt(getContentResolver(),
                    "screen_brightness_mode", paramInt);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        // A logged-out event hides the logout button; a logged-in event changes nothing here.
        if (event != null) {
            if (!event.isLogin()) {
                unlogin.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are reported to both analytics agents and ActionLogUtils; onPause
        // reports the matching page end.
        StatService.onResume(this);
        StatService.onPageStart(this,"设置");
        MobclickAgent.onPageStart("设置");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this,"setting");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this,"设置");
        MobclickAgent.onPageEnd("设置");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this,"setting");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null){
            // Drops any pending message 0 so MyHandler doesn't touch views or the dialog after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
