/*
 * Scans a QR code with the camera (route "scan_code", opened for a result by the lucky draw form).
 * The QR library's CaptureFragment fills the screen; what it reads is handed back to the caller in
 * the library's result bundle, and the screen closes. The cancel button closes it with no result,
 * and the light button switches the camera's torch.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ScanCode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

@Route("scan_code")
public class ScanCodeActivity extends BaseActivity {

    @BindView(R.id.cancel)
    ImageView cancel;
    @BindView(R.id.camera_light)
    TextView cameraLight;

    private boolean isLightOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        ButterKnife.bind(this);

        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.scan_container, captureFragment).commit();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cameraLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isLightOpen = !isLightOpen;
                CodeUtils.isLightEnable(isLightOpen);
                cameraLight.setText(isLightOpen ? "关闭照明" : "打开照明");
            }
        });
    }

    private final CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
            finishWith(bundle);
        }

        @Override
        public void onAnalyzeFailed() {
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, "");
            finishWith(bundle);
        }
    };

    private void finishWith(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
