/*
 * Shows a report form for a circle post, with six category check boxes and a free-text field, and
 * submits it through CircleComplainPresenter. Each check box listener copies its state into the
 * CheckOption at the same index of mDataList. The commit handler reads only that list, never the
 * boxes, to build the summary. The post id, the reported user's name and the type come from the
 * launching intent and are passed on unchanged. A loading dialog is shown while a request is
 * pending; the presenter's success or error callback dismisses it, and only success closes the
 * screen.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route("circle_complain")
public class CircleComplainActivity extends BaseActivity implements CircleComplainContract.ComplainView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.btn_rumour)
    CheckBox btnRumour;
    @BindView(R.id.btn_illegal)
    CheckBox btnIllegal;
    @BindView(R.id.btn_violence)
    CheckBox btnViolence;
    @BindView(R.id.btn_pornographic)
    CheckBox btnPornographic;
    @BindView(R.id.btn_adv)
    CheckBox btnAdv;
    @BindView(R.id.btn_other)
    CheckBox btnOther;

    /**
     * These start as empty strings, but onCreate overwrites all three with getStringExtra, which
     * yields null when the launcher did not supply that extra.
     */
    private String topicId = "", dstUserName = "", type = "";
    private CircleComplainPresenter mPresenter;
    /**
     * Rebuilt from scratch on every commit tap, so selections from an earlier tap never carry into
     * the next summary.
     */
    private StringBuffer option;
    /**
     * Holds the comma-joined category names, optionally followed by the typed text; this is what
     * gets sent as the report content.
     */
    private String summary;
    /**
     * The index order must match the listeners: 0 btnRumour, 1 btnIllegal, 2 btnViolence, 3
     * btnPornographic, 4 btnAdv, 5 btnOther. Adding or reordering an entry means updating the
     * hard-coded index in the matching listener.
     */
    private List<CheckOption> mDataList;
    /**
     * Created once in initView and reused for every submission; it is shown before the request and
     * dismissed by complainSuccess or complainError.
     */
    private LoadingDialog.Builder builder;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_complain);
        // The light-status-bar flag needs API 23, so older devices keep the default bar; on 23 and
        // later the bar turns white with dark icons.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must follow setContentView so the views exist, and must precede initView and
        // setListener, which use the bound fields.
        ButterKnife.bind(this);
        // The presenter builds its own model, so this one line sets up the whole
        // view-presenter-model chain.
        mPresenter = new CircleComplainPresenter(this);
        type = getIntent().getStringExtra("type");
        topicId = getIntent().getStringExtra("id");
        dstUserName = getIntent().getStringExtra("username");
        initView();
        setListener();
    }

    private void initView() {
        title.setText("举报");
        // All six options start unchecked; the list changes only through the check box listeners
        // below.
        mDataList = new ArrayList<>();
        mDataList.add(new CheckOption(false, "造谣传谣"));
        mDataList.add(new CheckOption(false, "违法违规"));
        mDataList.add(new CheckOption(false, "血腥暴力"));
        mDataList.add(new CheckOption(false, "涉黄信息"));
        mDataList.add(new CheckOption(false, "垃圾广告"));
        mDataList.add(new CheckOption(false, "其他"));

        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        // Back can dismiss the dialog but a touch outside cannot; dismissing it does not stop the
        // request, whose result still arrives through the view callbacks.
        builder.setCancelable(true);

    }

    private void setListener() {

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the name of each checked option followed by a comma, in list order.
                option = new StringBuffer();
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isCheck()) {
                        option.append(mDataList.get(i).getName() + ",");
                    }
                }
                // An empty buffer means nothing was checked, so no request is made. Example: with
                // rumour and advert checked and "spam" typed, summary is "造谣传谣,垃圾广告,spam"; with no
                // text it is "造谣传谣,垃圾广告", the last comma trimmed.
                if (StringUtils.isNotEmpty(option.toString())) {
                    if (StringUtils.isNotEmpty(content.getText().toString())) {
                        // Here the trailing comma stays and serves as the separator between the
                        // categories and the typed text.
                        summary = option.append(content.getText().toString()).toString();
                    } else {
                        // drop the trailing separator
                        summary = option.toString().substring(0, option.length() - 1);
                    }
                    // Shown before the call because the response arrives asynchronously and one of
                    // the two view callbacks dismisses it.
                    builder.show();
                    // topicId, dstUserName and type come straight from the intent and may be null;
                    // nothing checks them here.
                    mPresenter.doComplain(topicId, dstUserName, type, summary);
                } else {
                    Toasty.normal(CircleComplainActivity.this, "请选择举报类型！").show();
                }
            }
        });

        // Each listener below only copies isChecked into the option at its fixed index; that index
        // alone ties a box to its category name.
        btnRumour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //点击时选中
                    mDataList.get(0).setCheck(true);
                } else {
                    //取消选中
                    mDataList.get(0).setCheck(false);
                }
            }
        });

        btnIllegal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //点击时选中
                    mDataList.get(1).setCheck(true);
                } else {
                    //取消选中
                    mDataList.get(1).setCheck(false);
                }
            }
        });

        btnViolence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //点击时选中
                    mDataList.get(2).setCheck(true);
                } else {
                    //取消选中
                    mDataList.get(2).setCheck(false);
                }
            }
        });

        btnPornographic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //点击时选中
                    mDataList.get(3).setCheck(true);
                } else {
                    //取消选中
                    mDataList.get(3).setCheck(false);
                }
            }
        });

        btnAdv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //点击时选中
                    mDataList.get(4).setCheck(true);
                } else {
                    //取消选中
                    mDataList.get(4).setCheck(false);
                }
            }
        });

        btnOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //点击时选中
                    mDataList.get(5).setCheck(true);
                } else {
                    //取消选中
                    mDataList.get(5).setCheck(false);
                }
            }
        });

    }

    @Override
    public void complainSuccess(String msg) {
        // Dismisses the loading dialog, shows the message from the model and then closes the
        // screen.
        builder.dismiss();
        Toasty.normal(CircleComplainActivity.this, msg).show();
        finish();
    }

    @Override
    public void complainError(String msg) {
        builder.dismiss();
        // On failure the screen stays open with the selections and text intact, so commit can be
        // tapped again.
        Toasty.normal(CircleComplainActivity.this, msg).show();
    }

    /**
     * Pairs a category label with its checked flag; instances live only in mDataList here.
     */
    class CheckOption implements Serializable {
        private boolean isCheck;
        private String name;

        public CheckOption(boolean isCheck, String name) {
            this.isCheck = isCheck;
            this.name = name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both analytics services get a page start under the same page name, paired with the
        // matching page end in onPause.
        StatService.onResume(this);
        StatService.onPageStart(this, "圈子举报");
        MobclickAgent.onPageStart("圈子举报");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "圈子举报");
        MobclickAgent.onPageEnd("圈子举报");
        MobclickAgent.onPause(this);
    }
}
