/*
 * Carries a list of Attribute entries, each a key, name and value, given to the constructor. It
 * also declares a DriverInfo type that pairs a serial string, an int index and a version string.
 * The list is exposed through the accessors getAttributeList and setAttributeList while the field
 * is named Attributes.
 */
package com.tallanor.cpt_server.mqtt.bean;

import java.util.List;

public class Property extends BaseBean {


    /**
     * Stores the passed list reference as is; a null list stays null.
     */
    public Property(List<Attribute> attributes) {
        Attributes = attributes;
    }


    /**
     * Property's own fields do not refer to this type. Its three values are set together by the
     * constructor and can then be changed one at a time.
     */
    public static class DriverInfo {
        public DriverInfo(String sn, int index, String version) {
            this.sn = sn;
            this.index = index;
            this.version = version;
        }

        private String sn;
        private int index;
        private String version;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public static class Attribute {

        /**
         * The parameter order is key, name, value, matching the field order.
         */
        public Attribute(String key, String name, String value) {
            Key = key;
            Name = name;
            Value = value;
        }

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        private String Key;
        private String Name;
        private String Value;
    }

    private List<Attribute> Attributes;

    public List<Attribute> getAttributeList() {
        return Attributes;
    }

    public void setAttributeList(List<Attribute> attributeList) {
        Attributes = attributeList;
    }
}
