/*
 * Declares the three roles of the comment screen: the model makes the network calls, the presenter
 * receives their outcomes, and the view shows them. The int named type or isHead is the same mode
 * code everywhere: 0 for the first load, 1 for refresh and 2 for load more.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.comment;

import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;

import java.util.List;

public class CommentListContract {
    interface CommentListModel{
        void sendComment(int actId, String content);
        void getComment(int actId, int lastId, int type);
    }

    interface CommentListView{
        void getCommentError(String msg, int isHead);
        void commentSuccess();
        void onEmpty(int isHead);
        void commentError(String msg);
        void onSuccess(List<ActCommentBean> mCommentListData, int type);

    }

    interface CommentListPresenter{
        void sendComment(int actId, String content);

        void commentError(String msg);

        void onSuccess(List<ActCommentBean> data, int isHead);

        void commentSuccess();

        void getCommentError(String msg, int isHead);

        void getComment(int actId, int lastId, int type);
    }
}
