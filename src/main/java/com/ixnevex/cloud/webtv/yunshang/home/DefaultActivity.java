/*
 * Shows the title from the "title" intent extra above a back button that closes the screen; the
 * router reaches it through the path activity_default.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

/**
 * 默认页：暂不支持的菜单类型，显示菜单标题（"title"）
 */
@Route("activity_default")
public class DefaultActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout it sets.
        ButterKnife.bind(this);
        // A missing extra gives null, which the TextView shows as empty text.
        title.setText(getIntent().getStringExtra("title"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
