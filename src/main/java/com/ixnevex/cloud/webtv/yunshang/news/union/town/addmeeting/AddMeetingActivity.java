/*
 * Lets a user write a text post for a street, attach up to nine gallery images, and submit it
 * through the presenter. selectedList backs a three-column grid and normally ends with addMde, a
 * placeholder shown as the add tile; the picker result, the delete button and tile clicks all work
 * to keep that trailing placeholder in place. An upload token is fetched in the background at
 * start. If a submit with images finds no token yet, checkData requests one and runs again from
 * getTokenSuccess. Images are uploaded, their URLs joined with commas, and the post is sent as
 * type "2"; text-only posts go as type "1".
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.QiniuUpload;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadResultListener;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opened through the router as "add_meeting"; callers pass the street id as string extra "id" and
 * an int extra "rule".
 */
@Route("add_meeting")
public class AddMeetingActivity extends BaseActivity implements AddMeetingContract.AddMeetingView {


    @BindView(R.id.add_cancel)
    TextView addCancel;
    @BindView(R.id.add_submit)
    ImageView addSubmit;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.add_circle_image)
    RecyclerView addCircleImage;
    @BindView(R.id.video_cover_img)
    ImageView videoCoverImg;
    @BindView(R.id.video_image_delete)
    ImageView videoImageDelete;
    @BindView(R.id.video_cover_layout)
    FrameLayout videoCoverLayout;
    @BindView(R.id.add_video_img)
    ImageView addVideoImg;
    @BindView(R.id.add_video_layout)
    LinearLayout addVideoLayout;

    /**
     * Request code for the image picker; onActivityResult handles only this code.
     */
    public static final int CHOOSE_REQUEST = 200;
    private String streetId;
    private AddMeetingPresenter mPresenter;
    private LoadingDialog.Builder builder;
    private RecyclerViewAdatper mImageAdapter;
    /**
     * Placeholder entry whose path is "1"; the code recognises it by a path ending in "1", not by
     * identity.
     */
    private LocalMedia addMde;
    /**
     * Picked images followed by the placeholder, so size minus one is the number of real images.
     */
    private List<LocalMedia> selectedList = new ArrayList<>();
    /**
     * Stays null until getTokenSuccess stores a token.
     */
    private UpTokenBean mUpToken;
    /**
     * A value of 1 makes a successful post return RESULT_OK; any other value, including the
     * default 0 when the extra is absent, only shows a pending-review toast.
     */
    private int rule;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meeting);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置白底黑字
        }
        ButterKnife.bind(this);
        streetId = getIntent().getStringExtra("id");
        rule = getIntent().getIntExtra("rule",0);
        mPresenter = new AddMeetingPresenter(AddMeetingActivity.this);
        initView();
        setListener();
        // Prefetches the token with isUpload false, so a later submit can usually upload at once;
        // a failure here shows nothing.
        mPresenter.getToken(false);
    }

    private void initView() {
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        // Starting the list with only the placeholder makes the grid show a single add tile.
        addCircleImage.setVisibility(View.VISIBLE);
        addMde = new LocalMedia();
        addMde.setPath("1");
        selectedList.add(addMde);
        addCircleImage.setLayoutManager(new GridLayoutManager(this, 3));
        addCircleImage.setItemAnimator(new DefaultItemAnimator());
        addCircleImage.setAdapter(mImageAdapter = new RecyclerViewAdatper());
    }


    /**
     * selectionMedia preselects the current list, which is why the tile click removes the
     * placeholder before calling this; compressed paths are what the thumbnails and the upload
     * later read.
     */
    private void chooseImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .maxSelectNum(9)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .selectionMedia(selectedList)
                .minimumCompressSize(100)
                .forResult(CHOOSE_REQUEST);
    }

    private void setListener() {
        addCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMeetingActivity.this.finish();
            }
        });
        addSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });
    }

    private void checkData() {
        // The dialog is shown before validation, so every exit must dismiss it: here on empty
        // text, or later in the add, token or upload callbacks.
        builder.show();
        final String content = mContent.getText().toString();
        if (StringUtils.isEmpty(content)) {
            showToast("不能发布空内容", 2);
            builder.dismiss();
            return;
        }
        // More than one entry means at least one real image besides the placeholder; for example,
        // [a, b, +] has size 3.
        if (selectedList != null && selectedList.size() > 1) {
            if (mUpToken == null) {
                // Requests a token with isUpload true; getTokenSuccess then calls checkData again,
                // and the dialog stays up meanwhile.
                mPresenter.getToken(true);
            } else {
                List<UploadBean> uploadBeans = new ArrayList<>();
                // Stops one short of the end to skip the trailing placeholder; [a, b, +] yields
                // two beans, built from the compressed paths of a and b.
                for (int i = 0; i < selectedList.size() - 1; i++) {
                    LocalMedia image = selectedList.get(i);
                    UploadBean videoCoverBean = new UploadBean();
                    videoCoverBean.setType(2);
                    videoCoverBean.setPath(image.getCompressPath());
                    videoCoverBean.setPostion(0);
                    uploadBeans.add(videoCoverBean);
                }
                QiniuUpload.getQiniuUpload().UploadFiles(uploadBeans, mUpToken.getUptoken(), mUpToken.getPrefix(), new UploadResultListener() {
                    @Override
                    public void uploadSuccess(List<UploadBean> files) {
                        Log.i("addmeeting", "uploadSuccess");
                        // Orders the returned files by getIndex before their URLs are joined.
                        Collections.sort(files, (a, b) -> a.getIndex() - b.getIndex());
                        StringBuffer stringBuffer = new StringBuffer();
                        // Joins URLs with a comma between them and none at the end: a, b, c become
                        // "a,b,c".
                        for (int i = 0; i < files.size(); i++) {
                            if (i == files.size() - 1) {
                                stringBuffer.append(files.get(i).getUrl());
                            } else {
                                stringBuffer.append(files.get(i).getUrl() + ",");
                            }
                        }
                        mPresenter.addMeeting(streetId, content, "2", stringBuffer.toString());
                    }

                    @Override
                    public void uplaodError() {
                        builder.dismiss();
                        showToast("上传图片出错", 2);
                    }

                    @Override
                    public void uploadPre(double percent) {

                    }
                });
            }
        } else {
            // Text-only post: type "1" with no images, and the model then leaves out the images
            // parameter.
            mPresenter.addMeeting(streetId, content, "1", null);
        }
    }

    @Override
    public void addSuccess(String msg) {
        builder.dismiss();
        // With rule 1 the caller learns of the new post through RESULT_OK; otherwise the message
        // is replaced by a fixed awaiting-review notice.
        if (rule == 1) {
            Toasty.normal(AddMeetingActivity.this, msg).show();
            setResult(RESULT_OK);
            finish();
        } else {
            Toasty.normal(AddMeetingActivity.this, "发布成功，等待审核！").show();
            finish();
        }
    }

    @Override
    public void addError(String msg) {
        builder.dismiss();
        Toasty.normal(AddMeetingActivity.this, msg).show();
    }

    @Override
    public void getTokenSuccess(UpTokenBean data, boolean isUpload) {
        mUpToken = data;
        // Resumes the submit only if the token was requested by checkData; the startup prefetch
        // just stores it.
        if (isUpload) {
            checkData();
        }
    }

    @Override
    public void getTokenError(boolean isUpload) {
        // Only a waiting submit needs its dialog closed and an error shown.
        if (isUpload) {
            builder.dismiss();
            Toasty.normal(AddMeetingActivity.this, "上传失败！").show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
                // A non-empty pick replaces the list. With no items the old images stay. Either
                // way the placeholder, removed before the picker opened, is appended again.
                if (resultList != null && resultList.size() > 0) {
                    selectedList.clear();
                    selectedList.addAll(resultList);
                }
                selectedList.add(addMde);
                mImageAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Renders selectedList directly, so any change to the list must be followed by
     * notifyDataSetChanged.
     */
    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

        RecyclerViewAdatper() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_img_list, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The placeholder gets the add icon, no delete button and no touch handler.
            if (selectedList.get(position).getPath().endsWith("1")) {
                holder.deleteView.setVisibility(View.GONE);
                holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                holder.handleView.setOnTouchListener(null);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                // The tag holds the position at bind time, and the delete click reads it to know
                // which entry to remove.
                holder.deleteView.setTag(position);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onClick(View v) {
                        // Puts the placeholder back if it is missing before removing, so deleting
                        // index 0 of [a, b, +] leaves [b, +].
                        if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                            selectedList.add(addMde);
                        }
                        int pos = (int) v.getTag();
                        selectedList.remove(pos);
                        mImageAdapter.notifyDataSetChanged();
                    }
                });
                // A real image that ends up last, when no placeholder follows it, is drawn as the
                // add tile instead of its thumbnail.
                if (position == selectedList.size() - 1) {
                    holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                    holder.handleView.setOnTouchListener(null);
                } else {
                    Glide.with(AddMeetingActivity.this).load(selectedList.get(position).getCompressPath()).into(holder.handleView);
                    holder.handleView.setOnTouchListener(new View.OnTouchListener() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // On touch-down, restores the missing placeholder before the click is
                            // handled; returning false leaves the event unconsumed.
                            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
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
            // The count includes the placeholder tile.
            return selectedList.size();
        }
    }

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
                    // Makes sure a placeholder is last, so the checks below compare against it.
                    // This also covers an empty list.
                    if (selectedList.size() == 0 || !selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                        selectedList.add(addMde);
                    }
                    // A click on the add tile removes the placeholder before opening the picker,
                    // so the preselection holds only real images.
                    if (getLayoutPosition() == selectedList.size() - 1) {
                        selectedList.remove(selectedList.size() - 1);
                        chooseImage();
                    } else {
                        ArrayList<String> result = new ArrayList<>();
                        // Collects the paths of every entry except the trailing placeholder; real
                        // images come before it, so the clicked layout position indexes this list
                        // directly.
                        for (int i = 0; i < selectedList.size() - 1; i++) {
                            result.add(selectedList.get(i).getPath());
                        }
                        MNImageBrowser.showImageBrowser(AddMeetingActivity.this, view, getLayoutPosition(), result);
                    }
                }
            });
        }
    }
}
