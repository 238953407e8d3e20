/*
 * Carries a control record with a name, string parameter and output lists, a results string,
 * status, description, transaction id and capability id. There is no explicit constructor, so
 * every field starts as null or 0 and is filled only through its setter. The getters hand back the
 * stored list references directly.
 */
package com.tallanor.cpt_server.mqtt.bean;

import java.util.List;

public class CommonControlV3 extends BaseBean {

    private String Name;
    /**
     * Parameters and Output are lists of strings while Results is a single string; the three are
     * set independently and nothing keeps them in step.
     */
    private List<String> Parameters;
    private List<String> Output;
    private String Results;
    private int Status;
    private String Description;
    private String TransId;
    private int CapabilityId;

    public String getResults() {
        return Results;
    }

    public void setResults(String results) {
        Results = results;
    }

    public void setOutput(List<String> output) {
        Output = output;
    }

    public List<String> getOutput() {
        return Output;
    }


    public void setStatus(int status) {
        Status = status;
    }

    public int getStatus() {
        return Status;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescription() {
        return Description;
    }

    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    public int getCapabilityId() {
        return CapabilityId;
    }

    public void setCapabilityId(int capabilityId) {
        CapabilityId = capabilityId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<String> getParameters() {
        return Parameters;
    }

    public void setParameters(List<String> parameters) {
        Parameters = parameters;
    }
}
