/*
 * Holds integer parameter numbers, grouped by the Chinese comments, together with default column
 * and layer positions. Most fields are final constants. COLUMN_AND_LAYER_COUNT, COLUMN_COUNT_MAX
 * and LAYER_COUNT_MAX are static but not final, so any code can reassign them and every reader
 * sees the change; reassigning one does not update the others. Column positions use 61 to 69 and
 * layer positions use 70 to 89, so the 29 numbers from 61 to 89 match COLUMN_AND_LAYER_COUNT as 9
 * plus 20.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.data;

/**
 * 参数编号及默认列层位置
 */
public class ConstantRD {

    /**
     * 列层总值
     */
    public static int COLUMN_AND_LAYER_COUNT = 29;
    /**
     * 最大列数
     */
    public static int COLUMN_COUNT_MAX = 9;
    /**
     * 最大层数
     */
    public static int LAYER_COUNT_MAX = 20;

    /**
     * 当前温度
     */
    public static final int CURRENT_TEMPERATURE = 128;
    /**
     * 定时电机，循环中的再次下放
     */
    public static final int CMD_LIST_1 = 129;
    /**
     * 查询P2，时间电机，当前点位
     */
    public static final int CURRENT_X_POSITION = 131;
    /**
     * 查询P3，时间电机，当前点位
     */
    public static final int CURRENT_Y_POSITION = 132;
    /**
     * 查询P4
     */
    public static final int CMD_LIST_2 = 133;
    /**
     * 查询P5
     */
    public static final int CMD_LIST_3 = 134;
    /**
     * 查询P5
     */
    public static final int OVEN_TEMPERATURE_1 = 135;
    /**
     * 查询P5
     */
    public static final int OVEN_TEMPERATURE_2 = 136;
    /**
     * 查询P6
     */
    public static final int CURRENT_FORK_PIE_Y_POSITION = 137;
    /**
     * 查询P6
     */
    public static final int CURRENT_FORK_PIE_X_POSITION = 138;
    /**
     * 查询P6,打开箱门夹紧机电机的当前位置
     */
    public static final int CURRENT_BOX_OPENING_CLAMP_POSITION = 139;

//    列层
    public static final int COLUMN_COUNT = 12;
    /**
     * COLUMN_COUNT and LAYER_COUNT hold 12 and 11. These are final and differ from the non-final
     * maxima of 9 and 20. They are also the only values between ROTATION_INTERFERENCE_POSITION at
     * 10 and WAIT_PICKUP_TIME at 13 not taken by another constant here, so a changed value could
     * collide with a neighbouring number.
     */
    public static final int LAYER_COUNT = 11;


    /**
     * Twenty entries, one for each layer up to LAYER_COUNT_MAX and one for each POSITION_OF_LAYER
     * number. Index 0 is 12350, 845 above index 1. Indexes 1 to 14 fall by 885 each, from 11505
     * down to 0. Index 15 is 0, and indexes 16 to 19 are 1770, 885, 0, 0. The final keyword fixes
     * only the array reference, so its entries can still be written.
     */
    public static final int[] DEFAULT_LAYER_LIST = new int[]{12350, 11505, 10620, 9735, 8850, 7965,
            7080, 6195, 5310, 4425, 3540, 2655, 1770, 885, 0, 0, 1770, 885, 0, 0};
    /**
     * Nine entries, one for each column up to COLUMN_COUNT_MAX and one for each POSITION_OF_COLUMN
     * number. The first six rise by 1750 from 0 to 8750, and the last three are 0.
     */
    public static final int[] DEFAULT_COLUMN_LIST = new int[]{0, 1750, 3500, 5250, 7000, 8750, 0, 0, 0};

