/*
 * Builds the fixed hardware and software capability tables as lists of name and flag pairs, where
 * each entry holds a Chinese display name and an int flag of 0 or 1. The two static methods share
 * no state. Each call creates a new ArrayList and adds the entries in a fixed order, so a caller
 * can change or reorder the returned list without affecting later calls. The order of the list is
 * the order of the add calls, so code that reads entries by position rather than by name will
 * shift if an entry is inserted or removed in the middle.
 */
package com.ys.db.model;

import com.ys.db.entity.HardwareCapability;
import com.ys.db.entity.SoftwareCapability;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 提供能力集合
 */
public class CapabilityGenerator {
    /**
     * 当前硬件能力设置
     */
    public static List<HardwareCapability> provideHardwareCapabilityList() {
        // Hardware table of 29 entries, 13 flagged 1 and 16 flagged 0. The name 购物车 also appears
        // in the software table, because the two lists are separate types and nothing compares
        // them.
        List<HardwareCapability> hardwareCapabilityList = new ArrayList<>();
        //投币器
        hardwareCapabilityList.add(new HardwareCapability("投币器",0));
        //纸币器
        hardwareCapabilityList.add(new HardwareCapability("纸币器",0));
        //刷卡器
        hardwareCapabilityList.add(new HardwareCapability("刷卡器",0));
        //LED灯
        hardwareCapabilityList.add(new HardwareCapability("LED灯",1));
        //蜂鸣器
        hardwareCapabilityList.add(new HardwareCapability("蜂鸣器",1));
        //玻璃除雾
        hardwareCapabilityList.add(new HardwareCapability("玻璃除雾",1));
        //光检
        hardwareCapabilityList.add(new HardwareCapability("光检",1));
        //扬声器
        hardwareCapabilityList.add(new HardwareCapability("扬声器",1));
        //数码管
        hardwareCapabilityList.add(new HardwareCapability("数码管",1));
        //金属键盘
        hardwareCapabilityList.add(new HardwareCapability("金属键盘",0));
        //打印机
        hardwareCapabilityList.add(new HardwareCapability("打印机",0));
        //制冷
        hardwareCapabilityList.add(new HardwareCapability("制冷",1));
        //制热
        hardwareCapabilityList.add(new HardwareCapability("制热",1));
        //温度传感器
        hardwareCapabilityList.add(new HardwareCapability("温度传感器",1));
        //门控开关
        hardwareCapabilityList.add(new HardwareCapability("门控开关",1));
        //购物车
        hardwareCapabilityList.add(new HardwareCapability("购物车",1));
        //锁控
        hardwareCapabilityList.add(new HardwareCapability("锁控",0));
        //硬币器主板
        hardwareCapabilityList.add(new HardwareCapability("硬币器主板",0));
        //纸币器主板
        hardwareCapabilityList.add(new HardwareCapability("纸币器主板",0));
        //反扫仪
        hardwareCapabilityList.add(new HardwareCapability("反扫仪",0));
        //图像识别出货
        hardwareCapabilityList.add(new HardwareCapability("图像识别出货",0));
        //灯条按键
        hardwareCapabilityList.add(new HardwareCapability("灯条按键",0));
        //刷脸摄像头
        hardwareCapabilityList.add(new HardwareCapability("刷脸摄像头",0));
        //图片价签
        hardwareCapabilityList.add(new HardwareCapability("图片价签",0));
        //数字价签
        hardwareCapabilityList.add(new HardwareCapability("数字价签",0));
        //显示屏
        hardwareCapabilityList.add(new HardwareCapability("显示屏",1));
        //广告屏
        hardwareCapabilityList.add(new HardwareCapability("广告屏",0));
        //通信模块
        hardwareCapabilityList.add(new HardwareCapability("通信模块",1));
        //监控摄像头
        hardwareCapabilityList.add(new HardwareCapability("监控摄像头",0));
        // The list is created inside this call and no other object keeps a reference to it, so
        // repeated calls return equal but distinct lists.
        return hardwareCapabilityList;
    }

    /**
     * 当前软件能力设置
     */
    public static List<SoftwareCapability> provideSoftwareCapability() {
        // Software table of 23 entries, all flagged 1 except 蜂鸣器配置, which is flagged 0.
        List<SoftwareCapability> softwareCapabilityList = new ArrayList<>();
        //异常锁机
        softwareCapabilityList.add(new SoftwareCapability("异常锁机",1));
        //运营时间段
        softwareCapabilityList.add(new SoftwareCapability("运营时间段",1));
        //购物车
        softwareCapabilityList.add(new SoftwareCapability("购物车",1));
        //补货模式
        softwareCapabilityList.add(new SoftwareCapability("补货模式",1));
        //温控
        softwareCapabilityList.add(new SoftwareCapability("温控",1));
        //掉货光检开关
        softwareCapabilityList.add(new SoftwareCapability("掉货光检开关",1));
        //灯带
        softwareCapabilityList.add(new SoftwareCapability("灯带",1));
        //支付相关
        softwareCapabilityList.add(new SoftwareCapability("支付相关",1));
        //远程进后台
        softwareCapabilityList.add(new SoftwareCapability("远程进后台",1));
        //日志上报
        softwareCapabilityList.add(new SoftwareCapability("日志上报",1));
        //远程重启
        softwareCapabilityList.add(new SoftwareCapability("远程重启",1));
        //远程清除故障
        softwareCapabilityList.add(new SoftwareCapability("远程清除故障",1));
        //是否可修改服务器地址
        softwareCapabilityList.add(new SoftwareCapability("是否可修改服务器地址",1));
        //是否支持广告显示
        softwareCapabilityList.add(new SoftwareCapability("是否支持广告显示",1));
        //是否支持修改机器后台密码
        softwareCapabilityList.add(new SoftwareCapability("是否支持修改机器后台密码",1));
        //机器购买二维码配置
        softwareCapabilityList.add(new SoftwareCapability("机器购买二维码配置",1));
        //出货超时时间配置
        softwareCapabilityList.add(new SoftwareCapability("出货超时时间配置",1));
        //锁机模式
        softwareCapabilityList.add(new SoftwareCapability("锁机模式",1));
        //皮肤插件
        softwareCapabilityList.add(new SoftwareCapability("皮肤插件",1));
        //按商品编码显示
        softwareCapabilityList.add(new SoftwareCapability("按商品编码显示",1));
        //玻璃加热配置
        softwareCapabilityList.add(new SoftwareCapability("玻璃加热配置",1));
        //蜂鸣器配置
        softwareCapabilityList.add(new SoftwareCapability("蜂鸣器配置",0));
        //监控摄像头配置
        softwareCapabilityList.add(new SoftwareCapability("监控摄像头配置",1));
        // As with the hardware table, each call returns a new mutable list with the entries in
        // insertion order.
        return softwareCapabilityList;
    }
}
