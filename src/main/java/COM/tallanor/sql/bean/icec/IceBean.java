package com.tallanor.sql.bean.icec;

/**
 * What one ice cream sale took from the materials: the jam and the topping positions, 1 to 3, or
 * 0 for none. Milk and the cup are always used. The positions follow the slot numbers of the ice
 * machine, whose tens digit is the jam and whose units digit less one is the topping, so slot 23
 * is jam 2 with topping 2.
 */
public class IceBean {

    private final int jam;
    private final int topping;

    public IceBean(int jam, int topping) {
        this.jam = jam;
        this.topping = topping;
    }

    public int getJam() {
        return jam;
    }

    public int getTopping() {
        return topping;
    }
}
