/*
 * Tracks an x/y pair beside the defaults it started from, plus a flag for whether it counts as
 * set. The copy methods build new instances through the private constructor and always mark them
 * set. hasSetValue also marks an instance set the first time its coordinates differ from the
 * defaults.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.data;

public class KeyPosition {
    private int x;
    private int xDefault;
    private int y;
    private int yDefault;
    private Boolean hasSet = false;

    public KeyPosition(int x, int xDefault, int y, int yDefault) {
        this.x = x;
        this.xDefault = xDefault;
        this.y = y;
        this.yDefault = yDefault;
    }

    /**
     * Uses the given coordinates as their own defaults, so a fresh instance reports unset.
     */
    public KeyPosition(int x, int y) {
        this.x = x;
        this.xDefault= x;
        this.y = y;
        this.yDefault= y;
    }

    public KeyPosition copyKeyPosition(int x, int y) {
        return new KeyPosition(x, xDefault, y, yDefault, true);
    }

    public KeyPosition copyKeyPositionX(int x) {
        return new KeyPosition(x, xDefault, y, yDefault, true);
    }

    public KeyPosition copyKeyPositionY(int y) {
        return new KeyPosition(x, xDefault, y, yDefault, true);
    }

    //私有拷贝方法
    private KeyPosition(int x, int xDefault, int y, int yDefault, Boolean hasSet) {
        this.x = x;
        this.xDefault = xDefault;
        this.y = y;
        this.yDefault = yDefault;
        this.hasSet = hasSet;
    }

    /**
     * The flag latches: after x moves from 5 to 7 and back to 5 this still returns true, until
     * setHasSet(false) clears it.
     */
    public boolean hasSetValue() {
        if (hasSet) return true;
        if (x != xDefault || y != yDefault) {
            hasSet = true;
            return true;
        }
        return false;
    }

    public void setHasSet(Boolean hasSet) {
        this.hasSet = hasSet;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
