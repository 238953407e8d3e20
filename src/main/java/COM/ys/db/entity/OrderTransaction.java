/*
 * Tracks one sale session step by step: the door pre-open and open commands, camera start, door
 * open and close with their upload flags, video size, upload and result reporting, face or card
 * payment, shipping result, amount and slot. Most times are held as strings and each is* field is
 * an int, and nothing here parses or checks them. The object travels through Parcelable, with
 * writeToParcel and the Parcel constructor sharing one long field order. createTime is the only
 * field left out of that order, so a rebuilt instance holds its own construction time.
 */
package com.ys.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 订单交易实体
 */
public class OrderTransaction implements Parcelable {

    /**
     * 主键
     */
    public int id;

    /**
     * 设备号
     */
    public String machineId;

    /**
     * 交易id
     */
    public String transactionId;

    /**
     * 创建时间
     */
    public Date createTime = new Date();

    /**
     * 预开门指令时间
     */
    public String cmdDoorPreOpenTime;

    /**
     * 开门指令时间
     */
    public String cmdDoorOpenTime;

    /**
     * 打开摄像头时间
     */
    public String openCameraTime;

    /**
     * 是否开门
     */
    public int isOpenDoor;

    /**
     * 开门时间
     */
    public String openDoorTime;

    /**
     * 是否上报开门
     */
    public int isOpenDoorUpload;

    /**
     * 上报开门时间
     */
    public String uploadOpenDoorTime;

    /**
     * 是否关门
     */
    public int isCloseDoor;

    /**
     * 关门时间
     */
    public String closeDoorTime;

    /**
     * 是否上报关门
     */
    public int isDoorCloseUpload;

    /**
     * 上报关门时间
     */
    public String uploadCloseDoorTime;

    /**
     * 视频大小
     */
    public long videoSize;

    /**
     * 视频是否上传成功
     */
    public int isVideoUploadSuccess;

    /**
     * 视频上传时间
     */
    public String videoUploadTime;

    /**
     * 视频后台url
     */
    public String videoUrl;

    /**
     * 视频重试次数
     */
    public int videoRetryTime;


    /**
     * 是否视频结果上报成功
     */
    public int isVideoResultUpload;

    /**
     * 视频结果上报时间
     */
    public String uploadVideoResultTime;

    /**
     * 开门参数
     */
    public String openDoorPara;

    /**
     * 关门参数
     */
    public String closeDoorPara;

    /**
     * 是否发起人脸支付
     */
    public int isFacePay;

    /**
     * 是否人脸支付成功
     */
    public int isFacePaySuccess;

    /**
     * 发起人脸支付时间
     */
    public String clickFacePayTime;

    /**
     * 人脸支付结果时间
     */
    public String facePayFinishTime;

    /**
     * 是否扫码支付
     */
    public int isCardPay;

    /**
     * 是否扫码支付成功
     */
    public int isCardPaySuccess;

    /**
     * 扫码支付结果时间
     */
    public String cardPayTime;

    /**
     * 出货结果
     */
    public int shipResult;

    /**
     * 出货时间
     */
    public String shipTime;

    /**
     * 订单金额
     */
    public String orderAmount;

    /**
     * 商品槽位
     */
    public int slotId;

    /**
     * 扩展字段1
     */
    public String extensionFieldOne;

    /**
     * 扩展字段2
     */
    public String extensionFieldTwo;

