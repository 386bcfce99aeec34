/*
 * Passes requests from the view to SearchModel and results back to the view. It also translates
 * the model's numeric error codes into view calls.
 */
package com.ixnevex.cloud.webtv.yunshang.home.search;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class SearchPresenter implements SearchContract.SearchPresenter{

    private SearchContract.SearchView mView;
    private SearchModel mModel;

    public SearchPresenter(SearchContract.SearchView view){
        this.mView=view;
        mModel = new SearchModel(this);
    }


    @Override
    public void setError(int code, String msg) {
        // Codes 1 and 3 are first-page failures and switch the view's mask states. Codes 2 and 4
        // come from load-more; they toast the message and leave the current list in place. Any
        // other code is ignored.
        switch (code){
            case 1:
                mView.setNetError(msg);
                break;
            case 2:
                mView.showError(msg);
                break;
            case 3:
                mView.setEmpty(msg);
                break;
            case 4:
                mView.showMessage(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(List<NewsBean> beanList, boolean isMore) {
        mView.setData(beanList,isMore);
    }

    @Override
    public void getData(String keyWord, String newsId) {
        mModel.getData(keyWord,newsId);
    }
}
