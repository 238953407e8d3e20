/*
 * Records one vending order's progress as a flat set of fields. These cover identifiers,
 * timestamps held as strings, and 0/1 flags for door opening and closing and their uploads, video
 * recording and upload, face and card payment, and shipping, plus amount, slot and spare fields.
 * Values change only through plain setters with no validation, so every state transition is up to
 * the caller. The class implements Android's Parcelable so an instance can be passed between
 * components. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an object
 * through the Parcel constructor, which must read them back in that same order and with the same
 * types.
 */
package com.tallanor.tools.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderTransaction implements Parcelable {

    private int id;                                 //自增id
    private String machineId;                       //机器唯一标识
    private String transactionId;                   //本地订单号
    private String createTime;                      //创建订单时间
    private String cmdDoorPreOpenTime;              //通知门控提前开门时间
    private String cmdDoorOpenTime;                 //正式发送出货口指令开门时间
    private String openCameraTime;                  //开摄像头调用时间
    /**
     * Status flags such as this one are plain ints, and the field comments give 0 and 1 as the
     * meaningful values. Because the no-argument constructor leaves every int at 0, a fresh order
     * starts with each flag in its 0 state.
     */
    private int isOpenDoor;                         //是否开门 0 门没开 1已开门
    private String openDoorTime;                    //开门成功时间
    private int isOpenDoorUpload;                   //是否已上传开门信息 0未上传  1已上传
    private String uploadOpenDoorTime;              //上传开门记录时间
    private int isCloseDoor;                        //是否已关门 0门未关 1已关门
    private String closeDoorTime;                   //关门成功时间
    private int isDoorCloseUpload;                  //是否已上传关门信息 0未上传 1已上传
    private String uploadCloseDoorTime;             //上传关门记录时间
    /**
     * This is the only long field, so it must be written with writeLong and read with readLong.
     * Reading it as an int would take only part of its bytes and shift every field after it.
     */
    private long videoSize;                         //关门录制好的视频大小
    private int isVideoUploadSuccess;               //视频是否上传成功 0、未成功 1、成功
    private String videoUploadTime;                 //视频上传成功时间
    private String videoUrl;                        //视频地址
    /**
     * A plain int counter; only setVideoRetryTime changes it, so nothing in this class increments
     * or caps it.
     */
    private int videoRetryTime;                     //视频上传重试次数
    private int isVideoResultUpload;                //视频上传json0、未传 1、成功
    private String uploadVideoResultTime;           //视频上传 结果 信息时间
    private String openDoorPara;                    //开门业务参数
    private String closeDoorPara;                   //关门业务参数
    /**
     * Each payment method has two independent flags, one for whether it was chosen and one for
     * whether it succeeded. Nothing prevents a success flag of 1 alongside a chosen flag of 0.
     */
    private int isFacePay;                          //是否人脸支付 0、否 1、是
    private int isFacePaySuccess;                  //人脸支付成功 0、未成功 1、成功
    private String clickFacePayTime;                //点击人脸支付时间
    private String facePayFinishTime;               //人脸支付完成时间
    private int isCardPay;                          //是否刷卡支付 0、否 1、是
    private int isCardPaySuccess;                   //刷卡支付是否成功 0未成功 1成功
    private String cardPayTime;                     //刷卡成功时间
    private int shipResult;                         //出货是否成功 0未成功 1成功
    private String shipTime;                        //出货成功时间
    /**
     * Held as a String, not a number, so it travels and prints exactly as supplied; for example,
     * "3.50" keeps its trailing zero. Any arithmetic needs a parse outside this class.
     */
    private String orderAmount;                     //付款交易金额
    private int slotId;                             //出货编码
    private String reservedFieldOne;                //预留字段1
    private String reservedFieldTwo;                //预留字段2

    /**
     * Leaves every String null and every numeric field, including videoSize, at 0. This is the
     * starting state before setters fill in an order.
     */
    public OrderTransaction() {

    }

    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them,
     * matching each int, long and String read to its write. Adding, removing or reordering a field
     * on one side without the other makes every later value come from the wrong position. Strings
     * written as null come back as null. The constructor is protected, so code outside the package
     * and its subclasses reaches it through CREATOR.
     */
    protected OrderTransaction(Parcel in) {
        id = in.readInt();
        machineId = in.readString();
        transactionId = in.readString();
        createTime = in.readString();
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
        // This readLong pairs with the writeLong of videoSize, so the two must be kept in step.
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
        slotId = in.readInt();
        reservedFieldOne = in.readString();
        reservedFieldTwo = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object that Parcelable
     * would need to flag.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances, so it
     * must keep this exact name and these modifiers.
     */
    public static final Creator<OrderTransaction> CREATOR = new Creator<OrderTransaction>() {
        @Override
        public OrderTransaction createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the fields in write order.
            return new OrderTransaction(in);
        }

        @Override
        public OrderTransaction[] newArray(int size) {
            // Returns an array of the requested size with every element null.
            return new OrderTransaction[size];
        }
    };

    /**
     * Flattens the fields in a fixed sequence that the Parcel constructor mirrors. The order runs
     * from id and the identifiers and times, through door, video and upload state and payment
     * state, to shipping, amount, slot and the two spare fields. A new field must be written here
     * and read at the same position in the constructor, or every value after it will be
     * misassigned on the receiving side.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(machineId);
        dest.writeString(transactionId);
        dest.writeString(createTime);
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
        // Written as a long to match the readLong on the reading side.
        dest.writeLong(videoSize);
        dest.writeInt(isVideoUploadSuccess);
        dest.writeString(videoUploadTime);
        dest.writeString(videoUrl);
        dest.writeInt(videoRetryTime);
        dest.writeInt(isVideoResultUpload);
        dest.writeString(uploadVideoResultTime);
        dest.writeString(openDoorPara);
        dest.writeString(closeDoorPara);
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
        dest.writeString(reservedFieldOne);
        dest.writeString(reservedFieldTwo);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCmdDoorPreOpenTime() {
        return cmdDoorPreOpenTime;
    }

    public void setCmdDoorPreOpenTime(String cmdDoorPreOpenTime) {
        this.cmdDoorPreOpenTime = cmdDoorPreOpenTime;
    }

    public String getCmdDoorOpenTime() {
        return cmdDoorOpenTime;
    }

    public void setCmdDoorOpenTime(String cmdDoorOpenTime) {
        this.cmdDoorOpenTime = cmdDoorOpenTime;
    }

    public String getOpenCameraTime() {
        return openCameraTime;
    }

    public void setOpenCameraTime(String openCameraTime) {
        this.openCameraTime = openCameraTime;
    }

    /**
     * Returns the raw flag without turning it into a boolean, so a test for an open door has to
     * compare the int.
     */
    public int getIsOpenDoor() {
        return isOpenDoor;
    }

    /**
     * Accepts any int, for example 2 or -1, without checking; only 0 and 1 carry the meaning given
     * in the field comment.
     */
    public void setIsOpenDoor(int isOpenDoor) {
        this.isOpenDoor = isOpenDoor;
    }

    public String getOpenDoorTime() {
        return openDoorTime;
    }

    public void setOpenDoorTime(String openDoorTime) {
        this.openDoorTime = openDoorTime;
    }

    public int getIsOpenDoorUpload() {
        return isOpenDoorUpload;
    }

    public void setIsOpenDoorUpload(int isOpenDoorUpload) {
        this.isOpenDoorUpload = isOpenDoorUpload;
    }

    public String getUploadOpenDoorTime() {
        return uploadOpenDoorTime;
    }

    public void setUploadOpenDoorTime(String uploadOpenDoorTime) {
        this.uploadOpenDoorTime = uploadOpenDoorTime;
    }

    public int getIsCloseDoor() {
        return isCloseDoor;
    }

    public void setIsCloseDoor(int isCloseDoor) {
        this.isCloseDoor = isCloseDoor;
    }

    public String getCloseDoorTime() {
        return closeDoorTime;
    }

    public void setCloseDoorTime(String closeDoorTime) {
        this.closeDoorTime = closeDoorTime;
    }

    public int getIsDoorCloseUpload() {
        return isDoorCloseUpload;
    }

    public void setIsDoorCloseUpload(int isDoorCloseUpload) {
        this.isDoorCloseUpload = isDoorCloseUpload;
    }

    public String getUploadCloseDoorTime() {
        return uploadCloseDoorTime;
    }

    public void setUploadCloseDoorTime(String uploadCloseDoorTime) {
        this.uploadCloseDoorTime = uploadCloseDoorTime;
    }

    public long getVideoSize() {
        return videoSize;
    }

    /**
     * Accepts any long, including negative values, and nothing here checks it against a real file
     * size.
     */
    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public int getIsVideoUploadSuccess() {
        return isVideoUploadSuccess;
    }

    public void setIsVideoUploadSuccess(int isVideoUploadSuccess) {
        this.isVideoUploadSuccess = isVideoUploadSuccess;
    }

    public String getVideoUploadTime() {
        return videoUploadTime;
    }

    public void setVideoUploadTime(String videoUploadTime) {
        this.videoUploadTime = videoUploadTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoRetryTime() {
        return videoRetryTime;
    }

    public void setVideoRetryTime(int videoRetryTime) {
        this.videoRetryTime = videoRetryTime;
    }

    public int getIsVideoResultUpload() {
        return isVideoResultUpload;
    }

    public void setIsVideoResultUpload(int isVideoResultUpload) {
        this.isVideoResultUpload = isVideoResultUpload;
    }

    public String getUploadVideoResultTime() {
        return uploadVideoResultTime;
    }

    public void setUploadVideoResultTime(String uploadVideoResultTime) {
        this.uploadVideoResultTime = uploadVideoResultTime;
    }

    public String getOpenDoorPara() {
        return openDoorPara;
    }

    public void setOpenDoorPara(String openDoorPara) {
        this.openDoorPara = openDoorPara;
    }

    public String getCloseDoorPara() {
        return closeDoorPara;
    }

    public void setCloseDoorPara(String closeDoorPara) {
        this.closeDoorPara = closeDoorPara;
    }

    public int getIsFacePay() {
        return isFacePay;
    }

    public void setIsFacePay(int isFacePay) {
        this.isFacePay = isFacePay;
    }

    public int getIsFacePaySuccess() {
        return isFacePaySuccess;
    }

    public void setIsFacePaySuccess(int isFacePaySuccess) {
        this.isFacePaySuccess = isFacePaySuccess;
    }

    public String getClickFacePayTime() {
        return clickFacePayTime;
    }

    public void setClickFacePayTime(String clickFacePayTime) {
        this.clickFacePayTime = clickFacePayTime;
    }

    public String getFacePayFinishTime() {
        return facePayFinishTime;
    }

    public void setFacePayFinishTime(String facePayFinishTime) {
        this.facePayFinishTime = facePayFinishTime;
    }

    public int getIsCardPay() {
        return isCardPay;
    }

    public void setIsCardPay(int isCardPay) {
        this.isCardPay = isCardPay;
    }

    public int getIsCardPaySuccess() {
        return isCardPaySuccess;
    }

    public void setIsCardPaySuccess(int isCardPaySuccess) {
        this.isCardPaySuccess = isCardPaySuccess;
    }

    public String getCardPayTime() {
        return cardPayTime;
    }

    public void setCardPayTime(String cardPayTime) {
        this.cardPayTime = cardPayTime;
    }

    public int getShipResult() {
        return shipResult;
    }

    /**
     * Like the other flag setters, this stores the value unchecked. If it is never called,
     * shipResult stays at 0.
     */
    public void setShipResult(int shipResult) {
        this.shipResult = shipResult;
    }

    public String getShipTime() {
        return shipTime;
    }

    public void setShipTime(String shipTime) {
        this.shipTime = shipTime;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    /**
     * Stores the amount text as given, and null is kept as null.
     */
    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getSlotId() {
        return slotId;
    }

    /**
     * Accepts any int; nothing here checks the slot against the machine configuration.
     */
    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public String getReservedFieldOne() {
        return reservedFieldOne;
    }

    public void setReservedFieldOne(String reservedFieldOne) {
        this.reservedFieldOne = reservedFieldOne;
    }

    public String getReservedFieldTwo() {
        return reservedFieldTwo;
    }

    public void setReservedFieldTwo(String reservedFieldTwo) {
        this.reservedFieldTwo = reservedFieldTwo;
    }

    @Override
    public String toString() {
        // Builds a single-line dump of every field and quotes each value, ints included. For
        // example, id 5 prints as id='5', and a null machineId prints as machineId='null', which
        // cannot be told apart from the text "null" in this output.
        return "OrderTransaction{" +
                "id='" + id + '\'' +
                ", machineId='" + machineId + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", cmdDoorPreOpenTime='" + cmdDoorPreOpenTime + '\'' +
                ", cmdDoorOpenTime='" + cmdDoorOpenTime + '\'' +
                ", openCameraTime='" + openCameraTime + '\'' +
                ", isOpenDoor='" + isOpenDoor + '\'' +
                ", openDoorTime='" + openDoorTime + '\'' +
                ", isOpenDoorUpload='" + isOpenDoorUpload + '\'' +
                ", uploadOpenDoorTime='" + uploadOpenDoorTime + '\'' +
                ", isCloseDoor='" + isCloseDoor + '\'' +
                ", closeDoorTime='" + closeDoorTime + '\'' +
                ", isDoorCloseUpload='" + isDoorCloseUpload + '\'' +
                ", uploadCloseDoorTime='" + uploadCloseDoorTime + '\'' +
                ", videoSize='" + videoSize + '\'' +
                ", isVideoUploadSuccess='" + isVideoUploadSuccess + '\'' +
                ", videoUploadTime='" + videoUploadTime + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoRetryTime='" + videoRetryTime + '\'' +
                ", isVideoResultUpload='" + isVideoResultUpload + '\'' +
                ", uploadVideoResultTime='" + uploadVideoResultTime + '\'' +
                ", openDoorPara='" + openDoorPara + '\'' +
                ", closeDoorPara='" + closeDoorPara + '\'' +
                ", isFacePay='" + isFacePay + '\'' +
                ", isFacePaySuccess='" + isFacePaySuccess + '\'' +
                ", clickFacePayTime='" + clickFacePayTime + '\'' +
                ", facePayFinishTime='" + facePayFinishTime + '\'' +
                ", isCardPay='" + isCardPay + '\'' +
                ", isCardPaySuccess='" + isCardPaySuccess + '\'' +
                ", cardPayTime='" + cardPayTime + '\'' +
                ", shipResult='" + shipResult + '\'' +
                ", shipTime='" + shipTime + '\'' +
                ", orderAmount='" + orderAmount + '\'' +
                ", slotId='" + slotId + '\'' +
                ", reservedFieldOne='" + reservedFieldOne + '\'' +
                ", reservedFieldTwo='" + reservedFieldTwo + '\'' +
                '}';
    }
}
