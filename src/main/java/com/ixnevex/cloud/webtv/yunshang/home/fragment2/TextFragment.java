package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import com.ixnevex.cloud.webtv.yunshang.home.TestFragment;

/**
 * 占位页：首页二级菜单中暂不支持的类型
 */
public class TextFragment extends TestFragment {
}
