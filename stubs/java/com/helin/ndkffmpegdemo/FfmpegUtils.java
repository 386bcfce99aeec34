/*
 * Stand-in for the app's local FFmpeg NDK module (com.helin.ndkffmpegdemo): the module runs
 * ffmpeg built into the app; here a run hands on to Debian's ffmpeg program. On a background
 * thread it calls onStart, compresses the video at inDir into a smaller H.264 MP4 at outDir, and
 * calls onEnd with ffmpeg's exit code (0 when the output file was written; -1 when ffmpeg could
 * not be run).
 */
package com.helin.ndkffmpegdemo;

public class FfmpegUtils {

    /** Compresses the video at inDir into outDir. */
    public static void jxFFmpegCMDRun(final String inDir, final String outDir, final CompresscCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
                int result;
                try {
                    result = new ProcessBuilder("ffmpeg", "-y", "-nostdin", "-loglevel", "error", "-i", inDir,
                            "-c:v", "libx264", "-preset", "ultrafast", "-crf", "30", "-pix_fmt", "yuv420p",
                            "-c:a", "aac", "-b:a", "64k", outDir).inheritIO().start().waitFor();
                } catch (Exception e) {
                    result = -1;
                }
                callBack.onEnd(result);
            }
        }, "ffmpeg").start();
    }
}
