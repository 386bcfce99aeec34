/*
 * Shows the sign-up form, checks what the user typed and asks RegisterPresenter to send a captcha
 * or register the account, reacting to the results through the RegisterView methods. onCreate
 * binds the views and creates the presenter, then builds the countdown and loading dialog before
 * wiring the listeners that use them. Requesting a code starts a 60-second countdown that locks
 * the code button until it ends or the request fails. A successful registration returns the phone
 * number and the encoded password to the calling activity as a result and closes the screen.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.utils.Md5Builder;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

@Route("register")
public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterView {
    @BindView(R.id.back)
    ImageView back;
    /**
     * Holds the Md5Builder-encoded password set just before goRegister; registerSuccess sends this
     * value, not the typed text, back to the caller.
     */
    private String password;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.register_rule_tv)
    TextView registerRuleTv;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.getcode)
    TextView getcode;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.cancel_phone)
    ImageView cancelPhone;
    @BindView(R.id.register_rule_tg)
    ToggleButton registerRuleTg;
    @BindView(R.id.cancel_pwd)
    ImageView cancelPwd;
    @BindView(R.id.rule_layout)
    RelativeLayout ruleLayout;
    @BindView(R.id.rule_commit)
    Button ruleCommit;
    @BindView(R.id.rule_message)
    TextView ruleMessage;
    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.code)
    EditText code;
    private CountDownTimer mTimer;
    /**
     * Set from the phone field when a code is requested and overwritten with the trimmed number on
     * submit; registerSuccess returns it together with the password.
     */
    private String userName;
    private RegisterPresenter mPresenter;
    private LoadingDialog.Builder builder;
    private String nickName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so the white status bar with
        // dark icons is applied only there; older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must follow setContentView, since it looks up the annotated views in the inflated
        // layout, and must precede initView and setListener, which use those fields.
        ButterKnife.bind(this);
        mPresenter = new RegisterPresenter(this);
        initView();
        setListener();
    }

    private void initView() {
        title.setText("注册");
        //使条款文本可滚动
        ruleMessage.setMovementMethod(new ScrollingMovementMethod());

        // Counts 60 s in 1 s steps. With 42,300 ms left, integer division gives 42 and the button
        // reads 42s后重新获取. resetCodeBtn stops the timer when it finishes or the code request fails.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCodeBtn(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                resetCodeBtn();
            }
        };

        builder = new LoadingDialog.Builder(this);
        builder.setTitle("注册中...");
        builder.setCanceledOnTouchOutside(false);
        // The dialog can be dismissed with the back key but not by tapping outside it.
        builder.setCancelable(true);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is empty the clear icon is INVISIBLE rather than GONE, so it
                // keeps its space and the row doesn't shift as the user types.
                if (StringUtils.isEmpty(s.toString())) {
                    cancelPhone.setVisibility(View.INVISIBLE);
                } else {
                    cancelPhone.setVisibility(View.VISIBLE);
                }
            }
        });
        cancelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone.setText("");
            }
        });
        registerRuleTg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a checked terms toggle enables the submit button and gives it the active
                // background; the click handler still checks the toggle again.
                if (isChecked) {
                    commit.setEnabled(true);
                    commit.setBackgroundResource(R.drawable.button_bg_on);
                } else {
                    commit.setEnabled(false);
                    commit.setBackgroundResource(R.drawable.button_bg_off);
                }
            }
        });
        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    cancelPwd.setVisibility(View.INVISIBLE);
                } else {
                    cancelPwd.setVisibility(View.VISIBLE);
                }
            }
        });
        cancelPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwd.setText("");
            }
        });

        //注册规则
        registerRuleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleLayout.setVisibility(View.VISIBLE);
            }
        });
        ruleCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleLayout.setVisibility(View.GONE);
            }
        });

        //发送验证码
        getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = phone.getText().toString();
                // The timer starts before the request, so the button is disabled at once and can't
                // fire a second request while the first is in flight. An invalid number sends
                // nothing and leaves the button as it is.
                if (StringUtils.isMobileNO(userName)) {
                    mTimer.start();
                    mPresenter.getCode(userName);
                } else {
                    Toasty.normal(RegisterActivity.this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //注册
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is shown first, and each failed check dismisses it again.
                // Checks run in the order terms, phone, code, password, nickname, and the first
                // failure shows its own message.
                builder.show();
                if (!registerRuleTg.isChecked()) {
                    Toasty.normal(RegisterActivity.this, "请勾选并同意使用条款！", Toast.LENGTH_SHORT).show();
                    builder.dismiss();
                } else if (!StringUtils.isMobileNO(phone.getText().toString())) {
                    Toasty.normal(RegisterActivity.this, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
                    builder.dismiss();
                } else if (StringUtils.isEmpty(code.getText().toString())) {
                    Toasty.normal(RegisterActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                    builder.dismiss();
                } else {
                    // The password is trimmed before the checks, and a length under 6 is refused,
                    // so "12345" fails and "123456" passes.
                    String pw = pwd.getText().toString().trim();
                    if (StringUtils.isEmpty(pw)) {
                        Toasty.normal(RegisterActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                        builder.dismiss();
                    } else if (pw.length() < 6) {
                        Toasty.normal(RegisterActivity.this, "密码应为6-12位", Toast.LENGTH_SHORT).show();
                        builder.dismiss();
                    } else if (StringUtils.isEmpty(nickname.getText().toString())) {
                        Toasty.normal(RegisterActivity.this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
                        builder.dismiss();
                    } else {
                        // Only the encoded password is passed on and kept, while phone, nickname
                        // and code are trimmed. The phone number was validated on the untrimmed
                        // text.
                        password = Md5Builder.encode(pw);
                        userName = phone.getText().toString().trim();
                        nickName = nickname.getText().toString().trim();
                        mPresenter.goRegister(userName, password, nickName, code.getText().toString().trim());
                    }
                }
            }
        });
    }

    @Override
    public void registerSuccess(UserBean bean) {
        // resetCodeBtn also cancels any running countdown. The result intent carries a two-element
        // array under the key user, phone first and encoded password second, with RESULT_OK.
        builder.dismiss();
        Toasty.normal(this, "注册成功！", Toast.LENGTH_SHORT).show();
        resetCodeBtn();
        String[] result = {userName, password};
        Intent intent = new Intent();
        intent.putExtra("user", result);
        setResult(RESULT_OK, intent);
        ActionLogUtils.getInstance().onEvent("register");
        finish();
    }

    @Override
    public void codeSuccess(String msg) {
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        // Leaves the countdown running, so the button stays locked for the rest of the 60 s.
        builder.dismiss();
    }

    @Override
    public void codeError(String msg) {
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        // A failed code request unlocks the button right away so the user can retry without
        // waiting.
        resetCodeBtn();
    }

    @Override
    public void registerError(String msg) {
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        builder.dismiss();
    }

    /**
     * Called on every tick to show the remaining seconds in grey and keep the button disabled.
     */
    private void setCodeBtn(String time) {
        getcode.setText(time);
        getcode.setBackgroundResource(R.color.global_gray_lv3);
        getcode.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        getcode.setEnabled(false);
    }

    private void resetCodeBtn() {
        // The null check guards against a timer not yet built by initView.
        if (mTimer != null) {
            mTimer.cancel();
        }
        getcode.setText("获取验证码");
        getcode.setTextColor(getResources().getColor(R.color.global_base));
        getcode.setBackgroundResource(R.drawable.button_bg_border);
        getcode.setEnabled(true);
    }

    /**
     * 百度统计与友盟统计的页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "注册");
        MobclickAgent.onPageStart("注册"); // 统计页面
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        // Ends the page timing begun in onResume with the same page name, so both analytics
        // libraries pair the start and the end.
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "注册");
        MobclickAgent.onPageEnd("注册");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from updating the views of a destroyed activity.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