    /**
     * Sets only transactionId. machineId and every time string start null, all int and long fields
     * start at 0, and createTime is set at construction.
     */
    public OrderTransaction(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Lists all fields in declaration order. createTime is quoted like the string fields although
     * it is a Date, and its text comes from Date.toString.
     */
    @Override
    public String toString() {
        return "OrderTransaction{" +
                "id=" + id +
                ", machineId='" + machineId + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", cmdDoorPreOpenTime='" + cmdDoorPreOpenTime + '\'' +
                ", cmdDoorOpenTime='" + cmdDoorOpenTime + '\'' +
                ", openCameraTime='" + openCameraTime + '\'' +
                ", isOpenDoor=" + isOpenDoor +
                ", openDoorTime='" + openDoorTime + '\'' +
                ", isOpenDoorUpload=" + isOpenDoorUpload +
                ", uploadOpenDoorTime='" + uploadOpenDoorTime + '\'' +
                ", isCloseDoor=" + isCloseDoor +
                ", closeDoorTime='" + closeDoorTime + '\'' +
                ", isDoorCloseUpload=" + isDoorCloseUpload +
                ", uploadCloseDoorTime='" + uploadCloseDoorTime + '\'' +
                ", videoSize=" + videoSize +
                ", isVideoUploadSuccess=" + isVideoUploadSuccess +
                ", videoUploadTime='" + videoUploadTime + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoRetryTime=" + videoRetryTime +
                ", isVideoResultUpload=" + isVideoResultUpload +
                ", uploadVideoResultTime='" + uploadVideoResultTime + '\'' +
                ", openDoorPara='" + openDoorPara + '\'' +
                ", closeDoorPara='" + closeDoorPara + '\'' +
                ", isFacePay=" + isFacePay +
                ", isFacePaySuccess=" + isFacePaySuccess +
                ", clickFacePayTime='" + clickFacePayTime + '\'' +
                ", facePayFinishTime='" + facePayFinishTime + '\'' +
                ", isCardPay=" + isCardPay +
                ", isCardPaySuccess=" + isCardPaySuccess +
                ", cardPayTime='" + cardPayTime + '\'' +
                ", shipResult=" + shipResult +
                ", shipTime='" + shipTime + '\'' +
                ", orderAmount='" + orderAmount + '\'' +
                ", slotId=" + slotId +
                ", extensionFieldOne='" + extensionFieldOne + '\'' +
                ", extensionFieldTwo='" + extensionFieldTwo + '\'' +
                '}';
    }

    /**
     * Reads the fields in declaration order except createTime. It uses readLong only for videoSize
     * and readInt or readString for the rest, exactly as writeToParcel writes them. A mismatch in
     * any one type or position shifts every value after it.
     */
    protected OrderTransaction(Parcel in) {
        id = in.readInt();
        machineId = in.readString();
        transactionId = in.readString();
        // The command and camera times are opaque strings that this class never parses, so they
        // arrive in whatever format the sender used.
        cmdDoorPreOpenTime = in.readString();
        cmdDoorOpenTime = in.readString();
        openCameraTime = in.readString();
        isOpenDoor = in.readInt();
        openDoorTime = in.readString();
        isOpenDoorUpload = in.readInt();
        uploadOpenDoorTime = in.readString();
        isCloseDoor = in.readInt();
        closeDoorTime = in.readString();
        isDoorCloseUpload = in.readInt();
        uploadCloseDoorTime = in.readString();
        // videoSize is the only long in the layout, so it must stay paired with writeLong. Reading
        // it as an int would leave four bytes behind for the next field.
        videoSize = in.readLong();
        isVideoUploadSuccess = in.readInt();
        videoUploadTime = in.readString();
        videoUrl = in.readString();
        videoRetryTime = in.readInt();
        isVideoResultUpload = in.readInt();
        uploadVideoResultTime = in.readString();
        openDoorPara = in.readString();
        closeDoorPara = in.readString();
        isFacePay = in.readInt();
        isFacePaySuccess = in.readInt();
        clickFacePayTime = in.readString();
        facePayFinishTime = in.readString();
        isCardPay = in.readInt();
        isCardPaySuccess = in.readInt();
        cardPayTime = in.readString();
        shipResult = in.readInt();
        shipTime = in.readString();
        orderAmount = in.readString();
        // slotId comes after orderAmount and before the two extension strings, matching the end of
        // writeToParcel.
        slotId = in.readInt();
        extensionFieldOne = in.readString();
        extensionFieldTwo = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls.
     */
    public static final Creator<OrderTransaction> CREATOR = new Creator<OrderTransaction>() {
        @Override
        public OrderTransaction createFromParcel(Parcel in) {
            return new OrderTransaction(in);
        }

        @Override
        public OrderTransaction[] newArray(int size) {
            return new OrderTransaction[size];
        }
    };

    /**
     * 0 because only primitives and strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted. Adding a field means appending a write here and the matching read at
     * the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(machineId);
        dest.writeString(transactionId);
        dest.writeString(cmdDoorPreOpenTime);
        dest.writeString(cmdDoorOpenTime);
        dest.writeString(openCameraTime);
        dest.writeInt(isOpenDoor);
        dest.writeString(openDoorTime);
        dest.writeInt(isOpenDoorUpload);
        dest.writeString(uploadOpenDoorTime);
        dest.writeInt(isCloseDoor);
        dest.writeString(closeDoorTime);
        dest.writeInt(isDoorCloseUpload);
        dest.writeString(uploadCloseDoorTime);
        // Written as a long, so video sizes above the int range survive the round trip.
        dest.writeLong(videoSize);
        dest.writeInt(isVideoUploadSuccess);
        dest.writeString(videoUploadTime);
        dest.writeString(videoUrl);
        dest.writeInt(videoRetryTime);
        dest.writeInt(isVideoResultUpload);
        dest.writeString(uploadVideoResultTime);
        dest.writeString(openDoorPara);
        dest.writeString(closeDoorPara);
        // The face and card payment flags and times follow as one block, and their order here is
        // the order the constructor expects.
        dest.writeInt(isFacePay);
        dest.writeInt(isFacePaySuccess);
        dest.writeString(clickFacePayTime);
        dest.writeString(facePayFinishTime);
        dest.writeInt(isCardPay);
        dest.writeInt(isCardPaySuccess);
        dest.writeString(cardPayTime);
        dest.writeInt(shipResult);
        dest.writeString(shipTime);
        dest.writeString(orderAmount);
        dest.writeInt(slotId);
        dest.writeString(extensionFieldOne);
        dest.writeString(extensionFieldTwo);
    }
}
