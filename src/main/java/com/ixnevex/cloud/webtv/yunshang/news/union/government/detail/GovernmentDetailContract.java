/*
 * Defines the three roles of the government detail screen. The view asks the presenter for data,
 * and the presenter forwards each get call to the model. The model answers asynchronously by
 * calling the presenter's set methods, which the presenter relays to the view. The screen loads
 * four independent parts: top, middle, bottom and meeting room.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionRecBean;

import java.util.List;

public interface GovernmentDetailContract {

    interface GovernemntDetailPresenter {

        void getTop(String sectionId);

        void setTop(List<NewsBean> beanList);

        void setTopError(String log);

        void getMiddle(String sectionId);

        void setMiddle(List<UnionBean> beanList);

        /**
         * The int code lets one presenter method stand for three separate view outcomes: the model
         * sends 0, 1 or 2, and the presenter picks setNetError, setError or setEmpty.
         */
        void setError(int code, String log);

        void getBottom(String catalogId);

        void setBottom(List<UnionRecBean> beanList);

        void setBottomError(int code, String log);

        void getMeetingRoom(String catalogId);

        void getMeetingSuccess(MeetingRoomBean bean);

        void getMeetingError();
    }

    /**
     * Every model method returns nothing; its result only arrives later, through a presenter
     * callback.
     */
    interface GovernmentDetailModel {

        void getTop(String sectionId);

        void getMiddle(String sectionId);

        void getBottom(String catalogId);

        void getMeetingRoom(String catalogId);
    }

    interface GovernmentDetailView {

        void setTop(List<NewsBean> beanList);

        void setTopError(String log);

        void setMiddle(List<UnionBean> beanList);

        void setError(String log);

        void setEmpty(String log);

        void setNetError(String log);

        void setBottom(List<UnionRecBean> beanList);

        void setBottomError(String log);

        void getMeetingSuccess(MeetingRoomBean bean);

        void getMeetingError();
    }
}
