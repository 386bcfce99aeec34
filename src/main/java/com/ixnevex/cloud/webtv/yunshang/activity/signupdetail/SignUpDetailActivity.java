/*
 * Builds a sign-up form from the SignUpDetailBean passed in the intent and sends the answers for
 * the campaign. init() sorts each sign-up prop by type into fixed fields (name, age, phone, sex,
 * self-introduction) or generic list views. Every answer is kept in the shared
 * CacheUitls.sendinfomap under its prop name, seeded with "无" until filled. On submit the map is
 * checked; if the form asks for images, a token is requested and showToken uploads the chosen
 * photos to Qiniu in parallel. submitInfo then adds the joined storage keys and hands the map to
 * the presenter; showSuccess or showError closes the flow.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter.MyEditTextAdapter;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter.MyMoreChooseAdapter;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter.MySingleSelectionAdapter;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter.PhotoAdapter;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SignUpDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ListViewUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.yunshang.view.MyGridView;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Implements the contract's view side, so the presenter reports back through init, showToken,
 * tokenError, showSuccess and showError.
 */
public class SignUpDetailActivity extends BaseActivity implements SignUpDetailContract.SignUpDetailView {

    @BindView(R.id.campaign_sign_up_submit)
    Button campaignSignUpSubmit;
    @BindView(R.id.title)
    TextView signupTitlebar;
    /**
     * Taken from the intent in onCreate; its props shape the form and its activity id goes with
     * the submit.
     */
    private SignUpDetailBean mBean;
    private List<OffLineCampaignDetailBean.SignUpProps> mListBean;
    @BindView(R.id.sign_up_large_title)
    RelativeLayout signUpLargeTitle;
    @BindView(R.id.campaign_sign_up_introduction_iv)
    ImageView campaignSignUpIntroductionIv;
    @BindView(R.id.campaign_sign_up_introduction_rl)
    RelativeLayout campaignSignUpIntroductionRl;
    @BindView(R.id.uploadimage_rl)
    RelativeLayout uploadimageRl;
    @BindView(R.id.sign_up_editText_lv)
    MyListView signUpEditTextLv;
    @BindView(R.id.sign_up_single_selection_lv)
    MyListView signUpSingleSelectionLv;
    @BindView(R.id.sign_up_more_choose_lv)
    MyListView signUpMoreChooseLv;
    /**
     * Text props with no fixed field, shown by MyEditTextAdapter.
     */
    List<OffLineCampaignDetailBean.SignUpProps> elist = new ArrayList<>();
    /**
     * Radio props other than 性别, shown by MySingleSelectionAdapter.
     */
    List<OffLineCampaignDetailBean.SignUpProps> slist = new ArrayList<>();
    /**
     * Checkbox props, shown by MyMoreChooseAdapter; their chosen options are read from
     * CacheUitls.moreChooseEntity at submit.
     */
    List<OffLineCampaignDetailBean.SignUpProps> mlist = new ArrayList<>();
    @BindView(R.id.uploadvedio_rl)
    RelativeLayout uploadvedioRl;
    @BindView(R.id.campaign_sign_up_more_iv)
    ImageView campaignSignUpMoreIv;
    @BindView(R.id.campaign_sign_up_uploadphoto_logo)
    ImageView campaignSignUpUploadphotoLogo;
    @BindView(R.id.campaign_sign_up_uploadvideo_logo)
    ImageView campaignSignUpUploadvideoLogo;
    private PhotoAdapter photoAdapter;
    private MyEditTextAdapter myEditTextAdapter;
    private MySingleSelectionAdapter mySingleSelectionAdapter;
    private MyMoreChooseAdapter myMoreChooseAdapter;
    @BindView(R.id.sign_up_name_ed)
    EditText signUpNameEd;
    @BindView(R.id.sign_up_name_rl)
    RelativeLayout signUpNameRl;
    @BindView(R.id.sign_up_age_tv)
    TextView signUpAgeTv;
    @BindView(R.id.sign_up_age_ed)
    EditText signUpAgeEd;
    @BindView(R.id.sign_up_age_rl)
    RelativeLayout signUpAgeRl;
    @BindView(R.id.sign_up_contract_tv)
    TextView signUpContractTv;
    @BindView(R.id.sign_up_contract_ed)
    EditText signUpContractEd;
    @BindView(R.id.sign_up_contract_rl)
    RelativeLayout signUpContractRl;
    @BindView(R.id.sign_up_name_tv)
    TextView signUpNameTv;
    @BindView(R.id.sign_up_sex_tv)
    TextView signUpSexTv;
    @BindView(R.id.sign_up_sex_rl)
    RelativeLayout signUpSexRl;
    @BindView(R.id.radio_male)
    RadioButton radioMale;
    @BindView(R.id.radio_female)
    RadioButton radioFemale;
    @BindView(R.id.radio_group_sex)
    RadioGroup radioGroupSex;
    @BindView(R.id.campaign_sign_up_introduction_ed)
    EditText campaignSignUpIntroductionEd;
    @BindView(R.id.sign_up_more)
    RelativeLayout signUpMore;
    private SignUpDetailPresenter detailPresenter;
    /**
     * The chosen image paths, in picker order; the grid adapter and uploadImg both read this same
     * list object, so it is cleared and refilled rather than replaced.
     */
    private List<String> selectedPhotos = new ArrayList<String>();
    @BindView(R.id.upload_img_show_gv)
    MyGridView uploadImgShowGv;
    /**
     * Storage keys made by uploadImg, one per photo in the same order, later joined by submitInfo.
     */
    private List<String> userkey = new ArrayList<>();
    private String token;
    private String imagename;
    private String path;
    private String mUserName;//用户姓名
    private List<LocalMedia> mediaList = new ArrayList<>();
    @BindView(R.id.campaign_sign_up_uploadvideoview_iv)
    ImageView campaignSignUpUploadvideoviewIv;
    /**
     * Set by init() when a radio prop is named 性别; setListener() reads it, so init must set it
     * before calling setListener.
     */
    private boolean sexchoose = false;
    /**
     * Key used by the introduction watcher; init() replaces the default with the actual prop name
     * that contains "自我".
     */
    private String introductionName = "自我介绍";//自我介绍框对应的报名项
    @BindView(R.id.sign_up_more_line)
    LinearLayout signUpMoreLine;
    /**
     * True when any prop has type "img"; submit() then demands at least one photo and goes through
     * the token and upload path.
     */
    private boolean isUploadImg = false;//是否上传图片
    @BindView(R.id.sign_up_uploadimage_line)
    LinearLayout signUpUploadimageLine;

