/*
 * Lets the user compose a circle post from text, selected tags, an optional location, and either
 * up to nine images or one video, and then publishes it. Media come back from PictureSelector in
 * onActivityResult and fill selectedList (images, always closed by the addMde marker) or
 * mLocalVideo (the video). Submitting needs checkType and an upload token. When either is missing
 * it is requested with isUp true, and setCheckType or getTokenSuccess resumes the flow. Files go
 * up through QiniuUpload, and the returned list is handed to the presenter's combination methods.
 * postSuccess then either shows a review notice or stores the post in Hawk and posts it on the
 * event bus, and finishes.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.add;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.QiniuUpload;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadResultListener;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompress;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompressCallBack;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Router opens this screen by the name circle_add, and onCreate reads the int extra "type" and the
 * string extra "id" from the launching intent.
 */
@Route("circle_add")
public class AddCircleActivity extends BaseActivity implements AddCircleContract.AddCircleView {
    /**
     * Request code for the image picker, matched in onActivityResult to refill selectedList.
     */
    public static final int CHOOSE_REQUEST = 188;
    /**
     * Request code for the video picker, matched in onActivityResult to set mLocalVideo and build
     * the cover.
     */
    public static final int CHOOSE_VIDEO = 191;

    @BindView(R.id.add_circle_content)
    EditText mAddCircleContent;
    @BindView(R.id.add_circle_tags)
    TagFlowLayout mCircleTags;
    @BindView(R.id.add_circle_image)
    RecyclerView mAddCircleImage;

    @BindView(R.id.add_video_layout)
    LinearLayout mAddVideoLayout; //添加状态的布局
    @BindView(R.id.video_cover_layout)
    FrameLayout mVideoYu; //视频预览的布局
    @BindView(R.id.video_cover_img)
    ImageView mVideoCover; //视频预览封面
    @BindView(R.id.add_circle_location)
    TextView mAddCircleLocation;
    @BindView(R.id.taglist_layout)
    LinearLayout taglistLayout;

    private String mVideoPath; //压缩后视频的路径
    private String mLocalVideo; //选择的视频路径
    private String mVideoCoverPath; //封面图的路径
    private AddCirclePresenter mPresenter;
    private RecyclerViewAdatper mImageAdapter;
    private List<LocalMedia> selectedList = new ArrayList<>();

