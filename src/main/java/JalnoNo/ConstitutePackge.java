/*
 * Builds outgoing text frames for a machine-to-server protocol from a PacketInfo header and field
 * values. Most builders join their fields with "~" or "|" into a body and pass it to Packge, which
 * hex-encodes the body, adds the header, an XOR check byte and the "###"/"&&&" delimiters. ZFXT,
 * ZFXT_Res, THMQH and IDcard assemble the same frame shape themselves, with the serial number from
 * getNumber in place of timestamp plus identify number and a fixed command word. DataFormatted
 * supplies the encoding and check-byte helpers.
 */
package JalnoNo;

import JalnoNo.Data.DZZFdata;
import JalnoNo.Data.SBHDXXdata;
import JalnoNo.Data.XGXTSZdata;
import JalnoNo.Data.ZFXTdata;

import java.util.ArrayList;

/**
 * 拼包
 *
 */
public class ConstitutePackge {
    /**
     * The frame is |machine|timestamp+identify|cmd|encrypt|hexbody| followed by the XOR of all of
     * its bytes in the platform default charset, printed as a signed decimal. Because the body is
     * hex-encoded first, any "|" inside it cannot clash with the frame separators. For example, a
     * body of "a~1" becomes "617E31". A check byte of 0x80 or above prints as a negative number,
     * such as -128.
     */
    public String Packge(PacketInfo pInfo,  String MessageBody) {
        // For the "sbxtxt" command the timestamp is left out, so only the identify number fills
        // that slot.
        String tradeTime = "sbxtxt".equals(pInfo.getCMD()) ? "" : pInfo.getTradeDate("yyyyMMddHHmmss");
        MessageBody = DataFormatted.StrToHexASCII(MessageBody);
        String GetMsg = "|" + pInfo.getMachineID() + "|" + tradeTime + pInfo.getIdentifyNum() + "|" + pInfo.getCMD() + "|" + pInfo.getIsEncrypt() + "|" + MessageBody + "|";

        byte GetBcc = DataFormatted.GetBCC(GetMsg.getBytes());
        byte[] MsgBcc = {GetBcc};

        return "###" + GetMsg + DataFormatted.ByteToString(MsgBcc) + "&&&";

    }

    public String sbxtxt(PacketInfo pInfo, String type, String sn, String model, String imei, String protocol, String softversion, String ip) {

        String SoftVersion = type + "~" + sn + "~" + model + "~" + imei + "~" + protocol + "~" + softversion + "~" + ip;

        return Packge(pInfo, SoftVersion);

    }

    /**
     * Each record's fields are joined with "|" and records are joined with "~". A null or empty
     * list gives an empty body, which stays empty after hex encoding.
     */
    public String PLSBHDXX(PacketInfo pInfo, ArrayList<SBHDXXdata> batchsbhdxxData) {

        String MessageBody = "";

        if (batchsbhdxxData != null) {
            String Split = "";
            for (int i = 0; i < batchsbhdxxData.size(); i++) {
                MessageBody += (Split + batchsbhdxxData.get(i).getMAXslot() + "|" + batchsbhdxxData.get(i).getSlotNo() +
                        "|" + batchsbhdxxData.get(i).getPrice() + "|" + batchsbhdxxData.get(i).getCapacity() + "|" + batchsbhdxxData.get(i).
                        getStock() + "|" + batchsbhdxxData.get(i).getFaultCode() + "|" + batchsbhdxxData.get(i).getDropSensor() +
                        "|" + batchsbhdxxData.get(i).getProductImg() + "|" + batchsbhdxxData.get(i).getProductName() + "|" +
                        batchsbhdxxData.get(i).getProductExplain() + "|" + batchsbhdxxData.get(i).getMarque() +
                        "|" + batchsbhdxxData.get(i).getProductCode());

                Split = "~";
            }
        }

        return Packge(pInfo, MessageBody);

    }

    public String SBZFXTXX(PacketInfo pInfo, ZFXTdata zfxtData ) {

        // Only the exact string "Online" maps to "1". A null status throws NullPointerException
        // here.
        String status = zfxtData.getStatus().equals("Online") ? "1" : "0";
        // The seventh field is always empty. The string ends with "~", so the currency list that
        // follows becomes the last field.
        String MessageBody = "" + zfxtData.getDeviceType() + "~" + status + "~" + zfxtData.getGrade() + "~" + zfxtData.getDecimalPlace() +
                "~" + zfxtData.getScalingFactor() + "~" + zfxtData.getChangeAmount() + "~" + "" + "~" + zfxtData.getDeviceInfomation() + "~";

        if (zfxtData.getCurrencyInfo() != null) {
            String Split = "";
            for (int i = 0; i < zfxtData.getCurrencyInfo().size(); i++) {
                // Each currency entry is written as "value*amount", and entries are separated by
                // "|".
                MessageBody += (Split + zfxtData.getCurrencyInfo().get(i).getDevChParValue() + "*" + zfxtData.getCurrencyInfo().get(i).getDevChAmount());
                Split = "|";
            }
        }

        return Packge(pInfo, MessageBody);

    }