    /**
     * Y轴轴方向最大高度
     */
    public static final int Y_MAX_HEIGHT = 1;
    /**
     * X轴轴方向最大行程
     */
    public static final int X_MAX_STROKE = 2;
    /**
     * 升降最大高度,即：取货点Y轴的高度
     */
    public static final int FORK_LIFT_MAX_HEIGHT = 3;
    /**
     * 推送最大行程
     */
    public static final int FORK_PUSH_MAX_STROKE = 4;
    /**
     * 出货口取货位高度 下限
     */
    public static final int SHIPPING_LOWER_HEIGHT = 5;
    /**
     * 夹紧抬起高度，基于每格比萨的Y高度，叠加
     */
    public static final int CLAMPING_RAISE_HEIGHT = 6;
    /**
     * 推送降低高度
     */
    public static final int PUSHING_LOWER_HEIGHT = 7;
    /**
     * 出货口高度
     */
    public static final int SHIPPING_PORT_HEIGHT = 8;
    /**
     * 出货口X轴位置
     */
    public static final int SHIPPING_PORT_X_POSITION = 9;
    /**
     * 旋转干涉位置
     */
    public static final int ROTATION_INTERFERENCE_POSITION = 10;
    //列位置
    /**
     * 列 X轴坐标，下面9个
     */
    public static final int POSITION_OF_COLUMN_1 = 61;
    /**
     * Column parameter numbers run consecutively, so column n is 60 + n; column 5 is 65. Any
     * offset arithmetic from POSITION_OF_COLUMN_1 depends on this spacing staying unbroken.
     */
    public static final int POSITION_OF_COLUMN_2 = 62;
    public static final int POSITION_OF_COLUMN_3 = 63;
    public static final int POSITION_OF_COLUMN_4 = 64;
    public static final int POSITION_OF_COLUMN_5 = 65;
    public static final int POSITION_OF_COLUMN_6 = 66;
    public static final int POSITION_OF_COLUMN_7 = 67;
    public static final int POSITION_OF_COLUMN_8 = 68;
    /**
     * Column 9 at 69 is followed directly by layer 1 at 70, so column and layer numbers form one
     * unbroken block.
     */
    public static final int POSITION_OF_COLUMN_9 = 69;
    //层
    /**
     * 层 Y轴坐标，下面，最多20个
     */
    public static final int POSITION_OF_LAYER_1 = 70;
    /**
     * Layer n is 69 + n, so layer 1 is 70 and layer 12 is 81; twenty layers fill 70 to 89.
     */
    public static final int POSITION_OF_LAYER_2 = 71;
    public static final int POSITION_OF_LAYER_3 = 72;
    public static final int POSITION_OF_LAYER_4 = 73;
    public static final int POSITION_OF_LAYER_5 = 74;
    public static final int POSITION_OF_LAYER_6 = 75;
    public static final int POSITION_OF_LAYER_7 = 76;
    public static final int POSITION_OF_LAYER_8 = 77;
    public static final int POSITION_OF_LAYER_9 = 78;
    public static final int POSITION_OF_LAYER_10 = 79;
    public static final int POSITION_OF_LAYER_11 = 80;
    public static final int POSITION_OF_LAYER_12 = 81;
    public static final int POSITION_OF_LAYER_13 = 82;
    public static final int POSITION_OF_LAYER_14 = 83;
    public static final int POSITION_OF_LAYER_15 = 84;
    public static final int POSITION_OF_LAYER_16 = 85;
    public static final int POSITION_OF_LAYER_17 = 86;
    public static final int POSITION_OF_LAYER_18 = 87;
    public static final int POSITION_OF_LAYER_19 = 88;
    /**
     * Layer 20 at 89 is the last slot before TRANSLATION_MOTOR_MAX_SPEED at 90, so a 21st layer
     * number would clash with it.
     */
    public static final int POSITION_OF_LAYER_20 = 89;


