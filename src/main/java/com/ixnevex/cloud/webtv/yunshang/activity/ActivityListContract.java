/*
 * Declares the activity-list roles: a view that shows a list, an empty state or an error; a
 * presenter that starts loading and takes either a list or an error code with a message; and a
 * model that loads.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListBean;

import java.util.List;

public interface ActivityListContract {
    interface ActivityListView{
        void setData(List<ActivityListBean> list);

        void showEmpty(String msg);

        void showError(String msg);
    }

    interface ActivityListPresenter{
        void setData(List<ActivityListBean> listBeans);

        void setError(int errorcode, String msg);

        void getDataList();
    }

    interface ActivityListModel {
        void getDataList();
    }
}
