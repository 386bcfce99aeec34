/*
 * Stand-in for JieCaoVideoPlayer (fm.jiecao:jiecaovideoplayer 5.x): the listener of the user's
 * actions on a player, with the action codes the stand-in reports.
 */
package fm.jiecao.jcvideoplayer_lib;

public interface JCUserAction {
    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_START_ERROR = 1;
    int ON_CLICK_START_AUTO_COMPLETE = 2;
    int ON_ENTER_FULLSCREEN = 7;
    int ON_QUIT_FULLSCREEN = 8;

    void onEvent(int type, String url, int screen, Object... objects);
}
