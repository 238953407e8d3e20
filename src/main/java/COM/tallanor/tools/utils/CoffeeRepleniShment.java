/*
 * Holds one snapshot of stock levels as strings: weight and warning values for coffee, water and
 * ice, cup and cup cover counts, three boolean flags, and six nested box beans, each with a
 * surplus, a warning and a name. Every String getter except getName replaces a null or empty value
 * with "0" and writes it back into the field before returning it. Setters and constructors store
 * values unchanged, so this repair happens only on read. The nested beans also implement
 * Serializable because default Java serialization of the outer object writes every non-null box
 * field as well.
 */
package com.tallanor.tools.utils;

import java.io.Serializable;

public class CoffeeRepleniShment implements Serializable {


    /**
     * coffeeWeight : 1000
     * coffeeWarning : 30
     * waterWeight : 2000
     * waterWarning : 80
     * boxName1 : {"surplus":"30","warning":"80","name":"test1"}
     * boxName2 : {"surplus":"40","warning":90,"name":"test2"}
     * boxName3 : {"surplus":"50","warning":95,"name":"test3"}
     * boxName4 : {"surplus":"60","warning":"100","name":"test4"}
     * boxName5 : {"surplus":"70","warning":90,"name":"test5"}
     * boxName6 : {"surplus":"80","warning":"100","name":"test6"}
     * "cupnum":"",
     * "cupcovernum":""
     */

    private String coffeeWeight = "0";
    /**
     * The scalar String fields start at "0", so a fresh instance already reads as zero, and the
     * getters only repair values that a setter later made null or empty.
     */
    private String coffeeWarning = "0";
    private String waterWeight = "0";
    private String waterWarning = "0";
    /**
     * The box fields start null, and their getters return the stored reference without creating a
     * default bean, so callers must check for null before reading surplus or warning.
     */
    private BoxName1Bean boxName1;
    private BoxName2Bean boxName2;
    private BoxName3Bean boxName3;
    private BoxName4Bean boxName4;
    private BoxName5Bean boxName5;
    private BoxName6Bean boxName6;
    private String cupnum  = "0";
    private String cupcovernum = "0";
    private String iceWeight = "0";
    private String iceWarning = "0";
    /**
     * These are plain flags that default to false; the class itself only stores and returns them,
     * and toString leaves them out.
     */
    private boolean coffShopNull = false;
    private boolean waterNull = false;
    private boolean iceShopNull = false;

    public String getCoffeeWeight() {
       // The "0" is written back into the field, not just returned, which changes what toString
       // prints afterwards: after setCoffeeWeight(""), toString shows coffeeWeight='' until
       // getCoffeeWeight() is called, and then it shows coffeeWeight='0'.
       if(coffeeWeight==null  || coffeeWeight.isEmpty()){
           coffeeWeight = "0";
       }
        return coffeeWeight;
    }

    /**
     * Any value is stored as given, including null, empty or non-numeric text, with no check; only
     * the getter substitutes "0", and only for null or empty.
     */
    public void setCoffeeWeight(String coffeeWeight) {
        this.coffeeWeight = coffeeWeight;
    }

    public String getCoffeeWarning() {
        if(coffeeWarning==null || coffeeWarning.isEmpty()){
            coffeeWarning = "0";
        }
        return coffeeWarning;
    }

    public void setCoffeeWarning(String coffeeWarning) {
        this.coffeeWarning = coffeeWarning;
    }

    public String getWaterWeight() {
       if(waterWeight==null  || waterWeight.isEmpty()){
           waterWeight = "0";
       }
        return waterWeight;
    }

    public void setWaterWeight(String waterWeight) {
        this.waterWeight = waterWeight;
    }

    public String getWaterWarning() {
        if(waterWarning==null || waterWarning.isEmpty()){
            waterWarning = "0";
        }
        return waterWarning;
    }

    public void setWaterWarning(String waterWarning) {
        this.waterWarning = waterWarning;
    }

    /**
     * The ice fields use the same repair on read, but toString omits them, so logging this object
     * never shows ice values.
     */
    public String getIceWeight() {
        if (iceWeight == null || iceWeight.isEmpty()) {
            iceWeight = "0";
        }
        return iceWeight;
    }

    public void setIceWeight(String iceWeight) {
        this.iceWeight = iceWeight;
    }

    public String getIceWarning() {
        if (iceWarning == null || iceWarning.isEmpty()) {
            iceWarning = "0";
        }
        return iceWarning;
    }

    public void setIceWarning(String iceWarning) {
        this.iceWarning = iceWarning;
    }

