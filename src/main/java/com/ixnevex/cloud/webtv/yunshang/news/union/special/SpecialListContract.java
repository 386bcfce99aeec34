/*
 * Contract for the special topic list. The view asks the presenter for a section's data, the model
 * fetches it, and the presenter reports success, or an error code, back to the view's four outcome
 * methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public interface SpecialListContract {
    interface SpecialPresenter {
        void getDatas(String sectionId);

        void setDatas(List<UnionBean> beanList);

        void setError(int code, String msg);
    }

    interface SpecialModel {
        void getDatas(String sectionId);
    }

    interface SpecialView {
        void setDatas(List<UnionBean> beanList);

        void setError(String msg);

        void setEmpty(String msg);

        void setNetError(String msg);
    }
}