    /**
     * Marker entry whose path is "1". The endsWith("1") checks find it, and it is kept as the last
     * element, so the number of real images is selectedList.size() - 1.
     */
    private LocalMedia addMde; //用来当作还能继续添加图片的标志
    private List<CircleHomeBean.TagList> mTagsData;  //通过网络获取到的标签list
    private String tagId; //jump的标签
    /**
     * initView shows the image grid only for 1 and 3, so any other value, including the default 0,
     * shows the video picker instead.
     */
    private int mType; // type=2或4的时候为视频，其余为图文
    /**
     * 0 means no value has arrived yet, and submit fetches it again. 1 means posts go to review,
     * and any other nonzero value makes postSuccess add the post locally.
     */
    private int checkType;
    /**
     * Rebuilt on every submit as comma-joined ids with a trailing comma, for example tags 3 and 7
     * give "3,7,".
     */
    private StringBuffer tagIds; //标签id集合
    /**
     * Stays empty until a location fix succeeds, and is sent with every kind of post.
     */
    String postionStr = "";
    private UpTokenBean mUpToken; //七牛上传信息
    int mPro = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_circle);
        // Binding must happen before initView touches the annotated views.
        ButterKnife.bind(this);
        mPresenter = new AddCirclePresenter(this);
        // On API 23 and later the status bar is drawn white, and the light-status-bar flag
        // switches its icons to dark so they stay visible.
        if (Build.VERSION.SDK_INT >= 23) { //6.0以上系统浅色状态栏
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 需要设置这个才能设置状态栏颜色
            window.setStatusBarColor(Color.WHITE);  //设置状态栏的颜色
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Both extras are read before initView, because the layout choice and the tag preselection
        // in getTagSuccess depend on them.
        mType = getIntent().getIntExtra("type", 0);
        tagId = getIntent().getStringExtra("id");
        initView();
        // Both values are prefetched with isUp false, so their callbacks only store the results
        // and publish nothing.
        mPresenter.getCheckType(false);
        mPresenter.getToken(false);
    }

    @Override
    protected void onDestroy() {
        // Destroys the location client so no further callbacks reach this finished activity.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }



    private void initView() {
        tagIds = new StringBuffer();
        if (mType == 1 || mType == 3) { //type=1和type=3时显示图片编辑区
            mAddCircleImage.setVisibility(View.VISIBLE);
        } else {
            mAddVideoLayout.setVisibility(View.VISIBLE); //当为其他状态的时候默认改成选择视频
        }
        //第一次显示
        addMde = new LocalMedia();
        addMde.setPath("1");
        selectedList.add(addMde);

        // Three-column grid; each cell is one selectedList entry.
        mAddCircleImage.setLayoutManager(new GridLayoutManager(this, 3));
        mAddCircleImage.setItemAnimator(new DefaultItemAnimator());
        mAddCircleImage.setAdapter(mImageAdapter = new RecyclerViewAdatper());  //图片编辑区
        // The loading shown here is dismissed by getTagSuccess or getTagError.
        showSimpleLoading();
        mPresenter.getTagList(); //获取标签内容

    }


    /**
     * Holds one grid cell. Tapping the last position opens the image picker, and tapping any other
     * position opens the image browser on that position.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView handleView, deleteView;


        public ViewHolder(View itemView) {
            super(itemView);
            handleView = itemView.findViewById(R.id.content_img);
            deleteView = itemView.findViewById(R.id.image_delete);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Re-appends the marker if an earlier step left it out, so the last position
                    // is the add tile. For example, [a, b, marker] has size 3: tapping position 2
                    // opens the picker, and tapping 0 previews image a.
                    if (selectedList.size() == 0 || !(selectedList.get(selectedList.size() - 1).getPath()).endsWith("1")) {
                        selectedList.add(addMde);
                    }
                    if (getLayoutPosition() == selectedList.size() - 1) { //添加图片
                        // The marker is removed so that selectionMedia receives only real images.
                        // onActivityResult appends it again, even when nothing was picked.
                        selectedList.remove(selectedList.size() - 1);
                        chooseImage();
                    } else { //预览图片
                        // The preview list skips the trailing marker, so browser indexes match
                        // grid positions.
                        ArrayList<String> result = new ArrayList<>();
                        for (int i = 0; i < selectedList.size() - 1; i++) {
                            result.add(selectedList.get(i).getPath());
                        }
                        MNImageBrowser.showImageBrowser(AddCircleActivity.this, view,
                                getLayoutPosition(), result);
                    }
                }
            });
        }
    }

    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

        RecyclerViewAdatper() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_img_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The marker cell is drawn as the add icon with no delete button.
            if ((selectedList.get(position).getPath()).endsWith("1")) {
                holder.deleteView.setVisibility(View.GONE);
                holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                holder.handleView.setOnTouchListener(null); //添加按钮就给个空的TouchListener 让图片不跟着拖动
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                // The tag stores the position at bind time, and the delete click reads it back.
                holder.deleteView.setTag(position);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Appends the marker if it is missing and then removes the tapped image.
                        // Since pos is below the marker's index, the marker stays last.
                        if (!(selectedList.get(selectedList.size() - 1).getPath()).endsWith("1")) {
                            selectedList.add(addMde);
                        }
                        int pos = (int) v.getTag();
                        selectedList.remove(pos);
                        mImageAdapter.notifyDataSetChanged();
                    }
                });
                // A real image that sits in the last slot is drawn with the add icon instead of
                // being loaded.
                if (position == selectedList.size() - 1) { //最后一个显示的+要额外处理
                    holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                    holder.handleView.setOnTouchListener(null); //添加按钮就给个空的TouchListener 让图片不跟着拖动
                } else {
                    // Shows the compressed copy, which exists because chooseImage asks the picker
                    // to compress.
                    Glide.with(AddCircleActivity.this).load(selectedList.get(position).getCompressPath()).into(holder.handleView);
                    holder.handleView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // On touch down the marker is re-appended if it is absent. Returning
                            // false lets the click listener still receive the tap.
                            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                                if (!(selectedList.get(selectedList.size() - 1).getPath()).endsWith("1")) {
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
            // The count includes the marker, so the grid always has one more cell than there are
            // images.
            return selectedList.size();
        }
    }


    @OnClick({R.id.add_circle_cancel, R.id.add_circle_submit, R.id.video_cover_layout, R.id.video_image_delete, R.id.add_video_img, R.id.add_circle_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_circle_cancel: //取消按钮
                finish();
                break;
            case R.id.add_circle_submit: //提交业务
                // With no check type yet, it is fetched with isUp true, and setCheckType then
                // calls checkData.
                if (checkType == 0) {
                    mPresenter.getCheckType(true);
                } else {
                    checkData();
                }
                break;
            case R.id.video_cover_layout: //预览
                previewVideo();
                break;
            case R.id.video_image_delete: //删除
                deleteVideo();
                break;
            case R.id.add_video_img: //添加视频按钮
                chooseVideo();
                break;
            case R.id.add_circle_location:
                // Asks for fine location under request code 1. If granted, location() starts a
                // fix; if denied, a tips dialog is shown.
                MPermissionUtils.requestPermissionsResult(this, 1,
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION
                        }, new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                location();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(AddCircleActivity.this);
                            }

                        });
        }
    }


    private void checkData() {
        // This branch is reached when setCheckType delivers 0 again after a submit.
        if (checkType == 0) {
            Toasty.normal(AddCircleActivity.this, "服务器连接失败！").show();
        } else {
            String content = mAddCircleContent.getText().toString();
            //去掉发布内容为空的可能性
            if (StringUtils.isEmpty(content) && selectedList.size() == 1 && StringUtils.isEmpty(mLocalVideo)) {
                showToast("不能发布空内容", 2);
            } else {
                // Cleared first, so repeated submits do not pile up ids.
                tagIds.setLength(0);
                Set<Integer> tagsList = mCircleTags.getSelectedList();
                Iterator<Integer> ite = tagsList.iterator();
                while (ite.hasNext()) {
                    int postion = ite.next();
                    // The selected set holds positions in mTagsData, and each position is mapped
                    // to that tag's server id.
                    Integer id = mTagsData.get(postion).getId();
                    tagIds.append(id + ",");
                }
                if (mType == 2 || mType == 4) { //视频
                    // A video-type post with no video is sent as text with type 1.
                    if (StringUtils.isEmpty(mLocalVideo)) { //图文
                        showSimpleLoading("发布中..");
                        mPresenter.postData(content, tagIds, postionStr, 1);
                    } else {
                        if (mLocalVideo.contains("qz")) {   //路径含qz时不再压缩，直接上传
                            showSimpleLoading("发布中..");
                            // mVideoPath is set before the token check so that getTokenSuccess
                            // takes the video branch.
                            mVideoPath = mLocalVideo; //赋值视频路径
                            if (mUpToken == null) {
                                mPresenter.getToken(true);
                            } else {
                                upLoadVideo();
                            }
                        } else { //说明选择视频 需要进行视频压缩处理
                            // Compression shows its own progress and handles the token and the
                            // upload once it finishes.
                            compressVideo(mLocalVideo);
                        }
                    }
                } else {
                    // Only the marker is left, so no images are attached.
                    if (selectedList.size() == 1) { //图文

                        showSimpleLoading("发布中..");
                        mPresenter.postData(content, tagIds, postionStr, 1);
                    } else { //图片
                        // This horizontal progress is fed by setPro from the upload callbacks.
                        showHorizontalSimpleLoading("uploadImage");
                        // Without a token the token is requested again; the upload then starts
                        // from getTokenSuccess.
                        if (mUpToken == null) {
                            mPresenter.getToken(true);
                        } else {
                            upLoadImage();
                        }


                    }
                }
            }


        }
    }

    /**
     * Created on demand by location(), and destroyed there or in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 定位
     */
    private void location() {
        // Battery-saving mode, address lookup so that district and street fields are filled, a
        // 15000 ms HTTP timeout and a 2000 ms interval. The listener stops after its first
        // callback, so the interval rarely matters.
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(15000);
        // 定位间隔，单位是毫秒
        mLocationOption.setInterval(2000);
        //初始化定位
        if (mLocationClient != null) {
            // A client left over from an earlier tap is destroyed before a new one is made, so
            // repeated taps leave only one client.
            mLocationClient.onDestroy();
        }
        // Built with the application context rather than the activity.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        mAddCircleLocation.setText("定位中...");
        mLocationClient.startLocation();//启动定位
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) { //定位成功回调信息，设置相关消息
                    //区+街道+门牌号+小区名称+建筑ID
                    postionStr = aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum() + aMapLocation.getAoiName() + aMapLocation.getBuildingId();
                    mAddCircleLocation.setText(postionStr);
                } else {
                    mAddCircleLocation.setText("定位失败!");
                }
            }
            //收到一次回调后停止定位
            mLocationClient.stopLocation();

        }
    };


    /**
     * 删除选择的视频
     */
    private void deleteVideo() {
        // Clearing all three paths makes checkData's empty check and getTokenSuccess's branch
        // treat the post as having no video.
        mVideoCoverPath = "";
        mVideoPath = "";
        mLocalVideo = "";
        mVideoYu.setVisibility(View.GONE);

    }

    /**
     * 跳转选择视频
     */
    private void chooseVideo() {
        // Single video selection limited to clips of 2 to 15 seconds, camera recording capped at
        // 15 seconds, and the result delivered under CHOOSE_VIDEO.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageSpanCount(4)
                .previewVideo(true)// 是否可预览视频
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)// 是否压缩
                .videoMaxSecond(15)// 显示多少秒以内的视频or音频也可适用
                .videoMinSecond(2)// 显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(15)
                .videoQuality(1)// 视频录制质量 0 or 1
                .forResult(CHOOSE_VIDEO);
    }

    /**
     * 跳转图片选择
     */
    private void chooseImage() {
        // Up to 9 images, preselected from selectedList (the marker has just been removed). Images
        // under 100 KB are left uncompressed, and the other images get a compressed path, which
        // the upload uses.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .maxSelectNum(9)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)// 是否压缩
                .selectionMedia(selectedList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(CHOOSE_REQUEST); //结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so each branch relies on what obtainMultipleResult
        // returns.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_VIDEO:
                List<LocalMedia> pic = PictureSelector.obtainMultipleResult(data);
                if (pic != null && pic.size() > 0) {
                    //获取视频的路径
                    String path = pic.get(0).getPath();
                    //显示预览视频截图、此时没有压缩好
                    getPicture(path);
                    // The original path is kept, and mVideoPath is only set at submit time, either
                    // directly or after compression.
                    mLocalVideo = path; //保存视频地址 等着发布的时候再进行压缩（此时没有压缩）

                    // Showing the preview layout makes its delete and preview taps available.
                    mVideoYu.setVisibility(View.VISIBLE);

                }
                break;
            case CHOOSE_REQUEST:
                // The list is replaced only when the picker returns items, and the marker is
                // appended either way. For example, picking 3 images gives [p1, p2, p3, marker].
                List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
                if (resultList != null && resultList.size() > 0) {
                    selectedList.clear();
                    selectedList.addAll(resultList);
                }

                selectedList.add(addMde);
                mImageAdapter.notifyDataSetChanged(); // 通知更新，不然有异常
                break;
        }
    }

    /**
     * 预览选择的视频
     */
    private void previewVideo() {
        // The player receives the original, uncompressed video and the generated cover.
        Bundle bundle = new Bundle();
        bundle.putString("url", mLocalVideo);
        bundle.putString("cover", mVideoCoverPath);
        Router.build("player_work_video")
                .with(bundle)
                .go(this);
    }


    /**
     * 选择视频之后、获取视频的第一帧画面显示
     *
     * @param path 视频的绝对路径即可
     */
    public void getPicture(String path) {
        //判断文件是否存在
        File file = new File(path);
        // Takes a frame from the video, writes it as a PNG under external storage with a random
        // name, stores that path in mVideoCoverPath and shows it in the preview.
        if (file.exists()) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            //设置视频路径
            media.setDataSource(path);
            //获取帧图片
            Bitmap bitmap = media.getFrameAtTime();
            try {
                // Releasing frees the retriever's resources, and the bitmap already returned stays
                // usable.
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //判断图片文件夹是否存在
            String dirpath = Environment.getExternalStorageDirectory().getPath() + "/qixia/picture";
            File dir = new File(dirpath);
            if (!dir.exists()) {
                dir.mkdirs(); //创建文件夹
            }
            //图片名称
            String name = UUID.randomUUID().toString() + ".png";
            //添加完整路径
            mVideoCoverPath = Environment.getExternalStorageDirectory().getPath() + "/qixia/picture" + File.separator + name;
            // Try-with-resources closes the stream; PNG is lossless, so the quality value has no
            // effect.
            try (FileOutputStream out = new FileOutputStream(mVideoCoverPath)) {
                //压缩
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("生成封面图失败", 2);
            }
            //预览
            Glide.with(AddCircleActivity.this).load(mVideoCoverPath).into(mVideoCover);
        } else {
            showToast("视频路径不存在", 2);
        }
    }

    /**
     * 上传视频
     */
    private void upLoadVideo() {
        String content = mAddCircleContent.getText().toString();

        // Two entries are uploaded: the video as type 3 and its cover as type 4, both at postion
        // 0.
        List<UploadBean> uploadBeans = new ArrayList<>();

        UploadBean video = new UploadBean();
        video.setType(3); //视频
        video.setPath(mVideoPath);
        video.setPostion(0);
        uploadBeans.add(video);

        UploadBean videoImage = new UploadBean();
        videoImage.setType(4); //视频封面图
        videoImage.setPath(mVideoCoverPath);
        videoImage.setPostion(0);
        uploadBeans.add(videoImage);

        int uploadSize = uploadBeans.size();
        // Uses the stored token and prefix. On success the returned files go to the presenter as a
        // type-3 post, and on error the loading is dismissed.
        QiniuUpload.getQiniuUpload().UploadFiles(uploadBeans, mUpToken.getUptoken(), mUpToken.getPrefix(), new UploadResultListener() {
            @Override
            public void uplaodError() {
                dismissLoading();
                showToast("上传图片出错", 2);

            }

            @Override
            public void uploadSuccess(List<UploadBean> files) {
                Log.e("addcircle", "uploadSuccess");
                //视频、视频封面图
                mPresenter.combinationVideoData(content, tagIds.toString(), postionStr, 3, files);
            }

            @Override
            public void uploadPre(double percent) {
                // The percent is truncated to an int for the progress display.
                setPro((int) percent);
            }
        });
    }

    /**
     * 上传图片
     */
    private void upLoadImage() {
        String content = mAddCircleContent.getText().toString();

        List<UploadBean> uploadBeans = new ArrayList<>();
        // Each real image, excluding the trailing marker, becomes a type-2 entry indexed by its
        // grid order. For example, [a, b, marker] gives indexes 0 and 1.
        if (selectedList.size() != 0) {
            for (int i = 0; i < selectedList.size() - 1; i++) {
                LocalMedia localMedia = selectedList.get(i);
                UploadBean upload = new UploadBean();
                upload.setType(2);
                upload.setPath(localMedia.getCompressPath());
                upload.setPostion(0);
                upload.setIndex(i);
                uploadBeans.add(upload);
            }
        }
        QiniuUpload.getQiniuUpload().UploadFiles(uploadBeans, mUpToken.getUptoken(), mUpToken.getPrefix(), new UploadResultListener() {
            @Override
            public void uplaodError() {
                dismissLoading();
                showToast("上传图片出错", 2);
            }

            @Override
            public void uploadSuccess(List<UploadBean> files) {
                Log.e("addcircle", "uploadSuccess");
                //发布图文
                mPresenter.combinationData(content, tagIds.toString(), postionStr, 2, files);
            }

            @Override
            public void uploadPre(double percent) {
                setPro((int) percent);
            }
        });
    }


    /**
     * 压缩视频
     *
     * @param path 视频路径
     */
    private void compressVideo(String path) {
        // This loading is replaced by the horizontal upload progress after compression succeeds.
        showLoading("压缩视频中...");
        Log.e("videoPath", "压缩前文件路径" + path);
        // The cover is generated again, so a new PNG file is written for this submit.
        getPicture(path); //获取封面图
        String cacheUrl = getExternalCacheDir().getPath(); //获取缓存目录
        String fileName = UUID.randomUUID().toString(); //生成文件名称
        // The output goes to the app's external cache directory under a random .mp4 name.
        String outPath = cacheUrl + "/" + fileName + ".mp4"; //生成输出
        VideoCompress.compressVideo(path, outPath, new VideoCompressCallBack() {
            @Override
            public void onSuccess() {
                // The output path is stored before the UI work is queued, so getTokenSuccess sees
                // the compressed file. runOnUiThread keeps the view calls on the main thread
                // whatever thread the callback runs on.
                mVideoPath = outPath; //保存要上传的视频路径
                AddCircleActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(AddCircleActivity.this).load(mVideoCoverPath).into(mVideoCover); //显示封面图
                        dismissLoading();
                        showHorizontalSimpleLoading("uploadImage"); //显示上传圈圈
                        // When the token has to be fetched, upload continues from getTokenSuccess.
                        if (mUpToken == null) {
                            mPresenter.getToken(true);
                        } else {
                            upLoadVideo(); //上传视频
                        }
                    }
                });

                Log.e("videoPath", "压缩后文件路径" + outPath);
            }

            @Override
            public void onError() {
                // On failure nothing is uploaded; the loading closes and mVideoPath keeps its
                // previous value.
                AddCircleActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("压缩失败", 2);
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
     * 获取标签数据成功
     *
     * @param data 请求数据源
     */
    @Override
    public void getTagSuccess(List<CircleHomeBean.TagList> data) {
        // Stores the tags, renders each as "#name#" in the flow layout and preselects the tag
        // whose id matches the "id" extra.
        dismissLoading();
        mTagsData = data;
        TagAdapter adatper = new TagAdapter<CircleHomeBean.TagList>(data) {
            @Override
            public View getView(FlowLayout parent, int position, CircleHomeBean.TagList s) {
                TextView tv = (TextView) LayoutInflater.from(AddCircleActivity.this).inflate(R.layout.item_add_circle_tag,
                        mCircleTags, false);
                tv.setText("#" + s.getName() + "#");
                return tv;
            }
        };
        mCircleTags.setAdapter(adatper);
        if (StringUtils.isNotEmpty(tagId)) {
            for (int i = 0; i < mTagsData.size(); ++i) {
                // Each tag whose id equals the parsed extra becomes selected. A non-numeric extra
                // makes parseInt throw.
                if (mTagsData.get(i).getId() == Integer.parseInt(tagId)) {
                    mCircleTags.getAdapter().setSelectedList(i);
                }
            }
        }
    }

    /**
     * 获取标签失败
     */
    @Override
    public void getTagError() {
        // The submit path later reads mTagsData only for positions the user selected, so no tags
        // can be chosen.
        dismissLoading();
        showToast("获取标签失败", 2);
    }

    /**
     * 发布内容错误
     *
     * @param msg 错误信息
     */
    @Override
    public void postError(String msg) {
        dismissLoading();
        showToast(msg, 2);
    }

    /**
     * 发布成功
     */
    @Override
    public void postSuccess(int topicId) {
        // Closes the loading. With checkType 1 it only shows a review notice; otherwise it builds
        // a local copy of the post, saves it and announces it. Both cases finish the screen.
        dismissLoading();
        if (checkType == 1) {
            showToast("发布成功,等待审核！", 2);
        } else { //不需要审核时在本地加入刚发布的内容
            showToast("发布成功", 2);
            List<CircleHomeBean.PicList> picLists = new ArrayList<>();
            int cType = 1;
            // The local post type is 3 for a video post with a chosen video, 1 for text only and 2
            // for images. Images are listed by their compressed path in both PicList fields.
            if ((mType == 2 || mType == 4) && StringUtils.isNotEmpty(mLocalVideo)) { //视频
                cType = 3;
            } else {
                if (selectedList.size() == 1) { //图文
                    cType = 1;
                } else { //图片
                    cType = 2;
                    if (selectedList.size() != 0) {
                        for (int i = 0; i < selectedList.size() - 1; i++) {
                            CircleHomeBean.PicList picList = new CircleHomeBean.PicList(selectedList.get(i).getCompressPath(), selectedList.get(i).getCompressPath());
                            picLists.add(picList);
                        }
                    }
                }
            }
            //获取选中的标签
            List<CircleHomeBean.TagList> tagLists = new ArrayList<>();

            // Selected flow-layout positions are mapped back to tag names and ids for the local
            // copy.
            Set<Integer> tagsList = mCircleTags.getSelectedList();
            Iterator<Integer> ite = tagsList.iterator();
            while (ite.hasNext()) {
                int postion = ite.next();

                CircleHomeBean.TagList tag = new CircleHomeBean.TagList(mTagsData.get(postion).getName(), mTagsData.get(postion).getId());
                tagLists.add(tag);

            }

            // The local copy carries the current time, the location, the returned topicId, the
            // local video and cover paths and the user profile taken from MyConfig.
            CircleHomeBean bean = new CircleHomeBean(true, false, false, null, null, 0, cType, mAddCircleContent.getText().toString(),
                    mVideoCoverPath, DateUtils.getCurrentTime(), 130, postionStr, topicId, 1, mVideoPath, 0, 0,
                    picLists, null, new CircleHomeBean.User(MyConfig.nickName, MyConfig.headicon, MyConfig.userName, false), null, null, tagLists);
            List<CircleHomeBean> localList;

            // Posts are appended to the list stored under "circle_local", which is created when
            // absent.
            if (Hawk.contains("circle_local")) {
                localList = Hawk.get("circle_local");
            } else {
                localList = new ArrayList<>();
            }
            localList.add(bean);
            Hawk.put("circle_local", localList);
            // The event lets listeners insert the new post at once.
            BusFactory.getBus().post(new Event.circleLocalAdd(bean));
        }
        finish();
    }


    /**
     * 获取七牛token失败
     */
    @Override
    public void getTokenError() {
        // Also dismisses the progress shown by a submit that was waiting on the token.
        dismissLoading();
        showToast("获取上传信息失败", 2);
    }

    @Override
    public void getTokenSuccess(UpTokenBean data, boolean isUp) {
        // The token is always stored; an upload (the compressed video, else the pictures) starts
        // only when the request came from a publish.
        this.mUpToken = data;
        if (isUp) {
            // mVideoPath is set by a direct "qz" submit or by a successful compression, and
            // deleteVideo resets it to empty.
            if (StringUtils.isEmpty(mVideoPath)) {
                upLoadImage();
            } else {
                upLoadVideo();
            }
        }
    }

    @Override
    public void setCheckType(int typeId, boolean isUp) {
        // The value is always stored, and checkData runs only for a fetch started by submit.
        checkType = typeId;
        if (isUp) {
            checkData();
        }
    }
}
