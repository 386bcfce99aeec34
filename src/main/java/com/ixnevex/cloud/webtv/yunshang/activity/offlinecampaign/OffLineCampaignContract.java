/*
 * Defines both sides of the offline-campaign screen: the view callbacks that a presenter drives
 * with load results, and the presenter requests that the view triggers.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign;

import com.ixnevex.cloud.webtv.yunshang.entity.CampaignCommentBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;

import java.util.List;

public interface OffLineCampaignContract {

    /**
     * Each load has a success and an error callback; detail also has showEmpty, and showLog
     * receives error text.
     */
    interface OffLineCampaignView {

        void init();

        void showSuccess(OffLineCampaignDetailBean bean);

        void showError();

        void showEmpty();

        void setSignUpBtn();

        void showCommentError();

        void showCommentSuccess(List<CampaignCommentBean> list);

        void showAlbumsError();

        void showAlbums(List<OffLineCampaignAlbumsBean> list);

        void sendCommentSuccess();

        void sendCommentError();

        void showLog(String str);
    }

    /**
     * start is meant to come first, since the implementation uses it to call the view's init.
     */
    interface OffLineCampaignPresenter {

        void start();

        //请求活动详情
        void detailHttpInvoke(String activityId);
        //请求活动评论列表
        void commentHttpInvoke(String activityId, String page, String commentObjID, String type);
        //请求活动相册
        void albumsHttpInvoke(String actityId);
        //发表评论
        void sendComment(String username,String content,String activityId,String type);
        //活动访问计数
        void scanActivity(String activityId);
    }

}
