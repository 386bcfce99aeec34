/*
 * Declares the three roles of the report flow: the model sends the report, the presenter relays it
 * and the view receives a success or error message.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

public interface CircleComplainContract {

    interface ComplainView {
        void complainSuccess(String msg);

        void complainError(String msg);
    }

    interface ComplainModel {
        void doComplain(String topicId, String dstUsername, String type, String content);
    }

    interface ComplainPresenter {
        void doComplain(String topicId, String dstUsername, String type, String content);

        void complainSuccess(String msg);

        void complainError(String msg);
    }
}
