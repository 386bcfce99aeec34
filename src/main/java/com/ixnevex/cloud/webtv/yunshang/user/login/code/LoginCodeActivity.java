/*
 * Drives login by phone and SMS code. Requesting a code locks the request button for 60 seconds.
 * Submitting the phone and code first asks the presenter whether the phone is registered: a known
 * user logs in at once, and a new user must enter a nickname first. A successful login stores the
 * token, fetches the profile, copies it into MyConfig and Hawk, announces the login on the event
 * bus, binds push account and tags, and closes the screen. Each network step shows or dismisses
 * the shared loading dialog, and each failure ends in a toast.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.code;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushTools;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.LoginFirstBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

@Route(value = "login_code")
public class LoginCodeActivity extends BaseActivity implements LoginCodeContract.LoginView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.login_nickname_on)
    Button loginNicknameOn;
    @BindView(R.id.login_nickname)
    EditText loginNickname;
    @BindView(R.id.login_nickname_off)
    Button loginNicknameOff;
    @BindView(R.id.login_addname_layout)
    RelativeLayout loginAddnameLayout;
    @BindView(R.id.login_cancel_phone)
    ImageView loginCancelPhone;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.login_getcode)
    TextView loginGetcode;
    @BindView(R.id.login_commit)
    Button loginCommit;
    @BindView(R.id.normal_login)
    TextView normalLogin;
    @BindView(R.id.login_normal_div)
    ImageView loginNormalDiv;
    /**
     * Created in onCreate with this activity as its view. Requests go through it, and results come
     * back via the LoginView callbacks.
     */
    private LoginCodePresenter mPresenter;
    /**
     * Drives the code-button cooldown. It is shared by the click handler, codeError and onDestroy,
     * which all rely on initView having built it.
     */
    private CountDownTimer mTimer;
    /**
     * One loading dialog is reused across the existence check, the login and the profile fetch,
     * and each error callback or the final success dismisses it.
     */
    private LoadingDialog.Builder builder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        // The light-status-bar flag needs API 23, so below that the whole block is skipped and the
        // default bar stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // white status bar with dark icons
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(android.graphics.Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before initView and setListener touch them.
        ButterKnife.bind(this);
        mPresenter = new LoginCodePresenter(this);
        initView();
        setListener();
    }

    private void initView() {
        title.setText("登录");

        // Counts down 60000 ms in 1000 ms steps, and each tick shows the whole seconds left. For
        // example, 59400 ms remaining gives 59. onFinish restores the button.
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
        // The back key can cancel the dialog, but touching outside it cannot.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("登录中...");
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
        loginGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer starts before the request, so the button is disabled at once and
                // repeat taps are blocked. codeError undoes this if sending fails.
                if (StringUtils.isMobileNO(loginPhone.getText().toString())) {
                    mTimer.start();
                    mPresenter.getCode(loginPhone.getText().toString().trim());
                } else {
                    Toasty.normal(LoginCodeActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        loginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while the code field holds text. The phone field is not
                // checked here; the submit click validates it.
                if (StringUtils.isEmpty(s.toString())) {
                    loginCommit.setBackgroundResource(R.drawable.button_bg_off);
                    loginCommit.setEnabled(false);
                } else {
                    loginCommit.setBackgroundResource(R.drawable.button_bg_on);
                    loginCommit.setEnabled(true);
                }
            }
        });
        normalLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the cooldown button before switching to password login and closing this
                // screen. The timer itself keeps running until onDestroy cancels it.
                resetCodeBtn();
                RouterManager.alphaRouter("login_normal", LoginCodeActivity.this);
                finish();
            }
        });
        loginCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: phone format first, then a non-empty code. Only when both
                // pass does the dialog open and the existence check begin, which leads to
                // userExistSuccess or userExistError.
                if (!StringUtils.isMobileNO(loginPhone.getText().toString())) {
                    Toasty.normal(LoginCodeActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(loginCode.getText().toString())) {
                    Toasty.normal(LoginCodeActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    builder.show();
                    mPresenter.isUserExist(loginPhone.getText().toString().trim());
                }
            }
        });

        loginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon becomes INVISIBLE rather than GONE, so its space in the layout is
                // kept while the field is empty.
                if (StringUtils.isEmpty(s.toString())) {
                    loginCancelPhone.setVisibility(View.INVISIBLE);
                } else {
                    loginCancelPhone.setVisibility(View.VISIBLE);
                }
            }
        });

        loginCancelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPhone.setText("");
            }
        });
    }

    @Override
    public void codeSuccess(String msg) {
        // The server message is ignored, and a fixed notice is shown instead.
        Toasty.normal(this, "验证码已发送，请耐心等待...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void codeError(String msg) {
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        // cancel alone does not call onFinish, so it is called directly to re-enable the code
        // button at once and let the user retry.
        mTimer.cancel();
        mTimer.onFinish();
    }

    @Override
    public void loginSuccess(UserBean bean) {
        // The token goes into MyConfig for this session and into Hawk under "token" for later
        // launches, before the profile fetch starts. The dialog stays open until getInfoSuccess or
        // getInfoError.
        MyConfig.loginToken = bean.getToken();
        Hawk.put("token", MyConfig.loginToken);
        mPresenter.getUserInfo(bean.getUsername());
        ActionLogUtils.getInstance().onEvent("phoneLogin");
    }

    @Override
    public void loginError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getInfoSuccess(UserInfoBean bean) {
        // The login chain that began at submit ends here, so the dialog closes here rather than in
        // loginSuccess.
        builder.dismiss();
        Toasty.normal(this, "登录成功！", Toast.LENGTH_SHORT).show();

        // Without a nickname, the username is masked when it has at least seven characters:
        // characters four to seven become ****. For example, 13812345678 gives 138****5678.
        if(StringUtils.isEmpty(bean.getNickName())){
            MyConfig.nickName=StringUtils.encodeUserName(bean.getUsername());
        }else{
            MyConfig.nickName = bean.getNickName();
        }

        MyConfig.userName=bean.getUsername();
        MyConfig.headicon = bean.getLogo();
        // An empty sex value is replaced by the default "C".
        if(StringUtils.isEmpty(bean.getSex())){
            MyConfig.sex="C";
        }else{
            MyConfig.sex = bean.getSex();
        }
        MyConfig.email = bean.getEmail();
        MyConfig.phoneNum = bean.getTelphone();
        // The whole profile is cached in Hawk under "login". A sticky LoginMessage(true) is posted
        // so that subscribers registering later still receive it.
        Hawk.put("login", bean);
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
        //绑定账号和标签
        PushTools.BindAccount(bean.getTelphone());

        // Two seconds later, each id saved under "scene_list" has its device tag unbound and bound
        // again, and a follow request is sent for it.
        loginPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<Integer> datas = Hawk.get("scene_list");
                if (datas != null) {
                    for (int i = 0; i < datas.size(); i++) {
                        PushTools.unBindTagByDevice("Scene_130_" + String.valueOf(datas.get(i)));
                        PushTools.BindTag("Scene_130_" + String.valueOf(datas.get(i)));
                        mPresenter.dofollow(datas.get(i) + "");
                    }
                }
                // The list is deleted even when it was absent, so it is processed for only one
                // login.
                Hawk.delete("scene_list");
            }
        }, 2000);
        // The activity finishes immediately, and the work posted on loginPhone above does not wait
        // for it.
        finish();
    }

    @Override
    public void getInfoError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void userExistError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void userExistSuccess(LoginFirstBean bean) {
        // A registered phone logs in with an empty nickname. The dialog opened at submit stays
        // shown until loginSuccess or loginError.
        if (bean.isExist()) {
            builder.show();
            mPresenter.goLogin(loginPhone.getText().toString().trim(), loginCode.getText().toString().trim(), "");
        } else {
            // For a new user, the dialog closes and the nickname panel opens. Its buttons get
            // fresh listeners on each such result, replacing earlier ones.
            builder.dismiss();
            loginAddnameLayout.setVisibility(View.VISIBLE);
            loginNicknameOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isEmpty(loginNickname.getText().toString())) {
                        Toasty.normal(LoginCodeActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The panel hides and the dialog reopens before goLogin sends the phone,
                        // code and trimmed nickname, so this path rejoins the
                        // loginSuccess/loginError flow.
                        builder.show();
                        loginAddnameLayout.setVisibility(View.GONE);
                        mPresenter.goLogin(loginPhone.getText().toString().trim(), loginCode.getText().toString().trim(), loginNickname.getText().toString().trim());
                    }
                }
            });
            loginNicknameOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling clears the nickname and hides the panel without logging in.
                    // Submitting again restarts the existence check.
                    loginNickname.setText("");
                    loginAddnameLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Greys out and locks the button while a cooldown runs. It is called on every timer tick with
     * the remaining-seconds label.
     */
    private void setCodeBtn(String time) {
        loginGetcode.setText(time);
        loginGetcode.setBackgroundResource(R.color.global_gray_lv3);
        loginGetcode.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        loginGetcode.setEnabled(false);
    }

    /**
     * Restores the label, colours, border and clickability. It is used by the timer's onFinish and
     * the password-login switch, and through onFinish by codeError and onDestroy.
     */
    private void resetCodeBtn() {
        loginGetcode.setText("获取验证码");
        loginGetcode.setTextColor(getResources().getColor(R.color.global_base));
        loginGetcode.setBackgroundResource(R.drawable.button_bg_border);
        loginGetcode.setEnabled(true);
    }

    @Override
    protected void onResume() {
        // Both analytics SDKs get start calls here and matching end calls in onPause under the
        // same page name, so each visit is timed as one page view.
        super.onResume();
        //百度移动统计
        StatService.onResume(this);
        StatService.onPageStart(this, "验证码登录");
        //友盟移动统计
        MobclickAgent.onPageStart("验证码登录");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "验证码登录");
        //友盟移动统计
        MobclickAgent.onPageEnd("验证码登录");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops pending ticks, and the direct onFinish call resets the button label.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.onFinish();
        }
    }
}
