/*
 * Holds one drink formula as plain mutable state: a slot number, a display name and price text, a
 * mode code, three water or soluble-coffee amounts, and six per-grid powder amounts. Values go in
 * either all at once through the full constructor or one at a time through setters, and come out
 * only through getters. Nothing is checked, computed or linked between fields. The no-arg
 * constructor keeps the field defaults, so an instance built that way reports mode 1 and -1 for
 * every amount until a setter changes it.
 */
package com.tallanor.tools.bean.coffee;

public class CoffeeFormulaBean {
    private int slot;
    private String name;
    /**
     * Kept as text, so no numeric range or format is enforced here; whatever string the caller
     * passes comes back unchanged.
     */
    private String price;
    /**
     * Starts at 1 rather than 0, so an instance from the no-arg constructor reports mode 1.
     */
    private int make_mode = 1;
    /**
     * Starts at -1 like every amount below; only a setter or the full constructor replaces it.
     */
    private int cfWater = -1;
    private int cfWeight = -1;//The amount of soluble coffee used for this time
    private int cfBrewingWater =-1;//Flushing water
    /**
     * Each grid amount is a separate field with its own accessor pair, so code that walks the six
     * grids has to call each by its number.
     */
    private int boxWeight1 = -1;//Amount of coffee powder for each grid
    private int boxWeight2 = -1;//Amount of coffee powder for each grid
    private int boxWeight3 = -1;//Amount of coffee powder for each grid
    private int boxWeight4 = -1;//Amount of coffee powder for each grid
    private int boxWeight5 = -1;//Amount of coffee powder for each grid
    private int boxWeight6 = -1;//Amount of coffee powder for each grid

    public CoffeeFormulaBean() {
    }

    /**
     * Parameters run slot, price, name, while the fields are declared slot, name, price; both are
     * String, so passing them in field order stores the name as the price with no compile error.
     * Every field, the -1 and mode defaults included, is overwritten.
     */
    public CoffeeFormulaBean(int slot, String price, String name, int make_mode,int cfWater,int cfWeight,int cfBrewingWater, int boxWeight1, int boxWeight2, int boxWeight3, int boxWeight4, int boxWeight5, int boxWeight6) {
        this.slot = slot;
        this.price = price;
        this.name = name;
        this.make_mode = make_mode;
        this.cfWater = cfWater;
        this.cfWeight = cfWeight;
        this.cfBrewingWater = cfBrewingWater;
        this.boxWeight1 = boxWeight1;
        this.boxWeight2 = boxWeight2;
        this.boxWeight3 = boxWeight3;
        this.boxWeight4 = boxWeight4;
        this.boxWeight5 = boxWeight5;
        this.boxWeight6 = boxWeight6;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getMake_mode() {
        return make_mode;
    }

    public void setMake_mode(int make_mode) {
        this.make_mode = make_mode;
    }

    public int getCfWeight() {
        return cfWeight;
    }

    public void setCfWeight(int cfWeight) {
        this.cfWeight = cfWeight;
    }

    public int getCfBrewingWater() {
        return cfBrewingWater;
    }

    public void setCfBrewingWater(int cfBrewingWater) {
        this.cfBrewingWater = cfBrewingWater;
    }

    public int getCfWater() {
        return cfWater;
    }

    public void setCfWater(int cfWater) {
        this.cfWater = cfWater;
    }

    public int getBoxWeight1() {
        return boxWeight1;
    }

    public void setBoxWeight1(int boxWeight1) {
        this.boxWeight1 = boxWeight1;
    }

    public int getBoxWeight2() {
        return boxWeight2;
    }

    public void setBoxWeight2(int boxWeight2) {
        this.boxWeight2 = boxWeight2;
    }

    public int getBoxWeight3() {
        return boxWeight3;
    }

    public void setBoxWeight3(int boxWeight3) {
        this.boxWeight3 = boxWeight3;
    }

    public int getBoxWeight4() {
        return boxWeight4;
    }

    public void setBoxWeight4(int boxWeight4) {
        this.boxWeight4 = boxWeight4;
    }

    public int getBoxWeight5() {
        return boxWeight5;
    }

    public void setBoxWeight5(int boxWeight5) {
        this.boxWeight5 = boxWeight5;
    }

    public int getBoxWeight6() {
        return boxWeight6;
    }

    public void setBoxWeight6(int boxWeight6) {
        this.boxWeight6 = boxWeight6;
    }
}
