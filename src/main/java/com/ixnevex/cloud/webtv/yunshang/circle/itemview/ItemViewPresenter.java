/*
 * Connects an item view to ItemViewModel: calls from the view go straight to the model, and the
 * model's asynchronous results come back here and are forwarded to the view unchanged. Beyond the
 * two references, no state is kept.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.itemview;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.List;

public class ItemViewPresenter implements ItemViewContract.ItemPresenter {

    private ItemViewContract.ItemView mView;
    private ItemViewModel mModel;

    public ItemViewPresenter(ItemViewContract.ItemView view) {
        this.mView = view;
        // The model is built with this presenter so its network callbacks can report back to it.
        this.mModel = new ItemViewModel(this);
    }

    @Override
    public void doLove(String topicId, CircleHomeBean bean) {
        mModel.doLove(topicId,bean);
    }

    @Override
    public void undoLove(String topicId, CircleHomeBean bean) {
        mModel.undoLove(topicId,bean);
    }

    @Override
    public void doLoveSuccess(CircleHomeBean bean) {
        mView.doLoveSuccess(bean);
    }

    @Override
    public void undoLoveSuccess(CircleHomeBean bean) {
        mView.undoLoveSuccess(bean);
    }

    @Override
    public void deleteComment(String postId, List<CircleHomeBean.PostList> beanList, CommonAdapter commonAdapter) {
        mModel.deleteComment(postId,beanList,commonAdapter);
    }

    @Override
    public void deleteSuccess(List<CircleHomeBean.PostList> beanList, CommonAdapter commonAdapter) {
        mView.deleteSuccess(beanList,commonAdapter);
    }

    @Override
    public void deleteError(String msg) {
        mView.deleteError(msg);
    }
}
