/*
 * A custom LinearLayout comment bar with two modes. Default mode shows a placeholder text plus
 * collect, share and comment-count controls; send mode shows an input box and a send button and
 * raises the soft keyboard. Every tap goes through onClick to one EditBarOnClickListenerImpl, and
 * nothing happens if none is set. The hideX calls store flags that changeStateDefault reads to
 * restore visibility after send mode hides everything. Most setters return this so they can be
 * chained, and setActivity supplies the context used to show the keyboard.
 */
package com.ixnevex.cloud.webtv.yunshang.view.editbar;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;

public class EditBar extends LinearLayout implements  View.OnClickListener  {

    /**
     * 默认状态 分享、收藏、评论
     */
    public static final int TYPE_DEFAULT = 0;

    /**
     * 发送评论状态
     */
    public static final int TYPE_SEND = 1;

    private  EditText contented;
    private  RippleImageView imgCollect;
    private  RippleImageView imgShare;
    private  RippleTextView commentNum;
    private  RippleTextView send_text;
    private TextView content_text;
    private LinearLayout rootLayout;

    /**
     * When this is null, onClick ignores every tap, so the collect toggle and the switch to send
     * mode also do nothing.
     */
    private EditBarOnClickListenerImpl editBarOnClickListener;
    /**
     * The state-change methods compare against this, so a repeated call to the same mode skips the
     * visibility changes.
     */
    private int type = TYPE_DEFAULT;
    private boolean isCollect = false; // 默认未收藏
    /**
     * The three hide flags are remembered because send mode hides all controls, and
     * changeStateDefault re-applies them.
     */
    private boolean isHideComment = false; // 默认显示评论
    private boolean isHideShare = false; // 默认显示分享
    private boolean isHideCollect = false; // 默认显示收藏
    /**
     * Decides whether a tap on the placeholder opens the input box (true) or just reports
     * onComment (false).
     */
    private boolean hasEdit = true; // 默认有评论输入框

    /**
     * Used only when the placeholder tap switches to send mode; if it is null, the keyboard
     * service comes from ContextUtilts instead.
     */
    private Activity activity;


    public EditBar(Context context) {
        this(context, null);
    }

