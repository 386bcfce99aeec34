/*
 * Pairs the view and the presenter of the player content detail screen. In the presenter of this
 * package, start leads to the view's init, and contentDetailHttpInvoke ends in one of the three
 * success calls, showError or showEmpty.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail;

import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanOne;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanThree;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanTwo;

public interface VotePlayerContentDetailContract {

    interface VotePlayerContentDetailView {

        void init();

        void showSuccessOne(ArticleDetailBeanOne bean);

        void showSuccessTwo(ArticleDetailBeanTwo bean);

        void showSuccessThree(ArticleDetailBeanThree bean);

        void showError();

        void showEmpty();

    }

    interface VotePlayerContentDetailPresenter {

        void start();

        void contentDetailHttpInvoke(String playerId, String articleId);

    }

}