    public String SBHJSJ(PacketInfo pInfo, String workMode, String spare, String currentTemp, String preTemp, String defrostingTemp, String equipmentMake) {

        String MessageBody = "" + workMode + "~" + spare + "~" + currentTemp + "~" + preTemp + "~" + defrostingTemp + "~" + equipmentMake;

        return Packge(pInfo, MessageBody);

    }

    public String SBGZXX(PacketInfo pInfo, String manufacturerCode, String equipmentType, String equipmentNO, String reserve) {

        String MessageBody = "" + equipmentType + "~" + equipmentNO + "~" + reserve;

        return Packge(pInfo, MessageBody);

    }

    public String XZHDXX(PacketInfo pInfo, String newVisionNo, String regionalControlNO) {

        return Packge(pInfo, regionalControlNO);

    }

    public XGXTSZdata XGXTSZunpack(PacketInfo pInfo, String MessageBody) {

        XGXTSZdata xs = new XGXTSZdata();
        return xs;

    }

    public String xgxtszACK(PacketInfo pInfo) {

        // The body "30" is itself hex-encoded by Packge, so it goes on the wire as "3330".
        String MessageBody = "30";
        return Packge(pInfo, MessageBody);
    }

    public String ZFXT(PacketInfo pInfo, DZZFdata data) {

        // The body here is not hex-encoded, so its fields must not contain "|" or the frame
        // separators would be ambiguous. The third field is empty, and the eighth and fourteenth
        // are fixed at "1".
        String GetMsg = "|" + pInfo.getMachineID() + "|" + pInfo.getNumber() + "|" + "dzzf" + "|" + "0" + "|" + (data.getPrice() + "~" + data.getSlotNo() +
                "~" + "" + "~" + data.getAliPartner() + "~" + data.getAliSeller_email() + "~" + data.getTransInAliPartner() + "~" +
                data.getAliKey() + "~" + "1" + "~" + data.getAliDiscount() + "~" + data.getWXpartner() + "~" + data.getWXappid() + "~" +
                data.getWXkey() + "~" + data.getTransInWxPartner() + "~" + "1" + "~" + data.getWXdiscount()) + "|";

        byte GetBcc = DataFormatted.GetBCC(GetMsg.getBytes());
        byte[] MsgBcc = {GetBcc};

        return "###" + GetMsg + DataFormatted.ByteToString(MsgBcc) + "&&&";
    }

    public String ZFXT_Res(PacketInfo pInfo, String res) {
        String GetMsg = "|" + pInfo.getMachineID() + "|" + pInfo.getNumber() + "|" + "dzzf" + "|" + "0" + "|" + "dzzfzt~" + res + "|";

        byte GetBcc = DataFormatted.GetBCC(GetMsg.getBytes());
        byte[] MsgBcc = {GetBcc};

        return "###" + GetMsg + DataFormatted.ByteToString(MsgBcc) + "&&&";
    }

    public String THMQH(PacketInfo pInfo, String res, String cmdContent) {

        String content = res + "~" + cmdContent + "~";
        // The checksum is the decimal sum of the signed bytes of "res~cmdContent~". For example,
        // "A~B~" gives 65+126+66+126 = 383. It is placed after the content inside the body.
        String checkSum = DataFormatted.GetSumVerify(content.getBytes());
        String GetMsg = "|" + pInfo.getMachineID() + "|" + pInfo.getNumber() + "|" + "thmqh" + "|" + "0" + "|" + res + "~" + cmdContent + "~" + checkSum + "|";

        byte GetBcc = DataFormatted.GetBCC(GetMsg.getBytes());
        byte[] MsgBcc = {GetBcc};

        return "###" + GetMsg + DataFormatted.ByteToString(MsgBcc) + "&&&";
    }

    public String IDcard(PacketInfo pInfo, String ReturnNo, String GetIdCardNo, String ReType, String ReMsg) {

        String AHC = ReturnNo + "~" + GetIdCardNo + "~" + ReType + "~" + ReMsg;
        // The checksum covers only the four fields without a trailing "~". The fields plus
        // checksum are then hex-encoded in lowercase, and the encrypt flag is set to "2". The
        // joined string always contains at least "~~~", so byteToHexStr never receives an empty
        // array here.
        String checkSum = DataFormatted.GetSumVerify(AHC.getBytes());
        String GetMsg = "|" + pInfo.getMachineID() + "|" + pInfo.getNumber() + "|" + "zxzfqq" + "|" + "2" + "|" + DataFormatted.byteToHexStr((AHC + "~" + checkSum).getBytes()) + "|";

        byte GetBcc = DataFormatted.GetBCC(GetMsg.getBytes());
        byte[] MsgBcc = {GetBcc};
        return "###" + GetMsg + DataFormatted.ByteToString(MsgBcc) + "&&&";
    }

}