    public EditBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initview();
    }

    private void initview() {
        // attachToRoot is true, so the inflated children belong to this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.editbar_view, this, true);
        contented = (EditText)findViewById(R.id.contented);
        imgCollect = (RippleImageView) findViewById(R.id.imgCollect);
        imgShare = (RippleImageView) findViewById(R.id.imgShare);
        commentNum = (RippleTextView) findViewById(R.id.commentNum);
        send_text = (RippleTextView) findViewById(R.id.send_text);
        content_text = (TextView) findViewById(R.id.content_text);
        rootLayout = (LinearLayout) findViewById(R.id.editbar_background);

        // White is the starting background; setBackground replaces it later.
        rootLayout.setBackgroundResource(R.color.white);

        content_text.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        commentNum.setOnClickListener(this);
        send_text.setOnClickListener(this);
        imgCollect.setOnClickListener(this);
        contented.setOnClickListener(this);
    }

    public void setEditBarOnClickListener(EditBarOnClickListenerImpl editBarOnClickListener) {
        this.editBarOnClickListener = editBarOnClickListener;
    }

    @Override
    public void onClick(View v) {
        if (null != editBarOnClickListener) {
            switch (v.getId()) {
                case R.id.contented:
                    editBarOnClickListener.editClick();
                    break;
                case R.id.content_text:
                    // With hasEdit true, a tap switches to send mode using the stored activity;
                    // otherwise it acts like tapping the comment count.
                    if(hasEdit){
                        changeStateSend(activity);
                    }else {

                        editBarOnClickListener.onComment();
                    }
                    break;
                case R.id.send_text:
                    editBarOnClickListener.onSend();
                    break;
                case R.id.commentNum:
                    editBarOnClickListener.onComment();
                    break;
                case R.id.imgCollect:
                    // 更改为相反的状态
                    setCollect(!isCollect);
                    // setCollect runs first, so the listener gets the new state: not collected
                    // becomes collected, the icon turns on, and onCollect(true) fires.
                    editBarOnClickListener.onCollect(isCollect);
                    break;
                case R.id.imgShare:
                    editBarOnClickListener.onShare();
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * 更改状态为默认
     */
    public void changeStateDefault(final Activity activity) {

        // Only acts when leaving send mode; the hide flags decide which of the three controls come
        // back.
        if (type != TYPE_DEFAULT) {
            type = TYPE_DEFAULT;
            // 显示发送评论
            content_text.setVisibility(VISIBLE);

            if(isHideCollect){
                imgCollect.setVisibility(GONE);
            }else{
                imgCollect.setVisibility(VISIBLE);
            }
            if(isHideShare){
                imgShare.setVisibility(GONE);
            }else{
                imgShare.setVisibility(VISIBLE);
            }
            if(isHideComment){
                commentNum.setVisibility(GONE);
            }else{
                commentNum.setVisibility(VISIBLE);
            }

            // The send button and input box are hidden again, and their text is kept.
            send_text.setVisibility(GONE);
            contented.setVisibility(GONE);
        }
    }



    /**
     * 更改发送文字颜色
     * @return
     * @param colorId
     */
    public EditBar setSendTextColor(int colorId) {
        // TextView.setTextColor(int) reads the argument as a packed color value.
        send_text.setTextColor(colorId);
        return this;
    }


    /**
     * 更改状态为发送状态
     */
    public void changeStateSend(Activity activity) {

        // The visibility changes happen once per switch, but the focus and keyboard steps below
        // run on every call.
        if (type != TYPE_SEND) {
            type = TYPE_SEND;

            // 显示发送评论
            content_text.setVisibility(GONE);
            imgCollect.setVisibility(GONE);
            imgShare.setVisibility(GONE);
            commentNum.setVisibility(GONE);
            send_text.setVisibility(VISIBLE);

            contented.setVisibility(VISIBLE);

        }
        // The input box must be focusable and focused before showSoftInput, since the keyboard is
        // shown for the focused view.
        contented.setFocusable(true);
        contented.setFocusableInTouchMode(true);
        contented.requestFocus();
        InputMethodManager imm;
        // With no activity, the keyboard service comes from the app-wide context held by
        // ContextUtilts.
        if(activity != null){
            imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }else{
            imm = (InputMethodManager) ContextUtilts.getInstance().getmContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.showSoftInput(contented, InputMethodManager.SHOW_IMPLICIT);
    }
    /**
     * 关闭键盘
     */
    public void closeKey(Activity activity) {
        // Needs a non-null activity; it only hides the keyboard and leaves the mode unchanged.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏输入法
        imm.hideSoftInputFromWindow(contented.getWindowToken(), 0);
    }

    /**
     * 是否有评论输入框
     * @return
     */
    public EditBar isHasEdit(boolean b){
        // Only changes how later placeholder taps behave; the current views are not touched.
        hasEdit = b;
        return this;

    }

    /**
     * 隐藏评论
     * @return
     * @param isHide
     */
    public EditBar hideComment(boolean isHide) {
        // The change shows at once in any mode and is also stored for the next return to default
        // mode.
        isHideComment = isHide;
        if(isHideComment){
            commentNum.setVisibility(GONE);
        }else{
            commentNum.setVisibility(VISIBLE);
        }
        return this;

    }

    /**
     * 隐藏分享
     * @return
     * @param isHide
     */
    public EditBar hideShare(boolean isHide) {
        isHideShare = isHide;
        if(isHideShare){
            imgShare.setVisibility(GONE);
        }else{
            imgShare.setVisibility(VISIBLE);
        }
        return this;
    }
    /**
     * 隐藏收藏
     * @return
     * @param isHide
     */
    public EditBar hideCollect(boolean isHide) {
        isHideCollect = isHide;
        if(isHideCollect){
            imgCollect.setVisibility(GONE);
        }else{
            imgCollect.setVisibility(VISIBLE);
        }
        return this;
    }


    /**
     * 设置评论数目
     * @param num
     * @return
     */
    public EditBar setCommentNum(int num) {
        // Zero or negative counts show the label "评论", and 12 shows "12".
        commentNum.setText(num>0 ? num+"" : "评论");
        return this;
    }

    /**
     * 设置收藏状态
     * @param collect
     * @return
     */
    public EditBar setCollect(boolean collect) {
        // Updates the flag and icon without calling the listener, so code can set the starting
        // state quietly.
        isCollect = collect;
        if (isCollect) {
            // 设置图标为已收藏状态
            imgCollect.setImageResource(R.drawable.editbar_collect_on_press);
        } else {
            // 设置图标为未收藏状态
            imgCollect.setImageResource(R.drawable.editbar_collect_press);
        }
        return this;
    }


    /**
     * 设置EditBar中textview的hint
     */
    public EditBar setTextHint(String hint) {
        content_text.setHint(hint);
        return this;
    }

    /**
     * 设置EditBar中edittext的hint
     */
    public EditBar setEditTextHint(String hint) {
        contented.setHint(hint);
        return this;
    }

    /**
     * 设置EditBar的背景
     */
    public EditBar setBackground(int res) {
        rootLayout.setBackgroundResource(res);
        return this;
    }


    /**
     * 获取收藏状态
     *
     * @return 是否为收藏状态
     */
    public boolean isCollect() {
        return isCollect;
    }


    /**
     * editText中获取内容
     */
    public String getContent() {
        // Trims the text, so "  hi " gives "hi" and input that is only spaces gives an empty
        // string.
        return contented.getText().toString().trim();
    }

    /**
     * 获取editText
     */
    public EditText getEditText() {
        return contented;
    }

    /**
     * 清空editText中的内容
     */
    public void clearContent() {
        contented.setText("");
    }

    /**
     * 获取状态类型
     *
     * @return 当前editbar的状态, 发送状态 or 默认状态
     */
    public int getType() {
        // Returns TYPE_DEFAULT or TYPE_SEND, matching the last state switch.
        return type;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