    /**
     * 平移电机最大速度
     */
    public static final int TRANSLATION_MOTOR_MAX_SPEED = 90;
    /**
     * 平移电机加速时间
     */
    public static final int TRANSLATION_MOTOR_ACCELERATION_TIME = 91;
    /**
     * Y轴电机最大速度
     */
    public static final int Y_AXIS_MOTOR_MAX_SPEED = 92;
    /**
     * Y轴电机加速时间
     */
    public static final int Y_AXIS_MOTOR_ACCELERATION_TIME = 93;
    /**
     * 披萨托盘电机最大速度
     */
    public static final int PIZZA_BALL_MOTOR_MAX_SPEED = 94;
    /**
     * 披萨托盘电机加速时间
     */
    public static final int PIZZA_BALL_MOTOR_ACCELERATION_TIME = 95;
    /**
     * 开箱柜夹具 箱盖进步框架数量
     */
    public static final int OPENING_BOX_STEP = 97;
    /**
     * 烤箱门到工作位置的 X距离
     */
    public static final int OVEN_PUT_PIZZA_DISTANCE_X = 98;
    /**
     * 摄像头抬头看烤箱的距离Y
     */
    public static final int CAMERA_LOOK_UP_OVEN_DISTANCE_Y = 99;

    /**
     * 叉披萨电机最大电流A
     */
    public static final int FORK_CAKE_MOTOR_MAX_CURRENT = 36;
    /**
     * 叉披萨电机最小电流A
     */
    public static final int FORK_CAKE_MOTOR_MIN_CURRENT = 37;
    /**
     * 叉披萨电机最大驱动值
     */
    public static final int FORK_CAKE_MOTOR_MAX_DRIVE = 38;
    /**
     * 平移披萨电机最大电流A
     */
    public static final int PLATFORM_EXTEND_MOTOR_MAX_CURRENT = 39;
    /**
     * 平移披萨电机最小电流A
     */
    public static final int PLATFORM_EXTEND_MOTOR_MIN_CURRENT = 40;
    /**
     * 平移披萨电机最大驱动值
     */
    public static final int PLATFORM_EXTEND_MOTOR_MAX_DRIVE = 41;
    /**
     *  托盘斜轮电机最大电流A
     */
    public static final int PLATFORM_ROTATE_MOTOR_MAX_CURRENT = 42;
    /**
     * 托盘斜轮电机最小电流A
     */
    public static final int PLATFORM_ROTATE_MOTOR_MIN_CURRENT = 43;
    /**
     * 托盘斜轮电机最大驱动值
     */
    public static final int PLATFORM_ROTATE_MOTOR_MAX_DRIVE = 44;
    /**
     * 打开箱门电机最大电流A
     */
    public static final int PLATFORM_CAR_CLOSE_MOTOR_MAX_CURRENT = 45;
    /**
     * 打开箱门电机最小电流A
     */
    public static final int PLATFORM_CAR_CLOSE_MOTOR_MIN_CURRENT = 46;
    /**
     * 打开箱门电机最大驱动值
     */
    public static final int PLATFORM_CAR_CLOSE_MOTOR_MAX_DRIVE = 47;
    /**
     * 托盘夹具电机最大电流A
     */
    public static final int OPEN_BOX_MOTOR_MAX_CURRENT = 48;
    /**
     * 托盘夹具电机最小电流A
     */
    public static final int OPEN_BOX_MOTOR_MIN_CURRENT = 49;
    /**
     * 托盘夹具电机最大驱动值
     */
    public static final int OPEN_BOX_MOTOR_MAX_DRIVE = 50;
    /**
     * 开箱盖电机最大电流A
     */
    public static final int OPEN_BOX_CLOSE_MOTOR_MAX_CURRENT = 51;
    /**
     * 开箱盖电机最小电流A
     */
    public static final int OPEN_BOX_CLOSE_MOTOR_MIN_CURRENT = 52;
    /**
     * 开箱盖电机最大驱动值
     */
    public static final int OPEN_BOX_CLOSE_MOTOR_MAX_DRIVE = 53;
    /**
     *  托盘夹具上方箱盖电机最大电流A
     */
    public static final int OPEN_BOX_TOP_COVER_MOTOR_MAX_CURRENT = 54;
    /**
     * 托盘夹具上方箱盖电机最小电流A
     */
    public static final int OPEN_BOX_TOP_COVER_MOTOR_MIN_CURRENT = 55;
    /**
     * 托盘夹具上方箱盖电机最大驱动值
     */
    public static final int OPEN_BOX_TOP_COVER_MOTOR_MAX_DRIVE = 56;
    /***
     * 烤箱门电机最大电流A
     */
    public static final int OVEN_DOOR_MOTOR_MAX_CURRENT = 57;
    /**
     * 烤箱门电机最小电流A
     */
    public static final int OVEN_DOOR_MOTOR_MIN_CURRENT = 58;
    /**
     * 烤箱门电机最大驱动值
     */
    public static final int OVEN_DOOR_MOTOR_MAX_DRIVE = 59;
    /**
     * 步进电机减速距离
     */
    public static final int STEPPER_MOTOR_DECELERATION_DISTANCE = 60;

