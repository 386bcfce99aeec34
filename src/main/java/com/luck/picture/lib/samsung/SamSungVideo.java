/*
 * Copies the audio and video tracks of a source file into a new MPEG-4 file, sample by sample with
 * rebuilt timestamps, then deletes the source. The constructor fixes both paths and removes any
 * old target. muxerMedia opens the extractor, picks one audio and one video track, registers both
 * with the muxer, starts it, and calls write once per track. The extractor and muxer are held in
 * fields only for the span of one muxerMedia call, so write can only work from inside it.
 */
package com.luck.picture.lib.samsung;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.support.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

@RequiresApi(api = 21)
public class SamSungVideo {
    private MediaExtractor mediaExtractor;
    private MediaMuxer mediaMuxer;
    private File srcFile;
    private File targetFile;

    /**
     * The target is deleted here, before muxerMedia runs, so the muxer writes to a fresh path.
     */
    public SamSungVideo(String name, String targetname) {
        srcFile = new File(name);
        targetFile = new File(targetname);
        if (targetFile.exists()) {
            targetFile.delete();
        }
    }

    public void muxerMedia() {
        if (!srcFile.exists()) {
            return;
        }
        try {
            mediaExtractor = new MediaExtractor();
            int videoExtractorIndex = -1;
            int audioExtractorIndex = -1;
            mediaExtractor.setDataSource(srcFile.getAbsolutePath());
            // Scanning from the last track down means that when several tracks share a kind, the
            // lowest-numbered one is kept.
            for (int i = mediaExtractor.getTrackCount() - 1; i >= 0; i--) {
                if (mediaExtractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    audioExtractorIndex = i;
                } else if (mediaExtractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    videoExtractorIndex = i;
                }
            }

            mediaMuxer = new MediaMuxer(targetFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int audioMuxerIndex = audioExtractorIndex >= 0 ? mediaMuxer.addTrack(mediaExtractor.getTrackFormat(audioExtractorIndex)) : -1;
            int videoMuxerIndex = mediaMuxer.addTrack(mediaExtractor.getTrackFormat(videoExtractorIndex));
            // Every track has to be added before start, so both addTrack calls come first. All
            // audio samples are then written before any video.
            mediaMuxer.start();
            if (audioExtractorIndex >= 0) {
                write(audioExtractorIndex, audioMuxerIndex);
            }
            write(videoExtractorIndex, videoMuxerIndex);
            mediaExtractor.release();
            mediaMuxer.release();
            // The source file is deleted only after the target was written and released.
            srcFile.delete();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
            if (mediaMuxer != null) {
                mediaMuxer.release();
            }
            mediaExtractor = null;
            mediaMuxer = null;
        }
    }

    private void write(int ExtractorIndex, int MuxerIndex) {
        mediaExtractor.selectTrack(ExtractorIndex);
        mediaExtractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        long nowSampleTime = -1L;
        ByteBuffer byteBuffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        while (true) {
            int readSampleSize = mediaExtractor.readSampleData(byteBuffer, 0);
            // A size of zero or less, such as the -1 returned at the end of the track, ends the
            // copy.
            if (readSampleSize <= 0) {
                mediaExtractor.unselectTrack(ExtractorIndex);
                return;
            }
            bufferInfo.size = readSampleSize;
            bufferInfo.offset = 0;
            bufferInfo.flags = mediaExtractor.getSampleFlags();
            long sampeTime;
            // Timestamps are rebuilt from the gaps between samples; because bufferInfo is reused,
            // presentationTimeUs keeps adding up. Example: sample times 1000, 24000 and 47000 give
            // gaps of 0, 23000 and 23000, which are written as 0, 23000 and 46000.
            if (nowSampleTime == -1L) {
                sampeTime = 0L;
            } else {
                sampeTime = Math.abs(mediaExtractor.getSampleTime() - nowSampleTime);
            }
            nowSampleTime = mediaExtractor.getSampleTime();
            bufferInfo.presentationTimeUs += sampeTime;
            mediaMuxer.writeSampleData(MuxerIndex, byteBuffer, bufferInfo);
            mediaExtractor.advance();
        }
    }
}
