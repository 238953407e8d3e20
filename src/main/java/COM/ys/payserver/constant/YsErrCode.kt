/*
 * Holds status codes as compile-time string constants in a companion object, so callers read
 * YsErrCode.X without creating an instance. Success is "0", and errors carry an S or Rsp prefix.
 */
package com.ys.payserver.constant

class YsErrCode {
    companion object{
        const val ERR_CODE_NORMAL = "0"      //正常
        const val ERR_CODE_SEND_TIMEOUT = "S101"     //发送超时
        const val ERR_CODE_SEND_ERR = "S102"      //发送错误
        const val ERR_CODE_RECIVE_TIMEOUT = "S103"      //接收超时
        const val ERR_CODE_RECIVE_ERR = "S104"      //接收错误
        const val ERR_CODE_PARAMS_ERR = "S105"      //参数错误
        const val ERR_CODE_CONFIG_ERR = "S106"      //设置错误
        /**
         * Values are not in numeric order (S112 comes before S109), so find a code by its value
         * rather than its position.
         */
        const val ERR_CODE_BUSY_ERR = "S112"      //繁忙错误
        const val ERR_CODE_NO_AUTH_ERR = "S109"      //无授权错误
        const val ERR_CODE_SERIPORT_OPEN_ERR = "S110"      //串口打开错误
        const val ERR_CODE_BINDER_ERR = "S130"      //绑定错误
        const val ERR_CODE_PARAMS_NULL_ERR = "S120"      //参数空错误
        const val ERR_CODE_NOT_SUPPORT_ERR = "S240"      //不支持错误
        const val ERR_CODE_UNFINISH_ERR = "S241"      //未完成错误
        const val ERR_CODE_STATUS_ERR = "S242"      //状态错误
        const val ERR_CODE_SOFT_ERR = "S243"      //软件错误
        const val ERR_CODE_UNKNOW_ERR = "S250"      //未知错误
        const val ERR_CODE_NOT_READY = "S255"       //未准备好
        const val ERR_CODE_RSP_PARAMS_ERR = "Rsp101"       //返回参数错误
        const val ERR_CODE_RSP_REQ_FAIL = "Rsp102"       //请求失败错误

        /**
         * These equal the literals YsResultListener writes into sErrCode, but that class uses its
         * own copies, so editing them here leaves its mapping unchanged.
         */
        const val ERR_CODE_1001 = "S1001"
        const val ERR_CODE_1002 = "S1002"
        const val ERR_CODE_1003 = "S1003"
    }
}
