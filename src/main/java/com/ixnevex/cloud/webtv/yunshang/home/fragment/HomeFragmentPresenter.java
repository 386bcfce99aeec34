/*
 * Sits between the home fragment's view and HomeFragmentModel. Its get methods forward requests to
 * the model it creates. Its set methods, called back from the model's HTTP callbacks, decide what
 * the view shows. It reads the Hawk cache to choose between a full error screen and a short
 * message.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;

import java.util.List;

public class HomeFragmentPresenter implements HomeFragmentContract.HomeFragmentPresenter {
    private HomeFragmentContract.HomeFragmentView mView;
    private HomeFragmentModel mModel;

    public HomeFragmentPresenter(HomeFragmentContract.HomeFragmentView mView) {
        super();
        this.mView = mView;
        mModel = new HomeFragmentModel(this);
    }

    @Override
    public void getConfig() {
        mModel.getConfig();
    }

    @Override
    public void getAdvData() {
        mModel.getAdvData();
    }

    @Override
    public void setConfig(HomeBean bean) {
        // A null bean is treated like one with no lists, so both sections are hidden.
        List<HomeBean.TopNews> topNewsList = bean != null ? bean.getTopNews() : null;
        List<HomeBean.SecMenus> secMenusList = bean != null ? bean.getSecMenus() : null;
        // An empty list is treated like null, so the view gets (false, null) and hides that
        // section.
        if (topNewsList != null && topNewsList.size() != 0) {
            mView.setBanner(true, topNewsList);
        } else {
            mView.setBanner(false, null);
        }
        if (secMenusList != null && secMenusList.size() != 0) {
            mView.setNavigation(true, secMenusList);
        } else {
            mView.setNavigation(false, null);
        }
    }

    @Override
    public void setError(int code, String msg) {
        // Code 1, a config failure, shows the error screen only when nothing is cached under
        // "home", and shows the message either way. Codes 2 to 4 only show msg. Code 5 shows the
        // fixed empty text instead of msg. Any other code does nothing.
        if (code == 1) {
            if (!Hawk.contains("home")) {
                mView.showError(msg);
            }
            mView.showMessage(msg);
        } else if (code == 2) {
            mView.showMessage(msg);
        } else if (code == 3) {
            mView.showMessage(msg);
        } else if (code == 4) {
            mView.showMessage(msg);
        } else if (code == 5) {
            mView.showEmpty("无结果！");
        }
    }

    @Override
    public void setAdvBanner(boolean isShow, List<AdvHomeBean> list) {
        if (isShow) {
            mView.setAdvBanner(true, list);
        } else {
            mView.setAdvBanner(false, null);
        }
    }

    @Override
    public void getGatherData(int type, int lastNewsId, String mTagId) {
        mModel.getGatherData(type, lastNewsId, mTagId);
    }

    @Override
    public void setGatherNews(JsonGather bean, boolean b) {
        try {
            // If the view call throws, the exception is swallowed and the cached "home" config is
            // removed.
            mView.setGatherNews(bean.getData(), b);
        } catch (Exception e) {
            Hawk.delete("home");
        }
    }
}
