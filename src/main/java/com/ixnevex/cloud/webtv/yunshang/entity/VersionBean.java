package com.ixnevex.cloud.webtv.yunshang.entity;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import java.io.Serializable;

/**
 * Answer of the version check: the envelope of BaseBean with the newest version as data.
 */
public class VersionBean extends BaseBean<VersionBean.DataBean> {
    /**
     * The newest version; isForceUpgrade 1 means the update cannot be refused.
     */
    public static class DataBean implements Serializable {
        private int code;
        private String versionName;
        private int isForceUpgrade;
        private String downloadLead;
        private String detail;
        private String url;

        public int getCode() {
            return code;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getIsForceUpgrade() {
            return isForceUpgrade;
        }

        public String getDownloadLead() {
            return downloadLead;
        }

        public String getDetail() {
            return detail;
        }

        public String getUrl() {
            return url;
        }
    }
}
