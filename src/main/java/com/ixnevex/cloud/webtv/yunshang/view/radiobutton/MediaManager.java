/*
 * Plays one audio source at a time through a shared MediaPlayer singleton and reports its elapsed
 * time in whole seconds. playSound creates or resets the player, prepares it asynchronously and
 * starts it once prepared. A Timer polls the position every 100 ms on its own thread and posts
 * text to a main-looper handler. That handler passes progress to the registered ScoopButton, or
 * restores another item's duration and resets the player when the button shows a different item.
 * The handler reads the button, the listener and, for tagged buttons, the content bean, so these
 * are set before playback starts.
 */
package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频播放管理类，基于MediaPlayer播放音频并定时回调播放进度<br>
 * <p>MediaPlayer 状态转换</p><br>
 * 		Created-->Preparing-->Prepared-->Started-->Paused-->Stopped-->PlaybackCompleted-->End<br>
 */
public class MediaManager {

	/**MediaPlayer对象*/
	private MediaPlayer mMediaPlayer;
	/**是否在暂停*/
	private boolean isPause = false;
	/**
	 * Polling timer and its task; playSound replaces them each call and release cancels them.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Last progress text sent by the first playSound overload, used to skip ticks whose
	 * whole-second value is unchanged.
	 */
	private String lastDur;
	/**
	 * Button given to the progress listener; its tag is compared with contentBean in the handler.
	 */
	private ScoopButton audieoTe;
	OnProgressListener proListener;
	private ScoopListBean contentBean;
	private Integer mContentId;
	/**
	 * 单例MediaManager
	 */
	public static MediaManager getIntance() {
		// Creates the single instance lazily on first use.
		if (mediaManager == null) {
			mediaManager = new MediaManager();
		}
		return mediaManager;
	}

	public ScoopListBean getContentBean() {
		return contentBean;
	}

	public void setContentBean(ScoopListBean contentBean) {
		this.contentBean = contentBean;
	}

	public Integer getmContentId() {
		return mContentId;
	}

	public void setmContentId(Integer mContentId) {
		this.mContentId = mContentId;
	}

	/**单例*/
	private static MediaManager mediaManager = null;

	protected MediaManager() {
	};
	/**是否播放*/
	public boolean isPlay(){
		if (mMediaPlayer != null) {
			return mMediaPlayer.isPlaying();
		}else{
			return false;
		}
	}
	/**
	 * 播放音频文件方法<br>
	 *
	 * @param filePath 音频文件全路径
	 * @param onCompletionListener 播放完成时的事件监听类
	 */

