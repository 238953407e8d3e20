/*
 * Holds a vending machine's layout configuration as a plain data bean. It stores the machine's
 * identity and version strings, lists of counter, door, layer, tray and lane (Snos) entries, a
 * lane-to-counter mapping, and free-form text fields. Each nested static class is a small record
 * with a no-argument constructor and, except for Counters.Extra, a convenience constructor. The
 * outer class only stores and hands back references, so whatever fills it, such as the JSON the
 * class comment mentions, decides all of its contents. No method validates, parses or copies
 * anything, and every field starts null and stays null until a setter or constructor assigns it.
 */
package com.tallanor.tools.bean;

import java.util.List;

/**
 * 售货机配置文件信息（json格式）
 */


public class MachineConfiBean {

    private String Mid = null;//机器ID
    private String MType = null;//机器型号
    private String MV = null;//机器版本号
    /**
     * These list fields have no access modifier, so code in the same package can read or replace
     * them directly without the setters. Each also shares its name with a nested class. Java reads
     * such a name as the field wherever a variable may appear, and as the class only where a type
     * is required.
     */
    List<Counters> Counters = null;//柜子总数
    List<Doors> Doors = null;//隔板数
    List<Layers> Layers = null;//层数
    List<Trays> Trays = null;//托盘数
    List<Snos> Snos = null;//机器所有货道
    List<DoorAndSnos> DoorAndSnos = null;//所有货道对应所在柜子
    private String TimeSp = null;//备用字段
    private String Extra = null;//备用字段
    private String Config = null;//配置信息

