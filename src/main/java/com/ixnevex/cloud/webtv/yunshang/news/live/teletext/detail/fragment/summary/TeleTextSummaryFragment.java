/*
 * Shows a live broadcast's summary text in a pager page and reports page visits to two analytics
 * services. The text comes from newInstance or setSummary, and onCreateView inflates and binds the
 * layout once, then reruns init on every call so the displayed text follows the current summary
 * field. Analytics start and end calls are paired across onResume and onPause.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.summary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class TeleTextSummaryFragment extends ViewPageFragment {

    @BindView(R.id.summary)
    TextView summaryText;
    /**
     * Held only in this field, not in the fragment's arguments, and it must be set before
     * onCreateView runs init.
     */
    private String summary;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public static TeleTextSummaryFragment newInstance(String summary) {
        TeleTextSummaryFragment fragment = new TeleTextSummaryFragment();
        fragment.setSummary(summary);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreations, so inflation and ButterKnife binding happen
        // only the first time and summaryText stays bound to that same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_teletext_summary, container, false);
            ButterKnife.bind(this, rootView);
        }

        init();

        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void init() {

        // A null or empty summary shows a placeholder message and skips the scrolling setup.
        if (StringUtils.isEmpty(summary)) {
            summaryText.setText("暂无任何内容！");
        } else {
            summaryText.setMovementMethod(ScrollingMovementMethod.getInstance());
            // The two prefix characters get a colour of 0xFFFFFFFF ^ 0xFFFFFFFF, which is 0, a
            // fully transparent ARGB value, so they take up space as an invisible indent before
            // the summary; the span covers indices 0 to 2, exactly that prefix.
            SpannableStringBuilder span = new SpannableStringBuilder("缩进" + summary);
            //文字颜色
            ForegroundColorSpan spans = new ForegroundColorSpan(0xFFFFFFFF ^ 0xFFFFFFFF);
            //参数依次为 起始位置，结束位置，操作
            span.setSpan(spans, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            summaryText.setText(span);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        //获取fragment焦点并统计
        StatService.onResume(this);
        // The page name passed here must match the one in onPause so that each page start is
        // closed by a page end.
        StatService.onPageStart(getContext(), "图文直播介绍");
        MobclickAgent.onPageStart("图文直播介绍");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "图文直播介绍");
        MobclickAgent.onPageEnd("图文直播介绍");
        MobclickAgent.onPause(getContext());
    }

}
