/*
 * Declares the three roles of the lucky-draw section load: the model fetches, the presenter
 * receives results and forwards them, and the view renders data, errors or an empty state.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public interface LuckDrawContract {
    interface LuckDrawModel {
        void getSections(String catalogId);
    }

    interface LuckDrawView {
        void setDatas(List<SectionBean> beanList);

        void setError(String msg);

        void setNetError(String msg);

        void setEmpty();
    }

    interface LuckDrawPresenter {
        void getSections(String catalogId);

        void setDatas(List<SectionBean> beanList);

        void setError(int code, String msg);
    }
}
