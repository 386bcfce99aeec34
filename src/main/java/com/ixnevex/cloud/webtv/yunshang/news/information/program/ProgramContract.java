/*
 * Contract between the program screen, its presenter and its model: the view asks the presenter
 * for sections and hot news, and the presenter reports back through the view callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.program;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public interface ProgramContract {

    interface ProgramView{
        void setSection(List<SectionBean> beanList);
        void setNews(List<NewsBean> beanList);
        void newsError();
        void setEmpty(String msg);
        void setError(String msg);
        void setNetError(String msg);
    }

    interface ProgramModel{
        void getSection(final String menuId, final String type);
        void getHotNews(String sections);
    }

    /**
     * Both directions go through the presenter: requests go to the model, and results return via
     * setSection, setNews, newsError or setError with a code.
     */
    interface ProgramPresenter{
        void getSection(final String menuId, final String type);
        void getHotNews(String sections);
        void setSection(List<SectionBean> beanList);
        void setNews(List<NewsBean> beanList);
        void newsError();
        void setError(int code,String msg);
    }

}
