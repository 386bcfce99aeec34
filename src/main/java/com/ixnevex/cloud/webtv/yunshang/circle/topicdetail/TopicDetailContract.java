/*
 * Defines the view, presenter and model roles for the topic screen. The presenter pairs each
 * request (base info, a page of posts, sending a comment) with callbacks for its result, and the
 * view declares matching methods. The presenter's setError also carries a numeric code, which the
 * view's version does not.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public interface TopicDetailContract {

    interface TopicDetailPresenter {

        void getBaseInfo(String topicId);

        /**
         * lastId is the paging cursor: "0" asks for the first page, and otherwise it is the id of
         * the last post already shown.
         */
        void getDatas(String topicId, String lastId);

        void setDatas(List<CircleHomeBean> mList, boolean isMore);

        void setError(int code, String msg);

        void sendComment(String topicId, String postContent, String dstUsername);

        void commentSuccess(int postId, String msg, int code);

        void commentError(String msg);

        void setBase(CircleHomeBean.TagList bean);

        void setBaseError(String msg);
    }

    interface TopicDetailView {

        void setLog(String info);

        void setEmpty(String info);

        void setNetError(String info);

        void setError(String msg);

        void showMessage(String msg);

        void setDatas(List<CircleHomeBean> mList, boolean isMore);

        void setBase(CircleHomeBean.TagList bean);

        void setBaseError(String msg);

        void commentSuccess(int postId, String msg, int code);

        void commentError(String msg);
    }

    interface TopicDetailModel {

        void getBaseInfo(String topicId);

        void getDatas(String topicId, String lastId);

        void sendComment(String topicId, String postContent, String dstUsername);
    }
}
