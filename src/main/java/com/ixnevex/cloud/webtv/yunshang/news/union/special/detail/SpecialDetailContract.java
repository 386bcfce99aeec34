/*
 * Declares the three roles of the topic detail screen: the view shows sections, news and failures,
 * the presenter relays between view and model, and the model runs the two requests.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.SpecialDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public interface SpecialDetailContract {
    interface SpecialDetailView {
        void setSection(List<UnionBean> beanList);

        void setError(String msg);

        void setEmpty(String msg);

        void setNetError(String msg);

        void setDatas(List<SpecialDetailBean> beanList);
    }

    interface SpecialDetailPresenter {
        void getSecitons(String sectionId);

        void getDatas(String sectionIds);

        void setSection(List<UnionBean> beanList);

        /**
         * The model passes 0 for a failed request, 1 for an unexpected reply code and 2 for no
         * content.
         */
        void setError(int code, String msg);

        void setDatas(List<SpecialDetailBean> beanList);
    }

    interface SpecialDetailModel {
        void getSecitons(String sectionId);

        void getDatas(String sectionIds);
    }
}
