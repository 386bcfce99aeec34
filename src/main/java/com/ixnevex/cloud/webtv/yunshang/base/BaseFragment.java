/*
 * Base fragment that mirrors the activity's helpers using the host activity captured in onAttach.
 * It offers a spinner and a LoadingDialog builder that dismissLoading closes together, toasts,
 * keyboard hiding, and LoadingLayout error and empty states. Helpers that use mContent work only
 * after onAttach has run.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

public class BaseFragment extends Fragment {
    public static final int ERROR = 1;
    public static final int INFO = 2;
    public static final int SUCCESS = 3;
    /**
     * Host activity cast in onAttach; the cast fails if the context is not an Activity.
     */
    public Activity mContent;
    private ProgressDialog dialog;
    private LoadingDialog.Builder builder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContent = (Activity) context;
    }


    /**
     * Creates a spinner only when none is showing. Unlike the activity version it has no cancel
     * handler, so cancelling it leaves requests running.
     */
    public void showLoading(String msg) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ProgressDialog(mContent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage(msg);
            dialog.show();

        }
    }

    public void showSimpleLoading(String title) {
        // Uses getActivity() rather than mContent, so it needs the fragment to be attached when
        // called.
        builder = new LoadingDialog.Builder(getActivity());
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.show();
    }

    public void showSimpleLoading() {
        builder = new LoadingDialog.Builder(getActivity());
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(BaseFragment.this);
            }
        });
        builder.show();
    }

    /**
     * Closes the spinner if it is showing and the latest builder dialog; the builder field is
     * kept, so a later call dismisses that dialog again.
     */
    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (builder != null) {
            builder.dismiss();
        }
    }

    public void showToast(String msg, int type) {
        if (StringUtils.isNotEmpty(msg)) {
            switch (type) {
                case ERROR:
                    Toasty.normal(mContent, msg).show();
                    break;
                case INFO:
                    Toasty.normal(mContent, msg).show();
                    break;
                case SUCCESS:
                    Toasty.normal(mContent, msg).show();
                    break;
                default:
                    Toasty.normal(mContent, msg).show();
                    break;
            }
        }
    }

    public void hideInput() {
        // Gets the service through the application context and takes the window token from the
        // host activity's decor view.
        InputMethodManager imm = (InputMethodManager)mContent.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mContent.getWindow().getDecorView().getWindowToken(),0);

    }


    /**
     * Unlike the activity version, no retry label is set, so the layout keeps whatever label it
     * already has.
     */
    public void errorLoad(String message, LoadingLayout mLoading) {
        mLoading.setErrorText(message);
        mLoading.setErrorImage(R.drawable.error_content);
        mLoading.setStatus(LoadingLayout.Error);
    }

    public void emptyLoad(LoadingLayout mLoading) {
        mLoading.setEmptyText("暂无内容");
        mLoading.setEmptyImage(R.drawable.empty_comment);
        mLoading.setStatus(LoadingLayout.Empty);
    }

}
