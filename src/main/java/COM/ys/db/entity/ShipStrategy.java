/*
 * Holds an id, two extension strings and sixty-four public int fields named d1 to d64, with no
 * methods. Unlike the entities that carry a CREATOR, it does not implement Parcelable, and it has
 * only the implicit no-argument constructor.
 */
package com.ys.db.entity;

public class ShipStrategy {

    /**
     * Starts at 0, since nothing in this class assigns it.
     */
    public int id;

    /**
     * 扩展字段一
     */
    public String extensionFieldOne;

    /**
     * 扩展字段二
     */
    public String extensionFieldTwo;

    /**
     * All sixty-four ints start at 0, and nothing in this class reads, checks or bounds them, so
     * any range is up to the code that sets them.
     */
    public int d1;
    public int d2;
    public int d3;
    public int d4;
    public int d5;
    public int d6;
    public int d7;
    public int d8;
    public int d9;
    public int d10;
    public int d11;
    public int d12;
    public int d13;
    public int d14;
    public int d15;
    public int d16;
    public int d17;
    public int d18;
    public int d19;
    public int d20;
    public int d21;
    public int d22;
    public int d23;
    public int d24;
    public int d25;
    public int d26;
    public int d27;
    public int d28;
    public int d29;
    public int d30;
    public int d31;
    public int d32;
    public int d33;
    public int d34;
    public int d35;
    public int d36;
    public int d37;
    public int d38;
    public int d39;
    public int d40;
    public int d41;
    public int d42;
    public int d43;
    public int d44;
    public int d45;
    public int d46;
    public int d47;
    public int d48;
    public int d49;
    public int d50;
    public int d51;
    public int d52;
    public int d53;
    public int d54;
    public int d55;
    public int d56;
    public int d57;
    public int d58;
    public int d59;
    public int d60;
    public int d61;
    public int d62;
    public int d63;
    public int d64;
}
