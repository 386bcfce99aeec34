/*
 * Extends the GSY standard player to report control visibility to one optional listener.
 * Preparing, pause and surface touch-up report true, and hiding all widgets reports false, each
 * after the parent's own UI change has run.
 */
package com.ixnevex.cloud.webtv.yunshang.view.player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**多码率视频播放器**/
public class MoreRouterVideoPlayer extends StandardGSYVideoPlayer {
	private StateListener listener;
	public MoreRouterVideoPlayer(Context context, Boolean fullFlag) {
		super(context, fullFlag);
	}

	public MoreRouterVideoPlayer(Context context) {
		super(context);
	}

	public MoreRouterVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(StateListener lis){
		listener=lis;
	}
	public interface StateListener{
		void state(boolean ok);
	}
	@Override
	protected void touchSurfaceUp() {
		super.touchSurfaceUp();
		// With no listener set the call throws; the catch only prints the trace, and the parent's
		// UI change has already happened.
		try {
			listener.state(true);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void changeUiToPreparingShow() {
		super.changeUiToPreparingShow();
		try {
			listener.state(true);
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	@Override
	protected void changeUiToPauseShow() {
		super.changeUiToPauseShow();
		try {
			listener.state(true);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	protected void hideAllWidget() {
		super.hideAllWidget();
		try {
			listener.state(false);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
