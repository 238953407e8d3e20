package com.ys.db.model;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.ys.db.entity.Commodity;
import com.ys.db.entity.Discount;

/**
 * A commodity with the discount whose type is the commodity's discount_type, or null.
 */
public class CommodityWithDiscount {
    @Embedded
    public Commodity commodity;

    @Relation(
            parentColumn = "discount_type",
            entityColumn = "type"
    )
    public Discount discount;

    public Commodity getCommodity() {
        return commodity;
    }

    public void setCommodity(Commodity commodity) {
        this.commodity = commodity;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    @Override
    public String toString() {
        return "CommodityWithDiscount{" +
                "commodity=" + commodity +
                ", discount=" + discount +
                '}';
    }
}
