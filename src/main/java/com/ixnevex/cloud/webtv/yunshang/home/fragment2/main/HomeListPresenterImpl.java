/*
 * Mediates between the home list view and HomeListModelImpl, which it creates and passes itself
 * to. View calls are forwarded to the model unchanged, and model callbacks are translated into
 * view updates. After onDestroy clears the view, every callback returns early, so responses that
 * arrive later are dropped.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2.main;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;

import java.util.List;

public class HomeListPresenterImpl implements HomeListContract.HomeListViewPresenter, HomeListContract.HomeListModelPresenter {

    private HomeListContract.HomeListModel model;
    private HomeListContract.HomeListView homeListView;

    public HomeListPresenterImpl(HomeListContract.HomeListView homeListView) {
        this.model = new HomeListModelImpl(this);
        this.homeListView = homeListView;
    }


    //---------------------------------------View Presenter-----------------------------------------------

    @Override
    public void getConfig() {
        model.getConfig();
    }

    @Override
    public void getAdvData() {
        model.getAdvData();
    }

    @Override
    public void onDestroy() {
        model = null;
        homeListView = null;
    }

    @Override
    public void getGatherData(int page, int lastNewsId, String type) {
        model.getGatherData(page,lastNewsId,type);
    }


    //---------------------------------------Model Presenter-----------------------------------------------

    @Override
    public void setError(int code, String msg) {
        if (homeListView == null) {
            return;
        }
        // Code 1 shows the error view only when no configuration is cached, and shows a message in
        // every case. Codes 2 to 4 only show the message, and 5 shows the empty state with fixed
        // text, ignoring msg. Other codes do nothing.
        if (code == 1) {
            if (!Hawk.contains("home")){
                homeListView.showError(msg);
            }
            homeListView.showMessage(msg);
        } else if (code == 2) {
            homeListView.showMessage(msg);
        } else if (code == 3) {
            homeListView.showMessage(msg);
        } else if (code == 4) {
            homeListView.showMessage(msg);
        } else if (code == 5) {
            homeListView.showEmpty("无结果！");
        }
    }

    @Override
    public void setConfig(HomeBean bean) {
        if (homeListView == null) {
            return;
        }
        List<HomeBean.TopNews> topNewsList = bean.getTopNews();
        List<HomeBean.SecMenus> threeMenus = bean.getSecMenus();

        // A null or empty list hides that section by passing false with null, so the view never
        // receives an empty list here.
        if (topNewsList == null || topNewsList.size() == 0) {
            homeListView.setBanner(false,null);
        }else {
            homeListView.setBanner(true,topNewsList);
        }

        if (threeMenus == null || threeMenus.size() == 0) {
            homeListView.setNavigation(false,null);
        }else {
            homeListView.setNavigation(true,threeMenus);
        }
    }

    @Override
    public void setAdvBanner(boolean isShowAdvBanner, List<AdvHomeBean> advBeanList) {
        if (homeListView == null) {
            return;
        }
        // When hidden, null is sent regardless of the list passed in.
        if (isShowAdvBanner){
            homeListView.setAdvBanner(true,advBeanList);
        }else{
            homeListView.setAdvBanner(false,null);
        }
    }

    @Override
    public void setGatherNews(JsonGather bean, boolean isAddData) {
        if (homeListView == null) {
            return;
        }
        // Any exception thrown by the view while taking the list is caught here, so it does not
        // propagate back into the HTTP callback.
        try {
            homeListView.setGatherNews(bean.getData(), isAddData);
        }catch (Exception e){
            Hawk.delete("home");
        }

      }
}
