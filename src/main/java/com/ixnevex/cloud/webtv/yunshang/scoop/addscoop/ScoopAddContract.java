/*
 * Declares the roles of the three scoop posting screens (picture, voice, video): the activity
 * implements the view, calls commit on the presenter, and hears back through progress, success,
 * error and cancel. A commit carries either a map of files or a single file.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import java.io.File;
import java.util.Map;

public interface ScoopAddContract {
    interface ScoopAddView {
        void commitError(String msg);

        void commitSuccess(String msg);

        void cancelCommit();

        void setProgress(float progress);
    }

    interface ScoopAddModel {
        void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, Map<String, File> fileMap);

        void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, File file);
    }

    interface ScoopAddPresenter {
        void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, Map<String, File> fileMap);

        void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, File file);

        void commitError(String msg);

        void commitSuccess(String msg);

        void cancelCommit();

        void setProgress(float progress);
    }
}
