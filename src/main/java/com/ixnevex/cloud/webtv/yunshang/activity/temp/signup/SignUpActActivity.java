/*
 * Builds and submits the sign-up form for one activity. The presenter loads the field list, and
 * onSuccess adds one row per field to mRoomView in the same order. Answers are gathered from
 * radio, checkbox and image callbacks into SparseArrays keyed by row index, and text and date rows
 * are read straight from their views. On commit, checkData validates every row and gathers the
 * answers. signUp then uploads field images, album pictures, the apply image, and any video and
 * cover using the upload token. Once those uploads succeed, it passes the answers and the uploaded
 * files back to the presenter. mIndex carries the image row from the click to onActivityResult,
 * and selectedList keeps the add placeholder as its last entry while the grid is shown.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActCheckBoxCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActImageCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActRadioButtonCallBack;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QiniuTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ViewUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.QiniuUpload;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadResultListener;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompress;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompressCallBack;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.weavey.loading.lib.LoadingLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 活动报名界面
 * mShowId 用来记录后台标记为显示的视图ID
 */
@Route(value = "sign_up_act")
public class SignUpActActivity extends BaseActivity implements SignUpActContract.SignUpActView, ActRadioButtonCallBack, ActCheckBoxCallBack, ActImageCallBack {
    @BindView(R.id.room_view)
    LinearLayout mRoomView;
    @BindView(R.id.act_view_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.act_apply_image)
    ImageView mApplyView;
    @BindView(R.id.act_apply_del)
    ImageView mDelApplyView;
    @BindView(R.id.act_sign_video)
    ImageView mSignVideo;
    @BindView(R.id.act_video_del)
    ImageView mImageDel;
    @BindView(R.id.picture_works_text)
    TextView picture_works_text;
    @BindView(R.id.sign_act_works_image)
    RecyclerView mSignActWorksImage;
    /**
     * Activity id read from the launching intent, used for loading the fields, reloading and the
     * final submit.
     */
    private int mActId;
    private SignUpActPresenter mPresenter;
    /**
     * Field definitions from the server; index i matches the row at child index i of mRoomView.
     */
    private List<ActivityViewBean> mActivityView;
    /**
     * Row index to the option texts currently ticked in that checkbox row, in the order they were
     * ticked.
     */
    private SparseArray<List<String>> mCheckData = new SparseArray<>();
    /**
     * Row index to the last option text reported for that radio row.
     */
    private SparseArray<String> mRadioDatas = new SparseArray<>();
    /**
     * Row index to the compressed local path of the picture chosen for that image row; deleteImage
     * removes the entry so checkData sees the row as empty.
     */
    private SparseArray<String> mImageViewDatas = new SparseArray<>();
    /**
     * Row whose image picker is open; choiceImage sets it before the picker launches and
     * onActivityResult/setImageView read it when the result returns.
     */
    private int mIndex;
    /**
     * Upload token and host; stays null until getTokenSuccess runs, and signUp refuses to upload
     * while it is null.
     */
    private QiniuTokenBean mImageToken;
    private List<UploadBean> mUploadDatas;
    private List<PlayerResultBean> mResultDatas;
    /**
     * Local path of the apply image; set to an empty string when the user deletes it, and
     * checkData will not submit while it is empty.
     */
    private String mApplyImageUrl;
    /**
     * Id of the field the server marks with isShow 2, handed to the presenter through
     * getApplyViewId; stays 0 when no field has that mark.
     */
    private int mApplyImageId = 0;
    public int mShowId;//后台标记为显示的视图ID
    /**
     * The four request codes keep each picker's result apart in onActivityResult.
     */
    public static final int CHOOSE_REQUEST = 188;// 选拍摄的作品
    public static final int CHOOSE_SINGLE_REQUEST = 189;
    public static final int CHOOSE_APPLY_REQUEST = 190;
    public static final int CHOOSE_VIDEO = 191;// 选择视频
    /**
     * Album pictures picked for the grid, followed by the placeholder addMde as the add button;
     * signUp uploads every entry except the last.
     */
    private List<LocalMedia> selectedList = new ArrayList<>();
    private LocalMedia addMde;
    private RecyclerViewAdatper mImageAdapter;
    /**
     * Compressed video in the external cache dir; set only when compression succeeds and cleared
     * by the video delete button.
     */
    private String mVideoPath;
    /**
     * PNG cover taken from the chosen video, uploaded beside it as type 4.
     */
    private String mVideoCoverPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_act);
        ButterKnife.bind(this);
        // getColor(int) and the light status bar flag need API 23, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // 状态栏支持绘制背景色
            window.setStatusBarColor(getColor(R.color.black_40per)); //设置状态栏颜色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //状态栏字体为深色

        }
        // The intent must carry an extras bundle; a missing actId key reads as 0.
        mActId = getIntent().getExtras().getInt("actId");
        mPresenter = new SignUpActPresenter(this);
        init();
    }

    private void init() {
        // IsAlbum 1 shows the extra picture grid, three per row; otherwise the grid stays hidden
        // and no adapter is created.
        if (getIntent().getExtras().getInt("IsAlbum") == 1) {
            picture_works_text.setVisibility(View.VISIBLE);
            mSignActWorksImage.setVisibility(View.VISIBLE);
            mSignActWorksImage.setLayoutManager(new GridLayoutManager(this, 3));
            mSignActWorksImage.setItemAnimator(new DefaultItemAnimator());
            mSignActWorksImage.setAdapter(mImageAdapter = new RecyclerViewAdatper());
        }
        // 占位项，路径为"1"，用于显示添加按钮
        addMde = new LocalMedia();
        addMde.setPath("1");

        // The list starts with only the placeholder, so the grid first shows a single add button.
        selectedList.add(addMde);
        mLoadingLayout.setStatus(LoadingLayout.Loading);
        // Two requests go out together: the field list answers through onSuccess/onError/onEmpty,
        // the token through getTokenSuccess/getTokenError.
        mPresenter.getActViews(mActId);
        mPresenter.getToken();
        // Reload only fetches the fields again; a missing token is requested again later by
        // signUp.
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadingLayout.setStatus(LoadingLayout.Loading);
                mPresenter.getActViews(mActId);
            }
        });
    }

    @Override
    public void onError(String message) {
        errorLoad(message, mLoadingLayout);

    }

    @Override
    public void checkError(String msg) {
        // Shows the presenter's message as a toast and leaves the loading layout as it is.
        showToast(msg, 2);
    }

    @Override
    public void onEmpty() {
        emptyLoad(mLoadingLayout);
    }

    /**
     * Rebuilds the form rows from the server list and records which field ids carry the show and
     * apply-image marks.
     */
    @Override
    public void onSuccess(List<ActivityViewBean> data) {
        mLoadingLayout.setStatus(LoadingLayout.Success);
        mActivityView = data;

        for (int i = 0; i < data.size(); i++) {
            View view = null;
            ActivityViewBean dataView = data.get(i);
            // With several fields marked isShow 1, the last one in the list wins; for example ids
            // 5 and 9 both marked leaves mShowId at 9.
            if (dataView.getActivityView().getIsShow() == 1) {
                mShowId = dataView.getActivityView().getId();
            }
            if (dataView.getActivityView().getIsShow() == 2) {
                mApplyImageId = dataView.getActivityView().getId();
            }
            // Each row is added at index i of mRoomView, so row i lines up with
            // mActivityView.get(i); checkData and the image callbacks rely on this. A type name
            // not listed gets an empty placeholder view.
            switch (dataView.getTypeName()) {
                case "radio"://单选
                    view = ViewUtils.createRadio(this, dataView.getActivityView().getViewText(), dataView.getViewOptions(), dataView.getActivityView().getIsRequired(), i, this);
                    break;
                case "checkbox":
                    view = ViewUtils.createCheckBox(this, dataView.getActivityView().getViewText(), dataView.getViewOptions(), dataView.getActivityView().getIsRequired(), i, this);
                    break;
                case "input":
                    view = ViewUtils.createInputView(this, dataView.getActivityView().getViewText(), dataView.getActivityView().getDescription(), dataView.getActivityView().getIsRequired(), i);
                    break;
                case "textarea":
                    view = ViewUtils.createMultiInputView(this, dataView.getActivityView().getViewText(), dataView.getActivityView().getDescription(), dataView.getActivityView().getIsRequired(), i);
                    break;
                case "image":
                    view = ViewUtils.createImageView(this, dataView.getActivityView().getViewText(), dataView.getActivityView().getIsRequired(), i, this);
                    break;
                case "datetime":
                    view = ViewUtils.createDateTimeView(this, dataView.getActivityView().getViewText(), dataView.getActivityView().getIsRequired(), i);
                    break;
            }
            // An unknown type still gets an empty view so later rows keep their index.
            if (view == null) {
                view = new View(this);
            }
            mRoomView.addView(view);
        }
    }

    @Override
    public void getTokenSuccess(QiniuTokenBean token) {
        // Stored for signUp; the token is not checked here for expiry.
        mImageToken = token;
    }

    @Override
    public void getTokenError() {

    }

    @Override
    public void uplaodError(String msg) {
        dismissLoading();
        showToast(msg, 2);
    }

    @Override
    public void signSuccess() {
        // Submission finished: hides progress, tells the user the entry awaits review and closes
        // the screen.
        dismissLoading();
        showToast("报名成功，请耐心等待审核", 2);
        finish();

    }

    @Override
    public void onRadioCheck(int index, String text, boolean isCheck) {
        // Each call overwrites the row's value, so only the latest text is kept; isCheck is not
        // used.
        mRadioDatas.put(index, text);
    }

    @Override
    public boolean onCheck(int index, String text, boolean isCheck) {
        Log.e("onCheck", index + "****" + text + "***" + isCheck);
        if (mCheckData.get(index) != null) {
            if (isCheck) {
                List<String> list = mCheckData.get(index);
                ActivityViewBean view = mActivityView.get(index);
                Integer maxNumber = view.getActivityView().getSort();
                if (list.size() == maxNumber) {
                    showToast("最多只能选择" + maxNumber + "个", 3);
                    return false;
                } else {
                    list.add(text);
                }
            } else {
                List<String> list = mCheckData.get(index);
                list.remove(text);
            }
        } else {
            List<String> data = new ArrayList<String>();
            data.add(text);
            mCheckData.put(index, data);
        }

        return true;
    }

    @Override
    public void choiceImage(int index) {
        // The single picker's result comes back as CHOOSE_SINGLE_REQUEST and is applied to row
        // mIndex.
        mIndex = index;
        chooseMenu(CHOOSE_SINGLE_REQUEST);
    }

    /**
     * 删除图片
     *
     * @param index
     */
    @Override
    public void deleteImage(int index) {
        // Restores the add icon, hides the delete button and drops the stored path for that row.
        mIndex = index;
        View view = mRoomView.getChildAt(index);
        ImageView image = view.findViewById(R.id.act_sign_image);
        ImageView delImage = view.findViewById(R.id.act_sign_del);
        delImage.setVisibility(View.GONE);
        image.setImageResource(R.drawable.add_image);
        mImageViewDatas.remove(index);
    }

    /**
     * 选择图片
     */
    private void chooseImage() {
        // Multi-select up to nine, pre-marking selectedList; the grid click removes the
        // placeholder before calling this, and onActivityResult appends it again.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数int
                .maxSelectNum(9)// 最大图片选择数量int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isCamera(true)// 是否显示拍照按钮true or false
                .previewImage(true)// 是否可预览图片true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩true or false
                .selectionMedia(selectedList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    private void chooseMenu(int result) {
        // Single-image picker shared by field images and the apply image; the request code passed
        // in decides how onActivityResult uses the pick.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isCamera(true)// 是否显示拍照按钮true or false
                .previewImage(true)// 是否可预览图片true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(result);//结果回调onActivityResult code
    }

    /**
     * 设置图片
     *
     * @param path
     */
    private void setImageView(String path) {
        // Draws into the row recorded in mIndex, since the picker result itself does not carry a
        // row.
        View view = mRoomView.getChildAt(mIndex);
        ImageView image = view.findViewById(R.id.act_sign_image);
        ImageView delImage = view.findViewById(R.id.act_sign_del);
        Glide.with(this).load(path).into(image);
        delImage.setVisibility(View.VISIBLE);

    }

    /**
     * 校验数据是否合理
     */
    private void checkData() {
        // Walks the rows in order; the first required row left empty shows a toast and ends the
        // check without submitting. Optional empty rows are skipped with continue, so they add
        // nothing. Image rows become UploadBeans instead of result beans, and after the loop the
        // apply image must be present before signUp runs.
        List<PlayerResultBean> resultDatas = new ArrayList<>();
        List<UploadBean> uploadBeans = new ArrayList<>();
        for (int i = 0; i < mActivityView.size(); i++) {
            ActivityViewBean dataView = mActivityView.get(i);
            View view = mRoomView.getChildAt(i);
            PlayerResultBean playerResultBean = new PlayerResultBean();
            // Marks the answer of the field the server flagged as shown, compared by view id.
            if (dataView.getActivityView().getId() == mShowId) {
                playerResultBean.setIsShow(1);
            } else {
                playerResultBean.setIsShow(0);
            }
            switch (dataView.getTypeName()) {
                case "radio":
                    Integer isRe0 = dataView.getActivityView().getIsRequired();
                    String radioText = mRadioDatas.get(i);
                    if (StringUtils.isEmpty(radioText)) {
                        if (1 == isRe0) {
                            showToast(dataView.getActivityView().getViewText() + "为必填项", 2);
                            return;
                        } else {
                            continue;
                        }
                    }
                    playerResultBean.setType(dataView.getTypeName());
                    playerResultBean.setResultText(radioText);
                    playerResultBean.setViewId(dataView.getActivityView().getId());
                    playerResultBean.setViewText(dataView.getActivityView().getViewText());
                    break;
                case "checkbox":
                    Integer isRe = dataView.getActivityView().getIsRequired();
                    List<String> checks = mCheckData.get(i);
                    if (checks == null || checks.size() == 0) {
                        if (isRe == 1) {
                            showToast(dataView.getActivityView().getViewText() + "为必填项", 2);
                            return;
                        } else {
                            continue;
                        }
                    }
                    playerResultBean.setType(dataView.getTypeName());
                    // The presenter turns the ticked texts into the result text and the option ids
                    // matched against the field's options.
                    playerResultBean.setResultText(mPresenter.getOptionStr(checks));
                    playerResultBean.setViewText(dataView.getActivityView().getViewText());
                    playerResultBean.setViewId(dataView.getActivityView().getId());
                    playerResultBean.setOptionsIds(mPresenter.getOptioinIds(checks, dataView.getViewOptions()));
                    break;
                case "input":
                    Integer isRe1 = dataView.getActivityView().getIsRequired();
                    // Text rows have no callback, so the value is read from the row's EditText at
                    // commit time.
                    EditText ed = view.findViewById(R.id.sign_act_edit);
                    String inputStr = ed.getText().toString();
                    if (StringUtils.isEmpty(inputStr)) {
                        if (isRe1 == 1) {
                            showToast(dataView.getActivityView().getViewText() + "为必填项", 2);
                            return;
                        } else {
                            continue;
                        }
                    }
                    playerResultBean.setType(dataView.getTypeName());
                    playerResultBean.setResultText(inputStr);
                    playerResultBean.setViewId(dataView.getActivityView().getId());
                    playerResultBean.setViewText(dataView.getActivityView().getViewText());
                    break;
                case "textarea":
                    Integer isRe2 = dataView.getActivityView().getIsRequired();
                    EditText ed1 = view.findViewById(R.id.sign_act_multi_edit);
                    String inputStr1 = ed1.getText().toString();
                    if (StringUtils.isEmpty(inputStr1)) {
                        if (isRe2 == 1) {
                            showToast(dataView.getActivityView().getViewText() + "为必填项", 2);
                            return;
                        } else {
                            continue;
                        }
                    }
                    playerResultBean.setType(dataView.getTypeName());
                    playerResultBean.setResultText(inputStr1);
                    playerResultBean.setViewId(dataView.getActivityView().getId());
                    playerResultBean.setViewText(dataView.getActivityView().getViewText());
                    break;
                case "image":
                    Integer isRe3 = dataView.getActivityView().getIsRequired();
                    String path = mImageViewDatas.get(i);
                    if (StringUtils.isEmpty(path)) {
                        if (isRe3 == 1) {
                            showToast(dataView.getActivityView().getViewText() + "为必填项", 2);
                            return;
                        } else {
                            continue;
                        }
                    }
                    // Type 1 marks a field image; the row position and view id go with it so the
                    // uploaded file can be tied back to its field.
                    UploadBean uploadBean = new UploadBean();
                    uploadBean.setType(1);
                    uploadBean.setPath(path);
                    uploadBean.setPostion(i);
                    uploadBean.setViewId(dataView.getActivityView().getId());
                    uploadBean.setViewText(dataView.getActivityView().getViewText());
                    uploadBeans.add(uploadBean);
                    break;
                case "datetime":
                    Integer timeRequired = dataView.getActivityView().getIsRequired();
                    // The date row has no callback either; its chosen value is read from the row's
                    // text_time view.
                    TextView dateTime = view.findViewById(R.id.text_time);
                    String inputStr2 = dateTime.getText().toString();
                    if (StringUtils.isEmpty(inputStr2)) {
                        if (timeRequired == 1) {
                            showToast(dataView.getActivityView().getViewText() + "为必填项", 2);
                            return;
                        } else {
                            continue;
                        }
                    }
                    Log.e("datetime", "  当前您选的时间为 ：" + inputStr2);
                    playerResultBean.setType(dataView.getTypeName());
                    playerResultBean.setResultText(inputStr2);
                    playerResultBean.setViewId(dataView.getActivityView().getId());
                    playerResultBean.setViewText(dataView.getActivityView().getViewText());
                    break;
                default:
                    // Unknown types never set a view id, so the check below keeps them out of the
                    // results.
                    playerResultBean.setType("other");
                    break;
            }
            // Keeps only beans that got a view id; image rows and unknown types are left out on
            // the assumption that an unset view id reads as 0.
            if (playerResultBean.getViewId() != 0) {
                resultDatas.add(playerResultBean);

            }
        }
        // The apply image is required whatever the field settings say, and it is checked only
        // after every field has passed.
        if (StringUtils.isEmpty(mApplyImageUrl)) {
            showToast("请选择报名图", 2);
        } else {
            mResultDatas = resultDatas;
            mUploadDatas = uploadBeans;
            signUp(mResultDatas, mUploadDatas);
        }


    }

    @Override
    public void checkSuccess() {
    }

    @Override
    public int getApplyViewId() {
        return mApplyImageId;
    }


    /**
     * Adds album pictures (type 2), the apply image (type 5) and, when present, the compressed
     * video (type 3) and its cover (type 4) to the field images (type 1) gathered by checkData,
     * then uploads them all in one batch.
     */
    private void signUp(List<PlayerResultBean> results, List<UploadBean> uploadBeans) {

        // Without an upload token nothing can be uploaded, so sign-up stops here; getTokenError
        // leaves the token null, so the token is requested again for a later submit.
        if (mImageToken == null) {
            mPresenter.getToken();
            showToast("获取上传信息失败", 2);
            return;
        }
        showHorizontalSimpleLoading("uploadImage");
        // Stops one short to leave out the trailing placeholder: three pictures plus the
        // placeholder give size 4, so i runs 0 to 2.
        for (int i = 0; i < selectedList.size()-1; i++) {
            UploadBean uploadBean = new UploadBean();
            uploadBean.setType(2);
            uploadBean.setPath(selectedList.get(i).getCompressPath());
            uploadBean.setPostion(0);
            uploadBeans.add(uploadBean);
        }
        UploadBean bean = new UploadBean();
        // The apply image always goes in, since checkData only calls signUp when mApplyImageUrl is
        // set.
        bean.setType(5);
        bean.setPath(mApplyImageUrl);
        bean.setPostion(0);
        uploadBeans.add(bean);

        // An empty string after the delete button counts as no video, so nothing is added.
        if (!StringUtils.isEmpty(mVideoPath)) {
            UploadBean videoBean = new UploadBean();
            videoBean.setType(3);
            videoBean.setPath(mVideoPath);
            videoBean.setPostion(0);
            uploadBeans.add(videoBean);
        }
        if (!StringUtils.isEmpty(mVideoCoverPath)) {
            UploadBean videoCoverBean = new UploadBean();
            videoCoverBean.setType(4);
            videoCoverBean.setPath(mVideoCoverPath);
            videoCoverBean.setPostion(0);
            uploadBeans.add(videoCoverBean);
        }
        int size1 = uploadBeans.size();
        // Upload progress goes to setPro; on failure the dialog is closed here, and on success the
        // presenter builds and sends the sign-up with the uploaded files.
        QiniuUpload.getQiniuUpload().UploadFiles(uploadBeans, mImageToken.getToken(), mImageToken.getHost(), new UploadResultListener() {
            @Override
            public void uplaodError() {
                dismissLoading();
                showToast("上传图片出错", 2);
            }

            @Override
            public void uploadSuccess(List<UploadBean> files) {
                // The progress dialog stays open until the presenter answers with signSuccess or
                // uplaodError.
                mPresenter.combinationData(results, files, mActId);
            }

            @Override
            public void uploadPre(double i) {
                setPro((int) i);


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes by request code only; the picker result list is read from data for every code.
        switch (requestCode) {
            case CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                Log.e("onActivityResult", selectList.size() + "***");
                // A non-empty pick replaces the whole list; the placeholder the grid click removed
                // is then appended again in either case.
                if (selectList != null && selectList.size() > 0) {
                    selectedList.clear();
                    selectedList.addAll(selectList);
                }
                selectedList.add(addMde);
                mImageAdapter.notifyDataSetChanged();
                break;
            case CHOOSE_SINGLE_REQUEST:
                List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                if (selectList1.size() != 0) {
                    // The compressed copy is used because the picker was opened with compression
                    // on.
                    String path = selectList1.get(0).getCompressPath();
                    mImageViewDatas.put(mIndex, path);
                    setImageView(path);
                }
                break;
            case CHOOSE_APPLY_REQUEST:// 报名图片
                List<LocalMedia> selectList3 = PictureSelector.obtainMultipleResult(data);
                if (selectList3.size() != 0) {
                    String path1 = selectList3.get(0).getCompressPath();
                    mApplyImageUrl = path1;
                    Glide.with(this).load(path1).into(mApplyView);
                    mDelApplyView.setVisibility(View.VISIBLE);
                }
                break;
            case CHOOSE_VIDEO:
                List<LocalMedia> pic = PictureSelector.obtainMultipleResult(data);
                if (pic != null && pic.size() > 0) {
                    // The original path is used here because the video is compressed by
                    // compressVideo, not by the picker.
                    String path1 = pic.get(0).getPath();
                    compressVideo(path1);

                }

                break;
        }
    }

    /**
     * 视频进行压缩
     *
     * @param path 原视频路径
     */
    private void compressVideo(String path) {
        // Writes the cover first, from the source video, which replaces mVideoCoverPath; the old
        // cover path is kept so onError can restore it. The output goes to the external cache dir
        // under a random UUID name, and mVideoPath changes only on success.
        showLoading("压缩视频中...");
        Log.e("videoPath", "压缩前文件路径" + path);
        String oldCoverPath = mVideoCoverPath;
        getPicture(path);
        String cacheUrl = getExternalCacheDir().getPath();
        String fileName = UUID.randomUUID().toString();
        String outPath = cacheUrl + "/" + fileName + ".mp4";
        VideoCompress.compressVideo(path, outPath, new VideoCompressCallBack() {
            @Override
            public void onSuccess() {
                mVideoPath = outPath;
                // UI work goes through runOnUiThread so it happens on the main thread whichever
                // thread the callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the cover written by getPicture as the video thumbnail and enables
                        // its delete button.
                        Glide.with(SignUpActActivity.this).load(mVideoCoverPath).into(mSignVideo);
                        mImageDel.setVisibility(View.VISIBLE);
                        dismissLoading();
                    }
                });

                Log.e("videoPath", "压缩后文件路径" + outPath);
            }

            @Override
            public void onError() {
                // On failure mVideoPath keeps its old value, and mVideoCoverPath is put back to
                // the cover it had before.
                mVideoCoverPath = oldCoverPath;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("压缩失败",2);
                    }
                });
                Log.e("videoPath ", "压缩失败");
            }

            @Override
            public void onPre(int pre) {

            }
        });
    }

    /**
     * 根据视频路径生成图生成图片
     *
     * @param path
     */
    public void getPicture(String path) {
        //判断视频文件是否存在

        File file = new File(path);
        if (file.exists()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            //根据文件路径获取缩略图
            retriever.setDataSource(path);
            //获得第一帧图片
            Bitmap bitmap = retriever.getFrameAtTime();
            try {
                // The bitmap is already in memory, so the retriever is released before the file is
                // written.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //创建保存图片的文件夹
            String dirpath = Environment.getExternalStorageDirectory().getPath() + "/qixia/picture";
            File dir = new File(dirpath);
            // mkdirs also creates any missing parent folders of the picture directory.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 文件名
            String name = UUID.randomUUID().toString() + ".png";
            // 路径
            mVideoCoverPath = Environment.getExternalStorageDirectory().getPath()+ "/qixia/picture" + File.separator + name;
            //作为文件写入器
            try (FileOutputStream fos = new FileOutputStream(mVideoCoverPath)) {
                //将bitmap对象作为输出流直接写入到文件中
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("生成封面图失败",2);
            }
        }else {
            showToast("视频路径不存在",2);
        }

    }

    /**
     * Commit only starts validation; uploading and submitting follow from checkData and signUp.
     */
    @OnClick({R.id.add_cancel, R.id.add_commit, R.id.act_apply_image, R.id.act_apply_del, R.id.act_sign_video, R.id.act_video_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_cancel:
                finish();
                break;
            case R.id.add_commit:
                checkData();
                break;
            case R.id.act_apply_image: // 报名图片
                chooseMenu(CHOOSE_APPLY_REQUEST);
                break;
            case R.id.act_apply_del:
                mDelApplyView.setVisibility(View.GONE);
                mApplyView.setImageResource(R.drawable.add_image);
                // An empty string makes checkData stop with the apply-image toast on the next
                // commit.
                mApplyImageUrl = "";
                break;
            case R.id.act_sign_video:
                chooseVideo();
                break;
            case R.id.act_video_del:
                mSignVideo.setImageResource(R.drawable.scoop_add_video);
                // Clearing both paths makes signUp leave out the video and cover uploads.
                mVideoCoverPath = "";
                mVideoPath = "";
                mImageDel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 选择视频
     */
    private void chooseVideo() {
        // Single video between 2 and 15 seconds, picked or recorded; the result returns as
        // CHOOSE_VIDEO.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数int
                .previewVideo(true)// 是否可预览视频true or false
                .maxSelectNum(1)// 最大图片选择数量int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isCamera(true)// 是否显示拍照按钮true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩true or false
                .videoMaxSecond(15)// 显示多少秒以内的视频or音频也可适用
                .videoMinSecond(2)// 显示多少秒以上的视频or音频也可适用
                .recordVideoSecond(15)//视频秒数录制 int
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .forResult(CHOOSE_VIDEO);//结果回调onActivityResult code
    }

    /**
     * Holds one grid cell; its click handler opens the picker from the add button or the image
     * browser from a picture.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView handleView;
        public ImageView deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            handleView = (ImageView) itemView.findViewById(R.id.content_img);
            deleteView = (ImageView) itemView.findViewById(R.id.image_delete);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Puts the placeholder back at the end if it is missing, so the last position
                    // below always means the add button.
                    if (selectedList.size() == 0 || !selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                        selectedList.add(addMde);
                    }
                    // Tapping the add button removes the placeholder before opening the picker, so
                    // only real pictures are pre-marked; onActivityResult appends it again.
                    if (getLayoutPosition() == selectedList.size() - 1) {
                        selectedList.remove(selectedList.size() - 1);
                        chooseImage();
                    } else {
                        ArrayList<String> result = new ArrayList<>();
                        // Paths of the real pictures only, without the placeholder, with the
                        // tapped position as the starting image.
                        for (int i = 0; i < selectedList.size() - 1; i++) {
                            result.add(selectedList.get(i).getPath());
                        }
                        MNImageBrowser.showImageBrowser(SignUpActActivity.this, view, getLayoutPosition(), result);

                    }

                }
            });


        }
    }

    /**
     * Draws selectedList into the grid: the placeholder becomes an add button, and other items
     * show their compressed image and a delete button.
     */
    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

        RecyclerViewAdatper() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_img_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (selectedList.get(position).getPath().endsWith("1")) {
                holder.deleteView.setVisibility(View.GONE);
                holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                holder.handleView.setOnTouchListener(null);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                // The position is stored on the delete button so its click removes the item bound
                // to this cell.
                holder.deleteView.setTag(position);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Restores the placeholder before removing, so it stays last when the
                        // deleted picture was the final entry.
                        if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                            selectedList.add(addMde);
                        }
                        int pos = (int) view.getTag();
                        selectedList.remove(pos);
                        mImageAdapter.notifyDataSetChanged();
                    }
                });
                // A real item in the last slot is drawn as the add button too, with no touch
                // handler.
                if (position == selectedList.size() - 1) {
                    holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                    holder.handleView.setOnTouchListener(null);
                } else {
                    Glide.with(SignUpActActivity.this).load(selectedList.get(position).getCompressPath()).into(holder.handleView);
                    // On the first touch of a picture, puts back the placeholder if it is missing;
                    // returning false lets the click still reach the ViewHolder.
                    holder.handleView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                                if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                                    selectedList.add(addMde);
                                }
                            }
                            return false;
                        }
                    });
                }
            }

        }

        @Override
        public int getItemCount() {
            // Counts the placeholder, so three pictures give four cells.
            return selectedList.size();
        }

    }

}
