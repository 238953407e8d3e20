package com.tallanor.tools.bean.v4;

import java.util.List;

/**
 * A control command of the V4 server: what to control ("Temperature", "Light", ...) and its
 * parameters as "name=value" texts.
 */
public class CommonControl {
    private String name;
    private List<String> parameters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getParameters() {
        return parameters;
    }

    public void setParameters(List<String> parameters) {
        this.parameters = parameters;
    }
}
