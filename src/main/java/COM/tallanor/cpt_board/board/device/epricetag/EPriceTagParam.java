package com.tallanor.cpt_board.board.device.epricetag;

/**
 * What one slot's price tag shows: the slot, the price and the price unit.
 */
public class EPriceTagParam {

    private final int slotNo;
    private final String price;
    private final String priceUnit;

    private EPriceTagParam(int slotNo, String price, String priceUnit) {
        this.slotNo = slotNo;
        this.price = price;
        this.priceUnit = priceUnit;
    }

    public static EPriceTagParam create(int slotNo, String price, String priceUnit) {
        return new EPriceTagParam(slotNo, price, priceUnit);
    }

    public int getSlotNo() {
        return slotNo;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }
}