    public String getMid() {
        return Mid;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    public String getMType() {
        return MType;
    }

    public void setMType(String MType) {
        this.MType = MType;
    }

    public String getMV() {
        return MV;
    }

    public void setMV(String MV) {
        this.MV = MV;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean's configuration. It is null until setCounters is called. The same holds for every
     * list getter below.
     */
    public List<Counters> getCounters() {
        return Counters;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here. Passing null clears the field.
     */
    public void setCounters(List<Counters> counters) {
        Counters = counters;
    }

    public String getTimeSp() {
        return TimeSp;
    }

    public void setTimeSp(String timeSp) {
        TimeSp = timeSp;
    }

    public List<Doors> getDoors() {
        return Doors;
    }

    public void setDoors(List<Doors> doors) {
        Doors = doors;
    }

    public List<Layers> getLayers() {
        return Layers;
    }

    public void setLayers(List<Layers> layers) {
        Layers = layers;
    }

    public List<Trays> getTrays() {
        return Trays;
    }

    public void setTrays(List<Trays> trays) {
        Trays = trays;
    }

    public List<Snos> getSnos() {
        return Snos;
    }

    public void setSnos(List<Snos> snos) {
        Snos = snos;
    }

    public List<DoorAndSnos> getDoorAndSnos() {
        return DoorAndSnos;
    }

    public void setDoorAndSnos(List<DoorAndSnos> doorAndSnos) {
        DoorAndSnos = doorAndSnos;
    }

    public String getExtra() {
        return Extra;
    }

    public void setExtra(String extra) {
        Extra = extra;
    }

    //--缺省配置表中，所有自定义的部份放在此配置表内----
    public String getConfig() {
        return Config;
    }

    public void setConfig(String config) {
        Config = config;
    }

    /**
     * 货道和货柜对应关系
     */

    public static class DoorAndSnos {
        private String Id = null;//货柜id
        private String GSnos = null;//货柜货道

        public DoorAndSnos(){
            super();
        }

        /**
         * The parameter named mid is stored into Id, and nothing ties it to the outer bean's Mid.
         * Either argument may be null.
         */
        public DoorAndSnos(String mid, String GSnos){
            super();
            this.Id = mid;
            this.GSnos = GSnos;
        }

        public String getId() {
            return Id;
        }
        public void setId(String id) {
            Id = id;
        }

        public String getGSnos() {
            return GSnos;
        }

        public void setGSnos(String GSnos) {
            this.GSnos = GSnos;
        }
    }

    /**
     * Pairs a lane Id with a Mode string. Both are opaque text here, and the class adds no lookup
     * or validation of its own.
     */
    public static class Snos {

        private String Id = null;
        private String Mode = null;

        public Snos(){
            super();
        }

        /**
         * As in DoorAndSnos, mid fills Id and mode fills Mode with no further processing.
         */
        public Snos(String mid, String mode){
            super();
            this.Id = mid;
            this.Mode = mode;
        }

        public String getId() {
            return Id;
        }
        public void setId(String id) {
            Id = id;
        }

        public String getMode() {
            return Mode;
        }

        public void setMode(String Mode) {
            this.Mode = Mode;
        }
    }

    /**
     * Trays, Layers and Doors share the same shape: an Id plus an Include string listing lanes
     * separated by commas, kept unsplit. A value such as "1,2,3" is returned exactly as stored, so
     * any splitting or trimming has to happen outside this class.
     */
    public static class Trays {
        private String Id = null;//托盘号
        private String Include = null;//包含货道（用,分隔）

        public Trays(){
            super();
        }

        public Trays(String id, String include){
            super();
            this.Id = id;
            this.Include = include;
        }

        public String getId() {
            return Id;
        }
        public void setId(String id) {
            Id = id;
        }

        public String getInclude() {
            return Include;
        }

        public void setInclude(String include) {
            Include = include;
        }
    }

    public static class Layers {
        private String Id = null;
        private String Include = null;//包含货道（用,分隔）

        public Layers(){
            super();
        }

        public Layers(String id, String include){
            super();
            this.Id = id;
            this.Include = include;
        }

        public String getId() {
            return Id;
        }
        public void setId(String id) {
            Id = id;
        }

        public String getInclude() {
            return Include;
        }

        public void setInclude(String include) {
            Include = include;
        }
    }

    /**
     * Two Doors entries may carry the same Id or overlapping Include lists, since nothing here
     * checks for duplicates.
     */
    public static class Doors {
        private String Id = null;//隔板号
        private String Include = null;//包含货道（用,分隔）

        public Doors(){
            super();
        }

        public Doors(String id, String include){
            super();
            this.Id = id;
            this.Include = include;
        }

        public String getId() {
            return Id;
        }
        public void setId(String id) {
            Id = id;
        }

        public String getInclude() {
            return Include;
        }

        public void setInclude(String include) {
            Include = include;
        }
    }


    /**
     * Describes one counter. Like the other layout entries it has an Id and a comma-separated
     * Include list. It also holds a sequence number and the IO settings for the door motor, lock,
     * light, temperature and door-open detection, all kept as strings.
     */
    public static class Counters {
        private String Id = null;//柜子号
        private String Include = null;//包含货道（用,分隔）

        private String No = null;// 柜子序号
        private String Door = null; //开门电机控制IO
        private String Lock = null;//锁IO
        private String Led = null;//灯光IO
        private String Temp = null;//温度控制IO
        private String Disin = null;//开门检测IO
        /**
         * Unlike the other fields this one is package-private, and its name matches the nested
         * class Extra below. Inside Counters, Extra in an expression means this String. The nested
         * class is used where a type is expected, and from outside it can be named as
         * MachineConfiBean.Counters.Extra.
         */
        String Extra = null;//备用字段

        public Counters(){
            super();
        }

        /**
         * Fills the sequence number, IO strings and spare field, but not Id or Include. Those stay
         * null until setId and setInclude are called, so a counter built here has no lane list
         * yet.
         */
        public Counters(String no, String door, String lock, String led,
                        String temp, String disin, String extra) {
            super();
            this.No = no;
            this.Door = door;
            this.Lock = lock;
            this.Led = led;
            this.Temp = temp;
            this.Disin = disin;
            this.Extra = extra;
        }

        public String getNo() {
            return No;
        }

        public void setNo(String no) {
            No = no;
        }

        public String getDoor() {
            return Door;
        }

        public void setDoor(String door) {
            Door = door;
        }

        public String getLock() {
            return Lock;
        }

        public void setLock(String lock) {
            Lock = lock;
        }

        public String getLed() {
            return Led;
        }

        public void setLed(String led) {
            Led = led;
        }

        public String getTemp() {
            return Temp;
        }

        public void setTemp(String temp) {
            Temp = temp;
        }

        public String getDisin() {
            return Disin;
        }

        public void setDisin(String disin) {
            Disin = disin;
        }

        public String getExtra() {
            return Extra;
        }

        public void setExtra(String extra) {
            Extra = extra;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getInclude() {
            return Include;
        }

        public void setInclude(String include) {
            Include = include;
        }

        /**
         * Holds per-lane details as strings: provider, lane number, tray height, lane type and
         * shipping order number. Despite sharing its name with the String field Counters.Extra,
         * this class is never stored in that field, which holds only a String.
         */
        public static class Extra{
            private String provider = null;//货道提供商
            private String no = null;//货道号
            private String height = null;// 托盘高度
            private String type = null;// 货道型号
            private String csno = null;// 出货顺序号


            public Extra(){
                super();
            }

            /**
             * Leaves csno null, so it can only be set afterwards through setCsno.
             */
            public Extra(String provider, String no, String height, String type){
                super();
                this.provider = provider;
                this.no = no;
                this.height = height;
                this.type = type;
            }

            public String getCsno() {
                return csno;
            }

            public void setCsno(String csno) {
                this.csno = csno;
            }

            public String getProvider() {
                return provider;
            }

            public void setProvider(String provider) {
                this.provider = provider;
            }

            public String getNo() {
                return no;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

}
