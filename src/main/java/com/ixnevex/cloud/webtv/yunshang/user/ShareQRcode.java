/*
 * Shows a QR code for MyConfig.advUrl and lets the user share that link by SMS, through ShareUtils
 * targets or by copying it. onCreate binds the views and then calls initview, which builds the QR
 * bitmap and reveals the avatar and nickname only after a successful login check. The bitmap is
 * kept in a field so that share can send it as the image, and onDestroy recycles it. Every share
 * path reads the same trimmed advUrl.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import es.dmoral.toasty.Toasty;

/**
 * This route name is the one the recommend row in UserCenterFragment opens with
 * RouterManager.router.
 */
@Route("share_QRcode")
public class ShareQRcode extends BaseActivity {

    @BindView(R.id.describe2)
    TextView describe2;
    @BindView(R.id.userImg)
    ImageView userImg;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.qrimg)
    ImageView qrimg;
    /**
     * Created once in initview, passed as the share image, then recycled and cleared in onDestroy.
     */
    private Bitmap image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_qrcode);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep their
        // default status bar rather than getting dark icons on a white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding has to happen before initview, because initview uses describe2, userImg,
        // username and qrimg at once.
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {
        describe2.setText("立刻扫码，我在" + getString(R.string.app_name) + "等你");
        // Avatar and nickname start hidden and stay hidden unless the login callback reports true;
        // the error callback leaves them hidden.
        userImg.setVisibility(View.GONE);
        username.setVisibility(View.GONE);
        LoginUtils.checkLogin(this,new LoginUtils.LoginCallBack(){

            @Override
            public void login(boolean isLogin) {
                if (isLogin) {
                    userImg.setVisibility(View.VISIBLE);
                    username.setVisibility(View.VISIBLE);
                    Glide.with(ShareQRcode.this)
                            .load(MyConfig.headicon)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .error(R.drawable.comment_head_default)
                                    .transform(new GlideCircleTransform(ShareQRcode.this))).into(userImg);
                    username.setText(MyConfig.nickName);
                }
            }

            @Override
            public void error(String error) {

            }
        });
        // The side length is 224 dp converted to pixels by StringUtils.dip2px, so the bitmap is
        // square.
        int size = StringUtils.dip2px(this, 224);
        // advUrl is trimmed in place, and only when it is non-empty, so the QR code, share text,
        // SMS body and clipboard all use the same value.
        if (StringUtils.isNotEmpty(MyConfig.advUrl)) {
            MyConfig.advUrl = MyConfig.advUrl.trim();
        }
        image = CodeUtils.createImage(MyConfig.advUrl, size, size, null);
        qrimg.setImageBitmap(image);
    }

    /**
     * One handler covers six views; the string passed to share is the type
     * ShareUtils.doSingleShare receives.
     */
    @OnClick({R.id.back, R.id.message, R.id.pengyouquan, R.id.wechat, R.id.qq, R.id.link})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.message:
                sendSMS();
                break;
            case R.id.pengyouquan:
                share("Circle");
                break;
            case R.id.wechat:
                share("WeiXin");
                break;
            case R.id.qq:
                share("QQ");
                break;
            case R.id.link:
                clipBoard();
                break;
        }
    }

    /**
     * The share runs only after WRITE_EXTERNAL_STORAGE is granted (request code 1). It sends
     * advUrl as the link with a fixed title, the QR bitmap and a text that ends with the trimmed
     * URL. A denial shows the permission tips dialog instead.
     */
    private void share(final String type) {
        MPermissionUtils.requestPermissionsResult(this, 1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        ShareUtils.getInstance().doSingleShare(type, ShareQRcode.this, MyConfig.advUrl, "身边人，身边事，本地自己的手机APP", image,
                                "点击下载，我在" + getString(R.string.app_name) + "等你……\n" + MyConfig.advUrl.trim(),
                                listener);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(ShareQRcode.this);
                    }
                });
    }


    /**
     * Only onResult and onError give feedback as toasts; onStart and onCancel do nothing.
     */
    private UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toasty.normal(ShareQRcode.this, "分享成功！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toasty.normal(ShareQRcode.this, "分享失败！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * The "smsto:" URI carries no recipient, so the user picks one; the text goes in the sms_body
     * extra with the same wording as the share text.
     */
    private void sendSMS() {
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("sms_body", "身边人，身边事，本地自己的手机APP\n" +
                "点击下载，我在" + getString(R.string.app_name) + "等你……\n" + MyConfig.advUrl.trim());
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivityForResult(sendIntent, 1002);
    }

    /**
     * Copies the trimmed advUrl as plain text labelled share_link, then confirms with a toast.
     */
    private void clipBoard() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("share_link", MyConfig.advUrl.trim());
        cm.setPrimaryClip(mClipData);
        Toast.makeText(this, "复制成功！", Toast.LENGTH_SHORT).show();
    }

    /**
     * The bitmap is recycled before super.onDestroy and set to null so no later code uses it after
     * it is recycled.
     */
    @Override
    protected void onDestroy() {
        if (image != null) {
            image.recycle();
            image = null;
        }
        super.onDestroy();
    }
}
