/*
 * Links CircleUserActivity and CircleUserModel in both directions. Request methods forward
 * straight to the model, and the result methods the model calls are relayed to matching view
 * methods. getError and checkResult turn numeric codes into distinct view calls. The constructor
 * builds the model with this presenter as its callback target, so the two always exist as a pair
 * tied to one view.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUCenterBean;

import java.util.List;

public class CircleUserPresenter implements CircleUserContract.CircleUserPresenter {
    private CircleUserActivity mView;
    private CircleUserModel mModel;

    public CircleUserPresenter(CircleUserActivity view) {
        mView = view;
        // Passing this before the constructor returns is harmless here, because the model only
        // stores the reference.
        mModel = new CircleUserModel(this);
    }

    @Override
    public void getCenterInfo(String username, String dstUsername, String lastId) {
        mModel.getCenterInfo(username, dstUsername, lastId);
    }

    @Override
    public void getMoreInfo(String username, String dstUsername, String lastId) {
        mModel.getMoreInfo(username, dstUsername, lastId);
    }

    @Override
    public void doBlock(String dstUsername) {
        mModel.doBlock(dstUsername);
    }

    @Override
    public void undoBlock(String dstUsername) {
        mModel.undoBlock(dstUsername);
    }

    @Override
    public void getSuccess(CircleUCenterBean bean) {
        mView.getSuccess(bean);
    }

    @Override
    public void setMoreInfo(List<CircleHomeBean> beanList) {
        mView.setMoreInfo(beanList);
    }

    /**
     * The codes come from CircleUserModel: 0 for a load network failure, 1 for a load parse
     * failure, 2 for paging failures, and 3 for no more pages. Any other code matches no case and
     * is dropped without reaching the view.
     */
    @Override
    public void getError(int code, String msg) {
        switch (code) {
            case 0:
                //0 加载网络异常
                mView.getNetError(msg);
                break;
            case 1:
                //1 解析异常
                mView.getError(msg);
                break;
            case 2:
                //2 分页获取提示
                mView.showMessage(msg);
                break;
            case 3:
                //3 分页获取完, 无更多信息
                mView.showLog(msg);
                break;
        }
    }

    @Override
    public void doFollow(String dstUserName) {
        mModel.doFollow(dstUserName);
    }

    @Override
    public void undoFollow(String dstUserName) {
        mModel.undoFollow(dstUserName);
    }

    @Override
    public void followSuccess(String msg) {
        mView.followSuccess(msg);
    }

    @Override
    public void followError(String msg) {
        mView.followError(msg);
    }

    @Override
    public void unFollowSuccess(String msg) {
        mView.unFollowSuccess(msg);
    }

    @Override
    public void unFollowError(String msg) {
        mView.unFollowError(msg);
    }

    @Override
    public void blockSuccess(String msg) {
        mView.blockSuccess(msg);
    }

    @Override
    public void blockError(String msg) {
        mView.blockError(msg);
    }

    @Override
    public void unBlockSuceess(String msg) {
        mView.unBlockSuceess(msg);
    }

    @Override
    public void unBlockError(String msg) {
        mView.unBlockError(msg);
    }

    @Override
    public void checkShield(String dstUsername) {
        mModel.checkShield(dstUsername);
    }

    @Override
    public void checkResult(int code, String msg) {
        // The model only sends 0 (blocked, gagged, network or server error) or 1 (allowed). Any
        // other value does nothing.
        switch (code) {
            case 0:
                //0 不通过
                mView.checkUnPass(msg);
                break;
            case 1:
                //1 通过
                mView.checkPass();
                break;
        }
    }

}
