/*
 * Runs the edit-profile screen: it fills the form from the user fields in MyConfig, lets the user
 * pick an avatar, a sex and an email, and submits the changes through the presenter as a chain of
 * requests. A commit first uploads the avatar if one was picked. headSuccess then sends the field
 * changes if any exist. changeSuccess, or headSuccess when only the avatar changed, fetches the
 * fresh profile. userInfoSuccess copies that profile back into MyConfig and closes the screen. The
 * flags isChange and isHeadChanged and the picked bitmap carry state across these callbacks, and
 * the loading dialog stays up until a success closes the screen or an error callback dismisses it.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.Base64Parse;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.util.List;

@Route("userinfo")
public class UserInfoActivity extends BaseActivity implements UserInfoContract.UserInfoView {


    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.head_icon)
    ImageView headIcon;
    //昵称
    @BindView(R.id.nickname)
    TextView nickname;

    //修改性别
    private String[] mSex = {"男", "女", "保密"};
    /**
     * Display label of the sex loaded at start, set in initView; the commit handler compares the
     * current label with it to decide whether sex changed.
     */
    private String sex;

    @BindView(R.id.sex)
    TextView mSexTv;

    /**
     * Index into mSex for the choice in the sex dialog; it is reset to the shown label's index
     * each time the dialog opens and is read only when the dialog is confirmed.
     */
    private int mSexIndex = 0;

    //邮箱
    @BindView(R.id.email)
    EditText mEmail;

    //清除按钮
    @BindView(R.id.clear)
    ImageView clear;

    @BindView(R.id.commit)
    TextView commit;

    @BindView(R.id.sex_layout)
    LinearLayout sexLayout;

    //头像加载配置
    private RequestOptions options;

    //选择的头像
    private Bitmap bitmap;
    //记录是否修改了资料
    private boolean isChange = false;
    //记录是否修改了头像
    private boolean isHeadChanged = false;

    /**
     * Created in onCreate with this activity, so every network result comes back through the
     * UserInfoView callbacks below.
     */
    private UserInfoPresenter mPresenter;

    //提交Loading对话框
    private LoadingDialog.Builder builder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // The light status bar flag (dark icons) needs API 23. Without it, a white bar on older
        // versions would hide the white status icons, so the whole block is limited to M and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run after setContentView and before initView and setListener, because both use the
        // bound views.
        ButterKnife.bind(this);
        mPresenter = new UserInfoPresenter(this);
        initView();
        setListener();
    }

    private void initView() {
        title.setText("编辑资料");

        nickname.setText(MyConfig.nickName);
        // Maps the stored code to its label, e.g. "F" to 女. C and any unknown code both show 保密.
        switch (MyConfig.sex) {
            case "C":
                sex = "保密";
                break;
            case "M":
                sex = "男";
                break;
            case "F":
                sex = "女";
                break;
            default:
                sex = "保密";
                break;
        }

        mSexTv.setText(sex);

        // The stored email is only a hint, so the field starts empty, and the commit handler
        // treats an empty field as "email not changed".
        if (StringUtils.isNotEmpty(MyConfig.email)) {
            mEmail.setHint(MyConfig.email);
        }

        //绑定头像
        options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default)
                .priority(Priority.HIGH);
        // options is kept in a field and reused to reload this stored avatar whenever an upload
        // fails or a picked image has to be discarded.
        Glide.with(this).load(MyConfig.headicon).apply(options).into(headIcon);

        // The dialog can be closed with back but not by touching outside. The submit chain
        // dismisses it on every early return and error.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    private void setListener() {

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field is enough to drop an email edit, since the commit handler
                // ignores an empty email.
                mEmail.setText("");
                clear.setVisibility(View.GONE);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //选择头像
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery for one image, with the camera allowed, a 1:1 crop and
                // compression. The pick comes back in onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(UserInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageSpanCount(4)// 每行显示个数 int
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .isCamera(true)// 是否显示拍照按钮 ture or false
                        .previewImage(true)// 是否可预览图片 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                        .cropWH(80, 80)// 裁剪宽高 int
                        .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 int
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 true or false
                        .minimumCompressSize(100)// 小于100kb 的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });


        //选择性别
        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the index of the label now shown so the dialog preselects it. If no label
                // matches, index stays 0 (男).
                String sex = mSexTv.getText().toString();
                int index = 0;
                for (int i = 0; i < mSex.length; i++) {
                    if (sex.equalsIgnoreCase(mSex[i])) {
                        index = i;
                        break;
                    }
                }
                mSexIndex = index;
                AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoActivity.this);
                builder.setTitle("请选择性别");
                builder.setSingleChoiceItems(mSex, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only records the choice. The label changes on confirm, so closing the
                        // dialog any other way keeps the old label.
                        mSexIndex = which;
                    }
                });
                builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSexTv.setText(mSex[mSexIndex]);
                        dialog.dismiss();
                    }
                }).show();
            }
        });


        mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button once the field has text. Only the clear button's own
                // click hides it again.
                if (StringUtils.isNotEmpty(s.toString())) {
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });


        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on each commit so a result from an earlier attempt does not carry over.
                // The dialog is shown before the checks, so each early return below must dismiss
                // it.
                isChange = false;
                builder.show();
                if (!mSexTv.getText().toString().equals(sex)) {
                    isChange = true;
                }
                if (!mEmail.getText().toString().equals(MyConfig.email) && StringUtils.isNotEmpty(mEmail.getText().toString())) {
                    isChange = true;
                    if (!StringUtils.isEmail(mEmail.getText().toString())) {
                        builder.dismiss();
                        Toasty.normal(UserInfoActivity.this, "邮箱格式不正确！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The avatar upload goes first, and headSuccess goes on to changeInfo when
                // isChange is set. If the flag is set but no bitmap exists, the shown avatar is
                // reset to the stored one and the flag is cleared.
                if (isHeadChanged) {
                    if (bitmap != null) {
                        // The picked bitmap is sent as a Base64 string in the logo parameter.
                        String headicon = Base64Parse.bitmapToBase64(bitmap);
                        mPresenter.upLoadHead(headicon);
                    } else {
                        builder.dismiss();
                        Toasty.normal(UserInfoActivity.this, "头像上传出错！", Toast.LENGTH_SHORT).show();
                        Glide.with(UserInfoActivity.this).load(MyConfig.headicon).apply(options).into(headIcon);
                        isHeadChanged = false;
                    }
                } else {
                    if (isChange) {
                        // The nickname is sent unchanged from MyConfig, because this screen does
                        // not edit it. The sex label becomes a code through getSex, and the email
                        // field's text is sent as it is, which is "" when only the sex was
                        // changed.
                        mPresenter.changeInfo(getSex(mSexTv.getText().toString()), mEmail.getText().toString(), MyConfig.nickName);
                    } else {
                        builder.dismiss();
                        Toasty.normal(UserInfoActivity.this, "请选择您要修改的信息！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled. Other codes fall through to the empty
        // default.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
                    // Decodes the compressed copy of the first picked image into a Bitmap and
                    // shows it with the circle crop. Only onResourceReady stores the bitmap and
                    // sets isHeadChanged, so a failed load leaves any earlier pick in place. Both
                    // listeners return false so that Glide still handles the result itself.
                    requestBuilder.load(selectList.get(0).getCompressPath()).listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            bitmap = resource;
                            isHeadChanged = true;
                            return false;
                        }
                    }).apply(options).into(headIcon);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void headError(String msg) {
        builder.dismiss();
        Toasty.normal(UserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
        Glide.with(this).load(MyConfig.headicon).apply(options).into(headIcon);
        isHeadChanged = false;
    }

    @Override
    public void headSuccess() {
        //判断是否还要修改信息
        if (isChange) {
            mPresenter.changeInfo(getSex(mSexTv.getText().toString()), mEmail.getText().toString(), MyConfig.nickName);
        } else {
            mPresenter.getUserInfo(MyConfig.userName);
        }
    }

    @Override
    public void changeError(String msg) {
        builder.dismiss();
        Toasty.normal(UserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void changeSuccess() {
        builder.setTitle("更新信息...");
        mPresenter.getUserInfo(MyConfig.userName);
    }

    @Override
    public void userInfoSuccess(UserInfoBean bean) {
        builder.dismiss();
        Toasty.normal(UserInfoActivity.this, "信息修改成功！", Toast.LENGTH_SHORT).show();
        if (StringUtils.isEmpty(bean.getNickName())) {
            MyConfig.nickName = StringUtils.encodeUserName(bean.getUsername());
        } else {
            MyConfig.nickName = bean.getNickName();
        }
        MyConfig.userName = bean.getUsername();
        MyConfig.headicon = bean.getLogo();
        if (StringUtils.isEmpty(bean.getSex())) {
            MyConfig.sex = "C";
        } else {
            MyConfig.sex = bean.getSex();
        }
        MyConfig.email = bean.getEmail();
        MyConfig.phoneNum = bean.getTelphone();
        Hawk.put("login", bean);
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
        finish();
    }

    @Override
    public void userInfoError(String msg) {
        builder.dismiss();
        Toasty.normal(UserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reverse of the mapping in initView: 男 to "M", 女 to "F", and 保密 or anything else to "C". The
     * input is trimmed first, so " 女 " gives "F".
     */
    private String getSex(String sex) {
        String upSex;
        switch (sex.trim()) {
            case "男":
                upSex = "M";
                break;
            case "女":
                upSex = "F";
                break;
            case "保密":
                upSex = "C";
                break;
            default:
                upSex = "C";
                break;
        }
        return upSex;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end use the same page name in onResume and onPause so both analytics
        // services can pair them and time this screen.
        StatService.onResume(this);
        StatService.onPageStart(this, "资料编辑");
        MobclickAgent.onPageStart("资料编辑");
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "资料编辑");
        MobclickAgent.onPageEnd("资料编辑");
        MobclickAgent.onPause(this);
    }
}
