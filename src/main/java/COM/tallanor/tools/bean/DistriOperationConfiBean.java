/*
 * Holds the operating configuration of a delivery machine as a tree of plain settings. The top
 * level keeps the device number, three password strings, daily time ranges for opening,
 * disinfection and LEDs, several timing values in minutes or seconds, and a list of Counters. Each
 * Counters pairs a cabinet number with a TempSys holding that cabinet's mode, schedule,
 * temperatures and defrost time. No method computes anything: setters store references and getters
 * return them, so nested objects, lists and arrays are shared with the caller.
 */
package com.tallanor.tools.bean;

import java.util.List;

/**
 * 配送机运营配置信息
 */
public class DistriOperationConfiBean {

    /**
     * 设备编号
     */
    private String Mid = null;

    /**
     * 商家维护后台密码, 6位数字0-9
     */
    private String MchPswd = null;
    /**
     * 系统管理员后台密码, 6位数字0-9
     */
    private String AdminPswd = null;
    /**
     * 商圈补货, 6位数字0-9
     */
    private String ReplenishPswd = null;

    /**
     * 开关时间段, 每天
     */
    private String[] OpenTime = null;

    /**
     * 管理员 工程员手机号
     */
    private String Tel = null;

    /**
     * 关闭冷机延迟, 单位：分钟（-1 不关闭）
     */
    private int CloseCool = 0;

    /**
     * 定时消毒功能开关：时间段1, 时间段2, 每天
     */
    private String[] DisinTime = null;

    /**
     * 消毒过程中柜子的开门工作时长. 单位：分钟, -1表示不开门工作
     */
    private int DisinWorkTime = 0;
    /**
     * 消毒过程中柜子的开门休息时长. 单位：分钟, 开门工作休息交替进行. -1表示不开门工作
     */
    private int DisinRestTime = 0;

    /**
     * LED开关时间段, 每天
     */
    private String[] LedWorkTime = null;

    /**
     * 到达选择的故障层后, 再等待出货的时长. 单位：分钟, -1表示不重启
     */
    private int ReStartAfter = 0;

    /**
     * 垂直出货功能中, 检测落货口是否有货物的时长. 单位：秒, -1表示不检测
     */
    private int CheckDrop = 0;

    /**
     * 是否允许在商圈网络中修改货道产品：1-允许, 0-不允许
     */
    private int AllowUpdateSlot = 0;

    /**
     * 0~2表示柜子的温度系统编号
     */
    List<Counters> Counters = null;

    /**
     * 系统要求对时的时间间隔（单位：分钟）
     */
    private String TimeSp = null;

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public int getCloseCool() {
        return CloseCool;
    }

    public void setCloseCool(int closeCool) {
        CloseCool = closeCool;
    }

    public int getDisinWorkTime() {
        return DisinWorkTime;
    }

    public void setDisinWorkTime(int disinWorkTime) {
        DisinWorkTime = disinWorkTime;
    }

    public int getDisinRestTime() {
        return DisinRestTime;
    }

    public void setDisinRestTime(int disinRestTime) {
        DisinRestTime = disinRestTime;
    }

    /**
     * Mid, like every reference field here, starts null, so readers of a configuration that was
     * never filled must handle null.
     */
    public String getMid() {
        return Mid;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    /**
     * The password setters accept any string; the six-digit rule in the field comments is not
     * checked here.
     */
    public String getMchPswd() {
        return MchPswd;
    }

    public void setMchPswd(String mchPswd) {
        MchPswd = mchPswd;
    }

    public String getAdminPswd() {
        return AdminPswd;
    }

    public void setAdminPswd(String adminPswd) {
        AdminPswd = adminPswd;
    }

    public String getReplenishPswd() {
        return ReplenishPswd;
    }

    public void setReplenishPswd(String replenishPswd) {
        ReplenishPswd = replenishPswd;
    }

    public String[] getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String[] openTime) {
        OpenTime = openTime;
    }

    public String[] getDisinTime() {
        return DisinTime;
    }

    public void setDisinTime(String[] disinTime) {
        DisinTime = disinTime;
    }

