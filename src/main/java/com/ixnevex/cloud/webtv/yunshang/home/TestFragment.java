/*
 * Builds its whole view in code, a centered TextView with fixed text, with no layout file and no
 * arguments, so any unsupported tab can show it.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 占位页：不支持的标签类型
 */
public class TestFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getContext() is set once the fragment is attached, which is already the case when
        // onCreateView runs.
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("暂无内容");
        return view;
    }
}
