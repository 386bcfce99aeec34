/*
 * Defines the contract for the home fragment. The view asks the presenter for data, and the
 * presenter hands the loading to the model. The model reports back through the presenter's set
 * methods, which turn results into view calls such as banner, navigation, ad banner and
 * gathered-news updates.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GatherBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;

import java.util.List;

public interface HomeFragmentContract {
    interface HomeFragmentModel {
        void getConfig();

        void getAdvData();

        void getGatherData(int type, int lastNewsId, String mTagId);
    }

    interface HomeFragmentPresenter {
        void getConfig();

        void getAdvData();

        void setConfig(HomeBean bean);

        /**
         * code selects how the presenter reports the failure, and msg is the text it may show.
         */
        void setError(int code, String msg);

        void setAdvBanner(boolean isShow, List<AdvHomeBean> list);

        void getGatherData(int type, int lastNewsId, String mTagId);

        /**
         * loadmore tells the view whether to append the items or replace the list with them.
         */
        void setGatherNews(JsonGather bean, boolean loadmore);
    }

    interface HomeFragmentView {
        void setBanner(boolean isShow, List<HomeBean.TopNews> topNews);

        void setNavigation(boolean isShow, List<HomeBean.SecMenus> secMenus);

        void setAdvBanner(boolean isShow, List<AdvHomeBean> list);

        void setGatherNews(List<GatherBean> nList, boolean loadmore);

        void showError(String tip);

        void showEmpty(String tip);

        void showMessage(String tip);

    }

}
