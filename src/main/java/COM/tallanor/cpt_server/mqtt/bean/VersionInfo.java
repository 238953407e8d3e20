/*
 * Carries a transaction id and a list of Releases entries, each giving an int type plus name,
 * version name, version, title and extra text. Unlike the request beans here, it generates no id
 * itself; TransId and the list are set only through setters.
 */
package com.tallanor.cpt_server.mqtt.bean;

import java.util.List;

public class VersionInfo extends BaseBean {

    private String TransId;
    /**
     * The field and the nested type share the name Releases; in this declaration the generic
     * argument refers to the type.
     */
    private List<Releases> Releases;

    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    public List<Releases> getReleases() {
        return Releases;
    }

    public void setReleases(List<Releases> releases) {
        Releases = releases;
    }

    /**
     * All values are stored as given. Version is a String, so any comparison between versions is
     * left to the caller.
     */
    public static class Releases {

        private int Type;
        private String Name;
        private String VersionName;
        private String Version;
        private String Title;
        private String Extra;

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getVersionName() {
            return VersionName;
        }

        public void setVersionName(String versionName) {
            VersionName = versionName;
        }

        public String getVersion() {
            return Version;
        }

        public void setVersion(String version) {
            Version = version;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getExtra() {
            return Extra;
        }

        public void setExtra(String extra) {
            Extra = extra;
        }
    }
}
