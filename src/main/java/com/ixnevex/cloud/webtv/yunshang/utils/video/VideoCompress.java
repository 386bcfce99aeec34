/*
 * Hands the video at inDir to a native FFmpeg run that writes its output to outDir, logging both
 * paths. The result arrives later through CompresscCallBack.onEnd, which passes it on to the
 * caller's VideoCompressCallBack on the main thread.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.video;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.helin.ndkffmpegdemo.CompresscCallBack;
import com.helin.ndkffmpegdemo.FfmpegUtils;

public class VideoCompress {

    public static Boolean compressVideo(String inDir,final String outDir, final VideoCompressCallBack call) {
        Log.e("compressVideo","压缩前是路径"+inDir);
        Log.e("compressVideo","压缩后是路径"+outDir);

        FfmpegUtils.jxFFmpegCMDRun(inDir, outDir, new CompresscCallBack() {
            @Override
            public void onStart() {
                Log.e("compressVideo","压缩开始");
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onEnd(final int result) {
                Log.e("compressVideo","压缩后完成");

                // Posting to the main looper means onSuccess and onError run on the UI thread,
                // whatever thread onEnd arrives on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A result code of 0 counts as success; any other value goes to onError.
                        if (result == 0) {
                            call.onSuccess();
                        } else {
                            call.onError();
                        }
                    }
                });
            }
        });
        // The return value is false whatever happens; callers learn the outcome only through call.
        return false;
    }
}
