/*
 * Screen for composing a post with an optional voice clip. The user picks one topic tag, types a
 * title and content, may record a voice clip, may attach a one-shot location fix and a contact,
 * then submits through ScoopAddPresenter. Submission runs in order: click guard, login check,
 * judgeCommit validation, presenter commit; the presenter answers through commitError,
 * commitSuccess, cancelCommit and setProgress. Upload progress reaches the loading dialog through
 * MyHandler, and dismissing that dialog cancels OkHttp requests tagged with this activity. The
 * clip's path sits in the static curVoicePath, which the recorder callback, reset and judgeCommit
 * all share.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.AudioRecorder;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.RecordButton;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopRadioButton;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Opened through the router key "scoop_radio"; the launching intent must carry a Serializable list
 * under "taglist", which onCreate reads.
 */
@Route("scoop_radio")
public class ScoopAddRadioActivity extends BaseActivity implements ScoopAddContract.ScoopAddView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_cancel)
    TextView addCancel;
    @BindView(R.id.add_commit)
    TextView addCommit;
    @BindView(R.id.column_title)
    TextView columnTitle;
    //标签
    @BindView(R.id.scoop_flowlayout)
    TagFlowLayout mTagFlowLayout;
    //标题
    @BindView(R.id.scoop_title)
    EditText scoopTitle;
    //当前字数
    @BindView(R.id.current_num)
    TextView currentNum;
    @BindView(R.id.scoop_anonymous)
    ToggleButton scoopAnonymous;
    //描述
    @BindView(R.id.scoop_content)
    EditText scoopContent;
    //语音
    @BindView(R.id.radio_btn)
    RecordButton radioBtn;
    @BindView(R.id.radio_player)
    ScoopRadioButton radioPlayer;
    //位置
    @BindView(R.id.location)
    TextView mLocation;
    //联系方式
    @BindView(R.id.contact)
    EditText contact;
    @BindView(R.id.rule)
    TextView rule;
    @BindView(R.id.layout_one)
    LinearLayout layoutOne;
    @BindView(R.id.scoop_content_title)
    TextView scoopContentTitle;

    private Iterator<Integer> iterator;
    private ScoopAddPresenter mPresenter;
    /**
     * Positions chosen in the tag layout, rebuilt on every submit; only the first is read because
     * at most one tag can be selected.
     */
    private List<Integer> tagIndex;
    private String cTitle, cContent, cAuthor, cCreator, cCreatorAvatar, mDuration, address, cPhone, cAddress, cAnonymous, path;
    private File file;

    private LoadingDialog.Builder builder;
    /**
     * Path of the last finished recording, static and so shared by every instance of this screen.
     * It is set by recordEnd, read by judgeCommit and reset, and cleared by the delete listener.
     */
    private static String curVoicePath;
    private Map<String, File> upload;
    private int cPlateId;

    private List<ScoopTopicBean> tagList;

    /**
     * Created in initView; location is requested only from the confirm button of the location
     * dialog.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private String[] locationChoose = {"是", "否"};
    /**
     * Index of the last choice in the location dialog, preselected the next time it opens; 0 picks
     * "是", which starts a location fix.
     */
    private int mIndex = 0;
    //必须重写AMapLocationListener接口。
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    address = amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum() + amapLocation.getAoiName() + amapLocation.getBuildingId();
                    mLocation.setText(address);
                } else {
                    Toasty.normal(ScoopAddRadioActivity.this, "定位失败！", Toast.LENGTH_SHORT).show();
                    mLocation.setText("所在地址");
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
            // Runs for null results too, which ends the request started from the dialog.
            mLocationClient.stopLocation();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_add_radio);
        // From API 23 the status bar gets a translucent black background with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black_40per));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        mPresenter = new ScoopAddPresenter(this);
        // getExtras() must be non-null and hold a List under "taglist", otherwise this line
        // throws.
        tagList = (List<ScoopTopicBean>) getIntent().getExtras().getSerializable("taglist");
        //去掉第一个标签
        tagList.remove(0);
        // initView must run before setListener, which attaches a dismiss listener to the dialog
        // builder created in initView.
        initView();
        setListener();
    }

    /**
     * 创建一个Handler对象
     */
    Handler handler = new MyHandler(this);

    /**
     * Holds the activity only weakly, so queued progress messages do not keep a closed screen
     * alive. Each message's what field carries a whole percent that is passed to the loading
     * dialog.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ScoopAddRadioActivity> mActivity;

        public MyHandler(ScoopAddRadioActivity activity) {
            mActivity = new WeakReference<ScoopAddRadioActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScoopAddRadioActivity scoopAdd = mActivity.get();
            scoopAdd.builder.setProgress(msg.what);
        }
    }

    /**
     * Sets the labels and builds the cancelable submit dialog with a progress bar, the
     * single-choice tag layout, the location client and the paired record and playback views.
     */
    private void initView() {
        title.setText("添加内容");
        columnTitle.setText("内容类型");
        scoopTitle.setHint("内容标题");
        scoopContentTitle.setText("内容" + "  (");
        rule.setText("《问答协议》");
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        builder.showProgress(true);

        // judgeCommit relies on this limit when it reads only the first selected position.
        mTagFlowLayout.setMaxSelectCount(1);
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(tagList) {

            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean tag) {
                TextView tv = (TextView) LayoutInflater.from(ScoopAddRadioActivity.this).inflate(R.layout.item_scoop_add_tag,
                        mTagFlowLayout, false);
                tv.setText("#" + tag.getName() + "#");
                return tv;
            }
        });

        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        /**
         * 设置请求超时时间
         */
        mLocationOption.setHttpTimeOut(15000);
        /**
         * 设置定位间隔
         */
        mLocationOption.setInterval(2000);

        //初始化AMapLocationClient
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);


        radioBtn.setAudioRecord(new AudioRecorder());
        // Recording and playback share one slot: a finished recording hides the record button and
        // shows the player loaded with the new file.
        radioBtn.setRecordListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd(String filePath, float time) {
                curVoicePath = filePath;
                radioBtn.setVisibility(View.GONE);
                radioPlayer.setVisibility(View.VISIBLE);
                radioPlayer.setPlayerPath(filePath);
            }
        });

        // Deleting the clip calls reset first, while curVoicePath still points at the file to
        // delete, and clears the path only afterwards.
        radioPlayer.setDeleteListener(new ScoopRadioButton.OnDeleteListener() {
            @Override
            public void deleteEvent() {
                reset();
                ScoopAddRadioActivity.curVoicePath = null;
            }
        });

    }

    /**
     * Puts the voice slot back into its recording state: it releases the player, swaps the views
     * back and deletes the file at curVoicePath when a path is set. It is called from the delete
     * listener and onDestroy, and it leaves the path itself for the caller to clear.
     */
    public void reset() {
        if (radioPlayer != null) {
            radioPlayer.release();
        }
        radioPlayer.setVisibility(View.GONE);
        radioBtn.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(curVoicePath)) {
            File file = new File(curVoicePath);
            if (file != null) {
                file.delete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the recording on disk when the screen goes away, whether or not it was sent.
        reset();
        curVoicePath = null;
    }

    private void setListener() {
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RulePopup rulePopup = new RulePopup(ScoopAddRadioActivity.this);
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
                // addCommitEnalbe blocks repeated taps while a submit is running; login failure,
                // validation failure and every presenter callback set it back to true.
                if (addCommitEnalbe) {
                    addCommitEnalbe = false;
                    builder.show();
                    LoginUtils.checkLogin(ScoopAddRadioActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean state) {
                            if (state) {
                                // The button is disabled before validation, and each early return
                                // in judgeCommit enables it again.
                                setCommit();
                                judgeCommit();
                            } else {
                                builder.dismiss();
                                // When the user is not logged in, the dialog closes and the login
                                // screen opens; the form keeps its content so the user can retry.
                                RouterManager.router("login_normal", ScoopAddRadioActivity.this);
                                Toasty.normal(ScoopAddRadioActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                addCommitEnalbe = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            // The dialog closes, the message is shown and the guard is reset.
                            builder.dismiss();
                            Toasty.normal(ScoopAddRadioActivity.this, msg, Toast.LENGTH_SHORT).show();
                            addCommitEnalbe = true;
                        }
                    });
                }
            }
        });

        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 identifies this fine-location request. The choice dialog opens
                // only after permission is granted.
                MPermissionUtils.requestPermissionsResult(ScoopAddRadioActivity.this, 1,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ScoopAddRadioActivity.this);
                                builder.setTitle("是否显示当前所在地理位置？");
                                // A tap only records the choice in mIndex; nothing is started
                                // until the confirm button is pressed.
                                builder.setSingleChoiceItems(locationChoose, mIndex, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mIndex = which;
                                    }
                                });
                                builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // "是" starts a fix whose result arrives in
                                        // mLocationListener; "否" puts back the placeholder, so no
                                        // address is sent.
                                        if ("是".equalsIgnoreCase(locationChoose[mIndex])) {
                                            mLocationClient.startLocation();
                                        } else {
                                            mLocation.setText("所在地址");
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(ScoopAddRadioActivity.this);
                            }
                        });
            }
        });


        //字数统计
        scoopContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the full content length in characters, recomputed on every edit.
                currentNum.setText(scoopContent.getText().toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //判断提交可用否
        scoopTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty title greys out and disables the submit button; any text enables it
                // again.
                if (StringUtils.isEmpty(s.toString())) {
                    setCommit();
                } else {
                    resetCommit();
                }
            }
        });

        // Dismissing the dialog, including by back press because it is cancelable, cancels every
        // OkHttp request tagged with this activity, which stops an upload in flight.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(ScoopAddRadioActivity.this);
            }
        });
    }

    private boolean addCommitEnalbe = true;

    /**
     * Reads and checks the form, then passes everything to the presenter. A missing title, a
     * missing tag or an existing zero-length recording each show a toast, enable the button, close
     * the dialog, reset the guard and return. Empty content, contact and address are sent as empty
     * strings.
     */
    private void judgeCommit() {

        //标题
        cTitle = scoopTitle.getText().toString();
        if (StringUtils.isEmpty(cTitle)) {
            Toasty.normal(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
            return;
        }
        //描述
        cContent = scoopContent.getText().toString();
        if (StringUtils.isEmpty(cContent)) {
            cContent = "";
        }
        //类型
        tagIndex = new ArrayList<>();
        iterator = mTagFlowLayout.getSelectedList().iterator();
        while (iterator.hasNext()) {
            tagIndex.add(iterator.next());
        }

        if (tagIndex.size() > 0) {
            // Example: selected list {2} gives tagList.get(2).getId() as the plate id, which is
            // sent as a string.
            cPlateId = tagList.get(tagIndex.get(0)).getId();
        } else {
            Toasty.normal(this, "请选择类型！", Toast.LENGTH_SHORT).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
            return;
        }

        // Computed before the file check, so a duration is sent with or without a clip.
        mDuration = DateUtils.voiceDuration(radioPlayer.getDuration());

        //录音文件
        Log.i("@@@", curVoicePath + "");
        // No recording sends a null file. A path whose file does not exist also passes unchanged;
        // only an existing empty file is rejected.
        if (StringUtils.isEmpty(curVoicePath)) {
            file = null;
        } else {
            file = new File(curVoicePath);
            if (file.exists() && file.length() == 0) {
                Toasty.normal(this, "资源出错！").show();
                resetCommit();
                builder.dismiss();
                addCommitEnalbe = true;
                return;
            }
        }

        //联系方式
        cPhone = contact.getText().toString();
        if (StringUtils.isEmpty(cPhone)) {
            cPhone = "";
        }

        //位置
        cAddress = mLocation.getText().toString();
        // The placeholder label means no fix was taken, so it is sent as an empty address.
        if ("所在地址".equals(cAddress) || StringUtils.isEmpty(cAddress)) {
            cAddress = "";
        }

        // Creator, avatar and author are read from the global MyConfig values at submit time.
        cCreator = MyConfig.userName;
        cCreatorAvatar = MyConfig.headicon;
        //作者
        cAuthor = MyConfig.nickName;

        // A checked toggle sends "0" and an unchecked one sends "1".
        if (scoopAnonymous.isChecked()) {
            cAnonymous = "0";
        } else {
            cAnonymous = "1";
        }

        // The outcome comes back later through commitError, commitSuccess or cancelCommit, and
        // progress through setProgress.
        mPresenter.commit(cAnonymous, cTitle, cContent, "2", cAuthor, cPlateId + "", cCreator, cCreatorAvatar,
                mDuration, cPhone, cAddress, file);
    }

    /**
     * A failed submit closes the dialog, shows the presenter's message and enables the button and
     * guard for a retry.
     */
    @Override
    public void commitError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        resetCommit();
        addCommitEnalbe = true;
    }

    /**
     * Success closes the screen, and onDestroy then deletes the uploaded recording through reset.
     */
    @Override
    public void commitSuccess(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        addCommitEnalbe = true;
        finish();
    }

    /**
     * Restores the button and guard; the dialog is left as it is.
     */
    @Override
    public void cancelCommit() {
        resetCommit();
        addCommitEnalbe = true;
    }

    @Override
    public void setProgress(float progress) {
        // Turns a 0 to 1 fraction into a whole percent, for example 0.427 becomes 42, and posts it
        // as the message's what field. MyHandler then updates the dialog on the thread that
        // created the handler.
        int per = (int) (progress * 100);
        if (per % 1 == 0) {
            handler.sendEmptyMessage(per);
        }
    }

    /**
     * Greys out and disables submit; resetCommit below is its exact opposite.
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
    protected void onResume() {
        super.onResume();
        // Reports the page start to both the Baidu StatService and the Umeng MobclickAgent
        // analytics.
        StatService.onResume(this);
        StatService.onPageStart(this, "添加视频内容");
        MobclickAgent.onPageStart("添加视频内容");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page session that onResume opened.
        StatService.onPause(this);
        StatService.onPageEnd(this, "添加视频内容");
        MobclickAgent.onPageEnd("添加视频内容");
        MobclickAgent.onPause(this);
        //释放播放资源
        MediaManager.getIntance().release();
    }
}