	public void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
		// The first call builds the player and its error listener; later calls reset it to idle so
		// setDataSource is allowed again.
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Reset returns the player to idle; returning false makes MediaPlayer also
					// call the completion listener.
					mMediaPlayer.reset();
					return false;
				}
			});
		} else {
			mMediaPlayer.reset();
		}

		try {
			// 设置音频文件类型
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            // 设置音频文件路径
			mMediaPlayer.setDataSource(filePath);
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mMediaPlayer) {
					//准备完成，开始播放
					mMediaPlayer.start();
					// Once this audio starts, all GSY video players are released.
					GSYVideoPlayer.releaseAllVideos();
				}
			});

			// 准备
			mMediaPlayer.prepareAsync();
			// Cancels the previous polling timer so only one task posts progress.
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer= new Timer();
			mTimerTask = new TimerTask() {
				public void run() {
					try {
						if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()) {
							// Milliseconds divided by 1000 give seconds, and DecimalFormat "0"
							// rounds to a whole number, e.g. 2600 ms gives 2.6, then "3".
							String dur = Double.parseDouble(mMediaPlayer.getCurrentPosition()+"")/Double.parseDouble(1000+"")+"";
							DecimalFormat df = new DecimalFormat("0");//格式化小数  
							String  timeStr = df.format(Double.parseDouble(dur)); //返回的是String类型的
							String dss=StringUtils.intToString(Integer.parseInt(timeStr));
							// 进度变化时才回调
							if(!dss.equals(lastDur)){
								// The timer thread hands the text to the main-looper handler as
								// message 0 under key "pro" instead of touching views itself.
								Message m=new Message();
								m.what=0;
								Bundle bun=new Bundle();
								bun.putString("pro",""+dss);
								m.setData(bun);
								handleProgress.sendMessage(m);
							}
							lastDur=dss;
						}
					}catch (IllegalStateException e){
						Log.e("IllegalStateException","IllegalStateException error");
					}
				}
			};
			// Runs at once, then every 100 ms.
			mTimer.schedule(mTimerTask,0,100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 播放音频文件方法<br>
	 * @param c Context对象
	 * @param filePath 音频文件全路径
	 * @param onCompletionListener 播放完成时的事件监听类
	 */
	public void playSound(Context c, String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
		// Unlike the overload above, preparing does not release GSY videos, and every tick is
		// posted even when the seconds have not changed.
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mMediaPlayer.reset();
					return false;
				}
			});
		} else {
			mMediaPlayer.reset();
		}
		try {
			// 设置音频文件类型
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnCompletionListener(onCompletionListener);
			// 设置音频文件路径
			mMediaPlayer.setDataSource(filePath);
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mMediaPlayer) {
					//准备完成，开始播放
					mMediaPlayer.start();
				}
			});
			// 准备
			mMediaPlayer.prepareAsync();
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer= new Timer();
			mTimerTask = new TimerTask() {
				public void run() {
					try {
					if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()) {
						String dur = Double.parseDouble(mMediaPlayer.getCurrentPosition()+"")/Double.parseDouble(1000+"")+"";
						DecimalFormat df = new DecimalFormat("0");//格式化小数
						String  timeStr = df.format(Double.parseDouble(dur)); //返回的是String类型的
							Message m=new Message();
							m.what=0;
							Bundle bun=new Bundle();
							bun.putString("pro",""+StringUtils.intToString(Integer.parseInt(timeStr)));
							m.setData(bun);
							handleProgress.sendMessage(m);
					}
					}catch (IllegalStateException e){
						Log.e("IllegalStateException","IllegalStateException error");
					}
				}
			};
			mTimer.schedule(mTimerTask,0,100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**暂停*/
	public void pause() {
		// isPause is set only when a playing player was actually paused, so resume restarts only
		// that case.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			isPause = true;
		}
	}
	/**继续播放*/
	public void resume() {
		if (mMediaPlayer != null && isPause) {
			mMediaPlayer.start();
			isPause = false;
		}
	}

	/**释放音频*/
	public void release() {
		// Stops, releases and drops the player so the next playSound builds a new one. Removing
		// queued message 0 keeps stale ticks from reaching the listener.
		if (mMediaPlayer != null) {
			//停止play
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			//释放音源
			mMediaPlayer.release();
			if (mTimer != null) {
				mTimer.cancel();
				mTimerTask.cancel();
				mTimer = null;
			}
			handleProgress.removeMessages(0);
			//重置为空
			mMediaPlayer = null;
		}
	}
	private static class MyHandler extends Handler {
		/**
		 * Holds the manager only weakly; the main looper makes handleMessage run on the UI thread.
		 */
		private final WeakReference<MediaManager> mActivity;

		public MyHandler(MediaManager activity) {
			super(Looper.getMainLooper());
			mActivity = new WeakReference<MediaManager>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MediaManager mediaManager = mActivity.get();
			String pro=msg.getData().getString("pro");
			Object tag=mediaManager.audieoTe.getTag();
			// Passes the tick on when the button has no ScoopListBean tag or its item id equals
			// the playing item's id.
			if(!(tag instanceof ScoopListBean)||mediaManager.contentBean.getBrokeNews().getId()==((ScoopListBean)tag).getBrokeNews().getId()) {
				mediaManager.proListener.Onprogress(mediaManager.audieoTe, pro);
			}else {
				// The button now shows another item, so it gets that item's audio duration and the
				// player is reset, stopping playback.
				mediaManager.proListener.Onprogress(mediaManager.audieoTe, ((ScoopListBean)mediaManager.audieoTe.getTag()).getBrokeNews().getAudioDuration());
				if (mediaManager.mMediaPlayer != null) {
					mediaManager.mMediaPlayer.reset();
				}
			}
		}
	}
	/**
	 * Created during construction with this manager and used by both playSound timer tasks.
	 */
	private final  Handler handleProgress = new MyHandler(this);
	public  void setOnProgressListener(OnProgressListener lis){
		proListener=lis;
	}
	public  interface OnProgressListener{
		 void Onprogress(ScoopButton view,String progress);
	}
	public void setTextView(ScoopButton audioTe){
		this.audieoTe= audioTe;
	}
	public ScoopButton getTextView(){
		return audieoTe;
	}
	/**
	 * 取消进度计时器
	 */
	public void cancleTimer(){
		// Needs a prior playSound, which sets both fields; unlike release it leaves the player
		// alone.
		mTimer.cancel();
		mTimerTask.cancel();
	}
}
