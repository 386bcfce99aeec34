/*
 * Runs the launch screen. It fetches the app config through MainPresenter and shows a previously
 * downloaded advert image with a countdown. It routes to the home screen when the countdown ends,
 * the skip button is pressed, or the advert page returns. The advert shown is the first file in
 * PATH, paired with the ad settings stored under the Hawk key 'adv'. successConfig then compares
 * the fetched advert's image URL with the stored one and downloads a replacement into PATH for the
 * next launch.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

@Route("main")
public class MainActivity extends BaseActivity implements MainContract.MainView {

    /**
     * Countdown in milliseconds used when no stored advert is shown, giving a three-second splash.
     */
    private static final long picCountDownTime = 3000L;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Directory on external storage holding the downloaded advert image; successConfig shows its
     * first file and downLoadImg empties it before each new download.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/qixia/advertisement";
    @BindView(R.id.adv_cover)
    ImageView advCover;

    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.adv_title)
    TextView advTitle;
    @BindView(R.id.adv_title_layout)
    RelativeLayout advTitleLayout;
    @BindView(R.id.adv_tag_txt)
    TextView advTagTxt;
    @BindView(R.id.skip_btn)
    TextView skipBtn;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.adv_layout)
    RelativeLayout advLayout;


    private MainPresenter mainPresenter;

    // 倒计时
    private CountDownTimer mCountDownTimer;

    /**
     * Progress dialog for a reload fetch; only the reload listener creates it and successConfig or
     * regainConfig dismisses it, so it stays null during the first fetch.
     */
    private LoadingDialog.Builder mBuilder;

    // 倒计时长
    private long countDownTime;

    // 广告配置类
    private AppConfigBean.startAdvNew mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView adds content, which is why
        // it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the annotated view fields can be found in the
        // inflated layout.
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        mainPresenter = new MainPresenter(this);

        init();
        setListener();
        // Both requests run asynchronously, so the views and listeners are set up before any
        // result can arrive.
        mainPresenter.getConfig();
        mainPresenter.compareToken();
    }

    private void init() {
        loadingMask.setStatus(0);
    }

    private void setListener() {
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is cancelled before routing so its onFinish cannot open home a
                // second time.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                RouterManager.router("home", MainActivity.this);
                finish();
            }
        });
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // With a network this refetches the config and shows a dialog that a later success
                // or failure dismisses; without one, an indefinite Snackbar offers the Wi-Fi
                // settings screen instead of refetching.
                if (NetUtil.isNetworkAvalible(MainActivity.this)) {
                    mainPresenter.getConfig();
                    mBuilder = new LoadingDialog.Builder(MainActivity.this);
                    mBuilder.setTitle("获取中...").show();
                } else {
                    Snackbar.make(loadingMask, "当前没有可以使用的网络，请设置网络！", Snackbar.LENGTH_INDEFINITE).setAction("设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    public void regainConfig() {
        // Handles a failed config fetch: it closes any reload dialog and puts the retry text on
        // the loading layout, whose reload listener refetches.
        loadingMask.setStatus(0);
        if (mBuilder != null) {
            mBuilder.dismiss();
        }
        loadingMask.setErrorText("配置信息获取失败，点击重新获取...");
        loadingMask.setStatus(2);
    }

    @Override
    public void successConfig(AppConfigBean bean) {
        dismissLoading();
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(0, 0, 0, 270);

        // An advStyle that is non-empty and not "0" hides the tag; null, empty or "0" keeps the
        // tag and gives advLayout full-size params with a 270-pixel bottom margin.
        if (!StringUtils.isEmpty(bean.getAdvStyle()) && !"0".equals(bean.getAdvStyle())) {
            advTagTxt.setVisibility(View.GONE);
        } else {
            advLayout.setLayoutParams(layoutParam);
            advTagTxt.setVisibility(View.VISIBLE);
        }

        loadingMask.setStatus(0);
        if (mBuilder != null) {
            mBuilder.dismiss();
        }

        /*************  本地广告的优先显示  ****************/
        File fileAll = new File(PATH);
        // Creates the advert directory on a first launch so there is something to list; listFiles
        // can still return null, which the checks below allow for.
        if (!fileAll.exists()) {
            try {
                fileAll.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //是否开启广告界面
        File[] files = fileAll.listFiles();
        // The stored advert is shown only when both its settings under 'adv' and at least one
        // downloaded file exist; otherwise the skip button and advert stay hidden and the default
        // three seconds apply.
        if (Hawk.contains("adv") && files != null && files.length >= 1) {
            if (files.length > 0) {
                skipBtn.setVisibility(View.VISIBLE);
                advLayout.setVisibility(View.VISIBLE);
                File file = files[0];
                mBean = Hawk.get("adv");
                // Duration is in seconds, so a duration of 5 gives 5000 ms.
                countDownTime = mBean.getDuration() * 1000;

                Glide.with(getApplicationContext()).load(file).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(advCover);
                // Only a jumpover of "1" lets the user skip; any other value leaves the button
                // showing seconds but disabled.
                if ("1".equals(mBean.getJumpover())) {
                    skipBtn.setEnabled(true);
                } else {
                    skipBtn.setEnabled(false);
                }
                // Tapping an advert that has a link opens the advert page with request code 1 and
                // stops the timer but keeps this activity, so onActivityResult routes home later;
                // without a link it goes home at once.
                advLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = mBean.getAdvertise().get(0).getLink();
                        String title = mBean.getName();
                        if (StringUtils.isNotEmpty(url)) {
                            Router.build("adv")
                                    .with("url", url)
                                    .with("title", title)
                                    .with("id", mBean.getId() + "")
                                    .requestCode(1)
                                    .go(MainActivity.this);
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                        } else {
                            RouterManager.router("home", MainActivity.this);
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                            finish();
                        }
                    }
                });
            }
        } else {
            skipBtn.setVisibility(View.GONE);
            advLayout.setVisibility(View.GONE);
            countDownTime = picCountDownTime;
        }

        // The fetched advert is used only when its list is non-empty and its first entry is
        // non-null. Its settings and image are refreshed here for the next launch, while this
        // launch keeps the file already chosen above.
        if (bean.getStartAdvNew() != null
                && bean.getStartAdvNew().getAdvertise() != null
                && bean.getStartAdvNew().getAdvertise().size() > 0
                && bean.getStartAdvNew().getAdvertise().get(0) != null) {
            String url = bean.getStartAdvNew().getAdvertise().get(0).getImageUrl();
            if (!Hawk.contains("adv")) {
                Hawk.put("adv", bean.getStartAdvNew());
                downLoadImg(url);
            } else {
                // This local copy shadows the field and is used only to read the stored image URL.
                AppConfigBean.startAdvNew mBean = Hawk.get("adv");
                String url2 = mBean.getAdvertise().get(0).getImageUrl();
                // Same URL: download only if no file remains. Different URL: replace the stored
                // settings and download. No listing at all: download.
                if (files != null) {
                    // 判断两者之间的图片地址是否相同
                    if (url2 != null && url2.equals(url)) {
                        if (files.length < 1) {
                            downLoadImg(url);
                        }
                    } else {
                        Hawk.put("adv", bean.getStartAdvNew());
                        downLoadImg(url);
                    }
                } else {
                    downLoadImg(url);
                }
            }
        } else {
            // A config with no advert removes the directory and its files, so the next launch
            // shows none until the directory is recreated above.
            File dir = new File(PATH);
            deleteDirWihtFile(dir);
        }
        // Starts either the advert's duration or the default three seconds.
        countDown(countDownTime);
    }

    /**
     * 用来删除文件下所有内容（包括文件）
     */
    public static void deleteDirWihtFile(File dir) {
        // Recurses depth-first so each subdirectory is emptied before its own delete; an exception
        // in the loop is logged and the final delete of dir is still attempted.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        try {
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory())
                    deleteDirWihtFile(file); // 递规的方式删除文件夹
            }
        } catch (Exception e) {
            Log.e("error_file", e.getMessage() == null ? "null" : e.getMessage());
        }
        dir.delete();// 删除目录本身
    }

    /**
     * 用来删除文件下所有内容
     */
    public static void deleteDir(File dir) {
        // Same depth-first pass as deleteDirWihtFile, but it keeps dir itself and leaves emptied
        // subdirectories in place.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        try {
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory())
                    deleteDir(file); // 递规的方式删除文件夹
            }
        } catch (Exception e) {
            Log.e("error_file", e.getMessage() == null ? "null" : e.getMessage());
        }
    }

    private void downLoadImg(String url) {
        if (StringUtils.isNotEmpty(url)) {
            //创建文件目录
            File tmpFile = new File(PATH);
            if (!tmpFile.exists()) {
                tmpFile.mkdirs();
            } else {
                deleteDir(tmpFile);
                tmpFile.mkdirs();
            }

            String name = "";

            try {
                // The name is the text after the last slash, so ".../a/b.png" gives "b.png", while
                // a URL ending in a slash gives an empty name.
                int index = url.lastIndexOf("/");
                name = url.substring(index + 1);
            } catch (Exception e) {
                Log.e("error_name", e.getMessage() == null ? "null" : e.getMessage());
                name = System.currentTimeMillis() + url.substring(url.lastIndexOf("."));
            }

            // An empty name, or one such as ".." that would resolve outside PATH, is replaced by
            // the current time in milliseconds so the file lands directly inside PATH.
            if (!isDirectChild(tmpFile, name)) {
                name = String.valueOf(System.currentTimeMillis());
            }

            // The download is asynchronous and its outcome is only logged; the new file is first
            // shown on a later launch.
            OkHttpUtils.get().url(url).build().execute(new FileCallBack(PATH, name) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("error_http", "" + e.getMessage());
                }

                @Override
                public void onResponse(File response, int id) {
                    Log.i("http_download", "广告下载成功！");
                }
            });
        } else {
            Log.i("http_download", "图片地址为null！");
        }
    }

    /**
     * Resolves dir/name canonically and compares its parent with dir's canonical form: "b.png"
     * passes, while "../b.png" or "x/b.png" fail; an IO error also counts as a failure.
     */
    private static boolean isDirectChild(File dir, String name) {
        if (StringUtils.isEmpty(name)) {
            return false;
        }
        try {
            File parent = new File(dir, name).getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 开启倒计时
     */
    private void countDown(long time) {
        // Ticks once a second. The label shows the remaining whole seconds plus one, so 4200 ms
        // left reads 5; the sum is computed before the string join because + is evaluated left to
        // right.
        mCountDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // If no stored advert was loaded, mBean is null and the resulting exception is
                // caught and logged, leaving the label unchanged.
                try {
                    if ("1".equals(mBean.getJumpover())) {
                        skipBtn.setText(millisUntilFinished / 1000 + 1 + " 跳过");
                    } else {
                        skipBtn.setText(millisUntilFinished / 1000 + 1 + " s");
                    }
                } catch (Exception e) {
                    Log.e("error_cd", e.getMessage() == null ? "null" : e.getMessage());
                }
            }

            @Override
            public void onFinish() {
                // The final label is set only when advert settings exist; after that the activity
                // routes home and closes this screen either way.
                if (mBean != null && mBean.getJumpover() != null) {
                    if ("1".equals(mBean.getJumpover())) {
                        skipBtn.setText("1 跳过");
                    } else {
                        skipBtn.setText("1 s");
                    }
                }
                RouterManager.router("home", MainActivity.this);
                finish();
            }
        }.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle pair reports the same page name to both analytics services, starting the
        // page here and ending it in onPause.
        StatService.onResume(this);
        StatService.onPageStart(this, "启动页");
        MobclickAgent.onPageStart("启动页"); //手动统计页面
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "启动页");
        MobclickAgent.onPageEnd("启动页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 belongs to the advert page opened by the advert tap; returning from it
        // hides the advert and goes home.
        if (requestCode == 1) {
            advLayout.setVisibility(View.GONE);
            RouterManager.router("home", this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from routing home after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
