/*
 * Receives result maps through the IOnResultListener binder stub and edits them in place before
 * subclasses see them. Mapping happens only when "iBinderCodeDest" is an Int equal to
 * PaxPayErrCode.PAXPAY_IBINDER_CODE_DEST and "sErrCode" is present and non-null. In that case the
 * error code's string form is checked against three PaxPayErrCode groups and replaced with S1001,
 * S1002 or S1003.
 */
package com.ys.payserver

import com.ys.payserver.constant.PaxPayErrCode

/**
 * 支付监听回调封装类
 */
abstract class YsResultListener:IOnResultListener.Stub() {
    override fun OnResult(map: MutableMap<Any?, Any?>?) {
        map?.let{
            if(!it.containsKey("iBinderCodeDest"))
                return@OnResult

            val yteIbinderCodeDest = PaxPayErrCode.PAXPAY_IBINDER_CODE_DEST

            val ibinderCodeDest = it.get("iBinderCodeDest")

            //目标不是PAX支付时，不做错误码映射
            if(ibinderCodeDest == null || ibinderCodeDest !is Int || yteIbinderCodeDest != ibinderCodeDest)
                return@OnResult

            if(!it.containsKey("sErrCode"))
                return@OnResult

            //获取错误码
            val errCode = it.get("sErrCode")

            if(errCode == null)
                return@OnResult

            //业务错误，映射成新的错误
            val YS_ERR_CODE_1001 = "S1001"
            val YS_ERR_CODE_1002 = "S1002"
            val YS_ERR_CODE_1003 = "S1003"

            // The groups are tested in order, so a code listed in several groups takes the first
            // match. A code in no group stays unchanged.
            if (PaxPayErrCode.ERR_CODE_PAX_PAY_1001.contains(errCode.toString())) {
                it.put("sErrCode", YS_ERR_CODE_1001)
            }else if (PaxPayErrCode.ERR_CODE_PAX_PAY_1002.contains(errCode.toString())) {
                it.put("sErrCode", YS_ERR_CODE_1002)
            }else if (PaxPayErrCode.ERR_CODE_PAX_PAY_1003.contains(errCode.toString())) {
                it.put("sErrCode", YS_ERR_CODE_1003)
            }
        }
    }
}
