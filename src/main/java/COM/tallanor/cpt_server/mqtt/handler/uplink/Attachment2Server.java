/*
 * Reports a recorded order video to the server under agreement number "7221" and, when the server
 * replies, marks the matching stored order transaction as having its video uploaded.
 * uploadAttachment reads the counter and order numbers from the video's file name and sends them
 * with the path; onReceive looks up the order by the same two numbers and records the upload flag
 * and time.
 */
package com.tallanor.cpt_server.mqtt.handler.uplink;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonObject;
import com.tallanor.cpt_server.mqtt.bean.Attachment;
import com.tallanor.cpt_server.mqtt.bean.AttachmentRes;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.protocol.TcnProtoControl;
import com.ys.db.VendingDatabase;
import com.ys.db.entity.OrderTransaction;

import java.util.ArrayList;
import java.util.List;

public class Attachment2Server extends BaseHandler {
    private static final String TAG = Attachment2Server.class.getSimpleName();

    @Override
    public String getAgreementNo() {
        return "7221";
    }

    public void uploadAttachment(String videoPath) {
        int index1 = videoPath.lastIndexOf("/");
        int index2 = videoPath.lastIndexOf(".mp4");
        if (index1 != -1 && index2 != -1) {
            // The base name between the last "/" and ".mp4" must split on "_" into exactly two
            // parts, e.g. "/v/123_C01.mp4" gives ["123", "C01"]; any other count sends nothing.
            String[] results = videoPath.substring(index1 + 1, index2).split("_");
            if (results.length == 2) {
                int orderNo = 0;
                String subCounterNo = results[0];
                String counterNo = results[1];
                try {
                    // A non-numeric first part leaves the order number at 0, and the attachment is
                    // still sent.
                    orderNo = Integer.parseInt(subCounterNo);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                Attachment.Attachments attachments = new Attachment.Attachments(orderNo, videoPath, ".mp4", "");

                List<Attachment.Attachments> attachmentsList = new ArrayList<>();

                attachmentsList.add(attachments);

                Attachment attachment = new Attachment(counterNo, orderNo, attachmentsList);
                TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(), attachment);
            }
        }
    }

    @Override
    public void onReceive(JsonObject jsonObject) {
        AttachmentRes attachmentRes = parseObject(jsonObject, AttachmentRes.class);
        // The transaction id is the counter number followed by the order number as text, e.g.
        // "C01" and 123 give "C01123"; with no match, nothing is updated.
        OrderTransaction orderTransaction = VendingDatabase.getInstance().getOrderTransactionDao().getOrderTransactionByTransactionId(attachmentRes.getCounterNo() + attachmentRes.getOrderNo());
        if (orderTransaction != null) {
            orderTransaction.isVideoResultUpload = 1;
            orderTransaction.uploadVideoResultTime = TimeUtils.getNowString();
            VendingDatabase.getInstance().getOrderTransactionDao().update(orderTransaction);
        }
    }
}
