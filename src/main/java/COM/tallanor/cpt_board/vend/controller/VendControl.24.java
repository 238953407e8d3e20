package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;

/**
 * Handler thread that also turns controller fault codes into readable text. The lookups that go
 * through resources need m_context, so it must be assigned before those codes are formatted.
 */
public class VendControl extends HandlerThread {
    /**
     * Stays null until assigned. Only codes 1 to 3 read it, so every other code formats even while
     * it is null.
     */
    private Context m_context = null;

    /**
     * 根据故障码把对应的故障描述追加到 strError，并返回其内容；未知故障码不追加任何内容
     */
    private String getErrCodeMessageFdzk(StringBuffer strError, int nErrorCode) {
        // strError must be non-null even for unknown codes, since the final toString runs on it.
        // Nothing is cleared and no separator is added, so formatting two codes into one buffer
        // runs both texts together. Pass a fresh or emptied buffer per code when a single message
        // is wanted.
        switch (nErrorCode) {
            // Codes 1 to 3 are the only ones taken from string resources, so only they follow the
            // device language. They throw if m_context is still null.
            case 1: {
                strError.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
            }
            // Every case ends in its own break. Dropping one lets the next case append its text as
            // well, giving two messages for one code.
            break;
            case 2: {
                strError.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
            }
            break;
            case 3: {
                strError.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
            }
            break;
            // From here on the texts are fixed literals in the source, so they read the same under
            // every locale. A new translatable message needs a resource entry like codes 1 to 3.
            case 4: {//升降电机堵转
                strError.append("\u5347\u964d\u7535\u673a\u5835\u8f6c");
            }
            break;
            case 5: {//升降电机超过最大步数
                strError.append("\u5347\u964d\u7535\u673a\u8d85\u8fc7\u6700\u5927\u6b65\u6570");
            }
            break;
            case 11: {//平移电机断线
                strError.append("\u5e73\u79fb\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 12: {//平移电机过流
                strError.append("\u5e73\u79fb\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 13: {//平移电机超时
                strError.append("\u5e73\u79fb\u7535\u673a\u8d85\u65f6");
            }
            break;
            case 14: {//平移电机堵转
                strError.append("\u5e73\u79fb\u7535\u673a\u5835\u8f6c");
            }
            break;
            case 15: {//平移电机超过最大步数
                strError.append("\u5e73\u79fb\u7535\u673a\u8d85\u8fc7\u6700\u5927\u6b65\u6570");
            }
            break;
            case 21: {//取货门电机断线
                strError.append("\u53d6\u8d27\u95e8\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 22: {//取货门电机过流
                strError.append("\u53d6\u8d27\u95e8\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 23: {//取货门运行超时
                strError.append("\u53d6\u8d27\u95e8\u8fd0\u884c\u8d85\u65f6");
            }
            break;
            case 24: {//取货门防夹手光检被挡住
                strError.append("\u53d6\u8d27\u95e8\u9632\u5939\u624b\u5149\u68c0\u88ab\u6321\u4f4f");
            }
            break;
            case 31: {//侧门电机断线
                strError.append("\u4fa7\u95e8\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 32: {//侧门电机过流
                strError.append("\u4fa7\u95e8\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 33: {//侧门运行超时
                strError.append("\u4fa7\u95e8\u8fd0\u884c\u8d85\u65f6");
            }
            break;
            case 41: {//侧门压紧电机断线
                strError.append("\u4fa7\u95e8\u538b\u7d27\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 42: {//侧门压紧电机过流
                strError.append("\u4fa7\u95e8\u538b\u7d27\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 43: {//侧门压紧电机运行超时
                strError.append("\u4fa7\u95e8\u538b\u7d27\u7535\u673a\u8fd0\u884c\u8d85\u65f6");
            }
            break;
            case 51: {//移动平台推杆电机断线
                strError.append("\u79fb\u52a8\u5e73\u53f0\u63a8\u6746\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 52: {//移动平台推杆电机过流
                strError.append("\u79fb\u52a8\u5e73\u53f0\u63a8\u6746\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 53: {//移动平台推杆运行超时
                strError.append("\u79fb\u52a8\u5e73\u53f0\u63a8\u6746\u8fd0\u884c\u8d85\u65f6");
            }
            break;
            case 54: {//移动平台推货电机堵转
                strError.append("\u79fb\u52a8\u5e73\u53f0\u63a8\u8d27\u7535\u673a\u5835\u8f6c");
            }
            break;
            case 56: {//出货平台推货装置电机断线
                strError.append("\u51fa\u8d27\u5e73\u53f0\u63a8\u8d27\u88c5\u7f6e\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 57: {//出货平台推货装置电机过流
                strError.append("\u51fa\u8d27\u5e73\u53f0\u63a8\u8d27\u88c5\u7f6e\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 58: {//出货平台推货装置运行超时
                strError.append("\u51fa\u8d27\u5e73\u53f0\u63a8\u8d27\u88c5\u7f6e\u8fd0\u884c\u8d85\u65f6");
            }
            break;
            case 59: {//出货平台推货电机堵转
                strError.append("\u51fa\u8d27\u5e73\u53f0\u63a8\u8d27\u7535\u673a\u5835\u8f6c");
            }
            break;
            case 61: {//移动平台皮带电机断线
                strError.append("\u79fb\u52a8\u5e73\u53f0\u76ae\u5e26\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 62: {//移动平台皮带电机过流
                strError.append("\u79fb\u52a8\u5e73\u53f0\u76ae\u5e26\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 66: {//加热平台转盘电机断线
                strError.append("\u52a0\u70ed\u5e73\u53f0\u8f6c\u76d8\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 67: {//加热平台转盘电机过流
                strError.append("\u52a0\u70ed\u5e73\u53f0\u8f6c\u76d8\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 71: {//加热平台升降电机断线
                strError.append("\u52a0\u70ed\u5e73\u53f0\u5347\u964d\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 72: {//加热平台升降电机过流
                strError.append("\u52a0\u70ed\u5e73\u53f0\u5347\u964d\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 73: {//加热平台升降电机超时
                strError.append("\u52a0\u70ed\u5e73\u53f0\u5347\u964d\u7535\u673a\u8d85\u65f6");
            }
            break;
            case 80: {//售空
                strError.append("\u552e\u7a7a");
            }
            break;
            case 81: {//商品出到移动平台超时
                strError.append("\u5546\u54c1\u51fa\u5230\u79fb\u52a8\u5e73\u53f0\u8d85\u65f6");
            }
            break;
            case 83: {//无效货道
                strError.append("\u65e0\u6548\u8d27\u9053");
            }
            break;
            case 84: {//货道故障
                strError.append("\u8d27\u9053\u6545\u969c");
            }
            break;
            case 85: {//商品出到取货平台超时
                strError.append("\u5546\u54c1\u51fa\u5230\u53d6\u8d27\u5e73\u53f0\u8d85\u65f6");
            }
            break;
            case 86: {//皮带电机转动超时
                strError.append("\u76ae\u5e26\u7535\u673a\u8f6c\u52a8\u8d85\u65f6");
            }
            break;
            // Codes 121 to 127 are 120 plus a three-bit tube mask: bit 0 for tube 1, bit 1 for
            // tube 2, bit 2 for tube 3. For example, 125 is 120 + 5, meaning tubes 1 and 3 did not
            // work at all.
            case 121: {//磁控管1完全没有工作
                strError.append("\u78c1\u63a7\u7ba11\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
            }
            break;
            case 122: {//磁控管2完全没有工作
                strError.append("\u78c1\u63a7\u7ba12\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
            }
            break;
            case 123: {//磁控管1和磁控管2完全没有工作
                strError.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba12\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
            }
            break;
            case 124: {//磁控管3完全没有工作
                strError.append("\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
            }
            break;
            case 125: {//磁控管1和磁控管3完全没有工作
                strError.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
            }
            break;
            case 126: {//磁控管2和磁控管3完全没有工作
                strError.append("\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
            }
            break;
            case 127: {//磁控管1、磁控管2和磁控管3完全没有工作
                strError.append("\u78c1\u63a7\u7ba11\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
            }
            break;
            // Codes 128 to 134 use the same mask on 127. For example, 130 is 127 + 3, meaning
            // tubes 1 and 2 stopped after running. Codes 135 to 137 name one tube each and are not
            // masked.
            case 128: {//磁控管1工作一定时间后停止工作（可能过热保护/电池保护）
                strError.append("\u78c1\u63a7\u7ba11\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4/\u7535\u6c60\u4fdd\u62a4\uff09");
            }
            break;
            case 129: {//磁控管2工作一定时间后停止工作（可能过热保护/电池保护）
                strError.append("\u78c1\u63a7\u7ba12\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4/\u7535\u6c60\u4fdd\u62a4\uff09");
            }
            break;
            case 130: {//磁控管1和磁控管2工作一定时间后停止工作（可能过热保护/电池保护）
                strError.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba12\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4/\u7535\u6c60\u4fdd\u62a4\uff09");
            }
            break;
            case 131: {//磁控管3工作一定时间后停止工作（可能过热保护/电池保护）
                strError.append("\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4/\u7535\u6c60\u4fdd\u62a4\uff09");
            }
            break;
            case 132: {//磁控管1和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）
                strError.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4/\u7535\u6c60\u4fdd\u62a4\uff09");
            }
            break;
            case 133: {//磁控管2和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）
                strError.append("\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4/\u7535\u6c60\u4fdd\u62a4\uff09");
            }
            break;
            case 134: {//磁控管1、磁控管2和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）
                strError.append("\u78c1\u63a7\u7ba11\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4/\u7535\u6c60\u4fdd\u62a4\uff09");
            }
            break;
            case 135: {//磁控管1控制继电器粘连
                strError.append("\u78c1\u63a7\u7ba11\u63a7\u5236\u7ee7\u7535\u5668\u7c98\u8fde");
            }
            break;
            case 136: {//磁控管2控制继电器粘连
                strError.append("\u78c1\u63a7\u7ba12\u63a7\u5236\u7ee7\u7535\u5668\u7c98\u8fde");
            }
            break;
            case 137: {//磁控管3控制继电器粘连
                strError.append("\u78c1\u63a7\u7ba13\u63a7\u5236\u7ee7\u7535\u5668\u7c98\u8fde");
            }
            break;
            case 200: {//取货平台有商品（如果没有检查取货平台光检）
                strError.append("\u53d6\u8d27\u5e73\u53f0\u6709\u5546\u54c1\uff08\u5982\u679c\u6ca1\u6709\u68c0\u67e5\u53d6\u8d27\u5e73\u53f0\u5149\u68c0\uff09");
            }
            break;
            case 201: {//移动平台上有商品（如果没有检查移动平台传感器）
                strError.append("\u79fb\u52a8\u5e73\u53f0\u4e0a\u6709\u5546\u54c1\uff08\u5982\u679c\u6ca1\u6709\u68c0\u67e5\u79fb\u52a8\u5e73\u53f0\u4f20\u611f\u5668\uff09");
            }
            break;
            case 202: {//从加热平台推出到取货口后，取货口没检测到商品
                strError.append("\u4ece\u52a0\u70ed\u5e73\u53f0\u63a8\u51fa\u5230\u53d6\u8d27\u53e3\u540e\uff0c\u53d6\u8d27\u53e3\u6ca1\u68c0\u6d4b\u5230\u5546\u54c1");
            }
            break;
            case 203: {//出货前加热平台上有商品
                strError.append("\u51fa\u8d27\u524d\u52a0\u70ed\u5e73\u53f0\u4e0a\u6709\u5546\u54c1");
            }
            break;
            case 212: {//顶住微波炉失败
                strError.append("\u9876\u4f4f\u5fae\u6ce2\u7089\u5931\u8d25");
            }
            break;
            case 240: {//芯片存储故障
                strError.append("\u82af\u7247\u5b58\u50a8\u6545\u969c");
            }
            break;
            case 255: {//与货道驱动板通信故障
                strError.append("\u4e0e\u8d27\u9053\u9a71\u52a8\u677f\u901a\u4fe1\u6545\u969c");
            }
            break;
            // Unlisted codes, including gaps such as 6 to 10, 55 or 82, leave the buffer
            // untouched. A caller can spot an unknown code by the returned text being the same as
            // before the call.
            default:
                break;
        }
        // Returns everything the buffer holds, including any text it had before this call, not
        // only what was just appended.
        return strError.toString();
    }
}
