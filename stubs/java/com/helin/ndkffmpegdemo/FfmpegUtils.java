/*
 * Stand-in for the app's local FFmpeg NDK module (com.helin.ndkffmpegdemo): the module runs the
 * native ffmpeg, which can't be had here. A run starts and ends with the failure code at once,
 * writing no output file: the app then reports that compression failed.
 */
package com.helin.ndkffmpegdemo;

public class FfmpegUtils {
    /** The result of a run that wrote nothing: there is no ffmpeg to run. */
    private static final int NOT_RUN = 1;

    /** Would compress the video at inDir into outDir. */
    public static void jxFFmpegCMDRun(String inDir, String outDir, CompresscCallBack callBack) {
        callBack.onStart();
        callBack.onEnd(NOT_RUN);
    }
}
