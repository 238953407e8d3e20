package com.tallanor.background.standard.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The version list of an update description (JSON read with Gson): one entry per application
 * type (app, Android firmware, drive boards) with its version number.
 */
public class UpdatesBean {

    private List<Versions> versionsList = new ArrayList<>();

    public List<Versions> getVersionsList() {
        return versionsList;
    }

    public static class Versions {
        private String applicationType;
        private String versionNumber;

        public String getApplicationType() {
            return applicationType;
        }

        public String getVersionNumber() {
            return versionNumber;
        }
    }
}