    public boolean isCoffShopNull() {
        return coffShopNull;
    }

    public void setCoffShopNull(boolean coffShopNull) {
        this.coffShopNull = coffShopNull;
    }

    public boolean isWaterNull() {
        return waterNull;
    }

    public void setWaterNull(boolean waterNull) {
        this.waterNull = waterNull;
    }

    public boolean isIceShopNull() {
        return iceShopNull;
    }

    public void setIceShopNull(boolean iceShopNull) {
        this.iceShopNull = iceShopNull;
    }

    public BoxName1Bean getBoxName1() {
        return boxName1;
    }

    public void setBoxName1(BoxName1Bean boxName1) {
        this.boxName1 = boxName1;
    }

    public BoxName2Bean getBoxName2() {
        return boxName2;
    }

    public void setBoxName2(BoxName2Bean boxName2) {
        this.boxName2 = boxName2;
    }

    public BoxName3Bean getBoxName3() {
        return boxName3;
    }

    public void setBoxName3(BoxName3Bean boxName3) {
        this.boxName3 = boxName3;
    }

    public BoxName4Bean getBoxName4() {
        return boxName4;
    }

    public void setBoxName4(BoxName4Bean boxName4) {
        this.boxName4 = boxName4;
    }

    public BoxName5Bean getBoxName5() {
        return boxName5;
    }

    public void setBoxName5(BoxName5Bean boxName5) {
        this.boxName5 = boxName5;
    }

    public BoxName6Bean getBoxName6() {
        return boxName6;
    }

    public void setBoxName6(BoxName6Bean boxName6) {
        this.boxName6 = boxName6;
    }

    public String getCupnum() {
        // Only null and "" are replaced: a blank such as " " is not empty, so it passes through
        // unchanged, and so does any non-numeric text that a parsing caller would have to handle.
        if(cupnum==null || cupnum.isEmpty()) {
            cupnum = "0";
        }
        return cupnum;
    }

    public void setCupnum(String cupnum) {
        this.cupnum = cupnum;
    }

    public String getCupcovernum() {
        if(cupcovernum==null  || cupcovernum.isEmpty()){
            cupcovernum = "0";
        }
        return cupcovernum;
    }

    public void setCupcovernum(String cupcovernum) {
        this.cupcovernum = cupcovernum;
    }

    @Override
    public String toString() {
        // Fields are read directly, not through the getters, so values never read back show as
        // null or '' rather than '0'. Nested beans print through their own toString, or as null.
        return "CoffeeRepleniShment{" +
                "coffeeWeight='" + coffeeWeight + '\'' +
                ", coffeeWarning='" + coffeeWarning + '\'' +
                ", waterWeight='" + waterWeight + '\'' +
                ", waterWarning='" + waterWarning + '\'' +
                ", boxName1=" + boxName1 +
                ", boxName2=" + boxName2 +
                ", boxName3=" + boxName3 +
                ", boxName4=" + boxName4 +
                ", boxName5=" + boxName5 +
                ", boxName6=" + boxName6 +
                ", cupnum='" + cupnum + '\'' +
                ", cupcovernum='" + cupcovernum + '\'' +
                '}';
    }


    /**
     * Holds the surplus, warning and name for one box. The five sibling classes below have the
     * same shape and differ only in their type name and, for BoxName4Bean, in their field
     * defaults.
     */
    public static class BoxName1Bean implements Serializable{

