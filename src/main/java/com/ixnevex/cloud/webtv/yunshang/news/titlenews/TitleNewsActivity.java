/*
 * Shows a linked article: the "title" extra goes into this screen's bar, the "url" extra goes to a
 * TitleNewsFragment placed in the container, and the back button closes the screen.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * A linked article opened from a list item (route "news_title", extras "title" and "url"): the
 * title in the bar, the page in a TitleNewsFragment.
 */
@Route("news_title")
public class TitleNewsActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_news);
        ButterKnife.bind(this);
        title.setText(getIntent().getStringExtra("title"));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is given no title, which it checks with StringUtils.isEmpty to decide
        // whether to hide its own bar, so the title is not shown twice.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, TitleNewsFragment.newInstance(null, getIntent().getStringExtra("url")))
                .commit();
    }
}
