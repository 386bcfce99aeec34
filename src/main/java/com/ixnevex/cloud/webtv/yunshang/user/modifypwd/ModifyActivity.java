/*
 * Lets a user reset the password by phone: request a verification code, enter the code and the new
 * password twice, then submit an MD5 hash of the password through ModifyPresenter. onCreate binds
 * the widgets, builds a 60-second countdown and a loading dialog, then wires the listeners. The
 * presenter answers through codeSuccess, codeError, modifySuccess and modifyError. On success the
 * stored token and login entries are removed from Hawk, a logged-out LoginMessage is posted on the
 * event bus and the screen closes. onResume and onPause report the page to two analytics SDKs.
 */
package com.ixnevex.cloud.webtv.yunshang.user.modifypwd;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.utils.Md5Builder;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

@Route(value = "modify")
public class ModifyActivity extends BaseActivity implements ModifyContract.ModifyView {

    @BindView(R.id.modify_phone)
    EditText modifyPhone;
    @BindView(R.id.modify_cancel_phone)
    ImageView modifyCancelPhone;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.modify_getcode)
    TextView modifyGetcode;
    @BindView(R.id.modify_tip)
    TextView modifyTip;
    @BindView(R.id.modify_code)
    EditText modifyCode;
    @BindView(R.id.modify_pwd)
    EditText modifyPwd;
    @BindView(R.id.modify_tips)
    TextView modifyTips;
    @BindView(R.id.modify_pwd_commit)
    EditText modifyPwdCommit;
    @BindView(R.id.modify_commit)
    Button modifyCommit;

    /**
     * Used by the get-code click, codeError, resetCodeBtn and onDestroy; it stays null until
     * initView runs.
     */
    private CountDownTimer mTimer;
    /**
     * Shown on submit and dismissed only by modifySuccess or modifyError.
     */
    private LoadingDialog.Builder builder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // 状态栏字体颜色
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.WHITE);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before initView and setListener, which use the bound fields. The
        // presenter is created before the listeners, so any click can reach it.
        ButterKnife.bind(this);
        mPresenter = new ModifyPresenter(this);
        initView();
        setListener();
    }

    private void initView() {
        // Runs 60 seconds and ticks once a second. onTick shows whole seconds left by integer
        // division, so 59999 ms left shows 59. onFinish restores the button.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCodeBtn(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                resetCodeBtn();
            }
        };

        builder = new LoadingDialog.Builder(ModifyActivity.this);
        builder.setTitle("正在提交...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        modifyGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer starts before the request, so the button is disabled at once. If the
                // presenter reports codeError, resetCodeBtn re-enables the button and cancels the
                // timer.
                if (StringUtils.isMobileNO(modifyPhone.getText().toString())) {
                    mTimer.start();
                    mPresenter.getCode(modifyPhone.getText().toString().trim());
                } else {
                    Toasty.normal(ModifyActivity.this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The commit button is enabled or disabled only by this watcher on the confirm field. An
        // empty first password shows modifyTip and disables the button, a match hides both tips
        // and enables it, and a mismatch shows modifyTips and disables it. Only edits to the
        // confirm field run this check.
        modifyPwdCommit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(modifyPwd.getText().toString())) {
                    modifyTip.setVisibility(View.VISIBLE);
                    resetBtn();
                } else {
                    if (s.toString().equals(modifyPwd.getText().toString())) {
                        modifyTips.setVisibility(View.INVISIBLE);
                        modifyTip.setVisibility(View.INVISIBLE);
                        setBtn();
                    } else {
                        modifyTips.setVisibility(View.VISIBLE);
                        modifyTip.setVisibility(View.INVISIBLE);
                        resetBtn();
                    }
                }

            }
        });

        // Checks run in order: phone, code, matching passwords, then length. The first failure
        // shows a toast and stops. For example, a matching 5-character password gets past the
        // match check but stops at the length check.
        modifyCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isMobileNO(modifyPhone.getText().toString())) {
                    showToast("请填写正确的手机号！", Toast.LENGTH_LONG);
                } else if (StringUtils.isEmpty(modifyCode.getText().toString())) {
                    showToast("验证码不能为空！", Toast.LENGTH_LONG);
                } else if (!modifyPwd.getText().toString().equals(modifyPwdCommit.getText().toString())) {
                    showToast("两次输入的密码不一致！", Toast.LENGTH_LONG);
                } else {
                    String pw = modifyPwd.getText().toString().trim();
                    if (pw.length()< 6){
                        Toasty.normal(ModifyActivity.this,"密码应为6-12位",Toast.LENGTH_SHORT).show();
                    }else {
                        // The dialog opens before the request and closes only in a presenter
                        // callback. The trimmed password is hashed with Md5Builder, so goModify
                        // receives the hash, not the typed text.
                        builder.show();
                        String pwd = Md5Builder.encode(pw);
                        mPresenter.goModify(modifyPhone.getText().toString().trim(),pwd,modifyCode.getText().toString().trim());
                    }

                }
            }
        });
        modifyPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the phone field holds text; tapping it
                // empties the field, which hides the icon again.
                if (StringUtils.isEmpty(s.toString())) {
                    modifyCancelPhone.setVisibility(View.INVISIBLE);
                } else {
                    modifyCancelPhone.setVisibility(View.VISIBLE);
                }
            }
        });
        modifyCancelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPhone.setText("");
            }
        });
    }


    @Override
    public void codeSuccess(String msg) {
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Besides the toast, this frees the code button early, so the user can retry without waiting
     * out the 60 seconds.
     */
    @Override
    public void codeError(String msg) {
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        resetCodeBtn();
    }

    /**
     * Each stored session key is deleted only if present. LoginMessage(false) is posted before
     * finish().
     */
    @Override
    public void modifySuccess(UserBean bean) {
        builder.dismiss();
        Toasty.normal(this, "密码修改成功！", Toast.LENGTH_SHORT).show();
        if (Hawk.contains("token")) {
            Hawk.delete("token");
        }
        if (Hawk.contains("login")) {
            Hawk.delete("login");
        }
        BusFactory.getBus().post(new Event.LoginMessage(false));
        finish();
    }

    @Override
    public void modifyError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The enabled state and the background drawable always change together here and in resetBtn.
     */
    private void setBtn() {
        modifyCommit.setBackgroundResource(R.drawable.button_bg_on);
        modifyCommit.setEnabled(true);
    }

    private void resetBtn() {
        modifyCommit.setBackgroundResource(R.drawable.button_bg_off);
        modifyCommit.setEnabled(false);
    }

    /**
     * Called on every tick. Keeping the button disabled stops a repeated tap from restarting the
     * countdown mid-count.
     */
    private void setCodeBtn(String time) {
        modifyGetcode.setText(time);
        modifyGetcode.setBackgroundResource(R.color.global_gray_lv3);
        modifyGetcode.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        modifyGetcode.setEnabled(false);
    }

    /**
     * Cancelling here stops pending ticks when called from codeError, which would otherwise
     * disable the button again. From onFinish it acts on a timer that has already ended.
     */
    private void resetCodeBtn() {
        modifyGetcode.setText("获取验证码");
        modifyGetcode.setTextColor(getResources().getColor(R.color.global_base));
        modifyGetcode.setBackgroundResource(R.drawable.button_bg_border);
        modifyGetcode.setEnabled(true);
        mTimer.cancel();
    }

    /**
     * onResume and onPause pass the same page name to the start and end calls of both analytics
     * SDKs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "修改密码");
        MobclickAgent.onPageStart("修改密码");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "修改密码");
        MobclickAgent.onPageEnd("修改密码");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has assigned the timer.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Declared last but assigned in onCreate before any listener is registered.
     */
    private ModifyPresenter mPresenter;
}
