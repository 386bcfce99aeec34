/*
 * Downloads an APK update in a background service, shows its progress in one notification, and
 * hands a checked archive to the system installer. A start intent carries the URL and version
 * name. onStart either stops at once or calls startDownLoad. The download callback calls
 * setNotification for each new whole percent, then checks the archive with isPackageOfThisApp
 * before calling installApk. The shared MyConfig.isLoading flag, mirrored into Hawk under
 * "isLoading", is set to false on all four exit paths: no intent, empty URL, download error and
 * download finished. Notification id 200 is used both to post and to cancel the progress
 * notification.
 */
package com.ixnevex.cloud.webtv.yunshang.user.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import es.dmoral.toasty.Toasty;

import java.io.File;

import okhttp3.Call;

/**
 * A started-only service; the fields below are set per start and reused across progress updates.
 */
public class VersionService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    /**
     * Created lazily by setNotification; the callbacks cancel id 200 through it only if it exists,
     * so it stays null when no progress was ever reported.
     */
    private NotificationManager manager;
    /**
     * Built on the first progress update and reposted afterwards with the updated RemoteViews.
     */
    private Notification notification;
    private String apkUrl;
    /**
     * Inserted into the saved file name in front of the extension.
     */
    private String versionName;

    /* 在OnStart方法中处理传过来的URL */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Without an intent there is nothing to download, so the service stops and the shared
        // loading flag is cleared in memory and in Hawk.
        if (intent == null) {
            stopSelf();
            MyConfig.isLoading = false;
            Hawk.put("isLoading", MyConfig.isLoading);
        } else {
            apkUrl = intent.getStringExtra("loadUrl");
            versionName = intent.getStringExtra("versionName");
            // An empty URL takes the same stop-and-clear path as a missing intent.
            if (StringUtils.isEmpty(apkUrl)) {
                stopSelf();
                MyConfig.isLoading = false;
                Hawk.put("isLoading", MyConfig.isLoading);
            } else {
                startDownLoad(apkUrl);
            }
        }
    }

    /* 拿到URL之后，执行下载操作*/
    private void startDownLoad(String url) {
        StringBuffer sb = new StringBuffer("WebTV_YunShang.apk");  // 文件名
        // The index of the first dot is taken before inserting, so a dotted version is safe: with
        // versionName "2.1" and date string D, the name becomes WebTV_YunShang_V2.1D.apk.
        sb.insert(sb.indexOf("."), "_V" + versionName + DateUtils.getDate());// 在文件名中插入版本号
        // FileCallBack writes the response into this external-storage folder under the name built
        // above.
        String path = Environment.getExternalStorageDirectory().getPath() + "/qixia/apk";
        // Starts at -1 so that the first reported percent, even 0, is greater and posts a
        // notification.
        pro = -1;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(path, sb.toString()) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress is a fraction of 1; for example 0.537 becomes 53 after
                        // truncation.
                        int percent = (int) (100 * progress); // 当前下载的百分比
                        // Only a rise in the whole percent reposts the notification, so many
                        // callbacks inside one percent cause a single update.
                        if (percent > pro) { // 避免重复弹出通知
                            pro = percent;
                            setNotification(percent);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyConfig.isLoading = false;
                        Hawk.put("isLoading", MyConfig.isLoading);
                        // 下载失败
                        if (manager != null) {
                            manager.cancel(200);
                        }
                        Toasty.normal(VersionService.this, "下载失败...", Toast.LENGTH_SHORT).show();
                        stopSelf();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        MyConfig.isLoading = false;
                        Hawk.put("isLoading", MyConfig.isLoading);
                        // 下载完成
                        if (manager != null) {
                            manager.cancel(200);
                        }
                        // Installs only if the archive parses and carries this app's package name;
                        // otherwise the file is deleted and the same failure toast as onError is
                        // shown.
                        if (isPackageOfThisApp(response)) {
                            installApk(response);
                        } else {
                            if (response != null) {
                                response.delete();
                            }
                            Toasty.normal(VersionService.this, "下载失败...", Toast.LENGTH_SHORT).show();
                        }
                        // Stops on both branches once the result has been handled.
                        stopSelf();
                    }
                });
    }

    /* 校验下载的安装包是否为本应用 */
    private boolean isPackageOfThisApp(File file) {
        // Returns false for a null or missing file, or for an archive the package manager cannot
        // parse; otherwise the archive's package name must equal the running app's.
        if (file == null || !file.exists()) {
            return false;
        }
        PackageInfo info = getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
        return info != null && getPackageName().equals(info.packageName);
    }

    /* 下载完成后，执行安装*/
    private void installApk(File file) {
        // This intent and its default category are used only on the pre-24 path, because the API
        // 24 branch replaces it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 执行动作
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // 执行的数据类型
        String type = "application/vnd.android.package-archive";
        // From API 24, a content URI from the FileProvider with authority "<package>.provider" is
        // used, plus a read grant, since file URIs can't be passed to other apps there; the MIME
        // type comes from the resolver.
        if (Build.VERSION.SDK_INT >= 24) {
            intent = new Intent();
            //FLAG_ACTIVITY_NEW_TASK: If set, this activity will become the start of a new task on this history stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            final Uri uri =
                    FileProvider.getUriForFile(this,
                            getApplicationContext().getPackageName() + ".provider",
                            file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, getContentResolver().getType(uri));
        } else {
            // Below API 24, the plain file URI and the fixed package-archive MIME type are used.
            Uri uri = Uri.fromFile(file);  // 从file中获得Uri
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, type);
        }
        // NEW_TASK is set on both paths because this activity is started from a Service context.
        startActivity(intent);
    }

    /**
     * Built on the first progress call; later calls only change its text and bar.
     */
    private RemoteViews remoteViews;
    /**
     * Highest percent shown so far in the current download, or -1 before the first update.
     */
    private int pro;

    /*在通知栏显示下载进度*/
    private void setNotification(int progress) {
        // manager and remoteViews are created on the first call; later calls reuse them.
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (remoteViews == null) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.notification_version);
            remoteViews.setTextViewText(R.id.title, MyConfig.appName);
            remoteViews.setImageViewResource(R.id.logo, R.mipmap.ic_launcher);
            // The maximum is fixed at 100, so the percent goes into the bar directly.
            remoteViews.setProgressBar(R.id.progress_bar, 100, progress, false);
            remoteViews.setTextViewText(R.id.progress_txt, progress + "%");
        } else {
            remoteViews.setTextViewText(R.id.progress_txt, progress + "%");
            remoteViews.setProgressBar(R.id.progress_bar, 100, progress, false);
        }
        if (notification == null) {
            Intent notificationIntent = new Intent(this, HomeActivity.class);
            // Tapping the notification opens HomeActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setContent(remoteViews)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setTicker("正在下载")
                    .setWhen(System.currentTimeMillis());
            notification = mBuilder.build();
            // Assigning, rather than OR-ing, replaces any flags the builder set and leaves only
            // FLAG_NO_CLEAR.
            notification.flags = Notification.FLAG_NO_CLEAR;// 通知不会被用户清除
        }
        // 后面的200，是NotificationId,
        // 如果NotificationId重复了会被刷新，所以，即使有多个下载任务同时在执行，也只会显示最后一个下载任务的进度
        manager.notify(200, notification);
    }
}
