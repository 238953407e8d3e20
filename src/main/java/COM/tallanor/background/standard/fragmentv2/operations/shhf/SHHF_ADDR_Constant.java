/*
 * Holds integer codes only, with no logic, for a unit with a lift, a sideways motor, a push plate,
 * a pickup-port lock, magnetrons and anti-theft zones. They fall into action codes (1 to 14, 31 to
 * 35, 40, 99), per-device limit addresses (30s Y motor, 40s X motor, 50s push motor, 60s pickup
 * lock, 70s magnetrons, 90s anti-theft) and status or location addresses (201 to 219 plus 1, 25
 * and 66 to 68). Four values appear twice: 1, 31, 32 and 40. A bare number therefore cannot be
 * mapped back to a single name without knowing which group it was taken from, and a switch over
 * constants from two groups would hit duplicate labels.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf;

/**
 * @Descripter 自提货柜驱动板地址
 */
public class SHHF_ADDR_Constant {
    /**
     * 货道
     */
    // 楼层数最大值
    public static final int FLOOR_MAX = 28;

    // X轴列数最大值
    public static final int COLUMN_MAX = 29;

    /***************************** 电机行为 **************************/
    // 电梯升降到指定楼层
    public static final int ACTION_LIFT_TO_FLOOR = 1;

    // 电机左右移动到微波炉
    public static final int ACTION_MOTOR_TO_MICROWAVE = 2;

    // 电梯升降到基准点位
    public static final int ACTION_LIFT_TO_BASE_POINT = 3;

    // 电机左右移动到 A 位
    public static final int ACTION_MOTOR_TO_A = 4;

    // 电机左右移动到 B 位
    public static final int ACTION_MOTOR_TO_B = 5;

    // 电机左右移动到取物位
    public static final int ACTION_MOTOR_TO_PICK_UP = 6;

    // 电机左右移动推出推板
    public static final int ACTION_MOTOR_PUSH = 7;

    // 取物口电控锁状态
    public static final int ACTION_PICK_UP_ELE_LOCK = 8;

    // 电机左右移动到基准点
    public static final int ACTION_MOTOR_TO_BASE_POINT = 10;

    // 取物口 LED
    public static final int ACTION_PICK_UP_LED = 11;

    // 防盗分区
    public static final int ACTION_ANTI_THEFT_PARTITION = 13;

    // 机身 LED
    public static final int ACTION_BODY_LED = 14;

    // 电机移动
    public static final int ACTION_MOVE_UP = 31;
    /**
     * The move codes run 31 to 35 in up, down, left, right, stop order; 31 and 32 also equal the Y
     * current upper limit and the Y voltage upper limit below.
     */
    public static final int ACTION_MOVE_DOWN = 32;
    public static final int ACTION_MOVE_LEFT = 33;
    public static final int ACTION_MOVE_RIGHT = 34;
    /**
     * Stop closes the move run; any new move code added after it would collide with nothing until
     * 40, which is already the microwave test code.
     */
    public static final int ACTION_MOVE_STOP = 35;

    // 微波炉测试
    public static final int ACTION_MICROWAVE_TEST = 40;
    /**
     * 99 stands apart from every other value in this class, so it is the only microwave code that
     * cannot be mistaken for a parameter address.
     */
    public static final int ACTION_MICROWAVE_STOP = 99;

    /***************************** 电机横向 (X轴) ****************************/
    // X电流下限
    public static final int MOTOR_X_MIN_AMPERE = 40;

    // X电流上限
    public static final int MOTOR_X_MAX_AMPERE = 41;

    // X电压上限
    public static final int MOTOR_X_MAX_VOLT = 42;

    /***************************** 电机纵向 (Y轴) ****************************/
    // Y电流下限
    public static final int MOTOR_Y_MIN_AMPERE = 30;

    // Y电流上限
    public static final int MOTOR_Y_MAX_AMPERE = 31;

    // Y电压上限
    public static final int MOTOR_Y_MAX_VOLT = 32;

    /***************************** 推板电机 **************************/
    // 推板电机运行电流下限
    public static final int MOTOR_PUSH_MIN_AMPERE = 50;

    // 推板电机运行电流上限
    public static final int MOTOR_PUSH_MAX_AMPERE = 51;

    // 推板电机运行电压上限
    public static final int MOTOR_PUSH_MAX_VOLT = 52;

    // 推板电机运行速度减速系数
    public static final int MOTOR_PUSH_DECELERATION_COEFFICIENT = 54;

    /**************************** 取物口电控锁 ****************************/
    // 取物口电控锁电流下限
    public static final int PICK_UP_ELECTRONIC_LOCK_MIN_AMPERE = 60;

    // 取物口电控锁电流上限
    public static final int PICK_UP_ELECTRONIC_LOCK_MAX_AMPERE = 61;

    // 取物口电控锁运行电压上限
    public static final int PICK_UP_ELECTRONIC_LOCK_MAX_VOLT = 62;

    /**************************** 微波炉 ****************************/
    // 微波炉 _1 当前电压
    public static final int MAGNETRON1 = 70;

    // 微波炉 _2 当前电压
    public static final int MAGNETRON2 = 71;

    // 微波炉 _3 当前电压
    public static final int MAGNETRON3 = 72;

    /************************** 防盗分区 **************************/
    // 防盗分区最小电流上限
    public static final int ANTI_THEFT_PARTITION_MIN_AMPERE = 90;

    // 防盗分区最大电流上限
    public static final int ANTI_THEFT_PARTITION_MAX_AMPERE = 91;

    // 防盗分区最大电压上限
    public static final int ANTI_THEFT_PARTITION_MAX_VOLT = 92;

    /************************** 系统信息 **************************/
    // 平台灯检测
    public static final int PLATFORM_LIGHT_CHECK = 211;
    // 取物口门状态
    public static final int PICK_UP_GATE_STATUS = 212;
    // 取物口电控锁状态
    public static final int PICK_UP_ELECTRONIC_LOCK_STATUS = 213;
    // 跌门触碰开关状态
    public static final int DOOR_TOUCH_SWITCH_STATUS = 214;
    // 仓体温度
    public static final int BOX_TEMPERATURE = 219;
    // X 位置
    public static final int MOTOR_LOACTION_X = 208;
    // Y 位置
    public static final int MOTOR_LOACTION_Y = 201;
    // 电机横向到 A 位
    public static final int MOTOR_LOCATION_X_TO_A = 66;
    // 电机横向到 B 位
    public static final int MOTOR_LOCATION_X_TO_B = 67;
    // 电机横向到取物口
    public static final int MOTOR_LOCATION_X_TO_PICK_UP = 68;
    // 电机纵向到 1 行
    public static final int MOTOR_LOCATION_Y_TO_1 = 1;
    // 电机纵向到最大
    public static final int MOTOR_LOCATION_Y_TO_MAX = 25;

}
