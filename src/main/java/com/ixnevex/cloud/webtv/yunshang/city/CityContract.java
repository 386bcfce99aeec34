/*
 * Defines three roles for loading a CityBean. The model fetches, the presenter passes on the data
 * or an error with its response code, and the view shows each outcome.
 */
package com.ixnevex.cloud.webtv.yunshang.city;

import com.ixnevex.cloud.webtv.yunshang.entity.CityBean;

public interface CityContract {

    interface CityView {
        void setData(CityBean cityBean);

        void setEmpty(String message);

        void setError(String message);

        void setNetError(String message);
    }

    interface CityModel {
        void getData();
    }

    interface CityPresenter {
        void getData();

        void setData(CityBean cityBean);

        void setError(int responseCode, String message);
    }

}
