/*
 * Makes the two HTTP POST requests of the comment screen and reports each outcome to the presenter
 * given at construction. getComment sends the activity id and the paging cursor, then passes the
 * parsed list on with the caller's mode code. sendComment posts a new comment and reports only
 * success or failure. Both treat a response code of 200 as success, and any other code, like a
 * transport error, as failure.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.comment;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActComments;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class CommentListModel implements CommentListContract.CommentListModel {
    private final CommentListContract.CommentListPresenter presenter;

    public CommentListModel(CommentListContract.CommentListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getComment(int actId, int lastId, int isHead) {
        // The lastId cursor is sent as "commentId"; the activity sends 0 for the first load and
        // for a refresh.
        OkHttpUtils.post().url("http://testactapi.example/comment/listByAct")
                .addParams("actId", actId + "")
                .addParams("commentId", lastId + "")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonActComments>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so the view gets no callback for
                        // requests cancelled through their tag.
                        if (!call.isCanceled()) {
                            presenter.getCommentError("获取数据失败", isHead);
                        }
                    }

                    @Override
                    public void onResponse(JsonActComments response, int id) {
                        if (response.getCode() == 200) {
                            // The log line reads element 0, so it runs only for a non-empty list.
                            if (response.getData() != null && !response.getData().isEmpty()) {
                                Log.e("onResponse", response.getData().get(0).getContent() + "");
                            }
                            // The raw cast hands the parsed list on as List<ActCommentBean>
                            // without checking its elements. A null or empty list is still passed
                            // on, and the presenter turns it into onEmpty.
                            presenter.onSuccess((List) response.getData(), isHead);
                        } else {
                            presenter.getCommentError("获取数据失败", isHead);
                        }

                    }
                });
    }

    @Override
    public void sendComment(int actId, String content) {
        // Only content and actId come from the caller; the phone, nickName and avatar parameters
        // take the values written here and MyConfig.headicon.
        OkHttpUtils.post().url("http://testactapi.example/comment/add")
                .addParams("content",content)
                .addParams("actId",actId+"")
                .addParams("phone","11221")
                .addParams("nickName","1112")
                .addParams("avatar", MyConfig.headicon)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.commentError("评论失败");
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Only code 200 counts as success and triggers the view's reload; any
                        // other code gives the same failure message as a network error.
                        if (response.getCode() == 200) {
                            presenter.commentSuccess();
                        } else {
                            presenter.commentError("评论失败");
                        }

                    }
                });

    }
}
