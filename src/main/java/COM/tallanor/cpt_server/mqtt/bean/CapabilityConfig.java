/*
 * Describes one group of device capabilities. It holds the BaseBean header, a group type and a
 * list of CapabilityInfo entries. Each entry carries an id, a name, a content object of any type,
 * and int codes for permission and structure that are defined as constants here. The nested
 * classes are content payloads, and several fill themselves at construction from TcnShareUseData
 * or KeyValueStorage, so building one takes a snapshot of the current settings. PayConfig,
 * TempConfig and LockCountConfig keep each value twice, under names that differ only in the case
 * of the first letter. Most of their setters write both copies, and their getters pick one.
 */
package com.tallanor.cpt_server.mqtt.bean;

import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CapabilityConfig extends BaseBean {
    /**
     * These codes go into CapabilityInfo.Permission. They are plain ints, and nothing here rejects
     * a value outside 0 to 3.
     */
    public final static int PERMISSION_RW = 0;
    public final static int PERMISSION_R = 1;
    public final static int PERMISSION_W = 2;
    public final static int PERMISSION_NULL = 3;


    /**
     * These codes go into CapabilityInfo.Structure. The CapabilityInfo constructor stores any int,
     * so keeping the code consistent with the real Content type is up to the caller.
     */
    public final static int STRUCT_INT = 0;
    public final static int STRUCT_BOOL = 1;
    public final static int STRUCT_STRING = 2;
    public final static int STRUCT_JSON_OBJECT = 3;
    public final static int STRUCT_JSON_ARRAY = 4;
    public final static int STRUCT_FLOAT = 5;
    public final static int STRUCT_STRING_ARRAY = 6;

    /**
     * 能力分组类型
     */
    private int CapabilityType;
    /**
     * 分组配置
     */
    private List<CapabilityInfo> CapabilityConfigure;

    /**
     * The BaseBean constructor has already stamped Mid and TimeSp. The list is stored by
     * reference, so later changes to the caller's list appear here.
     */
    public CapabilityConfig(int capabilityType, List<CapabilityInfo> capabilityConfigureList) {
        this.CapabilityType = capabilityType;
        this.CapabilityConfigure = capabilityConfigureList;

    }

    public int getCapabilityType() {
        return CapabilityType;
    }

    public void setCapabilityType(int capabilityType) {
        CapabilityType = capabilityType;
    }

    public List<CapabilityInfo> getCapabilityConfigure() {
        return CapabilityConfigure;
    }

    public void setCapabilityConfigure(List<CapabilityInfo> capabilityConfigure) {
        CapabilityConfigure = capabilityConfigure;
    }

    /**
     * Both values are read once, when the object is built, and there are no setters. A fresh
     * object is needed to pick up changed settings.
     */
    public static class ShowTempConfig{
        private int input_Enabled ;
        private int input_SettingTemperature;

        public ShowTempConfig() {
            this.input_Enabled = TcnShareUseData.getInstance().isTempShowEnable();
            this.input_SettingTemperature = TcnShareUseData.getInstance().getShowTemp();
        }

        public int getInput_Enabled() {
            return input_Enabled;
        }

        public int getInput_SettingTemperature() {
            return input_SettingTemperature;
        }

        @Override
        public String toString() {
            return "ShowTempConfig{" +
                    "Input_Enabled='" + input_Enabled + '\'' +
                    ", Input_SettingTemperature=" + input_SettingTemperature +
                    '}';
        }
    }

    /**
     * With no constructor body, Input_Enabled stays 0 until setInput_Enabled is called.
     */
    public static class SkinConfig {
        private int Input_Enabled;

        public int getInput_Enabled() {
            return Input_Enabled;
        }

        public void setInput_Enabled(int input_Enabled) {
            Input_Enabled = input_Enabled;
        }
    }


    /**
     * The no-arg constructor leaves both ints at 0 and CheckTemp null, so a default object reads
     * as disabled.
     */
    public static class MachineLockMode {
        /**
         * 锁定阈值温度
         */
        private int Temp;
        /**
         * 检测时段
         */
        private String CheckTemp;

        private int Input_Enabled;
        /**
         * 锁柜方式
         */
        private int Input_Mode;

        public MachineLockMode() {
        }

        /**
         * @param temp
         * @param checkTemp
         * @param Input_Mode
         */
        public MachineLockMode(int temp, String checkTemp, int Input_Mode) {
            this.Temp = temp;
            this.CheckTemp = checkTemp;
            this.Input_Mode = Input_Mode;
            this.Input_Enabled = temp > 0 ? 1 : 0;

        }

        public void setInput_Mode(int input_Mode) {
            Input_Mode = input_Mode;
        }

        public int getInput_Mode() {
            return Input_Mode;
        }

        public int getTemp() {
            return Temp;
        }

        public void setTemp(int temp) {
            Temp = temp;
        }

        public String getCheckTemp() {
            return CheckTemp;
        }

        public void setCheckTemp(String checkTemp) {
            CheckTemp = checkTemp;
        }

        public int getInput_Enabled() {
            return Input_Enabled;
        }

        public void setInput_Enabled(int input_Enabled) {
            Input_Enabled = input_Enabled;
        }

        @Override
        public String toString() {
            return "MachineLockMode{" +
                    "Temp=" + Temp +
                    ", CheckTemp=" + CheckTemp +
                    ", Input_Enabled=" + Input_Enabled +
                    ", Input_Mode=" + Input_Mode +
                    '}';
        }
    }


    /**
     * Input_Enabled has no setter or assigning constructor here, so it stays 0 unless it is set by
     * reflection, such as by a deserializer.
     */
    public static class DropSensorConfig {
        /**
         * 柜机编号
         */
        private int Input_CabinetId;
        /**
         * 有效或无效
         */
        private int Input_Enabled;

        public void setInput_CabinetId(int input_CabinetId) {
            Input_CabinetId = input_CabinetId;
        }

        public int getInput_Enabled() {
            return Input_Enabled;
        }

        @Override
        public String toString() {
            return "DropSensorConfig{" +
                    "Input_CabinetId=" + Input_CabinetId +
                    ", Input_Enabled=" + Input_Enabled +
                    '}';
        }
    }

    /**
     * 云端连接地址
     */
    public static class Remote2BkgConfig {
        private String Input_LoginUrl;


        public Remote2BkgConfig(String input_LoginUrl) {
            Input_LoginUrl = input_LoginUrl;

        }

        public void setInput_LoginUrl(String input_LoginUrl) {
            Input_LoginUrl = input_LoginUrl;
        }

        public String getInput_LoginUrl() {
            return Input_LoginUrl;
        }
    }

    /**
     * 广告词
     */
    public static class AdConfig {
        private List<InputAdverts> Input_Adverts;

        /**
         * Starts with exactly one advert, at location "1", holding the advert text current at
         * construction. The list is a fresh ArrayList, so callers may add further adverts.
         */
        public AdConfig() {
            InputAdverts inputAdverts = new InputAdverts();
            inputAdverts.setLocation("1");
            inputAdverts.setText(TcnShareUseData.getInstance().getAdvertText());

            Input_Adverts = new ArrayList<>();
            Input_Adverts.add(inputAdverts);

        }

        public List<InputAdverts> getInput_Adverts() {
            return Input_Adverts;
        }

        public void setInput_Adverts(List<InputAdverts> input_Adverts) {
            Input_Adverts = input_Adverts;
        }

        /**
         * Both fields stay null until they are set, and Location is a string, not a number.
         */
        public static class InputAdverts {
            private String Location;
            private String Text;

            public String getLocation() {
                return Location;
            }

            public void setLocation(String location) {
                Location = location;
            }

            public String getText() {
                return Text;
            }

            public void setText(String text) {
                Text = text;
            }
        }
    }

    public static class PayConfig {
        private List<Integer> Input_PaymentWay;
        private List<Integer> input_PaymentWay;

        /**
         * Both fields hold the same list reference. The getter returns the upper-case one unless
         * it is null; in that case it falls back to the lower-case copy.
         */
        public PayConfig(List<Integer> paymentWay) {
            this.Input_PaymentWay = paymentWay;
            this.input_PaymentWay = paymentWay;

        }

        public List<Integer> getInput_PaymentWay() {
            return Input_PaymentWay == null ? input_PaymentWay : Input_PaymentWay;
        }

        public void setInput_PaymentWay(List<Integer> paymentWay) {
            Input_PaymentWay = paymentWay;
            input_PaymentWay = paymentWay;
        }
    }

    /**
     * 指定柜机的玻璃加热控制
     */
    public static class GlassHeatConfig {
        private String[] Input_EnabledTime;
        private int Input_Switch;
        private int Input_CabinetId;


        /**
         * The parameter order is cabinet, flag, slots, which differs from LedConfig's cabinet,
         * slots, flag. Swapping the last two arguments between these constructors still compiles
         * only where the types match, so check the order. The array is stored by reference.
         */
        public GlassHeatConfig(int cabinetId, int glassHeatFlag, String[] timeSlot) {
            this.Input_EnabledTime = timeSlot;
            this.Input_Switch = glassHeatFlag;
            this.Input_CabinetId = cabinetId;


        }

        public String[] getInput_EnabledTime() {
            return Input_EnabledTime;
        }

        public void setInput_EnabledTime(String[] input_EnabledTime) {
            Input_EnabledTime = input_EnabledTime;
        }

        public int getInput_Switch() {
            return Input_Switch;
        }

        public void setInput_Switch(int input_Switch) {
            Input_Switch = input_Switch;
        }

        public int getInput_CabinetId() {
            return Input_CabinetId;
        }

        public void setInput_CabinetId(int input_CabinetId) {
            Input_CabinetId = input_CabinetId;
        }

        /**
         * Arrays.toString prints the slot contents, for example [8-22], and prints null when no
         * array was given.
         */
        @Override
        public String toString() {
            return "GlassHeatConfig{" +
                    "Input_EnabledTime=" + Arrays.toString(Input_EnabledTime) +
                    ", Input_Switch=" + Input_Switch +
                    ", Input_CabinetId=" + Input_CabinetId +
                    '}';
        }
    }


    /**
     * 指定柜机的照明灯开关控制
     */
    public static class LedConfig {
        private String[] Input_EnabledTimeSlot;
        /**
         * 0:表示关闭
         * 1:表示打开
         */
        private int Input_Enabled;
        private int CabinetId;


        /**
         * Takes cabinet, then slots, then the enabled flag. The array is stored by reference, not
         * copied.
         */
        public LedConfig(int cabinetId, String[] timeSlot, int ledlampFlag) {
            this.Input_EnabledTimeSlot = timeSlot;
            this.Input_Enabled = ledlampFlag;
            this.CabinetId = cabinetId;

        }

        public String[] getInput_EnabledTimeSlot() {
            return Input_EnabledTimeSlot;
        }

        public void setInput_EnabledTimeSlot(String[] input_EnabledTimeSlot) {
            Input_EnabledTimeSlot = input_EnabledTimeSlot;
        }

        public int getInput_Enabled() {
            return Input_Enabled;
        }

        public void setInput_Enabled(int input_Enabled) {
            Input_Enabled = input_Enabled;
        }

        public int getCabinetId() {
            return CabinetId;
        }

        public void setCabinetId(int cabinetId) {
            CabinetId = cabinetId;
        }

        @Override
        public String toString() {
            return "LedConfig{" +
                    "Input_EnabledTimeSlot='" + Input_EnabledTimeSlot + '\'' +
                    ", Input_Enabled=" + Input_Enabled +
                    ", CabinetId=" + CabinetId +
                    '}';
        }
    }
    /**
     * 指定柜机的温区设置
     */
    public static class TempConfig {
        /**
         * 柜机编号
         */
        private int Input_CabinetId;
        private int input_CabinetId;
        private int[] Option_Mode;
        private int[] option_Mode;
        /**
         * 制冷或制热设置摄氏度温度
         */
        private int Input_SettingTemperature;
        private int input_SettingTemperature;
        /**
         * 启用时段
         */
        private String[] Input_EnabledTimeSlot;
        private String[] input_EnabledTimeSlot;
        /**
         * 制冷或制热模式
         */
        private int Input_Mode;
        private int input_Mode;
        /**
         * Symbol has a single copy. It is set only by the five-argument constructor or setSymbol
         * and otherwise stays 0.
         */
        private int Symbol;

        /**
         * Fills both copies of every value and gives each copy its own fresh {0, 1, 2} mode
         * options array.
         */
        public TempConfig(int cabinetId, int settingTemperature, String[] timeSlot, int ModeFlag) {
            this.Input_CabinetId = cabinetId;
            this.Option_Mode = new int[]{0, 1, 2};
            this.Input_SettingTemperature = settingTemperature;
            this.Input_EnabledTimeSlot = timeSlot;
            this.Input_Mode = ModeFlag;

            this.input_CabinetId = cabinetId;
            this.option_Mode = new int[]{0, 1, 2};
            this.input_SettingTemperature = settingTemperature;
            this.input_EnabledTimeSlot = timeSlot;
            this.input_Mode = ModeFlag;
        }

        public TempConfig(int cabinetId, int settingTemperature, String[] timeSlot, int ModeFlag, int symbol) {

            this.Input_CabinetId = cabinetId;
            this.Option_Mode = new int[]{0, 1, 2};
            this.Input_SettingTemperature = settingTemperature;
            this.Input_EnabledTimeSlot = timeSlot;
            this.Input_Mode = ModeFlag;
            this.Symbol = symbol;

            this.input_CabinetId = cabinetId;
            this.option_Mode = new int[]{0, 1, 2};
            this.input_SettingTemperature = settingTemperature;
            this.input_EnabledTimeSlot = timeSlot;
            this.input_Mode = ModeFlag;

        }

        public int getSymbol() {
            return Symbol;
        }

        public void setSymbol(int symbol) {
            Symbol = symbol;
        }

        /**
         * The upper-case copy wins unless it is 0. For example, an upper value of 0 and a lower
         * value of 3 return 3, so a real 0 in the upper copy cannot be told apart from an unset
         * one.
         */
        public int getInput_CabinetId() {
            return Input_CabinetId == 0 ? input_CabinetId : Input_CabinetId;
        }

        public void setInput_CabinetId(int input_CabinetId) {
            Input_CabinetId = input_CabinetId;
            this.input_CabinetId = input_CabinetId;
        }

        public int[] getOption_Mode() {
            // A null upper array falls back to the lower one. Both start as separate {0, 1, 2}
            // arrays.
            return Option_Mode == null ? option_Mode : Option_Mode;
        }

        public void setOption_Mode(int[] option_Mode) {
            Option_Mode = option_Mode;
            this.option_Mode = option_Mode;
        }

        /**
         * The zero fallback applies here too: a setting of 0 degrees in the upper copy returns the
         * lower copy, which setters keep equal.
         */
        public int getInput_SettingTemperature() {
            return Input_SettingTemperature == 0 ? input_SettingTemperature : Input_SettingTemperature;
        }

        public void setInput_SettingTemperature(int input_SettingTemperature) {
            Input_SettingTemperature = input_SettingTemperature;
            this.input_SettingTemperature = input_SettingTemperature;
        }

        public String[] getInput_EnabledTimeSlot() {
            return Input_EnabledTimeSlot == null ? input_EnabledTimeSlot : Input_EnabledTimeSlot;
        }

        public void setInput_EnabledTimeSlot(String[] input_EnabledTimeSlot) {
            Input_EnabledTimeSlot = input_EnabledTimeSlot;
        }

        public int getInput_Mode() {
            // Mode 0 in the upper copy falls through to the lower copy. Setters write both, so the
            // result is normally the same 0.
            return Input_Mode == 0 ? input_Mode : Input_Mode;
        }

        public void setInput_Mode(int input_Mode) {
            Input_Mode = input_Mode;
            this.input_Mode = input_Mode;
        }

        @Override
        public String toString() {
            return "TempConfig{" +
                    "input_CabinetId=" + getInput_CabinetId() +
                    ", option_Mode=" + Arrays.toString(getOption_Mode()) +
                    ", input_SettingTemperature=" + getInput_SettingTemperature() +
                    ", input_EnabledTimeSlot='" + getInput_EnabledTimeSlot() + '\'' +
                    ", input_Mode=" + getInput_Mode() +
                    '}';
        }
    }

    public static class ReplenishConfig {
        /**
         * 补货方式
         */
        private int[] Option_Way = new int[]{1, 2};
        /**
         * 补货方式
         */
        private int[] Input_Way;

        public ReplenishConfig() {
            // The setting is turned into a string and split on commas: "1,2" gives {1, 2} and "2"
            // gives {2}. Each piece must be a plain integer. A space or an empty piece, as in
            // "1,,2", makes parseInt throw a NumberFormatException out of this constructor.
            String ReplenishmentModel = TcnShareUseData.getInstance().getDeviceReplenishmentModel() + "";
            String[] tempReplenishmentModels = ReplenishmentModel.split(",");
            int[] code = null;
            if (tempReplenishmentModels.length > 0) {
                code = new int[tempReplenishmentModels.length];
                for (int ki = 0; ki < tempReplenishmentModels.length; ki++) {
                    code[ki] = Integer.parseInt(tempReplenishmentModels[ki]);
                }
            }
            Input_Way = code != null ? code : new int[]{1, 2};
        }

        public int[] getOption_Way() {
            return Option_Way;
        }

        public void setOption_Way(int[] option_Way) {
            Option_Way = option_Way;
        }

        public int[] getInput_Way() {
            return Input_Way;
        }

        public void setInput_Way(int[] input_Way) {
            Input_Way = input_Way;
        }

        @Override
        public String toString() {
            return "ReplenishConfig{" +
                    "Option_Way=" + Arrays.toString(Option_Way) +
                    ", Input_Way=" + Arrays.toString(Input_Way) +
                    '}';
        }
    }

    //    出货失败锁定
    public static class LockCountConfig {
        /**
         * 可选值范围
         */
        private String Option_Range = "2~9";
        /**
         * 锁定次数
         */
        private int Input_Times = TcnShareUseData.getInstance().getShipFailCountLock();

        /**
         * The field initializers run per object, so each LockCountConfig takes the ship-fail lock
         * count that is current when it is built.
         */
        private String option_Range = "2~9";
        /**
         * 锁定次数
         */
        private int input_Times = TcnShareUseData.getInstance().getShipFailCountLock();

        /**
         * Unlike getInput_Times, a YSNN socket returns the upper-case copy here. The setter writes
         * both copies, so they differ only when a field is set some other way.
         */
        public String getOption_Range() {
            if (TcnShareUseData.getInstance().isYSNNSocket()) {
                return Option_Range;
            } else {
                return option_Range;
            }

        }

        public void setOption_Range(String option_Range) {
            this.Option_Range = option_Range;
            this.option_Range = option_Range;
        }

        /**
         * The count starts as the ship-fail lock count read when the object was built. On a YSNN socket
         * the lower-case copy is returned.
         */
        public int getInput_Times() {
            if (TcnShareUseData.getInstance().isYSNNSocket()) {
                return input_Times;
            } else {
                return Input_Times;
            }

        }

        public void setInput_Times(int Input_Times) {
            this.Input_Times = Input_Times;
            this.input_Times = Input_Times;
        }
    }

    /**
     * 购物车连续购买数量
     */
    public static class CartConfig {
        /**
         * 可选值范围
         */
        private String Option_Range;
        /**
         * 0:关闭
         * 1:开启
         */
        private int Input_Enabled;
        /**
         * 购物车连续数量上限
         */
        private int Input_Max;

        /**
         * When the stored YsBoardType is 2571, all three fields keep their defaults: a null range,
         * disabled, and a maximum of 0. Otherwise, ShopUIType 4 enables the cart, any other value
         * disables it (including the missing-key default -1), and the maximum comes from the
         * shop-car limit.
         */
        public CartConfig() {
            if (KeyValueStorage.getInt("YsBoardType", -1) == 2571) {
                KeyValueStorage.getInt("ShopUIType", -1);
            } else {
                int ShopUIType = KeyValueStorage.getInt("ShopUIType", -1);
                boolean isShowShopUi = ShopUIType == 4;
                this.Option_Range = "3~10";
                this.Input_Enabled = isShowShopUi ? 1 : 0;
                this.Input_Max = TcnShareUseData.getInstance().getShopCarLimitNumber();
            }

        }

        public String getOption_Range() {
            return Option_Range;
        }

        public void setOption_Range(String option_Range) {
            Option_Range = option_Range;
        }

        public int getInput_Enabled() {
            return Input_Enabled;
        }

        public void setInput_Enabled(int input_Enabled) {
            Input_Enabled = input_Enabled;
        }

        public int getInput_Max() {
            return Input_Max;
        }

        public void setInput_Max(int input_Max) {
            Input_Max = input_Max;
        }

        @Override
        public String toString() {
            return "CartConfig{" +
                    "option_Range='" + Option_Range + '\'' +
                    ", input_Enabled=" + Input_Enabled +
                    ", input_Max=" + Input_Max +
                    '}';
        }
    }

    /**
     * 能力具体信息
     */
    public static class CapabilityInfo<T> {
        /**
         * 能力编号
         */
        private int Id;
        /**
         * 能力名称
         */
        private String Name;
        /**
         * 内容,为JSON格式,可以被解析成具体内容
         */
        private T Content;
        /**
         * 权限
         * 0: 表示可读可写
         * 1:表示只读
         * 2:表示只写
         * 3:其他
         */
        private int Permission;
        /**
         * 0: 表是整数,或字符串形式的整数
         * 1: 表是布尔,或字符串形式的布尔,
         * 2: 表式字符串非数字和布尔值,
         * 3: 表式JSON对象
         * 4: 表式JSON数组
         * 5:表示浮点数
         * 6: 表示字符串数组
         */
        private int Structure;

        /**
         * The raw type parameter accepts any content object; the Structure code tells the reader
         * how to parse it, and nothing checks that the two agree.
         */
        public CapabilityInfo(int id, String name, T content, int permission, int structure) {
            Id = id;
            Name = name;
            Content = content;
            Permission = permission;
            Structure = structure;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public T getContent() {
            return Content;
        }

        public void setContent(T content) {
            Content = content;
        }

        public int getPermission() {
            return Permission;
        }

        public void setPermission(int permission) {
            Permission = permission;
        }

        public int getStructure() {
            return Structure;
        }

        public void setStructure(int structure) {
            Structure = structure;
        }

        /**
         * Content is printed through its own toString. Payload classes that override it, such as
         * TempConfig or ReplenishConfig, show their fields, while the others, such as SkinConfig,
         * print only an identity string.
         */
        @Override
        public String toString() {
            return "CapabilityInfo{" +
                    "Id=" + Id +
                    ", Name='" + Name + '\'' +
                    ", Content=" + Content +
                    ", Permission=" + Permission +
                    ", Structure=" + Structure +
                    '}';
        }
    }
}
