/*
 * Checks the config server for a newer app version and guides the user through downloading or
 * installing it. checkUpdate fetches version data; when the server code exceeds the installed
 * versionCode it calls versionSuccess. versionSuccess either offers to install an APK already in
 * the download folder or offers a download handled by VersionService. The static
 * MyConfig.isLoading flag, set by downLoad, blocks both checks while it is true. A downloaded APK
 * is accepted only when its package name and signatures match the running app, and it is checked
 * again at install time.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.VersionBean;
import com.ixnevex.cloud.webtv.yunshang.user.service.VersionService;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.CommonDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.UpdateDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

public class UpdateAPK {
    private Activity activity;
    private File apkFile;
    private File newApkFile;
    /**
     * Download folder on external storage; isDownLoad scans it for .apk files.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/qixia/apk";
    /**
     * Installed version code, read once in the constructor. It stays 0 if the lookup fails, so any
     * positive server code then counts as newer.
     */
    private int versionCode;
    /**
     * When true, the caller wants explicit feedback: "already latest" messages are sent, and a new
     * version is shown in CommonDialog instead of UpdateDialog.
     */
    private boolean isNeedNewToast;
    /**
     * Called without a null check in checkUpdate and versionSuccess, so setListener must run
     * before a check can report status.
     */
    private OnStateListener listener;

    public UpdateAPK(Activity activity, boolean isNeedNewToast) {
        this.activity = activity;
        this.isNeedNewToast = isNeedNewToast;
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the request while a download flag is set. A null response or null data counts as no
     * update. Otherwise the server code is compared with versionCode: installed 12 with server 13
     * calls getData and then versionSuccess, while server 12 yields only the optional message.
     */
    public void checkUpdate(){
        if (!MyConfig.isLoading) {
            String url = "http://conf.portal-one.example/App_Config/version/check";
            OkHttpUtils.get()
                    .url(url)
                    .addParams("siteId", String.valueOf(130))
                    .tag(ContextUtilts.getInstance().getmContext())
                    .build()
                    .execute(new GenericsCallback<VersionBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network errors are only logged; the listener hears nothing.
                            Log.e("updateAPKerror", "网络异常，版本信息获取失败！" + e.toString());
                        }

                        @Override
                        public void onResponse(VersionBean response, int id) {
                            if (response == null || response.getData() == null) {
                                if (isNeedNewToast) {
                                    listener.onState("已经是最新版本了！");
                                }
                            } else {
                                if (versionCode < response.getData().getCode()) {
                                    // getData runs before versionSuccess, so the listener receives
                                    // the new version data before any dialog appears.
                                    listener.getData(response.getData());

                                    versionSuccess(response.getData());
                                } else {
                                    if (isNeedNewToast) {
                                        listener.onState("已经是最新版本了！");
                                    }
                                }
                            }
                        }
                    });
        } else {
            listener.onState("正在下载中...");
        }
    }

    /**
     * Repeats the loading-flag and version checks made in checkUpdate, so a bean whose code is not
     * above versionCode yields only the optional message.
     */
    public void versionSuccess(final VersionBean.DataBean bean) {
        if (!MyConfig.isLoading) {
            if (versionCode < bean.getCode()) {
                // An acceptable APK already on disk leads to an install prompt instead of a new
                // download. isDownLoad also sets newApkFile, which installApk reads.
                if (isDownLoad(bean.getCode())) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(activity)
                            .setTitle("安装提示", R.color.global_black_lv1)
                            .setMessage("安装包已经下载，是否立即安装？", R.color.global_black_lv2)
                            .setPositiveButton("立即安装", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    installApk();
                                }
                            }, R.color.global_base).setNegativeButton("以后再说", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On a forced upgrade (isForceUpgrade 1), declining closes the
                                    // activity, and the dialog cannot be dismissed by back or by
                                    // touching outside.
                                    if (bean.getIsForceUpgrade() == 1) {
                                        activity.finish();
                                    }
                                }
                            }, R.color.global_gray_lv2);
                    if (bean.getIsForceUpgrade() == 1) {
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                    }
                    builder.show();
                } else {
                    // With no usable file on disk, isNeedNewToast true gives a plain CommonDialog.
                    // Otherwise the fuller UpdateDialog shows lead text, version name and details,
                    // with each empty value shown as "".
                    if (isNeedNewToast) {
                        CommonDialog.Builder builder = new CommonDialog.Builder(activity)
                                .setTitle("发现新版本" + bean.getVersionName(), R.color.global_black_lv1)
                                .setMessage("是否立即更新，体验最新版本？", R.color.global_black_lv2)
                                .setPositiveButton("立即下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        downLoad(bean);
                                    }
                                }, R.color.global_base).setNegativeButton("以后更新", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (bean.getIsForceUpgrade() == 1) {
                                            activity.finish();
                                        }
                                    }
                                }, R.color.global_gray_lv2);
                        if (bean.getIsForceUpgrade() == 1) {
                            builder.setCancelable(false);
                            builder.setCanceledOnTouchOutside(false);
                        }
                        builder.show();
                    } else {
                        UpdateDialog.Builder builder = new UpdateDialog.Builder(activity)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle(StringUtils.isEmpty(bean.getDownloadLead()) ? "" : bean.getDownloadLead(), R.color.global_black_lv1)
                                .setVersionCode(StringUtils.isEmpty(bean.getVersionName()) ? "" : bean.getVersionName(), R.color.global_black_lv4)
                                .setMessage(StringUtils.isEmpty(bean.getDetail()) ? "" : bean.getDetail(), R.color.global_black_lv2)
                                .setPositiveButton("立即下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        downLoad(bean);
                                    }
                                }, R.color.global_base).setNegativeButton("以后更新", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only this dialog path logs a declined update.
                                        ActionLogUtils.getInstance().onEvent("noUpdate");
                                        if (bean.getIsForceUpgrade() == 1) {
                                            activity.finish();
                                        }
                                    }
                                }, R.color.global_gray_lv2);
                        if (bean.getIsForceUpgrade() == 1) {
                            builder.setCancelable(false);
                            builder.setCanceledOnTouchOutside(false);
                        }
                        builder.show();
                    }
                }
            } else {
                if (isNeedNewToast) {
                    listener.onState("已经是最新版本了！");
                }
            }
        } else {
            listener.onState("正在下载中...");
        }
    }

    /**
     * 安装包是否下载
     * @param code  服务器提供的code
     * @return      是否下载了
     */
    private boolean isDownLoad(int code) {
        // Creates the folder when it is missing so listFiles has a directory to read; listFiles
        // can still return null, which the next check handles.
        apkFile = new File(PATH);
        if (!apkFile.exists()) {
            apkFile.mkdirs();
        }
        File[] fList = apkFile.listFiles();
        if (fList != null && fList.length > 0) {
            for (File file : fList) {
                if (file.getName().endsWith(".apk")) {
                    Log.e("Efawfaw", "1-----" + getVersionCodeFromApk(file.getAbsolutePath()));
                    //如果已经下载的安装包的code和服务器提供的code相符，则表示安装包已经下载
                    if (getVersionCodeFromApk(file.getAbsolutePath()) >= code && hasMatchingSignature(file)) {
                        newApkFile = file;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 安装包的包名和签名是否与当前应用一致
     */
    private boolean hasMatchingSignature(File apk) {
        // Both checks must pass. The archive's package name must equal this app's, and its
        // signature array must equal the installed one element by element, with both arrays
        // non-empty. An unreadable archive or a missing package gives false.
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !activity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获得apk文件的versionCode
     */
    private int getVersionCodeFromApk(String apkPath) {
        PackageManager pm = activity.getPackageManager();
        // getPackageArchiveInfo returns null for a file it cannot parse; the NullPointerException
        // that follows is caught, leaving 0.
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        int version = 0;
        try {
            version = pkgInfo.versionCode;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * 下载安装包
     * @param bean  数据源
     */
    private void downLoad(VersionBean.DataBean bean){
        // The flag is set before the service starts, so a check made during the download reports
        // progress instead of starting another download.
        MyConfig.isLoading = true;
        Intent intent = new Intent(activity, VersionService.class);
        // VersionService receives the download URL and the version name as the loadUrl and
        // versionName extras.
        intent.putExtra("loadUrl", bean.getUrl());
        intent.putExtra("versionName", bean.getVersionName());
        activity.startService(intent);
        ActionLogUtils.getInstance().onEvent("update");
    }

    /**
     * 安装安装包
     */
    private void installApk() {
        // The file is verified again when the button is tapped, because it sits in shared storage
        // and may have changed after the scan. A failed check returns without any message.
        if (newApkFile == null || !hasMatchingSignature(newApkFile)) {
            return;
        }
        ActionLogUtils.getInstance().onEvent("update");
        Uri uri;
        String type = "application/vnd.android.package-archive";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //判读版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and up this replaces the intent built above, dropping its category. It
            // passes a FileProvider content URI with read permission granted, since plain file
            // URIs are refused there; the authority is the package name plus ".provider".
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", newApkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, activity.getContentResolver().getType(uri));
        } else {
            // Older versions accept a plain file URI with the APK MIME type set explicitly.
            uri = Uri.fromFile(newApkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, type);
        }
        activity.startActivity(intent);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public UpdateAPK setListener(OnStateListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnStateListener {
        void onState(String status);

        void getData(VersionBean.DataBean data);
    }
}
