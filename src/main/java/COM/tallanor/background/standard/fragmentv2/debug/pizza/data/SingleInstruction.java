/*
 * Pairs an integer action type with its parameters as a string; RowsColumnsPosition builds these
 * with the target coordinate written as decimal text.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.data;

import java.io.Serializable;

public class SingleInstruction implements Serializable {
    /**
     * A fixed serial version keeps serialized instances compatible while the fields are unchanged;
     * the no-arg constructor and setters let fields be filled in after creation.
     */
    private static final long serialVersionUID = 1L;
    private int actionType;
    private String actionParameters;

    public SingleInstruction(int actionType, String actionParameters) {
        this.actionType = actionType;
        this.actionParameters = actionParameters;
    }

    public SingleInstruction() {
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setActionParameters(String actionParameters) {
        this.actionParameters = actionParameters;
    }

    public int getActionType() {
        return actionType;
    }

    public String getActionParameters() {
        return actionParameters;
    }
}
