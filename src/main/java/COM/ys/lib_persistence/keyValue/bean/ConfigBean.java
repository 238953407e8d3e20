package com.ys.lib_persistence.keyValue.bean;

/**
 * One changed setting, as KeyValueStorage.putWithObserver hands it to the observers.
 */
public class ConfigBean {
    public String key;
    public Object value;

    public ConfigBean(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "ConfigBean{key='" + key + "', value=" + value + '}';
    }
}
