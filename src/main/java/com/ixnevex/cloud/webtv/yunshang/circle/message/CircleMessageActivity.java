/*
 * Hosts the circle message screen: a back button, a fixed three-tab bar and a pager whose pages
 * are the interaction, notice and chat fragments in that order. CircleMessagePresenter is created
 * before the pager is set up because the page listener calls it when the notice tab is shown. The
 * tab titles and the fragments are two lists matched by index.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.CirclePagerAdapter;
import com.ixnevex.cloud.webtv.yunshang.circle.message.action.InteractionMessageFragment;
import com.ixnevex.cloud.webtv.yunshang.circle.message.chat.ChatMessageFragment;
import com.ixnevex.cloud.webtv.yunshang.circle.message.notice.NoticeMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：圈子消息页面
 * Three tabs: interactions, system notices and chats. Showing the notices tab marks the system
 * notices as read.
 */
@Route("circle_messages")
public class CircleMessageActivity extends BaseActivity implements CircleMessageContract.CirclMessageView {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private CircleMessagePresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_message);
        ButterKnife.bind(this);
        mPresenter = new CircleMessagePresenter(this);
        initView();
    }

    private void initView() {
        title.setText("消息");
        List<String> titleList = new ArrayList<>();
        titleList.add("互动");
        titleList.add("通知");
        titleList.add("私信");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(InteractionMessageFragment.newInstance());
        fragmentList.add(NoticeMessageFragment.newInstance());
        fragmentList.add(ChatMessageFragment.newInstance());
        CirclePagerAdapter adapter = new CirclePagerAdapter(getSupportFragmentManager(), fragmentList);
        // Titles go in before setAdapter because the adapter's page count is read from them.
        adapter.setData(titleList);
        viewPager.setAdapter(adapter);
        // A limit of 2 with three pages keeps every page alive, so switching tabs never rebuilds a
        // fragment.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager makes one tab per page, labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only index 1, the notice page, marks system notices; onPageSelected is not
                // called for the page shown at start, which is index 0.
                if (position == 1) {
                    mPresenter.systemMsgFlag();
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
