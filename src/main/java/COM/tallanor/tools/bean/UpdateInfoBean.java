package com.tallanor.tools.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The history of updates, one entry per kind of software: its version, the one before, how and
 * when it was updated.
 */
public class UpdateInfoBean {
    private List<updateInfo> updateList = new ArrayList<>();

    public List<updateInfo> getUpdateList() {
        return updateList;
    }

    public void setUpdateList(List<updateInfo> updateList) {
        this.updateList = updateList;
    }

    public static class updateInfo {
        private int versionType;
        private String version;
        private String oldVersion;
        private int updateType;
        private String updateTime;

        public int getVersionType() {
            return versionType;
        }

        public void setVersionType(int versionType) {
            this.versionType = versionType;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getOldVersion() {
            return oldVersion;
        }

        public void setOldVersion(String oldVersion) {
            this.oldVersion = oldVersion;
        }

        public int getUpdateType() {
            return updateType;
        }

        public void setUpdateType(int updateType) {
            this.updateType = updateType;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
