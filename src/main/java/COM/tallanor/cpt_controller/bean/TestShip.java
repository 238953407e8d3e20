/*
 * Carries a shipping request: an extra string plus a list of Detail entries, each naming a slot
 * number and a quantity. getSlots and setSlots read and write the Details field directly. The list
 * starts out null, and the caller's own list instance is stored without copying.
 */
package com.tallanor.cpt_controller.bean;

import java.util.List;

public class TestShip {

    private String Extra = null;
    private List<TestShip.Detail> Details = null;

    public String getExtra() {
        return Extra;
    }

    public void setExtra(String extra) {
        Extra = extra;
    }

    public List<TestShip.Detail> getSlots() {
        return Details;
    }

    public void setSlots(List<TestShip.Detail> details) {
        Details = details;
    }

    @Override public String toString() {
        return "TestShip{" +
            "Extra='" + Extra + '\'' +
            ", Details=" + Details +
            '}';
    }

    /**
     * One slot and the quantity to ship from it; both start at zero until set.
     */
    public static class Detail {
        private short SlotId = 0;
        private double Quantity = 0.00D;

        public void setSlotId(short SlotId) {
            this.SlotId = SlotId;
        }

        public short getSlotId() {
            return SlotId;
        }

        public double getQuantity() {
            return Quantity;
        }

        public void setQuantity(double Quantity) {
            this.Quantity = Quantity;
        }

        @Override public String toString() {
            return "Detail{" +
                "SlotId=" + SlotId +
                ", Quantity=" + Quantity +
                '}';
        }
    }
}
