package com.tallanor.tools.utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class ErrorCode {

    // Appends the description of the given error code to the buffer; unknown codes add nothing
    private String getErrCodeMessageMbl(StringBuffer sb, int errCode)
    {
        switch(errCode)
        {
            // Motor codes come in blocks of ten, one block per motor, and the units digit 1 to 6
            // always means the same fault: disconnect, overcurrent, timeout, encoder error, origin
            // error, overtravel. For example, 33 is a Z-axis timeout and 53 is a pickup-door
            // timeout. Codes outside these blocks, such as 7 or 61 to 80, reach the default
            // branch.
            case 1:
                sb.append("电机断线");
                break;
            case 2:
                sb.append("电机过流");
                break;
            case 3:
                sb.append("电机超时");
                break;
            case 4:
                sb.append("电机编码器错误");
                break;
            case 5:
                sb.append("原点错误");
                break;
            case 6:
                sb.append("电机冲过最大行程");
                break;
            case 11:
                sb.append("冷冻转盘电机断线");
                break;
            case 12:
                sb.append("冷冻转盘电机过流");
                break;
            case 13:
                sb.append("冷冻转盘电机超时");
                break;
            case 14:
                sb.append("冷冻转盘电机编码器错误");
                break;
            case 15:
                sb.append("冷冻转盘电机原点错误");
                break;
            case 16:
                sb.append("冷冻转盘电机冲过最大行程");
                break;
            case 21:
                sb.append("烤箱门电机断线");
                break;
            case 22:
                sb.append("烤箱门电机过流");
                break;
            case 23:
                sb.append("烤箱门电机超时");
                break;
            case 24:
                sb.append("烤箱门电机编码器错误");
                break;
            case 25:
                sb.append("烤箱门电机原点错误");
                break;
            case 26:
                sb.append("烤箱门电机冲过最大行程");
                break;
            case 31:
                sb.append("Z轴电机断线");
                break;
            case 32:
                sb.append("Z轴电机过流");
                break;
            case 33:
                sb.append("Z轴电机超时");
                break;
            case 34:
                sb.append("Z轴电机编码器错误");
                break;
            case 35:
                sb.append("Z轴电机原点错误");
                break;
            case 36:
                sb.append("Z轴电机冲过最大行程");
                break;
            case 41:
                sb.append("冷热切换电机断线");
                break;
            case 42:
                sb.append("冷热切换电机过流");
                break;
            case 43:
                sb.append("冷热切换电机超时");
                break;
            case 44:
                sb.append("冷热切换电机编码器错误");
                break;
            case 45:
                sb.append("冷热切换电机原点错误");
                break;
            case 46:
                sb.append("冷热切换电机冲过最大行程");
                break;
            case 51:
                sb.append("取货门电机断线");
                break;
            case 52:
                sb.append("取货门电机过流");
                break;
            case 53:
                sb.append("取货门电机超时");
                break;
            case 54:
                sb.append("取货门电机编码器错误");
                break;
            case 55:
                sb.append("取货门电机原点错误");
                break;
            case 56:
                sb.append("取货门电机冲过最大行程");
                break;
            case 81:
                sb.append("压盖电机断线");
                break;
            case 82:
                sb.append("压盖电机过流");
                break;
            case 83:
                sb.append("压盖电机超时");
                break;
            case 84:
                sb.append("压盖电机编码器错误");
                break;
            case 85:
                sb.append("压盖电机原点错误");
                break;
            case 86:
                sb.append("压盖电机冲过最大行程");
                break;
            case 91:
                sb.append("传送带电机断线");
                break;
            case 92:
                sb.append("传送带电机过流");
                break;
            case 93:
                sb.append("传送带电机超时");
                break;
            case 94:
                sb.append("传送带电机编码器错误");
                break;
            case 95:
                sb.append("传送带电机原点错误");
                break;
            case 96:
                sb.append("传送带电机冲过最大行程");
                break;
            case 101:
                sb.append("保温区转盘电机断线");
                break;
            case 102:
                sb.append("保温区转盘电机过流");
                break;
            case 103:
                sb.append("保温区转盘电机超时");
                break;
            case 104:
                sb.append("保温区转盘电机编码器错误");
                break;
            case 105:
                sb.append("保温区转盘电机原点错误");
                break;
            case 106:
                sb.append("保温区转盘电机冲过最大行程");
                break;
            // Codes 200 and above report machine conditions, such as no goods, a door that will
            // not close or a heating fault, rather than a single motor's fault.
            case 200:
                sb.append("无货");
                break;
            case 201:
                sb.append("无杯");
                break;
            case 202:
                sb.append("关不上门 可能是光检故障或人为杂物堆积");
                break;
            case 203:
                sb.append("无温现货或对应光检故障");
                break;
            case 204:
                sb.append("冷区卡货或光检故障");
                break;
            case 205:
                sb.append("出货口有货,需要取走才能再次出货");
                break;
            case 206:
                sb.append("EEPROM操作错误");
                break;
            case 207:
                sb.append("220加热故障，可能是漏保动作或未开启电源等");
                break;
            case 208:
                sb.append("烤制时数冷粟子时间超出 可能原因是冷粟子不够,转盘卡死,传送带卡死等");
                break;
            // An unknown code appends nothing, so the buffer is returned as it came in.
            default:break;
        }
        // The result is the whole buffer, so text appended before this call is returned along with
        // the message.
        return sb.toString();
    }

    public boolean isDigtDisplayOpen()
    {
        // Only the configured path is checked; no port is opened, so true means "configured with a
        // recognised device name".
        String portPath = TcnShareUseData.getInstance().getBoardSerPortDgtDsp();
        return isVaildSeriPort(portPath);
    }

    // A port is valid when its path names one of the known serial device types
    public boolean isVaildSeriPort(String serialPortPath)
    {
        // This check must come first, since the contains calls below would throw on null.
        if(serialPortPath == null || serialPortPath.isEmpty())
        {
            return false;
        }

        // Matching is by substring anywhere in the path, so "/dev/ttyS3" passes. It is
        // case-sensitive, which is why "ttysWK" is listed apart from "ttyS".
        if(serialPortPath.contains("ttyS")
                || serialPortPath.contains("ttyO")
                || serialPortPath.contains("ttymxc")
                || serialPortPath.contains("ttyES")
                || serialPortPath.contains("ttysWK")
                || serialPortPath.contains("ttyCOM")
                || serialPortPath.contains("ttyHSL")
                || serialPortPath.contains("ttyXRUSB")
                || serialPortPath.contains("ttyWK")
                || serialPortPath.contains("ttyRK")
        )
        {
            return true;
        }
        else
        {
            return false;
        }

    }

}
