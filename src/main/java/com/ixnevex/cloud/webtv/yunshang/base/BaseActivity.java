/*
 * Base activity that screens can extend for shared plumbing. At creation it registers with
 * AppManager and captures the network state; at destruction it removes itself from AppManager,
 * cancels OkHttp requests tagged with the activity and leaves EventBus. A family of openActivity
 * overloads funnels into one dispatcher. Three independent loading dialogs (spinner, LoadingDialog
 * builder, horizontal upload progress) are closed together by dismissLoading. Keyboard show and
 * hide detection runs in onLayoutChange and is fanned out to registered InputListeners, using a
 * threshold that onCreate computes.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.PendingUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity implements View.OnLayoutChangeListener {
    /**
     * Toast type codes for showToast, which renders all three the same way.
     */
    public static final int ERROR = 1;
    public static final int INFO = 2;
    public static final int SUCCESS = 3;
    /**
     * Last result of NetUtil.getNetWorkState, stored by inspectNet and read by isNetConnect; 1 and
     * 0 count as connected, -1 as not.
     */
    private int netMobile;
    /**
     * Builder from the latest showSimpleLoading call; each call replaces it, so dismissLoading
     * closes only the most recent one.
     */
    private LoadingDialog.Builder builder;
    private Dialog mDialog;
    private Dialog tipDialog;
    /**
     * Spinner from showLoading, also used as a guard so a second call while it is showing does
     * nothing.
     */
    private ProgressDialog dialog;
    /**
     * Upload dialog from showHorizontalSimpleLoading; dismissLoading sets it to null, after which
     * setPro does nothing.
     */
    private ProgressDialog pd;
    public int screenHeight = 0;
    /**
     * Minimum change in a view's bottom edge, in pixels, that onLayoutChange treats as the
     * keyboard opening or closing; a third of screenHeight, and 0 until onCreate sets it.
     */
    private int keyHeight = 0;
    /**
     * Created lazily by the first addInputListener call and null until then.
     */
    private List<InputListener> inputListeners;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this activity as the shared context, which showLoading's cancel handler later
        // uses as the OkHttp tag.
        ContextUtilts.getInstance().setmContext(this);
        inspectNet();
        // An activity launched by being brought to the front finishes at once and skips the setup
        // below, so it is never added to AppManager and keyHeight stays 0.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            // screenHeight takes the display's y size in pixels; with 1920 it becomes 1920 and
            // keyHeight becomes 640.
            screenHeight = size.y;
            keyHeight = screenHeight / 3;
            AppManager.getAppManager().addActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code 1000 is the sentinel for a plain start with no result requested, so the overloads that
     * omit a code pass it.
     */
    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null, null, 1000);
    }

    public void openActivity(Class<?> pClass, int code) {
        openActivity(pClass, null, null, code);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        openActivity(pClass, pBundle, null, 1000);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle, PendingUtils.PendingType type) {
        openActivity(pClass, pBundle, type, 1000);
    }

    public void openActivity(Class<?> pClass, PendingUtils.PendingType type) {
        openActivity(pClass, null, type, 1000);
    }

    /**
     * Adds pBundle as extras, then picks the launch path by transition type: null or MOVE uses
     * PendingUtils' default calls, ALPHA its alpha calls, and any other type the plain Activity
     * methods. Within each path code 1000 starts normally and any other code starts for a result;
     * for example openActivity(X.class, 5) reaches PendingUtils.startActivityForResult with
     * request code 5.
     */
    public void openActivity(Class<?> pClass, Bundle pBundle, PendingUtils.PendingType type, int code) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        if (type == null || type == PendingUtils.PendingType.MOVE) {
            if (code == 1000) {
                PendingUtils.startActivity(this, intent);
            } else {
                PendingUtils.startActivityForResult(this, intent, code);
            }

        } else if (type == PendingUtils.PendingType.ALPHA) {
            if (code == 1000) {
                PendingUtils.startAlphaActivity(this, intent);
            } else {
                PendingUtils.startAlphaActivityForResult(this, intent, code);
            }
        } else {
            if (code == 1000) {
                startActivity(intent);
            } else {
                startActivityForResult(intent, code);
            }
        }

    }

    /**
     * Builds a fresh untitled spinner only when none is showing, so repeated calls while it is
     * visible keep the first message. Touching outside does not close it; cancelling it, for
     * instance with the back key, cancels OkHttp requests tagged with the context held by
     * ContextUtilts.
     */
    public void showLoading(String msg) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ProgressDialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage(msg);
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    OkHttpUtils.getInstance().cancelTag(ContextUtilts.getInstance().getmContext());
                }
            });

        }
    }

    /**
     * Closes whichever of the three dialogs exist. Dismissing pd fires its dismiss listener, so
     * this also cancels requests under that dialog's httpTag.
     */
    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
        if (builder != null) {
            builder.dismiss();
        }

    }

    /**
     * Replaces builder with a new cancelable dialog carrying the title; an earlier one still
     * showing can no longer be reached through builder.
     */
    public void showSimpleLoading(String title) {
        builder = new LoadingDialog.Builder(this);
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.show();
    }

    public void showSimpleLoading() {
        builder = new LoadingDialog.Builder(this);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(BaseActivity.this);
            }
        });
        builder.show();
    }

    /**
     * Shows an upload bar that the back key and outside taps cannot close; only the cancel button
     * or dismissLoading removes it. Every dismissal runs the dismiss listener, so requests tagged
     * httpTag are cancelled whether the upload was stopped or finished, and the cancel button
     * calls cancelTag twice.
     */
    public void showHorizontalSimpleLoading(final String httpTag) {
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("上传中……");
        pd.setProgress(0);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pd.dismiss();
                OkHttpUtils.getInstance().cancelTag(httpTag);
            }
        });
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(httpTag);
            }
        });
        pd.show();
    }

    /**
     * Sets the upload bar against ProgressDialog's default maximum of 100; does nothing when no
     * upload dialog exists.
     */
    public void setPro(int pre) {
        if (pd != null) {
            pd.setProgress(pre);
        }
    }

    public void showToast(String msg, int type) {
        // Nothing is shown when StringUtils.isNotEmpty rejects msg; every type code produces the
        // same normal Toasty toast.
        if (StringUtils.isNotEmpty(msg)) {
            switch (type) {
                case ERROR:
                    Toasty.normal(this, msg).show();
                    break;
                case INFO:
                    Toasty.normal(this, msg).show();
                    break;
                case SUCCESS:
                    Toasty.normal(this, msg).show();
                    break;
                default:
                    Toasty.normal(this, msg).show();
                    break;
            }
        }
    }

    /**
     * Refreshes netMobile and mirrors it into ActionLogUtils.netWork. onCreate calls it once, so
     * later isNetConnect calls see that reading unless this runs again.
     */
    public boolean inspectNet() {
        this.netMobile = NetUtil.getNetWorkState(this);
        ActionLogUtils.netWork = netMobile;
        return isNetConnect();
    }

    public void hideInput() {

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token closes the keyboard whichever view in the window holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
    }


    /**
     * Any value other than 1 or 0, including -1, reports no connection.
     */
    public boolean isNetConnect() {
        if (this.netMobile == 1) {
            return true;
        } else if (this.netMobile == 0) {
            return true;
        } else if (this.netMobile == -1) {
            return false;
        }
        return false;

    }

    //获取布局上边Y轴坐标
    public static int getScreenViewTopHeight(View view) {
        // As View.getTop defines it, this is relative to the parent view, not the screen; the
        // other three helpers behave the same way.
        return view.getTop();
    }

    //获取布局下边Y轴坐标
    public static int getScreenViewBottomHeight(View view) {

        return view.getBottom();
    }


    public static int getScreenViewLeftHeight(View view) {
        return view.getLeft();
    }

    public static int getScreenViewRightHeight(View view) {
        return view.getRight();
    }

    /**
     * Text, retry label and image are set before the status switch, so the error view appears
     * already filled in.
     */
    public void errorLoad(String message, LoadingLayout mLoading) {
        mLoading.setErrorText(message);
        mLoading.setReloadButtonText("点击重试");
        mLoading.setErrorImage(R.drawable.error_content);
        mLoading.setStatus(LoadingLayout.Error);
    }

    /**
     * Same order as errorLoad, with a fixed empty-state text and image.
     */
    public void emptyLoad(LoadingLayout mLoading) {
        mLoading.setEmptyText("暂无内容");
        mLoading.setReloadButtonText("点击重试");
        mLoading.setEmptyImage(R.drawable.empty_comment);
        mLoading.setStatus(LoadingLayout.Empty);
    }

    /**
     * The double check creates the list only once; the same listener may be added twice and is
     * then notified twice.
     */
    public void addInputListener(InputListener inputListener) {
        if (inputListeners == null) {
            synchronized (this) {
                if (inputListeners == null) {
                    inputListeners = new ArrayList<>();
                }
            }
        }
        inputListeners.add(inputListener);
    }

    public void removeInputListener(InputListener inputListener) {
        // The list exists only after a first addInputListener call, so this expects one to have
        // happened.
        inputListeners.remove(inputListener);
    }

    /**
     * Runs for views this activity is registered on as a layout listener, and is skipped when
     * either bottom is 0. With keyHeight 360, a bottom moving from 1920 to 1200 (a shrink of 720)
     * fires showkeyboard on every listener, 1200 back to 1920 fires hideKeyboard, and changes of
     * 360 or less fire nothing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            for (InputListener inputListener : inputListeners) {
                inputListener.showkeyboard();
            }

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            for (InputListener inputListener : inputListeners) {
                inputListener.hideKeyboard();
            }

        }
    }

    /**
     * Callbacks fanned out by onLayoutChange when the keyboard appears or disappears.
     */
    public interface InputListener {
        void showkeyboard();

        void hideKeyboard();


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void intoImage(ImageView imageView,String url, RequestOptions requestOptions){
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(url).apply(requestOptions).into(imageView);
    }

}
