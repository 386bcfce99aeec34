/*
 * Launch entry with no layout: it opens the "main" route through RouterManager and finishes at
 * once, so going back from main does not return here.
 */
package com.ixnevex.cloud.webtv.yunshang.splash;

import android.app.Activity;
import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;

/**
 * 启动入口：交给启动广告与配置页（main）
 */
@Route("splash")
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RouterManager.router("main", this);
        finish();
    }
}