        @Override
        public String toString() {
            return "BoxName1Bean{" +
                    "surplus='" + surplus + '\'' +
                    ", warning='" + warning + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        /**
         * This is the only constructor, so Java adds no no-arg constructor and every instance must
         * be created with all three values. Field initializers run before this body, so the "0"
         * and "" defaults are always overwritten by the arguments, null included.
         */
        public BoxName1Bean(String surplus, String warning, String name) {
            this.surplus = surplus;
            this.warning = warning;
            this.name = name;
        }

        /**
         * surplus : 30
         * warning : 80
         * name : test1
         */

        private String surplus = "0";
        private String warning = "0";
        /**
         * The name is never normalized, so getName returns null if null was passed to the
         * constructor or setter.
         */
        private String name = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSurplus() {
            if(surplus==null  || surplus.isEmpty()){
                surplus = "0";
            }
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getWarning() {
            // A null or empty warning becomes "0" and stays "0" in the field, so a later toString
            // shows warning='0'.
            if(warning==null  || warning.isEmpty()){
                warning = "0";
            }
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }
    }

    public static class BoxName2Bean implements Serializable{

        @Override
        public String toString() {
            return "BoxName2Bean{" +
                    "surplus='" + surplus + '\'' +
                    ", warning='" + warning + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        /**
         * As in BoxName1Bean, the arguments replace the initializer defaults directly, so passing
         * null leaves the field null until a getter repairs it.
         */
        public BoxName2Bean(String surplus, String warning, String name) {
            this.surplus = surplus;
            this.warning = warning;
            this.name = name;
        }

        /**
         * surplus : 0
         * warning : 0
         * name : string
         */

        private String surplus = "0";
        private String warning = "0";
        private String name = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSurplus() {
            if(surplus==null  || surplus.isEmpty()){
                surplus = "0";
            }
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getWarning() {

            // The check and write-back match getSurplus, so both numeric fields read as "0" when
            // null or empty.
            if(warning==null  || warning.isEmpty()){
                warning = "0";
            }
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }
    }

    public static class BoxName3Bean implements Serializable{

        @Override
        public String toString() {
            return "BoxName3Bean{" +
                    "surplus='" + surplus + '\'' +
                    ", warning='" + warning + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        /**
         * The values are stored without validation; surplus and warning are repaired only when
         * their getters run.
         */
        public BoxName3Bean(String surplus, String warning, String name) {
            this.surplus = surplus;
            this.warning = warning;
            this.name = name;
        }

        /**
         * surplus : 50
         * warning : 95
         * name : test3
         */

        private String surplus = "0";
        private String warning = "0";
        private String name = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSurplus() {
            if(surplus==null  || surplus.isEmpty()){
                surplus = "0";
            }
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getWarning() {
            if(warning==null  || warning.isEmpty()){
                warning = "0";
            }
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }
    }

    public static class BoxName4Bean implements Serializable{

        @Override
        public String toString() {
            return "BoxName4Bean{" +
                    "surplus='" + surplus + '\'' +
                    ", warning='" + warning + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        public BoxName4Bean(String surplus, String warning, String name) {
            this.surplus = surplus;
            this.warning = warning;
            this.name = name;
        }

        /**
         * surplus : 60
         * warning : 100
         * name : test4
         */

        private String surplus = "";
        /**
         * The defaults here are empty rather than "0", but the constructor always overwrites them,
         * and the getters map empty to "0", so the values callers read match those of the other
         * beans.
         */
        private String warning = "";
        private String name = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSurplus() {
            // For example, new BoxName4Bean("", null, "x").getSurplus() returns "0" and stores "0"
            // in surplus.
            if(surplus==null  || surplus.isEmpty()){
                surplus = "0";
            }
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getWarning() {
            if(warning==null || warning.isEmpty()){
                warning = "0";
            }
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }
    }

    public static class BoxName5Bean implements Serializable{

        @Override
        public String toString() {
            return "BoxName5Bean{" +
                    "surplus='" + surplus + '\'' +
                    ", warning='" + warning + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        /**
         * Same contract as the other bean constructors: all three values are required, and they
         * are stored unchanged.
         */
        public BoxName5Bean(String surplus, String warning, String name) {
            this.surplus = surplus;
            this.warning = warning;
            this.name = name;
        }

        /**
         * surplus : 70
         * warning : 90
         * name : test5
         */

        private String surplus = "0";
        private String warning = "0";
        private String name = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSurplus() {
            // This repair also covers a surplus that was set to "" through setSurplus, not only
            // one passed to the constructor.
            if(surplus==null  || surplus.isEmpty()){
                surplus = "0";
            }
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getWarning() {
            if(warning==null  || warning.isEmpty()){
                warning = "0";
            }
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }
    }

    public static class BoxName6Bean implements Serializable{

        @Override
        public String toString() {
            return "BoxName6Bean{" +
                    "surplus='" + surplus + '\'' +
                    ", warning='" + warning + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        /**
         * The last of the six box beans; its arguments are stored as given and are normalized only
         * on read.
         */
        public BoxName6Bean(String surplus, String warning, String name) {
            this.surplus = surplus;
            this.warning = warning;
            this.name = name;
        }

        /**
         * surplus : 80
         * warning : 100
         * name : test6
         */

        private String surplus = "0";
        private String warning = "0";
        private String name = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSurplus() {
            // The same null-or-empty test as the other beans; any other text, including blanks, is
            // returned as is.
            if(surplus==null  ||surplus.isEmpty()){
                surplus = "0";
            }
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getWarning() {
            if(warning==null || warning.isEmpty()){
                warning = "0";
            }
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }
    }
}
