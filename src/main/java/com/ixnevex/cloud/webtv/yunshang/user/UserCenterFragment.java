/*
 * Shows the user-center tab: a login header, menu rows, navigation through RouterManager and an
 * invite-code form. The tab loads lazily. initView runs only after onCreateView has set
 * mIsPrepared, while the tab is visible and before mIsInited is set. onActivityCreated and
 * setUserVisibleHint both try this. Invite codes go to UserCenterPresenter, which answers through
 * sendSuccess or sendError. Login and logout events from the bus refresh the header. On logout the
 * handler also clears the stored session.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushTools;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends BaseFragment implements UserCenterContract.UserCenterView {
    /**
     * Stays null until the first initView, so it doubles as the first-run marker for bus
     * registration.
     */
    private UserCenterPresenter mPresenter;
    /**
     * Both flags are only ever set to true here, so a row group shown once stays shown for this
     * fragment instance.
     */
    private boolean hasScoop=false;
    private boolean hasCircle=false;
    @BindView(R.id.head_icon)
    CircleImageView headIcon;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_tip)
    TextView userTip;
    @BindView(R.id.user_my_scoop)
    RelativeLayout userMyScoop;
    @BindView(R.id.user_scoop_follow)
    RelativeLayout userScoopFollow;
    @BindView(R.id.user_my_collection)
    RelativeLayout userMyCollection;
    @BindView(R.id.user_my_activity)
    RelativeLayout userMyActivity;
    @BindView(R.id.user_my_home)
    RelativeLayout userMyHome;
    @BindView(R.id.checkoutNew)
    TextView checkoutNew;
    @BindView(R.id.user_setting)
    RelativeLayout userSetting;
    @BindView(R.id.invite_code)
    EditText inviteCode;
    @BindView(R.id.recommend)
    RelativeLayout recommend;
    @BindView(R.id.user_my_follow_txt)
    TextView userMyFollowTxt;
    @BindView(R.id.user_my_scoop_txt)
    TextView userMyScoopTxt;
    @BindView(R.id.commit_code_button)
    TextView commitCodeButton;
    @BindView(R.id.user_invite_code)
    LinearLayout userInviteCode;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.friend_fans)
    RelativeLayout friend_fans;

    /**
     * Shown while an invite-code request is pending and dismissed in sendSuccess or sendError.
     */
    private LoadingDialog.Builder builder;

    private View view;
    private RequestOptions options;
    /**
     * Blocks double submits. The click clears it. An empty code, a failed login check, sendSuccess
     * and sendError set it back. A pending request keeps it false until the presenter replies.
     */
    private boolean commitCodeEnable = true;
    /**
     * Set in onCreateView and cleared in onDestroyView, so lazyLoad never builds a view that does
     * not exist.
     */
    private boolean mIsPrepared;
    /**
     * Reset in onDestroyView, so a recreated view runs initView again.
     */
    private boolean mIsInited;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_center, null);
        // Binding comes before mIsPrepared is set, so lazyLoad never sees prepared=true while the
        // bound fields are still null.
        ButterKnife.bind(this, view);
        mIsPrepared = true;
        return view;
    }

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUserVisibleHint(true) can arrive before the view exists, and its lazyLoad then does
        // nothing. This call catches a tab that is already visible once the view is ready.
        lazyLoad();
    }

    public void lazyLoad() {
        // For example, a tab created hidden skips here. A later setUserVisibleHint(true) passes
        // all three checks and loads once, and any further visibility change is stopped by
        // mIsInited.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // The flag is set before initView, so a second lazyLoad during initialization cannot run
        // it twice.
        mIsInited = true;
        Log.e("loadData", "loadData");
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ActionLogUtils page logging follows tab visibility, while onResume and onPause report
        // the page to the analytics services separately.
        if (isVisibleToUser) {
            lazyLoad();
            ActionLogUtils.getInstance().onResume(getActivity(),"userCenter");
        } else {
            ActionLogUtils.getInstance().onPause(getActivity(),"userCenter");
        }
    }

    private void initView() {
        // Registers for login events on the first run only; onDestroy unregisters, and that call
        // runs even if initView never ran.
        if (mPresenter == null) {
            BusFactory.getBus().register(this);
        }
        // A new presenter is made on each initView, for example after the view is rebuilt.
        mPresenter = new UserCenterPresenter(this);
        // Ripple backgrounds are used only on API 21 and later; older devices keep the layout's
        // backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            userMyScoop.setBackgroundResource(R.drawable.center_item_ripple);
            userScoopFollow.setBackgroundResource(R.drawable.center_item_ripple);
            userMyCollection.setBackgroundResource(R.drawable.center_item_ripple);
            userMyActivity.setBackgroundResource(R.drawable.center_item_ripple);
            userSetting.setBackgroundResource(R.drawable.center_item_ripple);
            userMyHome.setBackgroundResource(R.drawable.center_item_ripple);
            friend_fans.setBackgroundResource(R.drawable.center_item_ripple);
            recommend.setBackgroundResource(R.drawable.center_item_ripple);
        }

        // Needs the "config" bean stored in Hawk. For example, tab type ids [1, 13] show the two
        // scoop rows and hide the home and fans rows, since 17 is absent.
        AppConfigBean bean = Hawk.get("config");
        List<AppConfigBean.tabMenus> tabMenusLists = bean.getTabMenus();
        for (int i = 0; i < tabMenusLists.size(); i++) {
            if (tabMenusLists.get(i).getTypeId() == 13) {
                hasScoop = true;
            }
            if (tabMenusLists.get(i).getTypeId() == 17) {
                hasCircle = true;
            }
        }
        if (hasScoop) {
            userMyScoop.setVisibility(View.VISIBLE);
            userScoopFollow.setVisibility(View.VISIBLE);
        } else {
            userMyScoop.setVisibility(View.GONE);
            userScoopFollow.setVisibility(View.GONE);
        }
        if (hasCircle) {
            userMyHome.setVisibility(View.VISIBLE);
            friend_fans.setVisibility(View.VISIBLE);
        } else {
            userMyHome.setVisibility(View.GONE);
            friend_fans.setVisibility(View.GONE);
        }
        // The loading dialog can be cancelled with back but not by touching outside it.
        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("请稍等...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        // These options serve every avatar load, here and in getMessage, with the default head as
        // placeholder and error image.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default)
                .priority(Priority.HIGH);

        // Focus is requested on ACTION_DOWN, and returning false lets the EditText still handle
        // the touch normally.
        inviteCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inviteCode.requestFocus();
                }
                return false;
            }
        });
        // The cast means a tap on the field assumes the host activity is HomeActivity.
        inviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity)getActivity()).setTabbarVisibility();
            }
        });
        inviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button is enabled and coloured only while the field has text, so
                // clearing the field in sendSuccess or sendError disables it again.
                if (StringUtils.isEmpty(s.toString())) {
                    commitCodeButton.setEnabled(false);
                    commitCodeButton.setTextColor(getActivity().getResources().getColor(R.color.global_gray_lv2));
                } else {
                    commitCodeButton.setEnabled(true);
                    commitCodeButton.setTextColor(getActivity().getResources().getColor(R.color.global_base));
                }
            }
        });
        // With a stored "login" entry the header shows MyConfig's nickname and avatar; otherwise
        // the layout's defaults stay.
        if (Hawk.contains("login")) {
            userNickname.setText(MyConfig.nickName);
            userNickname.setTextColor(getResources().getColor(R.color.global_black_lv1));
            userTip.setVisibility(View.INVISIBLE);
            Glide.with(this)
                    .load(MyConfig.headicon)
                    .apply(options)
                    .into(headIcon);
        }

        // checkoutNew is shown whenever MyConfig.bean is set and is never hidden here.
        if (null != MyConfig.bean) {
            checkoutNew.setVisibility(View.VISIBLE);

        }

    }


    /**
     * Most rows navigate through intercepterRouter with -1. The login, share and setting targets
     * use plain router, and some rows also log a flowScene event.
     */
    @OnClick({R.id.user_my_home, R.id.to_edit, R.id.user_layout, R.id.friend_fans, R.id.user_my_scoop, R.id.user_scoop_follow, R.id.user_my_collection, R.id.user_my_activity, R.id.recommend, R.id.user_setting,R.id.commit_code_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_my_home:
                Bundle bundle1 = new Bundle();
                bundle1.putString("dstusername", MyConfig.userName);
                RouterManager.intercepterRouter("circle_user", bundle1, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene","home","circleUser");
                break;
            case R.id.to_edit:
                RouterManager.intercepterRouter("userinfo", null, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene","home","editUserInfo");
                break;
            case R.id.user_layout:
                // Login opens only when the header shows the logged-out text that getMessage sets
                // and MyConfig.userName is empty.
                if ("登录 / 注册".equals(userNickname.getText().toString())&&StringUtils.isEmpty(MyConfig.userName)){
                    RouterManager.router("login_normal", this);
                }
                break;
            case R.id.friend_fans:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 0);
                RouterManager.intercepterRouter("user_list", bundle2, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene","home","circleFans");
                break;
            case R.id.user_my_scoop:
                RouterManager.intercepterRouter("scoop_mine", null, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene","home","brokeMine");
                break;
            case R.id.user_scoop_follow:
                RouterManager.intercepterRouter("scoop_attention", null, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene","home","brokeMyConcern");
                break;
            case R.id.user_my_collection:
                RouterManager.intercepterRouter("collect", null, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene","home","collect");
                break;
            case R.id.user_my_activity:
                RouterManager.intercepterRouter("activity_mine", null, -1, getActivity());
                break;
            case R.id.recommend:
                RouterManager.router("share_QRcode",getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene","home","shareQRcode");
                break;
            case R.id.commit_code_button:
                if (commitCodeEnable) {
                    commitCodeEnable = false;
                    // A logged-out user is sent to login with a toast. A logged-in user with an
                    // empty code gets a toast. Otherwise the dialog appears and the presenter gets
                    // the code.
                    LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin){
                                String code = inviteCode.getText().toString();
                                if (StringUtils.isNotEmpty(code)){
                                    builder.show();
                                    mPresenter.sendCode(code);
                                }else{
                                    Toasty.normal(getContext(),"邀请码不能为空！",Toast.LENGTH_SHORT).show();
                                    commitCodeEnable=true;
                                }
                            }else {
                                RouterManager.router("login_normal", UserCenterFragment.this);
                                Toasty.normal(getContext(),"尚未登录或登录已失效！",Toast.LENGTH_SHORT).show();
                                commitCodeEnable=true;
                            }
                        }

                        @Override
                        public void error(String error) {
                            commitCodeEnable=true;
                        }
                    });
                }

                break;
            case R.id.user_setting:
                RouterManager.router("setting", this);
                ActionLogUtils.getInstance().onEvent("flowScene","home","setting");
                break;

        }

    }

    /**
     * Runs on the main thread because it changes views. A login event fills the header. A logout
     * deletes the Hawk token and login entries, clears the MyConfig session fields, sets the
     * header text that the user_layout click checks, and unbinds the push account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        if (event != null) {
            if (event.isLogin()) {
                userNickname.setText(MyConfig.nickName);
                userNickname.setTextColor(getResources().getColor(R.color.global_black_lv1));
                userTip.setVisibility(View.INVISIBLE);
                Glide.with(this).load(MyConfig.headicon).apply(options).into(headIcon);
            } else {
                if (Hawk.contains("token")) {
                    Hawk.delete("token");
                }
                if (Hawk.contains("login")) {
                    Hawk.delete("login");
                }
                MyConfig.nickName="";
                MyConfig.loginToken="";
                MyConfig.userName="";
                userNickname.setText("登录 / 注册");
                userNickname.setTextColor(getResources().getColor(R.color.global_base));
                userTip.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.comment_head_default).apply(options).into(headIcon);
                PushTools.unBindAccount();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowNum(Event.followNumRefresh event) {
    }

    /**
     * Success and error do the same cleanup: dismiss the dialog, toast the message, clear the
     * field and allow another submit.
     */
    @Override
    public void sendSuccess(String msg) {
        builder.dismiss();
        Toasty.normal(getContext(),msg,Toast.LENGTH_SHORT).show();
        inviteCode.setText("");
        commitCodeEnable=true;
    }

    @Override
    public void sendError(String error) {
        builder.dismiss();
        Toasty.normal(getContext(),error,Toast.LENGTH_SHORT).show();
        inviteCode.setText("");
        commitCodeEnable=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(getContext(),"个人中心");
        MobclickAgent.onPageStart("个人中心");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(),"个人中心");
        MobclickAgent.onPageEnd("个人中心");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroyView() {
        // Clearing both flags means the next view is rebuilt and initialized once it becomes
        // visible.
        super.onDestroyView();
        mIsPrepared = false;
        mIsInited = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }
}
