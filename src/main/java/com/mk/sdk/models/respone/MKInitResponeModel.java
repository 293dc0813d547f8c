/*
 * Gson target for the init reply data, which is parsed in MKUsersManager.init.
 */
package com.mk.sdk.models.respone;

/**
 * init 接口返回的 data
 */
public class MKInitResponeModel {
    /**
     * Gson fills this from the JSON key "version", and it stays null when the reply has no such
     * key.
     */
    private MKVersionModel version;

    public MKVersionModel getVersionModel() {
        return version;
    }

    /**
     * 版本信息：isUpdate 1 有新版本
     */
    public static class MKVersionModel {
        /**
         * 1 means a newer version exists, and 0 is the default when the key is missing.
         */
        private int isUpdate;
        private String versionName = "";
        private String downloadUrl = "";

        public int getIsUpdate() {
            return isUpdate;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
