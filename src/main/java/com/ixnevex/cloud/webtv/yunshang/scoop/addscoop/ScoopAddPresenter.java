/*
 * Relays scoop submissions from the add-scoop view to ScoopAddModel, and relays the model's
 * progress and outcome callbacks back to the view unchanged. The constructor creates its own model
 * bound to this presenter, so the model's asynchronous callbacks always land on the view given
 * here.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import java.io.File;
import java.util.Map;

public class ScoopAddPresenter implements ScoopAddContract.ScoopAddPresenter {

    private ScoopAddContract.ScoopAddView mView;
    private ScoopAddModel mModel;

    public ScoopAddPresenter(ScoopAddContract.ScoopAddView view) {
        this.mView = view;
        mModel = new ScoopAddModel(this);
    }

    /**
     * The two commit overloads differ only in the attachment: a map of files or a single file. A
     * null attachment makes the model send a text-only post with type "0".
     */
    @Override
    public void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, Map<String, File> fileMap) {
        mModel.commit(anonymous, title, content, type, author, plateId, creator, creatorAvatar, audioDuration, phone, address, fileMap);
    }

    @Override
    public void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, File file) {
        mModel.commit(anonymous, title, content, type, author, plateId, creator, creatorAvatar, audioDuration, phone, address, file);
    }

    @Override
    public void commitError(String msg) {
        mView.commitError(msg);
    }

    @Override
    public void commitSuccess(String msg) {
        mView.commitSuccess(msg);
    }

    /**
     * The model calls this when a request was cancelled by its tag, as distinct from a network
     * failure.
     */
    @Override
    public void cancelCommit() {
        mView.cancelCommit();
    }

    /**
     * Progress arrives from the model's upload callback and passes to the view without scaling.
     */
    @Override
    public void setProgress(float progress) {
        mView.setProgress(progress);
    }
}
