/*
 * Handles password login. It checks the phone number and password, encodes the password with
 * Md5Builder and sends it through the presenter. Login takes two steps. loginSuccess only stores
 * the token and asks for the profile. userInfoSuccess then fills the global MyConfig fields, saves
 * the profile with Hawk, posts a sticky login event, binds push and closes the screen. A loading
 * dialog is shown before the request and dismissed by whichever error or final success arrives.
 * The other controls toggle password visibility, clear the phone field, and open registration,
 * code login or the password-change screen.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.normal;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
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
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushTools;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.Md5Builder;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

@Route("login_normal")
public class LoginNormalActivity extends BaseActivity implements LoginNormalContract.LoginView {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null until then.
     */
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.code_login)
    TextView codeLogin;
    @BindView(R.id.toRegister)
    TextView toRegister;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.cancel_phone)
    ImageView cancelPhone;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    @BindView(R.id.show_pwd)
    ImageView showPwd;
    private LoginNormalPresenter mPresenter;
    /**
     * Starts false and tracks whether the password is shown as plain text. Each tap flips it,
     * together with the icon and the input type.
     */
    private boolean passwordVisible;
    /**
     * Built once in initView and reused for every attempt, so every show must be matched by a
     * dismiss on each result path.
     */
    private LoadingDialog.Builder builder;
    @BindView(R.id.toModify)
    TextView toModify;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_normal);
        // A light status bar needs API 23, so older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before initView and setListener, because both use the bound views.
        ButterKnife.bind(this);
        mPresenter = new LoginNormalPresenter(this);
        initView();
        setListener();
    }

    private void initView() {
        title.setText("登录");
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("登录中...");
        // Tapping outside does not close the dialog, but back does. That only hides the dialog;
        // the request keeps running.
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

        showPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisible) {
                    passwordVisible = false;
                    showPwd.setImageResource(R.drawable.login_pwd_off);
                    // The text class must be combined with the password variation; the variation
                    // alone is not a complete input type.
                    loginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordVisible = true;
                    showPwd.setImageResource(R.drawable.login_pwd_on);
                    loginPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });

        toRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("register").requestCode(1).go(LoginNormalActivity.this);
            }
        });

        codeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this screen with the code-login screen instead of stacking the two.
                RouterManager.alphaRouter("login_code", LoginNormalActivity.this);
                finish();
            }
        });

        toModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.router("modify", LoginNormalActivity.this);
            }
        });

        loginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The commit button is enabled only while the password field has text. The phone
                // field does not affect it, so the phone is checked only when commit is tapped.
                if (StringUtils.isEmpty(s.toString())) {
                    commit.setBackgroundResource(R.drawable.button_bg_off);
                    commit.setEnabled(false);
                } else {
                    commit.setBackgroundResource(R.drawable.button_bg_on);
                    commit.setEnabled(true);
                }
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: phone format, empty password, then length, and only the
                // first failure is shown. For a valid phone and the password "abc12" (five
                // characters after trim), the length message appears and no request is sent.
                if (!StringUtils.isMobileNO(phone.getText().toString())) {
                    Toasty.normal(LoginNormalActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    String pw = loginPwd.getText().toString().trim();
                    if (StringUtils.isEmpty(pw)) {
                        Toasty.normal(LoginNormalActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                    } else if (pw.length() < 6) {
                        Toasty.normal(LoginNormalActivity.this, "密码应为6-12位", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog is shown before the request so that loginError or
                        // userInfoError can dismiss it.
                        builder.show();
                        // The encoded value is sent, not the typed text. The phone is trimmed
                        // here, while the format check above used the untrimmed text.
                        String pwd = Md5Builder.encode(pw);
                        mPresenter.goLogin(phone.getText().toString().trim(), pwd);
                    }
                }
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
                // The clear button is visible only while the phone field has text.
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
    }

    @Override
    public void loginSuccess(UserBean userBean) {
        MyConfig.loginToken = userBean.getToken();
        Hawk.put("token", MyConfig.loginToken);
        mPresenter.getUserInfo(userBean.getUsername());
        ActionLogUtils.getInstance().onEvent("accountLogin");
    }

    @Override
    public void userInfoSuccess(UserInfoBean userInfoBean) {
        builder.dismiss();
        Toasty.normal(this, "登录成功！", Toast.LENGTH_SHORT).show();

        // An empty nickname falls back to StringUtils.encodeUserName of the username.
        if (StringUtils.isEmpty(userInfoBean.getNickName())) {
            MyConfig.nickName = StringUtils.encodeUserName(userInfoBean.getUsername());
        } else {
            MyConfig.nickName = userInfoBean.getNickName();
        }
        MyConfig.userName = userInfoBean.getUsername();
        MyConfig.headicon = userInfoBean.getLogo();
        // An empty sex value defaults to "C".
        if (StringUtils.isEmpty(userInfoBean.getSex())) {
            MyConfig.sex = "C";
        } else {
            MyConfig.sex = userInfoBean.getSex();
        }
        MyConfig.email = userInfoBean.getEmail();
        MyConfig.phoneNum = userInfoBean.getTelphone();
        // The full profile is saved under "login". The sticky event lets subscribers that register
        // later still receive the login state.
        Hawk.put("login", userInfoBean);
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
        PushTools.BindAccount(userInfoBean.getTelphone());

        // Runs the scene work 2000 ms later. dofollow reads MyConfig.userName, which is set just
        // above.
        phone.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each stored scene id is unbound and then rebound as the push tag Scene_130_<id>,
                // and is then followed. For example, the list [5, 9] gives the tags Scene_130_5
                // and Scene_130_9 and two dofollow calls. The key is deleted afterwards, even when
                // the list was absent.
                ArrayList<Integer> scene_list = (ArrayList<Integer>) Hawk.get("scene_list");
                if (scene_list != null) {
                    for (int i = 0; i < scene_list.size(); i++) {
                        PushTools.unBindTagByDevice("Scene_130_" + scene_list.get(i));
                        PushTools.BindTag("Scene_130_" + scene_list.get(i));
                        mPresenter.dofollow("" + scene_list.get(i));
                    }
                }
                Hawk.delete("scene_list");
            }
        }, 2000);

        // The screen closes right away, without waiting for the deferred task above.
        finish();
    }

    @Override
    public void loginError(String message) {
        // Either failure closes the dialog and shows the presenter's message unchanged.
        builder.dismiss();
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void userInfoError(String message) {
        builder.dismiss();
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both analytics SDKs are told that the page started. onPause reports the matching end
        // under the same page name.
        StatService.onResume(this);
        StatService.onPageStart(this, "普通登录");
        MobclickAgent.onPageStart("普通登录");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "普通登录");
        MobclickAgent.onPageEnd("普通登录");
        MobclickAgent.onPause(this);
    }
}
