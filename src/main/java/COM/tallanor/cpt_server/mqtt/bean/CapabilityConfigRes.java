/*
 * Carries a capability configuration reply made of a transaction id, a capability type code and a
 * list of ids wrapped in IdList entries. All three values are set by the single constructor, and
 * the setters replace them afterwards.
 */
package com.tallanor.cpt_server.mqtt.bean;

import java.util.ArrayList;

public class CapabilityConfigRes extends BaseBean {

    private String TransId;
    private int CapabilityType;
    private ArrayList<IdList> CapabilityConfigure;

    public void setTransId(String transId) {
        TransId = transId;
    }

    public String getTransId() {
        return TransId;
    }

    /**
     * The arguments come in the order type, list, transaction id, which differs from the field
     * order. The list reference is stored as passed, not copied.
     */
    public CapabilityConfigRes(int capabilityType, ArrayList<IdList> capabilityConfigure, String transId) {
        CapabilityType = capabilityType;
        CapabilityConfigure = capabilityConfigure;
        TransId = transId;
    }


    /**
     * Wraps one int id; toString renders id 5 as IdList{id=5}.
     */
    public static class IdList {
        public IdList(int id) {
            Id = id;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        @Override
        public String toString() {
            return "IdList{" +
                    "id=" + Id +
                    '}';
        }

        private int Id;
    }


    public int getCapabilityType() {
        return CapabilityType;
    }

    public void setCapabilityType(int capabilityType) {
        CapabilityType = capabilityType;
    }

    public ArrayList<IdList> getCapabilityConfigure() {
        return CapabilityConfigure;
    }

    public void setCapabilityConfigure(ArrayList<IdList> capabilityConfigure) {
        CapabilityConfigure = capabilityConfigure;
    }
}