    /**
     *  压缩机保护区间
     */
    public static final int COMPRESSOR_PROTECTION_INTERVAL = 29;


    /**
     * 开箱小门开启电机最大电流
     */
    public static final int SIDE_DOOR_MOTOR_MAX_CURRENT = 33;
    /**
     * 开箱小门开启电机最小电流
     */
    public static final int SIDE_DOOR_MOTOR_MIN_CURRENT = 34;

    /**
     * 开箱小门开启电机最大驱动值
     */
    public static final int SIDE_DOOR_MOTOR_MAX_DRIVE = 35;

    /**
     *  小车平移电机最大电流
     */
    public static final int PICKUP_MOTOR_MAX_CURRENT = 30;
    /**
     * 小车平移电机最小电流
     */
    public static final int PICKUP_MOTOR_MIN_CURRENT = 31;
    /**
     * 小车平移电机最大驱动值
     */
    public static final int PICKUP_MOTOR_MAX_DRIVE = 32;

    /**
     *  箱门前方是否有批萨安全电流
     */
    public static final int DOOR_SAFETY_CURRENT = 21;

    /**
     * 化霜控制
     */
    public static final int DEFOG_CONTROL = 22;

    /**
     * 照明控制
     */
    public static final int LIGHT_CONTROL = 23;

    /**
     * 温控模式（自动、手动）
     */
    public static final int TEMP_CONTROL_MODE = 24;

    /**
     * 目标温度
     */
    public static final int TARGET_TEMPERATURE = 25;

    /**
     * 温差控制
     */
    public static final int TEMPERATURE_DIFFERENCE_CONTROL = 26;

    /**
     * 除霜时间
     */
    public static final int FROSTING_TIME = 27;
    /**
     * 除霜间隔
     */
    public static final int FROSTING_INTERVAL = 28;



    /**
     *  小车夹具电机 破袋收缩高度
     */
    public static final int FORK_CAKE_OVEN_EXIT_HEIGHT_DIFF = 17;
    /**
     * 夹单块比萨时，需要的叉披萨高度
     */
    public static final int FORK_CAKE_INTO_OVEN_HEIGHT = 16;
    /**
     * 放一块饼时的下降高度
     */
    public static final int FORK_CAKE_RAISE_AFTER_PICKUP = 15;              //基于Y轴上露出饼位置的高度
    /**
     * 叉一次饼窗口的高度，示例：1
     */
    public static final int FORK_CAKE_PICKUP_HEIGHT = 14;                   //基于Y轴0的高度
    /**
     *  取饼门取饼位
     */
    public static final int WAIT_PICKUP_TIME = 13;
    /**
     * 叉披萨电机失位时获取的激励信息，重启电机时会用于判断
     */
    public static final int FORK_CAKE_PUSH_TO_PICKUP_HEIGHT = 18;
    /**
     * 烤炉门口破袋高度，推进到烤箱后恰好破袋
     */
    public static final int FORK_CAKE_PUSH_DISTANCE = 19;
}
