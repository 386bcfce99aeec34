/*
 * Hold-to-record button that drives a RecordStrategy and a floating dialog. A press shows the
 * dialog, readies and starts the recorder, and starts a thread that adds 0.1 s to recodeTime every
 * 100 ms, reads the amplitude and signals a UI handler. The handler redraws the volume image,
 * shows a countdown in the last 10 s and finishes at 60 s. Dragging up marks a cancel. On lift a
 * cancelled or sub-second file is deleted; otherwise its path and length go to the RecordListener.
 */
package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;

/**
 * recordState, recodeTime, voiceValue and isCanceled are shared by the UI thread and the timing
 * thread; the timing loop runs only while recordState is RECORD_ON.
 */
public class RecordButton extends AppCompatButton { private Dialog mRecordDialog; private Context mContext; private Thread mRecordThread; private ImageView dialogImg; private ImageView dialogImgSize; private TextView dialogTextView; private TextView dialogTextTime; /** 按钮状态标记：按下 */ private static final int RECORD_ON = 1; /** 按钮状态标记：弹起 */ private static final int RECORD_OFF = 0; /** 设置最小录制时间 单位秒 */ private static final int MIN_RECORD_TIME = 1; /** 设置最大录制时间 单位秒 */ private static final int MAX_RECORD_TIME = 60; /** 按钮当前状态标记 */ private int recordState = 0; /** 按下时y坐标点 */ private float downY; /** 录制时间 */ private float recodeTime = 0.0f; /** 录制时实时音量 */ private double voiceValue = 0.0; /** 是否录音取消 */ private boolean isCanceled = false; private RecordStrategy mAudioRecorder; private RecordListener listener; public interface RecordListener { /** * 录制完成回调方法 * * @param filePath * 录制完成的音频文件路径 * * @param recordTime * 录制完成的音频时间 */ void recordEnd(String filePath, float recordTime); } public RecordButton(Context context) {
        super(context); 
        init(context); 
        } 
        public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs); 
        init(context); 
        } 
        public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle); 
        init(context); 
        } 
        private void init(Context context) {
        mContext = context; 
        setBackgroundResource(R.drawable.scoop_radio_btn); 
        setText(""); 
        } 

        /**
         * Set this before any press: ACTION_DOWN still shows the dialog when it is null, but no
         * recording starts.
         */
        public void setAudioRecord(RecordStrategy record) {
        mAudioRecorder = record; 
        } 


        public void setRecordListener(RecordListener listener) {
        this.listener = listener; 
        } 
        /**
         * Tied to the looper of the thread that builds the button; each empty message refreshes
         * the volume image and runs the time checks.
         */
        @SuppressLint("HandlerLeak")
        private Handler recordHandler = new Handler() {
        public void handleMessage(Message msg) {
        setDialogImage(); 
        setDialogTime(); 

        } 
        }; 
        /** 显示录音对话框 */
        private void showVoiceDialog(int flag) {
        // The dialog and its views are built on first use and reused afterwards.
        if (mRecordDialog == null) {
        mRecordDialog = new Dialog(mContext, 
        R.style.Dialogstyle); 
        mRecordDialog.setContentView(R.layout.dialog_record); 

        dialogImg = (ImageView) mRecordDialog 
        .findViewById(R.id.record_dialog_img); 
        dialogTextView = (TextView) mRecordDialog 
        .findViewById(R.id.record_dialog_txt); 
        dialogImgSize = (ImageView) mRecordDialog 
        .findViewById(R.id.record_dialog_img_size); 
        dialogTextTime = (TextView) mRecordDialog 
        .findViewById(R.id.record_dialog_time); 
        } 

        // Flag 1 shows the cancel hint, 2 the countdown, and any other value the default
        // microphone view with the swipe-up hint.
        switch (flag) {
        case 1: 
        dialogImg.setVisibility(View.VISIBLE); 
        dialogTextTime.setVisibility(View.GONE); 
        dialogTextView.setText("松开手指可取消录音"); 
        break; 
        case 2: 
        dialogImg.setVisibility(View.GONE); 
        dialogTextTime.setVisibility(View.VISIBLE); 
        // Whole seconds left plus one: at recodeTime 52.3 it shows (int) 7.7 + 1 = 8.
        dialogTextTime.setText(""
        + ((int) (MAX_RECORD_TIME - recodeTime) + 1)); 
        break; 
        default: 
        dialogImg.setVisibility(View.VISIBLE); 
        dialogTextTime.setVisibility(View.GONE); 
        dialogImg.setImageResource(R.drawable.im_microphone); 
        dialogImgSize.setImageResource(R.drawable.chat_volume_00); 
        dialogTextView.setText("上滑取消录音"); 
        break; 
        } 
        dialogTextView.setTextSize(14); 
        if (mRecordDialog != null) {
        mRecordDialog.show(); 
        } 
        } 

        /** 显示时间过短警告Toast */
        private void showWarnToast(String toastText) {
        // Shows the toast_warn layout centred on screen.
        Toast toast = new Toast(mContext); 
        View warnView = LayoutInflater.from(mContext).inflate( 
        R.layout.toast_warn, null); 
        toast.setView(warnView); 
        toast.setGravity(Gravity.CENTER, 0, 0); 
        toast.show(); 
        } 

        /** 录制时间线程 */
        private Runnable recordThread = new Runnable() {
        @Override 
        public void run() {
        // Each recording counts from zero again.
        recodeTime = 0.0f; 
        while (recordState == RECORD_ON) {
        try {
        // The stop path interrupts this sleep; the exception is printed, and the loop then sees
        // RECORD_OFF and ends.
        Thread.sleep(100); 
        recodeTime += 0.1; 
        // While cancelled, the amplitude and dialog stop updating but time keeps counting.
        if (!isCanceled) {
        voiceValue = mAudioRecorder.getAmplitude(); 
        recordHandler.sendEmptyMessage(1); 
        } 
        } catch (Exception e) {
        e.printStackTrace(); 
        } 
        } 
        } 
        }; 

        private void callRecordTimeThread() {
        mRecordThread = new Thread(recordThread); 
        mRecordThread.start(); 
        } 

        private void setDialogImage() {
        // Maps amplitude to one of twelve volume images, e.g. 4000 falls in 3000 to 5000 and shows
        // chat_volume_03.
        if (voiceValue < 1000.0) {
        dialogImgSize.setImageResource(R.drawable.chat_volume_01); 
        } else if (voiceValue > 1000.0 && voiceValue < 3000.0) {
        dialogImgSize.setImageResource(R.drawable.chat_volume_02); 
        } else if (voiceValue > 3000.0 && voiceValue < 5000.0) {
        dialogImgSize.setImageResource(R.drawable.chat_volume_03); 
        } else if (voiceValue > 5000.0 && voiceValue < 7000.0) {
        dialogImgSize.setImageResource(R.drawable.chat_volume_04); 
        } else if (voiceValue > 7000.0 && voiceValue < 9000.0) {
        dialogImgSize.setImageResource(R.drawable.chat_volume_05); 
        } else if (voiceValue > 9000.0 && voiceValue < 13000.0) {
        dialogImgSize.setImageResource(R.drawable.chat_volume_06); 
        } else if (voiceValue > 13000.0 && voiceValue < 15000.0) {
        dialogImgSize.setImageResource(R.drawable.chat_volume_07); 
        } else if (voiceValue > 15000.0 && voiceValue < 17000.0) {
        dialogImgSize.setImageResource(R.drawable.chat_volume_08); 
        } else if (voiceValue > 17000.0 && voiceValue < 19000.0) {
        dialogImgSize.setImageResource(R.drawable.chat_volume_09); 
        } else if (voiceValue > 19000.0 && voiceValue < 20000.0) {
        dialogImgSize.setImageResource(R.drawable.chat_volume_10); 
        } else if (voiceValue > 20000.0 && voiceValue < 22000.0) {
        dialogImgSize.setImageResource(R.drawable.chat_volume_11); 
        } else if (voiceValue > 22000.0) {
        dialogImgSize.setImageResource(R.drawable.chat_volume_12); 
        } 
        } 

        private void setDialogTime() {
        // From 50 s up to 60 s the dialog switches to the countdown, but only while it is showing.
        if (recodeTime < MAX_RECORD_TIME && recodeTime >= MAX_RECORD_TIME - 10) {
        if (mRecordDialog.isShowing()) {
        showVoiceDialog(2); 
        } 
        } 

        // At 60 s the recording ends under the same cancel, too-short and success rules as a
        // finger lift.
        if (recodeTime >= MAX_RECORD_TIME) {
        if (mRecordDialog.isShowing()) {
        mRecordDialog.dismiss(); 

        } 
        if (recordState == RECORD_ON) {
        recordState = RECORD_OFF; 

        if (mRecordDialog.isShowing()) {
        mRecordDialog.dismiss(); 

        } 
        mAudioRecorder.stop(); 
        mRecordThread.interrupt(); 
        voiceValue = 0.0; 
        if (isCanceled) {
        mAudioRecorder.deleteOldFile(); 

        } else if (recodeTime < MIN_RECORD_TIME) {
        showWarnToast("时间太短  录音失败"); 
        mAudioRecorder.deleteOldFile(); 
        } else {
        if (listener != null) {
        listener.recordEnd(mAudioRecorder.getFilePath(), 
        recodeTime); 
        } 
        } 
        isCanceled = false; 

        } 

        } 


        } 
        @Override 
        public boolean onTouchEvent(MotionEvent event) {
        Log.d("RecordButton", "event.getAction():" + event.getAction()); 
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: 
        // A new press is ignored while a recording runs.
        if (recordState != RECORD_ON) {
        showVoiceDialog(0); 
        downY = event.getY(); 
        if (mAudioRecorder != null) {
        //准备好了
          mAudioRecorder.ready(); 
          recordState = RECORD_ON; 
          mAudioRecorder.start(); 
        callRecordTimeThread(); 
        }
        } 
        break; 
        case MotionEvent.ACTION_MOVE: 
        // Keeps parents from intercepting the drag; ACTION_UP hands it back.
        getParent().requestDisallowInterceptTouchEvent(true); 
        float moveY = event.getY(); 
        // More than 50 px up marks a cancel, and less than 20 px clears it; in between the state
        // holds, e.g. up 60 then back to 30 stays cancelled.
        if ((downY - moveY) > 50) {
        isCanceled = true; 
        showVoiceDialog(1); 

        } 
        if ((downY - moveY) < 20) {
        isCanceled = false; 
        showVoiceDialog(0); 
        } 
        Log.e("@@@move", "" + downY); 
        // Repeats the handler's time checks, so the countdown and the 60 s stop also apply during
        // a drag.
        if (recodeTime < MAX_RECORD_TIME && recodeTime >= MAX_RECORD_TIME - 10) {
        if (mRecordDialog.isShowing()) {
        showVoiceDialog(2); 
        } 
        } 

        if (recodeTime >= MAX_RECORD_TIME) {

        if (mRecordDialog.isShowing()) {
        mRecordDialog.dismiss(); 


        } 
        if (recordState == RECORD_ON) {
        recordState = RECORD_OFF; 

        if (mRecordDialog.isShowing()) {
        mRecordDialog.dismiss(); 

        } 
        mAudioRecorder.stop(); 
        mRecordThread.interrupt(); 
        voiceValue = 0.0; 
        if (isCanceled) {
        mAudioRecorder.deleteOldFile(); 

        } else if (recodeTime < MIN_RECORD_TIME) {
        showWarnToast("时间太短  录音失败"); 
        mAudioRecorder.deleteOldFile(); 
        } else {
        if (listener != null) {
        listener.recordEnd(mAudioRecorder.getFilePath(), 
        recodeTime); 
        } 
        } 
        isCanceled = false; 

        } 

        } 
        break; 
        // A cancelled gesture marks the recording cancelled and, with no break, falls through to
        // the ACTION_UP path, which deletes the file.
        case MotionEvent.ACTION_CANCEL: 
        if (recordState == RECORD_ON) {
        isCanceled = true; 
        } 
        case MotionEvent.ACTION_UP: 
        getParent().requestDisallowInterceptTouchEvent(false); 
        // Only a running recording is finished; recordState goes off first so the timing loop
        // stops.
        if (recordState == RECORD_ON) {
        recordState = RECORD_OFF; 

        if (mRecordDialog.isShowing()) {
        mRecordDialog.dismiss(); 

        } 
        mAudioRecorder.stop(); 
        mRecordThread.interrupt(); 
        voiceValue = 0.0; 
        // A cancelled file, or one under MIN_RECORD_TIME after the warning toast, is deleted; only
        // the rest reach the listener.
        if (isCanceled) {
        mAudioRecorder.deleteOldFile(); 

        } else if (recodeTime < MIN_RECORD_TIME) {
        showWarnToast("时间太短  录音失败"); 
        mAudioRecorder.deleteOldFile(); 
        } else {
        if (listener != null) {
        listener.recordEnd(mAudioRecorder.getFilePath(), 
        recodeTime); 
        } 
        } 
        isCanceled = false; 

        } 
        break; 
        default: 
        break; 
        } 
        // Every event is consumed, so this button gets the MOVE and UP events that follow its
        // DOWN.
        return true; 
        } 

        }
