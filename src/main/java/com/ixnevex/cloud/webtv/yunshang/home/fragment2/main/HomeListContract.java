/*
 * Defines the four callback interfaces that link the home list screen, its presenter and its
 * network model. The view asks the presenter for data, and the presenter forwards the request to
 * the model. The model then reports results back through the model-facing presenter interface,
 * which drives the view.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2.main;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GatherBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;

import java.util.List;

public interface HomeListContract {

    interface HomeListView{

        void showMessage(String msg);

        void showError(String err);

        void showEmpty(String msg);

        void setBanner(boolean isShowBanner, List<HomeBean.TopNews> list);

        void setNavigation(boolean isShowNav,List<HomeBean.SecMenus> list);

        void setAdvBanner(boolean isShowAdvBanner, List<AdvHomeBean> advBeanList);

        void setGatherNews(List<GatherBean> list, boolean isAddData);
    }

    interface HomeListModel{

        void getConfig();

        void getAdvData();

        void getGatherData(int page,int lastNewsId,String type);

    }



    interface HomeListViewPresenter{

        void getConfig();

        void getAdvData();

        void getGatherData(int page, int lastNewsId, String type);

        void onDestroy();
    }

    interface HomeListModelPresenter{

        /**
         * The int selects how the presenter reacts to the failure; the model implementation uses
         * 1, 2, 3 and 5.
         */
        void setError(int type,String err);

        void setConfig(HomeBean bean);

        void setAdvBanner(boolean isShowAdvBanner, List<AdvHomeBean> advBeanList);

        void setGatherNews(JsonGather bean,boolean isAddData);
    }
}
