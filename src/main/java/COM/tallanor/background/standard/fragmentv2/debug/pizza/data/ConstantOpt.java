package com.tallanor.background.standard.fragmentv2.debug.pizza.data;

/**
 * 内部指令，不同工作流串联被调用，即单指令的变相。
 */
public class ConstantOpt {

    /**
     * 左右电机移动
     */
    public static final int LEFT_RIGHT_MOTOR_MOVEMENT = 1;
    /**
     * 上下电机移动
     */
    public static final int UP_DOWN_MOTOR_MOVEMENT = 2;
    /**
     * 移动到传入的x,y的坐标点，考虑到箱子分为1号箱、2号箱
     * （x*1000 + y）*10+总柜号（总箱柜），编号是1、2、3、4
     * （x*1000 + y）*10+子柜号（从左到右，Y总柜，子柜三层，Y子柜1-3），编号1、2、3、4
     * （x*1000 + y）*10+机械臂号（从左到右），编号1、2
     */
    public static final int MOVE_TO_POSITION = 3;
    /**
     * 叉饼抬升-电机移动，上下，正负数
     */
    public static final int FORK_CAKE_LIFTING_MOTOR_MOVEMENT = 7;
    /**
     * 松开，抱紧电机
     */
    public static final int MOTOR_LOCK_RELEASE = 8;
    /**
     * 取饼门
     */
    public static final int PICKUP_DOOR = 9;
    /**
     * 恢复默认
     */
    public static final int RESTORE_DEFAULT = 10;
    /**
     *  复位为原点
     */
    public static final int RESET = 11;
    /**
     *  自检
     */
    public static final int SELF_CHECK = 12;
    /**
     *  侧门电机
     */
    public static final int SIDE_DOOR_MOTOR = 13;
    /**
     *  叉饼电机
     */
    public static final int FORK_CAKE_MOTOR = 14;
    /**
     *  开箱取货-升降电机
     */
    public static final int OPEN_BOX_LIFTING_MOTOR = 15;
    /**
     *  开箱取货-夹紧电机
     */
    public static final int OPEN_BOX_CLAMP_MOTOR = 16;
    /**
     *  开箱取货-打开箱盖电机
     */
    public static final int OPEN_BOX_COVER_MOTOR = 17;
    /**
     *  烤箱门电机
     */
    public static final int OVEN_DOOR = 18;
    /**
     *  小车-托盘
     */
    public static final int TROLLEY_PLATFORM = 19;
    /**
     *  小车-旋转
     */
    public static final int TROLLEY_ROTATE = 20;
    /**
     *  小车-夹具电机
     */
    public static final int TROLLEY_CLAMP_MOTOR = 21;
    /**
     *  加热控制
     */
    public static final int HEATING_CONTROL = 22;
    /**
     *  恒温控制-取饼电机 上升
     */
    public static final int LIFT_UP = 23;
    /**
     *  恒温控制-取饼电机  下降
     */
    public static final int LIFT_DOWN = 24;
    /**
     * 托盘 左平移，反向移动
     */
    public static final int PLATFORM_LEFT = 25;
    /**
     * 托盘 右平移，* 正向移动
     */
    public static final int PLATFORM_RIGHT = 26;
    /**
     * 小柜-叉饼电机，向上，向上取批萨,升降
     */
    public static final int SECONDARY_CABINET_FORK_CAKE_LIFT_UP = 27;
    /**
     * 小柜-叉饼电机，向下，向下放批萨,升降
     */
    public static final int SECONDARY_CABINET_FORK_CAKE_LIFT_DOWN = 28;
    /**
     * 小柜-叉饼电机，停止
     */
    public static final int SECONDARY_CABINET_FORK_CAKE_STOP = 29;
    /**
     * 小柜-摄像头灯光
     */
    public static final int CAMERA_LIGHT = 30;
    /**
     * 小柜-烤饼,传入层信息（y*10+子柜号），跟配置相关
     */
    public static final int SECONDARY_CABINET_BAKING_PROCESS = 31;
    /**
     * 机械臂-向前伸.伸缩
     */
    public static final int ARM2_GO_FORWARD = 32;
    /**
     * 机械臂-向后缩.伸缩
     */
    public static final int ARM2_GO_BACK = 33;
    /**
     * 打开箱门，箱盖 切换
     */
    public static final int OPEN_BOX_PROCESS = 34;
    /**
     * 从打开的箱取货，两步，1/下降，2/抬升
     */
    public static final int TAKE_FROM_OPEN_BOX = 35;
    /**
     * 从打开的箱取货，两步，1/上升，2/抬降
     */
    public static final int TAKE_FROM_OPEN_BOX2 = 36;
    /**
     * 打开箱门，箱盖 切换 2
     * 箱盖不关闭
     */
    public static final int OPEN_BOX_PROCESS2 = 37;
    /**
     * 烤饼工作流-0
     */
    public static final int BAKING_PROCESS = 38;
    /**
     * 备餐
     */
    public static final int PACK_AND_GO = 39;
    /**
     * (Test)发送选柜指令
     */
    public static final int TEST_SELECT_SLOT_POSITION = 40;
    /**
     * 机械臂 伸缩相对运动
     */
    public static final int ARM2_FO_RELATIVE_MOTION = 41;
    /**
     * 机械臂 升降相对运动
     */
    public static final int ARM2_UP_DOWN_RELATIVE_MOTION = 42;
    /**
     * 左右相对运动
     */
    public static final int LEFT_RIGHT_RELATIVE_MOVEMENT = 5;
    /**
     * 上下相对运动
     */
    public static final int UP_DOWN_RELATIVE_MOTION = 6;

}