    public String[] getLedWorkTime() {
        return LedWorkTime;
    }

    public void setLedWorkTime(String[] ledWorkTime) {
        LedWorkTime = ledWorkTime;
    }

    /**
     * ReStartAfter counts minutes while CheckDrop counts seconds, and each treats -1 as off
     * according to its field comment.
     */
    public int getReStartAfter() {
        return ReStartAfter;
    }

    public void setReStartAfter(int reStartAfter) {
        ReStartAfter = reStartAfter;
    }

    public int getCheckDrop() {
        return CheckDrop;
    }

    public void setCheckDrop(int checkDrop) {
        CheckDrop = checkDrop;
    }

    public int getAllowUpdateSlot() {
        return AllowUpdateSlot;
    }

    public void setAllowUpdateSlot(int allowUpdateSlot) {
        AllowUpdateSlot = allowUpdateSlot;
    }

    /**
     * Returns the list itself, or null when none was set. Unlike its neighbours, this field is
     * package-private, so same-package code can also replace it directly.
     */
    public List<Counters> getCounters() {
        return Counters;
    }

    public void setCounters(List<Counters> counters) {
        Counters = counters;
    }

    /**
     * The time sync interval is held as a String even though it is a count of minutes, so callers
     * parse it themselves.
     */
    public String getTimeSp() {
        return TimeSp;
    }

    public void setTimeSp(String timeSp) {
        TimeSp = timeSp;
    }

    /**
     * A static nested class, so a Counters can be created without an outer instance. The
     * no-argument constructor leaves No at 0 and TempSys null.
     */
    public static class Counters {
        /**
         * 0~2表示柜子的温度系统编号
         */
        private int No = 0;
        /**
         * 温度系统编号 0 ~ 2
         */
        private TempSys TempSys = null;

        public Counters() {

        }

        /**
         * The argument order is tempSys then no, the reverse of the field declaration order.
         */
        public Counters(TempSys tempSys, int no) {
            TempSys = tempSys;
            No = no;
        }

        /**
         * The types are written fully qualified because, inside Counters, the simple name TempSys
         * also names the field.
         */
        public DistriOperationConfiBean.Counters.TempSys getTempSys() {
            return TempSys;
        }

        public void setTempSys(DistriOperationConfiBean.Counters.TempSys tempSys) {
            TempSys = tempSys;
        }

        public int getNo() {
            return No;
        }

        public void setNo(int no) {
            this.No = no;
        }

        /**
         * Holds one cabinet's temperature system settings. The temperatures and the warning wait
         * time are kept as strings, so a -1 meaning no monitoring arrives as text, while Mode and
         * Defog are ints.
         */
        public static class TempSys {
            /**
             * 0~5对应系统模式名称
             */
            private int Mode = 0;
            /**
             * 开关时间段, 每天
             */
            private String[] Time = null;
            /**
             * 设定温度
             */
            private String Temp = null;
            /**
             * 设定的回差温度
             */
            private String WarnTemp = null;
            /**
             * 温区内的设定温度反温超过回差温度后, 再等待达到设定反温的时长, 单位：分钟, -1表示不监测
             */
            private String WarnContinueTime = null;
            /**
             * 除霜工作时长（单位：秒）
             */
            private int Defog = 0;

            public int getMode() {
                return Mode;
            }

            public void setMode(int mode) {
                Mode = mode;
            }

            public String[] getTime() {
                return Time;
            }

            public void setTime(String[] time) {
                Time = time;
            }

            public String getTemp() {
                return Temp;
            }

            public void setTemp(String temp) {
                Temp = temp;
            }

            public String getWarnTemp() {
                return WarnTemp;
            }

            public void setWarnTemp(String warnTemp) {
                WarnTemp = warnTemp;
            }

            public String getWarnContinueTime() {
                return WarnContinueTime;
            }

            public void setWarnContinueTime(String warnContinueTime) {
                WarnContinueTime = warnContinueTime;
            }

            /**
             * Defog stays 0 until set, and the setter accepts any int, including negatives.
             */
            public int getDefog() {
                return Defog;
            }

            public void setDefog(int defog) {
                Defog = defog;
            }
        }
    }
}