    private boolean enabled = true;
    /**
     * The picker's last result, passed back through selectionMedia so reopening the picker shows
     * the earlier picks as selected.
     */
    private List<LocalMedia> selectedList = new ArrayList<>();
    /**
     * Posts message 0 from onActivityResult to refresh the photo grid.
     */
    private final Handler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_detail);
        // From Android M on, the status bar is drawn white with dark icons, which needs the
        // system-bar-background flag set first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        detailPresenter = new SignUpDetailPresenter(this);
        // The launching intent must carry extras holding a SignUpDetailBean under "signupdetail";
        // getExtras() gives null when there are none.
        mBean = (SignUpDetailBean) getIntent().getExtras().getSerializable("signupdetail");
        // The presenter is created with this view before start(), since it reports back through
        // the contract methods.
        detailPresenter.start();

    }

    @Override
    public void init() {
        // Lays out the form from mBean; if mBean is null, no props are shown and no listeners, not
        // even the submit button's, are set.
        signupTitlebar.setText("我要报名");
        if (mBean != null && null != mBean) {
            mListBean = mBean.getSignUpPropsList();
            // The shared caches are emptied first, so entries from an earlier form are not
            // submitted with this one.
            CacheUitls.moreChooseEntity.clear();
            CacheUitls.sendinfomap.clear();
            if (mListBean != null && mListBean.size() > 0) {
                for (int i = 0; i < mListBean.size(); i++) {
                    if (mListBean.get(i) != null) {
                        // A String switch needs a non-null type, and the name is used as a map key
                        // and searched below.
                        String type = mListBean.get(i).getType();
                        OffLineCampaignDetailBean.SignUpProps bean = mListBean.get(i);
                        switch (type) {
                            // Image props get no map entry; the photo requirement is enforced
                            // through isUploadImg instead.
                            case "img":
                                isUploadImg = true;
                                uploadimageRl.setVisibility(View.VISIBLE);
                                break;
                            case "checkbox":
                                signUpMore.setVisibility(View.VISIBLE);
                                // "无" marks an unanswered field; submit() rejects any key still
                                // holding it, so every shown prop must be filled.
                                CacheUitls.sendinfomap.put(bean.getName(), "无");
                                mlist.add(bean);
                                break;
                            case "radio":
                                CacheUitls.sendinfomap.put(bean.getName(), "无");
                                if ("性别".equals(bean.getName())) {
                                    signUpSexRl.setVisibility(View.VISIBLE);
                                    sexchoose = true;
                                } else {
                                    signUpMore.setVisibility(View.VISIBLE);
                                    slist.add(bean);
                                }
                                break;
                            default:
                                CacheUitls.sendinfomap.put(bean.getName(), "无");
                                // Any text prop whose name contains "自我" goes to the introduction
                                // box, which stores its value under that prop's name. The name, age
                                // and phone props also map to fixed fields; all other text props go
                                // to the generic list.
                                if (bean.getName().indexOf("自我") != -1) {
                                    campaignSignUpIntroductionRl.setVisibility(View.VISIBLE);
                                    introductionName = bean.getName();
                                } else if ("姓名".equals(bean.getName())) {
                                    signUpNameRl.setVisibility(View.VISIBLE);
                                } else if ("年龄".equals(bean.getName())) {
                                    signUpAgeRl.setVisibility(View.VISIBLE);
                                } else if ("联系电话".equals(bean.getName())) {
                                    signUpContractRl.setVisibility(View.VISIBLE);
                                } else {
                                    signUpMore.setVisibility(View.VISIBLE);
                                    elist.add(bean);
                                }
                                break;
                        }
                    }
                }
            }
            // Runs after the loop so the watchers see the final introductionName and sexchoose.
            setListener();
        }
        // Each generic list gets its adapter only when it has props; its view was made visible
        // above through signUpMore.
        if (elist.size() > 0) {
            myEditTextAdapter = new MyEditTextAdapter(this);
            myEditTextAdapter.setList(elist);
            signUpEditTextLv.setAdapter(myEditTextAdapter);
            ListViewUtils.setListViewHeightBasedOnChildren(signUpEditTextLv);
        }
        if (slist.size() > 0) {
            mySingleSelectionAdapter = new MySingleSelectionAdapter(this);
            mySingleSelectionAdapter.setList(slist);
            signUpSingleSelectionLv.setAdapter(mySingleSelectionAdapter);
            ListViewUtils.setListViewHeightBasedOnChildren(signUpSingleSelectionLv);
        }
        if (mlist.size() > 0) {
            myMoreChooseAdapter = new MyMoreChooseAdapter(this);
            myMoreChooseAdapter.setList(mlist);
            signUpMoreChooseLv.setAdapter(myMoreChooseAdapter);
            ListViewUtils.setListViewHeightBasedOnChildren(signUpMoreChooseLv);
        }
        // The grid is built in every case and shares selectedPhotos, so later changes to that list
        // show after notifyDataSetChanged.
        photoAdapter = new PhotoAdapter(this);
        photoAdapter.setList(selectedPhotos);
        uploadImgShowGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        uploadImgShowGv.setAdapter(photoAdapter);
        uploadImgShowGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Deletes the photo at the pressed position from the list the grid and the upload
                // share; mediaList is trimmed only when it is long enough to hold that index.
                selectedPhotos.remove(i);
                if (i < mediaList.size()) {
                    mediaList.remove(i);
                }
                photoAdapter.setList(selectedPhotos);
                photoAdapter.notifyDataSetChanged();
                return false;
            }
        });
        uploadImgShowGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reopens the picker: up to 3 images in a 4-column gallery, camera allowed, no
                // compression, earlier picks preselected; the result arrives in onActivityResult
                // under CHOOSE_REQUEST.
                PictureSelector.create(SignUpDetailActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .maxSelectNum(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(true)
                        .previewImage(true)
                        .isZoomAnim(true)
                        .compress(false)
                        .selectionMedia(selectedList)
                        .minimumCompressSize(100)//小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled; other results pass through to the superclass
        // alone.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                selectedList = PictureSelector.obtainMultipleResult(data);
                if (selectedList != null) {
                    // The new selection replaces the old one rather than adding to it.
                    selectedPhotos.clear();
                    for (int i = 0; i < selectedList.size(); i++) {
                        LocalMedia media = selectedList.get(i);
                        // Picks the file to upload: a cropped, uncompressed image uses its crop
                        // path, any compressed image its compressed path, otherwise the original
                        // path. For example, isCut true and isCompressed false gives getCutPath().
                        if (media.isCut() && !media.isCompressed()) {
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        selectedPhotos.add(path);
                    }
                    // The grid is refreshed through the handler rather than directly.
                    handler.sendEmptyMessage(0);
                }
                break;
        }
    }

    @Override
    public void showError() {
        dismissLoading();
        showToast("提交失败", Toast.LENGTH_LONG);
    }

    @Override
    public void showSuccess() {
        dismissLoading();
        // The "signup" broadcast lets any receiver of that action know a sign-up went through,
        // before this screen closes.
        showToast("报名成功！", 3);
        Intent intent = new Intent();
        intent.setAction("signup");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void showToken(String token) {
        // Uploads begin only once a token is available; the same token is used for every photo.
        uploadImg(selectedPhotos, token);
    }

    @Override
    public void tokenError() {
        // Also reached from uploadImg when any upload fails, so both cases show the same message.
        dismissLoading();
        showToast("图片上传出错啦！", Toast.LENGTH_LONG);
    }

    /**
     * Checks run in a fixed order: phone, checkbox answers, then every map value, and finally the
     * image or direct submit. The loading indicator is shown first and dismissed on each early
     * return.
     */
    private void submit() {
        showSimpleLoading();
        // The phone number is checked first, when the form asks for one (init() seeded it). An
        // invalid one is stored as "无", so a later submit cannot pass with an old valid number.
        boolean askPhone = CacheUitls.sendinfomap.containsKey("联系电话");
        if (!askPhone || StringUtils.isMobileNO(signUpContractEd.getText().toString())) {
            if (askPhone) {
                CacheUitls.sendinfomap.put("联系电话", signUpContractEd.getText().toString());
            }
            // Joins each checkbox prop's chosen options with commas. morechosen starts as null, so
            // ["A","B"] builds "nullA,B", and replace turns it into "A,B".
            if (CacheUitls.moreChooseEntity.size() > 0) {
                Iterator<String> keys = CacheUitls.moreChooseEntity.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    List<String> morelist = CacheUitls.moreChooseEntity.get(key).getSlist();
                    String morechosen = null;
                    if (morelist.size() > 0) {
                        for (int j = 0; j < morelist.size(); j++) {
                            if (j == morelist.size() - 1) {
                                morechosen = morechosen + morelist.get(j);
                            } else {
                                morechosen = morechosen + morelist.get(j) + ",";
                            }
                        }
                        morechosen = morechosen.replace("null", "");
                        CacheUitls.sendinfomap.put(key, morechosen);
                    } else {
                        dismissLoading();
                        Toast.makeText(this, "信息填写不完整，请确认后再提交！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            // Every seeded or edited key must now hold real text; an empty string, such as a field
            // typed into and then cleared, fails like "无".
            Iterator<String> keys = CacheUitls.sendinfomap.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                String value = CacheUitls.sendinfomap.get(key).toString();
                if (value == null | "".equals(value) | "无".equals(value)) {
                    dismissLoading();
                    Toasty.normal(this, "信息填写不完整，请确认后再提交！", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
            // With an image prop, at least one photo is needed; the flow then continues in
            // showToken once getToken answers.
            if (isUploadImg) {
                if (selectedPhotos.size() > 0) {
                    detailPresenter.getToken();
                } else {
                    dismissLoading();
                    showToast("请选择所需上传的图片！", Toast.LENGTH_LONG);
                }
            } else {
                submitInfo();
            }
        } else {
            dismissLoading();
            CacheUitls.sendinfomap.put("联系电话", "无");
            showToast("请输入正确的手机号码", Toast.LENGTH_LONG);
        }

    }

    //随机命名
    private String getRandomName() {
        String letter = "";
        for (int i = 0; i < 6; i++) {
            int intVal = (int) (Math.random() * 26 + 97);
            letter = letter + (char) intVal;
        }
        return letter;
    }

    //文件上传到七牛云
    private void uploadImg(final List<String> path, final String mytoken) {
        // There is one pool per call, with up to 5 uploads running at once. The keys of an
        // earlier, failed submit are dropped; done counts the finished uploads and their failures.
        ExecutorService threadPool = Executors.newFixedThreadPool(5);
        // imagename is reset so submitInfo joins only this round's keys.
        userkey.clear();
        imagename = null;
        // One-element counters live in a final array so the anonymous callbacks can change them:
        // index 0 counts finished uploads, index 1 failures.
        final int[] done = {0, 0};
        // submit() fetches a token only when at least one photo is chosen, so an empty list does
        // nothing here.
        if (path.size() > 0) {
            for (int i = 0; i <path.size() ; i++) {
                final String data = path.get(i);
                // The key is 6 random letters plus the current millis, such as
                // "abcdef1700000000000". It is recorded in userkey before the upload runs.
                final String key = getRandomName() + System.currentTimeMillis();
                userkey.add(key);
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mytoken) {
                            UploadManager uploadManager = new UploadManager();
                            // Each photo goes up under its own key with the shared token; the
                            // final null leaves the upload options at the library's defaults.
                            uploadManager.put(data, key, mytoken, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            Log.i("@@@@qiniu", info.toString());
                                            // The form goes once every upload has finished, and
                                            // only when none failed.
                                            done[1] += info.isOK() ? 0 : 1;
                                            // With three photos, the third complete() brings the
                                            // count to 3; submitInfo runs if no failure was
                                            // counted, otherwise tokenError.
                                            if (++done[0] == path.size()) {
                                                if (done[1] == 0) {
                                                    submitInfo();
                                                } else {
                                                    tokenError();
                                                }
                                            }
                                        }
                                    }, null
                            );
                        }
                    }
                });
            }
            // shutdown() accepts no new tasks, and awaitTermination blocks the calling thread for
            // up to 50 seconds while the queued puts are started; each put answers in complete().
            threadPool.shutdown();
            try {
                threadPool.awaitTermination(50, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交信息到服务器
     */
    public void submitInfo() {
        if (userkey.size() > 0) {
            for (int i = 0; i < userkey.size(); i++) {
                if (i == userkey.size() - 1) {
                    // imagename starts as null, so ["k1","k2"] builds "nullk1,k2" before the null
                    // text is removed, giving "k1,k2".
                    imagename = imagename + userkey.get(i);
                } else {
                    imagename = imagename + userkey.get(i) + ",";
                }
            }
            imagename = imagename.replace("null", "");//去掉拼接时产生的null
            CacheUitls.sendinfomap.put("用户图片上传", imagename);
        }
        // The whole shared map is sent, including every seeded prop and the fixed fields written
        // by the watchers.
        detailPresenter.commitHttpInvoke(mBean.getActivityId(), CacheUitls.sendinfomap);
    }

    /**
     * Text and radio listeners write straight into the shared map under the prop names checked in
     * init().
     */
    private void setListener() {
        //多图选择
        uploadimageRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker setup as a tap on the grid, so either entry point returns to
                // onActivityResult with CHOOSE_REQUEST.
                PictureSelector.create(SignUpDetailActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .maxSelectNum(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(true)
                        .previewImage(true)
                        .isZoomAnim(true)
                        .compress(false)
                        .selectionMedia(selectedList)
                        .minimumCompressSize(100)//小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        //报名信息提交
        campaignSignUpSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All checking and sending goes through submit(); the button itself does nothing
                // else.
                submit();
            }
        });
        //姓名
        signUpNameEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Writes after each edit, so the map always holds the latest text, including an
                // empty string once the field is cleared.
                CacheUitls.sendinfomap.put("姓名", editable.toString());
            }
        });
        //自我介绍
        campaignSignUpIntroductionEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stored under the prop name found in init(), not a fixed key, so the server
                // receives the prop's own name.
                CacheUitls.sendinfomap.put(introductionName, editable.toString());
            }
        });
        //年龄
        signUpAgeEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Age is stored as raw text; submit() checks only that it is present, not that it
                // is numeric.
                CacheUitls.sendinfomap.put("年龄", editable.toString());
            }
        });
        //性别选择
        if (sexchoose) {
            // Only set when the form has a 性别 radio prop; a checked button writes 男 or 女 over the
            // "无" seed.
            radioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == radioFemale.getId()) {
                        CacheUitls.sendinfomap.put("性别", "女");
                    }
                    if (i == radioMale.getId()) {
                        CacheUitls.sendinfomap.put("性别", "男");
                    }

                }
            });
        }
    }

    //内存泄漏处理
    private static class MyHandler extends Handler {
        private final WeakReference<SignUpDetailActivity> mActivity;

        public MyHandler(SignUpDetailActivity activity) {
            mActivity = new WeakReference<SignUpDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() returns the activity while it is still reachable; message 0 then refreshes the
            // grid from the shared selectedPhotos list.
            final SignUpDetailActivity sign = mActivity.get();
            switch (msg.what) {
                case 0:
                        sign.photoAdapter.setList(sign.selectedPhotos);
                        sign.photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
