/*
 * Declares the view, presenter and model contracts for liking, unliking and deleting replies on
 * circle feed rows. The presenter repeats the model's three request methods and the view's four
 * result methods, so it sits between the two. A delete carries the reply list and its adapter
 * along so the result can redraw them.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.itemview;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.List;

public interface ItemViewContract {
    interface ItemView {
        void doLoveSuccess(CircleHomeBean bean);

        void undoLoveSuccess(CircleHomeBean bean);

        void deleteSuccess(List<CircleHomeBean.PostList> beanList, CommonAdapter commonAdapter);

        void deleteError(String msg);
    }

    interface ItemPresenter {
        void deleteComment(String id, List<CircleHomeBean.PostList> beanList, CommonAdapter commonAdapter);

        void doLove(String id, CircleHomeBean bean);

        void undoLove(String id, CircleHomeBean bean);

        void deleteSuccess(List<CircleHomeBean.PostList> beanList, CommonAdapter commonAdapter);

        void doLoveSuccess(CircleHomeBean bean);

        void undoLoveSuccess(CircleHomeBean bean);

        void deleteError(String msg);

    }

    interface ItemModel {
        void deleteComment(String id, List<CircleHomeBean.PostList> beanList, CommonAdapter commonAdapter);

        void doLove(String id, CircleHomeBean bean);

        void undoLove(String id, CircleHomeBean bean);

    }
}
