/*
 * Builds a capability query that pairs a capability type code with a list of CapabilityConfigure
 * id entries and stamps it with a transaction id. The id is formed once in the constructor, and
 * later changes go only through setTransId.
 */
package com.tallanor.cpt_server.mqtt.bean;

import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.List;

public class CapabilityQuery extends BaseBean {
    private String TransId;

    public CapabilityQuery(int capabilityType, List<CapabilityConfigure> capabilityConfigure) {
        // Joins the machine id and the current millisecond as strings, so machine id "M7" at 12345
        // ms gives "M712345". Two queries built in the same millisecond on one machine get equal
        // ids.
        TransId = TcnShareUseData.getInstance().getMachineID() + System.currentTimeMillis();
        CapabilityType = capabilityType;
        CapabilityConfigure = capabilityConfigure;
    }

    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    /**
     * Holds one capability id; this nested type shares its name with the list field below.
     */
    public static class CapabilityConfigure {
        private int Id;

        public CapabilityConfigure(int id) {
            Id = id;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }
    }

    private int CapabilityType;
    private List<CapabilityConfigure> CapabilityConfigure;

    public int getCapabilityType() {
        return CapabilityType;
    }

    public void setCapabilityType(int capabilityType) {
        CapabilityType = capabilityType;
    }

    public List<CapabilityQuery.CapabilityConfigure> getCapabilityConfigure() {
        return CapabilityConfigure;
    }

    public void setCapabilityConfigure(List<CapabilityQuery.CapabilityConfigure> capabilityConfigure) {
        CapabilityConfigure = capabilityConfigure;
    }
}
