/*
 * Lets a user compose a video post with a title, optional body, one topic tag, contact, optional
 * location and anonymity toggle, and hands the collected fields plus an optional video and its
 * cover image to ScoopAddPresenter. The user picks one video through PictureSelector;
 * onActivityResult stores its path, getPicture writes a PNG cover frame to disk, and initVideo
 * then shows that cover in the embedded player. On commit, the login check runs first, then
 * judgeCommit validates the form, either uploads the video as is or compresses it first, and calls
 * the presenter. The presenter reports back through commitSuccess, commitError, cancelCommit and
 * setProgress, which update the shared LoadingDialog and re-arm the addCommitEnalbe guard.
 * Temporary cover and compressed files are removed in onDestroy.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompress;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompressCallBack;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Route("scoop_video")
public class ScoopAddVideoActivity extends BaseActivity implements ScoopAddContract.ScoopAddView {

    /**
     * Receives the form fields and upload map in judgeCommit and reports results back through the
     * ScoopAddView callbacks implemented below.
     */
    private ScoopAddPresenter mPresenter;

    @BindView(R.id.rule)
    TextView rule;
    @BindView(R.id.add_cancel)
    TextView addCancel;
    @BindView(R.id.add_commit)
    TextView addCommit;

    @BindView(R.id.scoop_title)
    EditText scoopTitle;
    @BindView(R.id.scoop_content)
    EditText scoopContent;

    @BindView(R.id.add_video)
    ImageButton addVideo;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    @BindView(R.id.contact)
    EditText contact;
    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.scoop_anonymous)
    ToggleButton scoopAnonymous;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.column_title)
    TextView columnTitle;
    @BindView(R.id.scoop_content_title)
    TextView scoopContentTitle;
    @BindView(R.id.current_num)
    TextView currentNum;
    @BindView(R.id.delete)
    ImageView delete;

    @BindView(R.id.layout_one)
    LinearLayout layoutOne;

    /**
     * Holds the PictureSelector result; only element 0 is used, because the picker is limited to
     * one item.
     */
    private List<LocalMedia> selectedList;
    /**
     * Maps an upload file name to its file; a LinkedHashMap keeps the video entry ahead of the
     * cover entry in insertion order. It is set to null when a post has no video and recreated on
     * the next video commit.
     */
    private Map<String, File> upload;
    private RequestOptions options;
    /**
     * Guard against double submission: cleared when a commit starts and set back to true on every
     * path that ends the attempt (validation failure, login failure, compression error, presenter
     * callbacks).
     */
    private boolean addCommitEnalbe = true;
    /**
     * One loading dialog reused for compression progress and upload progress; its dismiss listener
     * cancels in-flight OkHttp requests.
     */
    private LoadingDialog.Builder builder;
    /**
     * Topic list passed in by the caller, with its first element removed in onCreate, so adapter
     * positions index straight into this list.
     */
    private List<ScoopTopicBean> tagList;
    private List<Integer> tagIndex;
    private Iterator<Integer> iterator;

    @BindView(R.id.scoop_flowlayout)
    TagFlowLayout mTagFlowLayout;

    /**
     * The c-prefixed fields are snapshots of the form taken in judgeCommit so the asynchronous
     * compression callback can still read them when it submits.
     */
    private String cAnonymous;
    private String cAuthor;
    private String cContent;
    private String cCreator;
    private String cCreatorAvatar;
    private String cPhone;
    private String cAddress;
    private int cPlateId;
    private String cTitle;
    /**
     * Path of the selected source video; null means no video is attached, which judgeCommit treats
     * as a text-only post.
     */
    private String path;

    private static final String uploadPath = Environment.getExternalStorageDirectory().getPath() + "/qixia/video";
    /**
     * Output file of compression inside the external cache directory; deleted in onDestroy when
     * set.
     */
    private String videoPath;
    /**
     * PNG cover written by getPicture; used both as the player thumbnail and as the second upload
     * entry.
     */
    private String mVideoCoverPath;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Choices for the location dialog; index 0 starts locating, anything else clears the label.
     */
    private String[] locationChoose = {"是", "否"};
    /**
     * Remembered selection of the location dialog, so reopening it preselects the user's last
     * choice.
     */
    private int mIndex = 0;
    private String address;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_add_video);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black_40per));
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        mPresenter = new ScoopAddPresenter(this);
        // The caller must supply a Serializable list under "taglist"; its first entry is dropped
        // before the adapter sees it, so position 0 in the flow layout is the original entry 1.
        tagList = (List<ScoopTopicBean>) getIntent().getExtras().getSerializable("taglist");
        tagList.remove(0);

        initView();
        setListener();
    }

    private void initView() {
        title.setText("添加内容");
        columnTitle.setText("内容类型");
        scoopTitle.setHint("内容标题");
        scoopContentTitle.setText("内容" + "  (");
        rule.setText("《问答协议》");

        selectedList = new ArrayList<>();
        upload = new LinkedHashMap<>();
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        builder.showProgress(false);

        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        // Limits the tag layout to a single selection, which judgeCommit relies on when it reads
        // only the first selected index.
        mTagFlowLayout.setMaxSelectCount(1);
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(tagList) {

            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean tag) {
                TextView tv = (TextView) LayoutInflater.from(ScoopAddVideoActivity.this).inflate(R.layout.item_scoop_add_tag,
                        mTagFlowLayout, false);
                tv.setText("#" + tag.getName() + "#");
                return tv;
            }
        });

        // Location is configured for battery-saving mode with reverse-geocoded address, a 15000 ms
        // network timeout and a 2000 ms interval; the listener stops the client after the first
        // callback, so each start gives one fix.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(15000);
        mLocationOption.setInterval(2000);

        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mLocationListener);
    }

    private void initVideo() {
        // initVideo must run after getPicture, because the thumbnail is loaded from
        // mVideoCoverPath that getPicture just assigned.
        ImageView imageView = new ImageView(this);

        Glide.with(this)
                .load(mVideoCoverPath)
                .apply(new RequestOptions().centerCrop().error(R.drawable.cover_video_default).placeholder(R.drawable.cover_video_default))
                .into(imageView);

        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setUp(path, true, "");
        //全屏按钮
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(ScoopAddVideoActivity.this, true, true);
            }
        });

        //返回键仅在全屏时显示
        if (videoPlayer.isIfCurrentIsFullscreen()) {
            videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        } else {
            videoPlayer.getBackButton().setVisibility(View.GONE);
        }
    }

    private void setListener() {

        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RulePopup rulePopup = new RulePopup(ScoopAddVideoActivity.this);
                rulePopup.setPopupWindowFullScreen(true);
                rulePopup.showPopupWindow();
            }
        });

        addCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag blocks repeat taps while the login check, compression or upload is
                // pending.
                if (addCommitEnalbe) {
                    addCommitEnalbe = false;
                    builder.show();


                    LoginUtils.checkLogin(ScoopAddVideoActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean login) {
                            // setCommit greys out and disables the button before validation;
                            // judgeCommit re-enables it via resetCommit only on validation
                            // failure, and the presenter callbacks do so after the request ends.
                            if (login) {
                                setCommit();
                                judgeCommit();
                            } else {
                                builder.dismiss();
                                RouterManager.router("login_normal", ScoopAddVideoActivity.this);
                                Toasty.normal(ScoopAddVideoActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                addCommitEnalbe = true;
                            }
                        }

                        @Override
                        public void error(String t) {
                            // A login-check error closes the dialog, shows the message and re-arms the guard flag.
                            builder.dismiss();
                            Toasty.normal(ScoopAddVideoActivity.this, t, Toast.LENGTH_SHORT).show();
                            addCommitEnalbe = true;
                        }
                    });
                }
            }
        });

        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MPermissionUtils.requestPermissionsResult(ScoopAddVideoActivity.this, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        new MPermissionUtils.OnPermissionListener() {

                            @Override
                            public void onPermissionGranted() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ScoopAddVideoActivity.this);
                                builder.setTitle("是否显示当前所在地理位置？");
                                // mIndex is updated on each radio tap, and the positive button
                                // reads it, so closing without confirming still keeps the last
                                // tapped choice for next time.
                                builder.setSingleChoiceItems(locationChoose, mIndex,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mIndex = which;
                                            }
                                        });
                                builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if ("是".equalsIgnoreCase(locationChoose[mIndex])) {
                                            mLocationClient.startLocation();
                                        } else {
                                            // The placeholder text is later recognized by
                                            // judgeCommit and sent as an empty address.
                                            mLocation.setText("所在地址");
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(ScoopAddVideoActivity.this);
                            }
                        });
            }
        });

        scoopContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Shows the current body length, for example typing "abc" displays 3.
                currentNum.setText(scoopContent.getText().toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        scoopTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty title disables the commit button and any text enables it, so commit is
                // only reachable with a title typed.
                if (StringUtils.isEmpty(s.toString())) {
                    setCommit();
                } else {
                    resetCommit();
                }
            }
        });

        addVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a video-only picker with one selection, camera capture allowed, clips of 2
                // to 15 seconds, recording capped at 15 seconds and quality level 0; the result
                // arrives in onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(ScoopAddVideoActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .imageSpanCount(4)
                        .previewVideo(true)
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(false)
                        .videoMaxSecond(15)
                        .videoMinSecond(2)
                        .recordVideoSecond(15)
                        .videoQuality(0)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing path makes the next commit a post without video; the cover file stays
                // on disk until onDestroy.
                addVideo.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                path = null;
            }
        });

        // Dismissing the loading dialog, including by the back key since it is cancelable, cancels
        // every OkHttp request tagged with this activity.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(ScoopAddVideoActivity.this);
            }
        });
    }

    /**
     * Removes the generated cover image; any exception, such as no cover having been generated, is
     * caught and logged.
     */
    private void deleteFile() {
        try {
            File coverFile = new File(mVideoCoverPath);
            if (coverFile.exists()) {
                coverFile.delete();
            }
        } catch (Exception e) {
            Log.e("delete", e.getMessage() == null ? "" : e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // A cancelled picker also lands here; the size check keeps the layout unchanged
                // when nothing was chosen.
                selectedList = PictureSelector.obtainMultipleResult(data);
                if (selectedList != null && selectedList.size() > 0) {
                    path = selectedList.get(0).getPath();
                    addVideo.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);
                    // Order matters: the cover must exist before initVideo sets it as the
                    // thumbnail.
                    getPicture();
                    if (path != null) {
                        initVideo();
                    }
                }
                break;
        }
    }

    private void judgeCommit() {
        cTitle = scoopTitle.getText().toString();
        if (StringUtils.isEmpty(cTitle)) {
            Toasty.normal(ScoopAddVideoActivity.this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
        } else {

            cContent = scoopContent.getText().toString();
            if (StringUtils.isEmpty(cContent)) {
                cContent = "";
            }
            // Copies the selected tag positions into a list; with max select count 1 it holds zero
            // or one index.
            tagIndex = new ArrayList<>();
            iterator = mTagFlowLayout.getSelectedList().iterator();
            while (iterator.hasNext()) {
                tagIndex.add(iterator.next());
            }

            if (tagIndex.size() > 0) {
                // The adapter position indexes tagList directly, for example selecting the second
                // chip reads tagList.get(1) after the removal done in onCreate.
                cPlateId = tagList.get(tagIndex.get(0)).getId();
                cPhone = contact.getText().toString();
                if (StringUtils.isEmpty(cPhone)) {
                    cPhone = "";
                }
                cAddress = mLocation.getText().toString();
                if ("所在地址".equals(cAddress) || StringUtils.isEmpty(cAddress)) {
                    cAddress = "";
                }
                cCreator = MyConfig.userName;
                cCreatorAvatar = MyConfig.headicon;
                cAuthor = MyConfig.nickName;

                // Checked toggle sends "0" and unchecked sends "1" as the anonymous field.
                if (scoopAnonymous.isChecked()) {
                    cAnonymous = "0";
                } else {
                    cAnonymous = "1";
                }

                // Without a video the post is submitted immediately and upload is passed as null.
                if (path == null) {
                    builder.showProgress(true);
                    builder.setTitle("提交中");
                    upload = null;
                    mPresenter.commit(cAnonymous, cTitle, cContent, "1", cAuthor, cPlateId + "",
                            cCreator, cCreatorAvatar, "", cPhone, cAddress, upload);
                } else {
                    // upload may be null left over from an earlier text-only attempt, and is
                    // cleared so entries from a failed previous attempt are not sent twice.
                    if (upload == null) {
                        upload = new LinkedHashMap<>();
                    }
                    upload.clear();

                    //路径含 qz 的视频直接上传，其余先压缩
                    if (path.contains("qz")) {
                        // Both entries get random names, so server-side names never repeat the
                        // local file names.
                        upload.put(UUID.randomUUID().toString() + ".mp4", new File(path));
                        upload.put(UUID.randomUUID().toString() + ".png", new File(mVideoCoverPath));

                        builder.showProgress(true);
                        mPresenter.commit(cAnonymous, cTitle, cContent, "1", cAuthor, cPlateId + "",
                                cCreator, cCreatorAvatar, "", cPhone, cAddress, upload);

                    } else {
                        builder.setTitle("视频压缩中...");
                        // The name is final so the compression callback can reuse it as the upload
                        // key for the compressed file.
                        final String name = UUID.randomUUID().toString() + ".mp4";

                        File file = new File(uploadPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        videoPath = getExternalCacheDir().getPath() + "/" + name;

                        // Compression writes to videoPath; only after onSuccess is the upload map
                        // filled and the presenter called, so a failed compression never submits.
                        VideoCompress.compressVideo(path, videoPath, new VideoCompressCallBack() {
                            @Override
                            public void onPre(int progress) {

                            }

                            @Override
                            public void onSuccess() {
                                // The callbacks hop to the UI thread because they touch the
                                // dialog, views and toast.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!builder.getmDialog().isShowing()) {
                                            cancelCommit();
                                            return;
                                        }
                                        builder.showProgress(true);
                                        builder.setTitle("提交中");

                                        upload.put(name, new File(videoPath));
                                        upload.put(UUID.randomUUID().toString() + ".png", new File(mVideoCoverPath));
                                        mPresenter.commit(cAnonymous, cTitle, cContent, "1", cAuthor, cPlateId + "",
                                                cCreator, cCreatorAvatar, "", cPhone, cAddress, upload);
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On compression failure the dialog closes and the guard
                                        // is re-armed; the commit button keeps the disabled state
                                        // that setCommit gave it.
                                        builder.dismiss();
                                        Toasty.normal(ScoopAddVideoActivity.this, "压缩失败！").show();
                                        addCommitEnalbe = true;
                                    }
                                });
                            }
                        });
                    }
                }
            } else {
                Toasty.normal(ScoopAddVideoActivity.this, "请选择类型！", Toast.LENGTH_SHORT).show();
                resetCommit();
                builder.dismiss();
                addCommitEnalbe = true;
            }
        }
    }

    @Override
    public void commitError(String error) {
        // Closes the dialog, shows the server message and re-enables the button so the user can
        // retry with the same form.
        builder.dismiss();
        Toasty.normal(this, error, Toast.LENGTH_SHORT).show();
        resetCommit();
        addCommitEnalbe = true;
    }

    @Override
    public void commitSuccess(String topicStatusId) {
        // The returned string is shown to the user as the success message before the screen
        // closes.
        builder.dismiss();
        Toasty.normal(this, topicStatusId).show();
        addCommitEnalbe = true;
        finish();
    }

    /**
     * Recursively deletes a file or every file under a directory; directories themselves are left
     * in place.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                deleteFile(f);
            }
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void cancelCommit() {
        resetCommit();
        addCommitEnalbe = true;
    }

    @Override
    public void setProgress(float progress) {
        // Converts a 0 to 1 fraction into a percent, for example 0.42 becomes 42, and posts it as
        // the message what so the dialog is updated on the handler's thread.
        int per = (int) (progress * 100);
        if (per % 1 == 0) {
            handler.sendEmptyMessage(per);
        }
    }

    /**
     * Static with a weak reference so a queued progress message does not keep a destroyed activity
     * reachable; messages arriving after collection are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<ScoopAddVideoActivity> mActivity;

        public MyHandler(ScoopAddVideoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            ScoopAddVideoActivity scoopAddVideo = mActivity.get();
            if (scoopAddVideo != null) {
                scoopAddVideo.builder.setProgress(message.what);
            }
        }
    }

    /**
     * Created during activity construction on the main thread, so its messages are handled on the
     * main looper.
     */
    Handler handler = new MyHandler(this);

    private String randomName() {
        String name = UUID.randomUUID().toString() + ".png";
        return name;
    }

    /**
     * Grabs a frame with MediaMetadataRetriever.getFrameAtTime and writes it as PNG under
     * qixia/picture with a random name; the quality argument has no effect on lossless PNG.
     */
    public void getPicture() {
        File file = new File(path);
        if (file.exists()) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();

            media.setDataSource(path);
            Bitmap bitmap = media.getFrameAtTime();
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String dirpath = Environment.getExternalStorageDirectory().getPath() + "/qixia/picture";
            File dir = new File(dirpath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // A fresh random name per pick keeps covers from successive selections from
            // overwriting each other.
            mVideoCoverPath = Environment.getExternalStorageDirectory().getPath() + "/qixia/picture" + File.separator + randomName();

            try (FileOutputStream fos = new FileOutputStream(mVideoCoverPath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
                Toasty.normal(this, "生成封面图失败！", Toast.LENGTH_SHORT).show();
                addVideo.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                path = null;
            }
        } else {
            Toasty.normal(this, "视频路径不存在！", Toast.LENGTH_SHORT).show();
        }
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    // The address label is the plain concatenation of district, street, number,
                    // AOI name and building id with no separators.
                    address = aMapLocation.getDistrict() + aMapLocation.getStreet() +
                            aMapLocation.getStreetNum() + aMapLocation.getAoiName() + aMapLocation.getBuildingId();
                    mLocation.setText(address);
                } else {
                    Toasty.normal(ScoopAddVideoActivity.this, "定位失败！", Toast.LENGTH_SHORT).show();
                    mLocation.setText("所在地址");
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
            // Runs for success, failure and a null location alike, making each start a single
            // request.
            mLocationClient.stopLocation();//定位一次后停止定位
        }
    };

    /**
     * Puts the commit button in its disabled grey style; resetCommit is the exact inverse.
     */
    private void setCommit() {
        addCommit.setEnabled(false);
        addCommit.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_off);
    }

    private void resetCommit() {
        addCommit.setEnabled(true);
        addCommit.setTextColor(getResources().getColor(R.color.global_base));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_on);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // If the player is in window fullscreen, backFromWindowFull leaves it and the key
                // is consumed; otherwise the activity finishes and control falls through to
                // default so the superclass also sees the key.
                if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                    returnValue = true;
                    break;
                } else {
                    finish();
                }
            default:
                returnValue = super.onKeyDown(keyCode, event);
                break;
        }
        return returnValue;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Baidu and Umeng page tracking use the same page name here as in onPause so start and end
        // calls pair up.
        StatService.onPageStart(this, "添加视频内容");

        MobclickAgent.onPageStart("添加视频内容");
        MobclickAgent.onResume(this);

        // Keeps the shared GSY player state in step with the activity lifecycle.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "添加视频内容");

        MobclickAgent.onPageEnd("添加视频内容");
        MobclickAgent.onPause(this);

        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleans up the generated cover and, when compression ran, the compressed copy; the source
        // video chosen by the user is never deleted.
        deleteFile();
        if (StringUtils.isNotEmpty(videoPath)) {
            deleteFile(new File(videoPath));
        }
        // Releases every player held by GSYVideoPlayer so no playback outlives the screen.
        GSYVideoPlayer.releaseAllVideos();
        mLocationClient.onDestroy();
    }

}
