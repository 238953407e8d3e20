/*
 * Agreement numbers of the version 3 server protocol, kept as strings. A handler returns one from
 * getAgreementNo, for example CapabilityFromServer with "1009" and SlotOpFromServer with "6004",
 * and that same value is used when it replies and when it logs.
 */
package com.tallanor.cpt_server.mqtt.handler;

public class ProtocolConstantsV3 {
    public final static int SERVER_2_REPLENISHMENT=1;
    public final static String LOAD_CLOUD_GOODS_INFO = "5213";//加载云端商品信息
    public final static String COMMON_CONTROL = "6216";//通用控制
    public final static String CAPABILITY_QUERY = "1014";//能力查询
    public final static String PROPERTY_2_SERVER = "1013";//上抛属性
    public final static String METRIC_2_SERVER = "1012";//上抛指标
    public final static String CAPABILITY_2_SERVER = "1008";//上抛初始能力
    public final static String ATTACHMENT_2_SERVER = "7221";//上抛判定
    public final static String CAPABILITY_CONFIG_2_SERVER = "1010";//上抛能力配置
    public final static String CAPABILITY_CONFIG_FROM_SERVER = "1011";//下发能力配置
    public final static String PAY_PARA_QUERY = "7201";    //支付参数查询
    public final static String SLOT_OPERATION = "6004";//货道操作
    public final static String CAPABILITY_FROM_SERVER = "1009";//后台修改终端软硬件功能配置
    public static final String PICKUP_CODE = "7214";//取货码绑定和解绑
	public final static String VERSION_INFO_SYNC = "1205";
	public final static String  QUERY_USER_INFO = "7213";//获取用户信息

}
