/*
 * Lets an operator view and edit one or several vending slots at once and run shipment tests on
 * them. The slot list comes from the launching intent, and the first slot's stored values fill the
 * form as hints, so blank fields leave a value unchanged; on save, the same entered values are
 * applied to every listed slot. Depending on TcnV3Utility.isNeedToSendSlotInfo, saving either
 * writes each field straight to the board and its Coil_info, or writes some fields to the board
 * and sends a slot batch to the server. The server's reply arrives through LiveEventBus, observed
 * from onResume. Slot tests run through a handler-driven queue: each test-result vend event sends
 * the next message, which starts the next queued slot until the queue is empty.
 */
package com.tallanor.background.standard.fragment.slot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.background.R;
import com.tallanor.background.standard.activity.CargoEditActivity;
import com.tallanor.background.standard.activity.LocalGoodsWarehouseActivity;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.fragment.slot.fragment.SyaojSlotSettingFragment;
import com.tallanor.background.standard.util.ToastUtil;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.AislePics;
import com.tallanor.bcomm.dialog.Age_Error_Message_Dialog;
import com.tallanor.cpt_board.http.IntelliCheck;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.SnowFlakes;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.TcnV3Utility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.helper.ImageHelper;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

public class SlotEditActivity extends ActivityBase implements View.OnClickListener {

 private static final String TAG = "SlotEditActivity";
 /**
  * Only message code used by mHandle; each such message starts the test of the next queued slot.
  */
 final static int WHAT_TEST_LOOP = 1000;
 private View layout_back;
 private TextView tv_title;
 private TextView ed_slot;
 private View view_goods_image;
 private ImageView iv_goods;
 private EditText ed_goods_name;
 private EditText ed_goods_price;
 private EditText ed_slot_cap;
 private EditText ed_slot_stock;
 private EditText ed_goods_des;
 private View view_slot_status;
 private AppCompatSpinner sp_status;
 private Switch sw_age;
 private View view_slot_age;
 private EditText ed_slot_age;
 private Switch sw_other;
 private View view_slot_age_value;
 private TextView btn_save;
 private TextView btn_auto_test;
 private EditText ed_slot_test;
 private TextView tvChangeGoods;
 /**
  * Slots being edited. Holds the single "flag" slot until fetchSlotInfo replaces it with a
  * non-empty "slotIds" array. Index 0 is the slot shown in the form and the lower bound of a
  * ranged test.
  */
 private int[] mSlots = {0};
 /**
  * Passed on to CargoEditActivity as "CabineSum"; stays 100 when the intent has no such extra.
  */
 private int mCabinetSum = 100;

 private String[] mSlotStatusItems;
 /**
  * Test queue: push adds at the head and the handler takes from the tail, so slots run in the
  * order they were pushed.
  */
 private LinkedList<Integer> mTestQueue = new LinkedList<>();
 private Handler mHandle = new Handler(Looper.getMainLooper()) {
  @Override
  public void handleMessage(Message msg) {
   if (msg.what == WHAT_TEST_LOOP) {
    // Drops any duplicate pending trigger, so a burst of events starts only one test.
    mHandle.removeMessages(WHAT_TEST_LOOP);
    if (mTestQueue.isEmpty()) {
     return;
    }
    int slot = mTestQueue.removeLast();
    // Start and end slot are the same, so each request tests exactly one slot; the next one starts
    // only when onSlotTest sends another message.
    TcnBoardIF.getInstance().reqWriteDataShipTest(slot, slot);
   }
  }
 };
 private Context context;
 private FrameLayout flSyaoj;
 /**
  * Guards the server-reply observer so repeated onResume calls register it just once.
  */
 private boolean mReplyObserved = false;

 /**
  * Registered in onResume and removed in onStop, so vend events reach this screen only between
  * those two calls.
  */
 private TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
  @Override
  public void VendEvent(VendEventInfo vendEventInfo) {
   SlotEditActivity.this.onVendEvent(vendEventInfo);
  }
 };

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.bstand_activity_slot_edit);
  // initView may hand on to the old editor at once (mode 0), with the slot fetched here
  fetchSlotInfo();
  initView();
  // The form always reflects the first slot only, even when several slots are being edited.
  setSlotInfo(mSlots[0]);
 }

 private void initView() {
  context = this;
  layout_back = findViewById(R.id.layout_back);
  tv_title = (TextView) findViewById(R.id.tv_title);
  ed_slot = (TextView) findViewById(R.id.ed_slot);
  view_goods_image = (View) findViewById(R.id.view_goods_image);
  iv_goods = (ImageView) findViewById(R.id.iv_goods);
  ed_goods_name = (EditText) findViewById(R.id.ed_goods_name);
  ed_goods_price = (EditText) findViewById(R.id.ed_goods_price);
  ed_slot_cap = (EditText) findViewById(R.id.ed_slot_cap);
  ed_slot_stock = (EditText) findViewById(R.id.ed_slot_stock);
  ed_goods_des = (EditText) findViewById(R.id.ed_goods_des);
  sw_other = (Switch) findViewById(R.id.sw_other);
  view_slot_status = (View) findViewById(R.id.view_slot_status);
  sp_status = (AppCompatSpinner) findViewById(R.id.sp_status);
  view_slot_age = (View) findViewById(R.id.view_slot_age);
  sw_age = (Switch) findViewById(R.id.sw_age);
  view_slot_age_value = (View) findViewById(R.id.view_slot_age_value);
  ed_slot_age = (EditText) findViewById(R.id.ed_slot_age);
  btn_auto_test = (TextView) findViewById(R.id.btn_auto_test);
  btn_save = (TextView) findViewById(R.id.btn_save);
  ed_slot_test = (EditText) findViewById(R.id.ed_slot_test);

  layout_back.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    finish();
   }
  });
  tv_title.setText(R.string.operation_select_btn_04);
  view_goods_image.setOnClickListener(this);
  tvChangeGoods = (TextView) findViewById(R.id.tvChangeGoods);
  // Guarded against a null lookup. In replenishment model 2 the change-goods link is hidden and
  // the test-range field is shown instead.
  if (tvChangeGoods != null) {
   tvChangeGoods.setOnClickListener(this);
   if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() != 2) {
    tvChangeGoods.setVisibility(View.VISIBLE);
    ed_slot_test.setVisibility(View.INVISIBLE);
   } else {
    tvChangeGoods.setVisibility(View.GONE);
    ed_slot_test.setVisibility(View.VISIBLE);
   }
  }
  flSyaoj = findViewById(R.id.flSyaoj);
  // Board type 2065 gets an extra settings fragment; commitNow attaches it synchronously, before
  // the rest of setup runs.
  if (2065 == TcnShareUseData.getInstance().getYsBoardType() && flSyaoj != null) {
   getSupportFragmentManager().beginTransaction().add(R.id.flSyaoj, new SyaojSlotSettingFragment()).commitNow();
  }


  // When slot info goes to the server, name and description are locked.
  if (TcnV3Utility.isNeedToSendSlotInfo()) {
   ed_goods_name.setEnabled(false);
   ed_goods_des.setEnabled(false);
  }
  // Model 2 locks every text field. Model 0 leaves this screen at once for CargoEditActivity. Any
  // other model locks only name and description. btn_old is hidden in both locked cases.
  if (isBackgroundReplenishmentModel()) {
   ed_goods_name.setEnabled(false);
   ed_goods_des.setEnabled(false);
   ed_goods_price.setEnabled(false);
   ed_slot_cap.setEnabled(false);
   ed_slot_stock.setEnabled(false);
   findViewById(R.id.btn_old).setVisibility(View.INVISIBLE);
  } else if (isOfficeLineModel()) {
   openSlotEdit();
  } else {
   ed_goods_name.setEnabled(false);
   ed_goods_des.setEnabled(false);
   findViewById(R.id.btn_old).setVisibility(View.INVISIBLE);
  }
 }

 private boolean isBackgroundReplenishmentModel() {
  return TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2;
 }

 private boolean isOfficeLineModel() {
  return TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 0;
 }

 private void fetchSlotInfo() {
  Intent intent = getIntent();
  // Defaults to slot 0 when there is no "flag" extra.
  mSlots[0] = intent.getIntExtra("flag", 0);
  mCabinetSum = intent.getIntExtra("CabineSum", mCabinetSum);
  int[] slotIds = intent.getIntArrayExtra("slotIds");
  // An absent or empty array keeps the single-slot array built from the "flag" extra.
  if (slotIds != null && slotIds.length > 0) {
   mSlots = slotIds;
  }
 }

 private void setSlotInfo(int slot) {

  Coil_info coil = TcnBoardIF.getInstance().getCoilInfo(slot);
  // Returns before the status spinner gets an adapter, so an unknown slot leaves the form unfilled
  // apart from the toast.
  if (coil == null) {
   ToastUtil.showToast(this, getString(R.string.ui_base_tip_error_slot_input) + ":" + slot);
   return;
  }
  // Lists every selected slot, for example "[3, 4, 5]".
  ed_slot.setText(Arrays.toString(mSlots));

  //货物图片
  if (TextUtils.isEmpty(coil.getImg_url())) {
   iv_goods.setImageResource(R.mipmap.empty);
  } else {
   ImageHelper.loadImage(iv_goods, coil.getImg_url());
  }
  //名称
  if (!TextUtils.isEmpty(coil.getPar_name())) {
   // Stored values go into hints, not text, so an untouched field reads as empty on save and the
   // save methods treat it as no change.
   ed_goods_name.setHint(coil.getPar_name());
  }
  //价格
  if (!TextUtils.isEmpty(coil.getPar_price())) {
   ed_goods_price.setHint(coil.getPar_price());
  }
  //容量
  if (coil.getCapacity() > 0 && coil.getCapacity() != 0xC7) {
   // Capacity is shown only when it is positive and not 0xC7; otherwise the hint stays as laid
   // out. Stock below follows the same rule.
   ed_slot_cap.setHint(String.valueOf(coil.getCapacity()));
  }
  //存货
  if (coil.getExtant_quantity() > 0 && coil.getExtant_quantity() != 0xC7) {
   ed_slot_stock.setHint(String.valueOf(coil.getExtant_quantity()));
  }
  //介绍
  if (!TextUtils.isEmpty(coil.getContent())) {
   ed_goods_des.setHint(coil.getContent());
  }
  //年龄

  if (coil.getVerifyAge() > 0) {
   // A stored verify age turns on both switches and reveals the status and age rows. The switch
   // listeners are not attached yet, so these setChecked calls fire no callback.
   ed_slot_age.setHint(String.valueOf(coil.getVerifyAge()));
   sw_age.setChecked(true);
   view_slot_age_value.setVisibility(View.VISIBLE);
   view_slot_status.setVisibility(View.VISIBLE);
   view_slot_age.setVisibility(View.VISIBLE);
   sw_other.setChecked(true);
  }
  // Turning the extra-settings switch off hides the status and age rows and clears the age switch,
  // which fires the age listener with false.
  sw_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(CompoundButton view, boolean isChecked) {
    view_slot_status.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    view_slot_age.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    if (!isChecked) {
     view_slot_age_value.setVisibility(View.GONE);
     sw_age.setChecked(false);
    }
   }
  });
  // The global age-check settings override the switch state set from the slot above. If any of the
  // four flags is on, the switch is checked; otherwise it is cleared, even for a slot with a
  // stored age.
  if (TcnShareUseData.getInstance().getOtherDataBoolen("ageCheckEnabled", false) ||
          IntelliCheck.getInstance().enabled() || IntelliCheck.getInstance().getBgjEnabled() ||
          TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeEnabled", false)) {
   sw_age.setChecked(true);
   view_slot_age_value.setVisibility(View.VISIBLE);
  } else {
   sw_age.setChecked(false);
   view_slot_age_value.setVisibility(View.GONE);
  }
  // Attached after the initial state is set, so only later changes reach setVerifyAge.
  sw_age.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(CompoundButton view, boolean isChecked) {
    view_slot_age_value.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    setVerifyAge(isChecked);
   }
  });

  //货道状态
  if (mSlotStatusItems == null) {
   // Board type 3075 uses its own status labels; the array is loaded only while still null.
   if (TcnShareUseData.getInstance().getYsBoardType() ==3075) {
    mSlotStatusItems = getResources().getStringArray(R.array.bstand_slot_edit_slot_status_shhf);
   } else {
    mSlotStatusItems = getResources().getStringArray(R.array.bstand_slot_edit_slot_status);
   }
  }
  ArrayAdapter<String> adapter = new ArrayAdapter<>(SlotEditActivity.this, R.layout.bstand_sp_item, Arrays.asList(mSlotStatusItems));
  sp_status.setAdapter(adapter);
  // Spinner positions map to status codes through statusToIndex and indexToStatus, so the label
  // arrays must follow the order 0, 1, 2, 200, 255.
  sp_status.setSelection(statusToIndex(coil.getSlotStatus()));
 }

 @Override
 public void onClick(View v) {
  int i = v.getId();
  if (i == R.id.btn_old) {
   openSlotEdit();
  } else if (i == R.id.view_goods_image) {
   // In model 2 the image cannot be changed, matching the fields locked in initView.
   if (isBackgroundReplenishmentModel()) {
    return;
   }
   openSelImage();
  } else if (i == R.id.btn_save) {
   // Same test as in initView: V3 slot sync chooses between the server save and the direct board
   // save.
   if (TcnV3Utility.isNeedToSendSlotInfo()) {
    saveDataV3();
   } else {
    saveData();
   }
  } else if (i == R.id.btn_auto_test) {
   // A number in the test field tests every slot from mSlots[0] up to that number. For example,
   // first slot 10 and input 12 queue 10, 11, 12 in that order, while input 5 is raised to 10 and
   // tests only slot 10. Any other text tests each listed slot instead.
   if (TcnUtility.isNumeric(ed_slot_test.getText().toString())) {
    int slot = Integer.valueOf(ed_slot_test.getText().toString());
    slot = slot < mSlots[0] ? mSlots[0] : slot;
    mTestQueue.clear();
    for (int i1 = mSlots[0]; i1 <= slot; i1++) {
     mTestQueue.push(i1);
    }
    mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
   } else {
    autoSlotTest();
   }
  } else if (i == R.id.tvChangeGoods) {
   // Hands the slots to the local goods warehouse screen and closes this one.
   if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() != 2) {
    if (mSlots.length > 0) {

     LocalGoodsWarehouseActivity.startActivity(this, mSlots);
     finish();

    }

   }

  }
 }

 private void setVerifyAge(boolean isChecked) {
  if (isChecked) {
   // Checking the switch without an age-verify device shows an error dialog and reverts the
   // switch; unchecking skips the check.
   if (!TcnBoardIF.getInstance().isAgeVerifyDeviceExist()) {
    Age_Error_Message_Dialog dialog = new Age_Error_Message_Dialog(this);
    dialog.show();
    sw_age.setChecked(false);
    view_slot_age_value.setVisibility(View.GONE);
   }
  }
 }

 private void openSlotEdit() {
  Intent intent = new Intent(this, CargoEditActivity.class);
  // Only a single slot is forwarded; with several slots, CargoEditActivity starts without "flag"
  // and "CabineSum".
  if (mSlots.length == 1) {
   intent.putExtra("flag", mSlots[0]);
   intent.putExtra("CabineSum", mCabinetSum);
  }
  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  startActivity(intent);
  finish();
 }

 private void openSelImage() {
  String currentPath = TcnBoardIF.getInstance().getImageGoodsPath();
  // Needs an existing goods image folder; otherwise only a toast is shown.
  if (TextUtils.isEmpty(currentPath) || !new File(currentPath).exists()) {
   TcnUtilityUI.getToast(SlotEditActivity.this, getString(com.tallanor.bcomm.R.string.background_tip_picture_unchecked));
   return;
  }
  // Sets a shared mode before AislePics opens; the picked path comes back in onActivityResult
  // under request code 100.
  TcnShareUseData.getInstance().setImgAndDetailsImg("cmdimg");
  Intent intent = new Intent(this, AislePics.class);
  intent.putExtra("path", "");
  startActivityForResult(intent, 100);
 }

 private void saveDataV3() {
  // The tag is set only by onActivityResult after an image is picked; without it imageUrl is empty
  // and image URLs are left alone.
  Object imageUrlTag = iv_goods.getTag();
  String imageUrl = imageUrlTag instanceof String ? (String) imageUrlTag : "";
  String name = getString(ed_goods_name);
  String price = getString(ed_goods_price);
  price = getAdjustPrice(price);
  // Blank capacity and stock fall back to the hint, which holds the slot's stored value, or to 0
  // when the hint is not digits. For example, hint 10 and a blank capacity field give cap 10.
  int temp_cap = TcnUtility.isDigital(ed_slot_cap.getHint().toString()) ? Integer.valueOf(ed_slot_cap.getHint().toString()) : 0;
  int cap = getInt(ed_slot_cap, temp_cap);
  temp_cap = TcnUtility.isDigital(ed_slot_stock.getHint().toString()) ? Integer.valueOf(ed_slot_stock.getHint().toString()) : 0;
  int stock = getInt(ed_slot_stock, temp_cap);
  String details = getString(ed_goods_des);
  int status = indexToStatus(sp_status.getSelectedItemPosition());
  // A blank age gives 0, which fails the check below while the age switch is on.
  int age = getInt(ed_slot_age, 0);
  // With the switch on, the age must lie in 1..100; the toast names which bound was crossed and
  // nothing is saved.
  if (sw_age.isChecked()) {
   if (age <= 0 || age > 100) {
    if (age <= 0) {
     TcnUtilityUI.getToast(this, getString(com.tallanor.background.R.string.age_limit_hint));
    }
    if (age > 100) {
     TcnUtilityUI.getToast(this, getString(com.tallanor.background.R.string.age_limit_hint2));
    }
    return;
   }
  }

  // Checked on the resolved values, so entering stock 12 with a blank capacity and stored capacity
  // 10 is refused.
  if (stock > cap) {
   TcnUtilityUI.getToast(this, "现有库存不能大于容量！");
   return;
  }
  StringBuffer log = new StringBuffer();
  log.append("imageUrl:").append(imageUrl)
          .append(" name:").append(name)
          .append(" price:").append(price)
          .append(" cap:").append(cap)
          .append(" stock:").append(stock)
          .append(" des:").append(details)
          .append(" work:").append(status)
          .append(" age:").append(age);
  TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData:" + log);
  try {
   showLoading();
   JsonArray slotInfo = new JsonArray();
   // Image, name, description, status and age are written to the board and the cached Coil_info
   // for each slot. Price, capacity and stock go only into the server payload. Slots without
   // Coil_info are skipped.
   for (int slot : mSlots) {
    Coil_info coil = TcnBoardIF.getInstance().getCoilInfo(slot);
    if (null != coil) {
     if (!TextUtils.isEmpty(imageUrl)) {
      TcnBoardIF.getInstance().reqUpdateSlotImageUrl(slot, slot, imageUrl);
      TcnBoardIF.getInstance().reqUpdateSlotAdvertUrl(slot, slot, imageUrl);
      TcnBoardIF.getInstance().reqUpdateSlotDetailsUrl(slot, slot, imageUrl);
     }

     if (!TextUtils.isEmpty(name)) {
      TcnBoardIF.getInstance().reqUpdateSlotName(slot, slot, name);
      coil.setPar_name(name);
     }

     if (!TextUtils.isEmpty(details)) {
      TcnBoardIF.getInstance().reqUpdateSlotIntroduce(slot, slot, details);
      coil.setContent(details);
     }

     // Status is written only when it differs from the slot's current status.
     if (status >= 0 && status != coil.getSlotStatus()) {
      TcnBoardIF.getInstance().reqWriteSlotStatus(slot, slot, status);
      coil.setSlotStatus(status);
     }

     // Age is written only when it lies in 1..99; in every other case, including an unchecked
     // switch, -1 is written to the slot.
     if (sw_age.isChecked() && age > 0 && age < 100) {
      TcnBoardIF.getInstance().reqUpdateSlotVerifyAge(slot, slot, age);
      coil.setVerifyAge(age);
     } else {
      TcnBoardIF.getInstance().reqUpdateSlotVerifyAge(slot, slot, -1);
     }

     JsonObject tempJson = new JsonObject();
     // Read again after the writes above, so the payload uses the slot's current values.
     Coil_info mCoil_info1 = TcnBoardIF.getInstance().getCoilInfo(slot);
     tempJson.addProperty("SlotNo", String.valueOf(mCoil_info1.getCoil_id()));
     // An empty adjusted price sends the slot's current price.
     if (TextUtils.isEmpty(price)) {
      tempJson.addProperty("Price", mCoil_info1.getPar_price());
     } else {
      tempJson.addProperty("Price", price);
     }
     // Status 255 sends zero capacity and stock; RealStock below always carries the entered stock.
     if (mCoil_info1.getSlotStatus() == 255) {
      tempJson.addProperty("Capacity", 0);
      tempJson.addProperty("Stock", 0);
     } else {
      tempJson.addProperty("Capacity", cap);
      tempJson.addProperty("Stock", stock);
     }

     tempJson.addProperty("RealStock", stock);
     if (TextUtils.isEmpty(mCoil_info1.getGoodsCode())) {
      tempJson.addProperty("SKU", "");
     } else {
      tempJson.addProperty("SKU", mCoil_info1.getGoodsCode());
     }
     slotInfo.add(tempJson);
    }
   }
   JsonObject params = new JsonObject();
   params.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
   params.addProperty("Count", mSlots.length);
   // Each request gets a fresh id from SnowFlakes.
   params.addProperty("TransId", String.valueOf(SnowFlakes.GetId()));
   params.addProperty("CounterNo", 0);
   params.add("SlotInfo", slotInfo);
   // Timestamp in whole seconds, sent as a string.
   params.addProperty("TimeSp", (System.currentTimeMillis() / 1000) + "");
   HashMap<String, String> reqMap = new HashMap<>();
   reqMap.put("Data", params.toString());
   reqMap.put("MsgType", "EDIT_INSIDE_5209_SLOT");
   // Without a V3 login nothing is sent and the failure toast shows at once. With a login, the
   // loading dialog stays until the server reply observed in onResume hides it.
   if (TcnShareUseData.getInstance().isLoginV3()) {
    if (TcnV3Utility.isNeedToSendSlotInfo()) {
     TcnUtility.sendMsgToServerNewV3(GsonUtils.toJson(reqMap));
    }
   } else {
    hideLoading();
    TcnUtilityUI.getToast(SlotEditActivity.this, getString(R.string.background_tip_modify_fail));
   }
  } catch (Exception e) {
   e.printStackTrace();
   TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData1:" + e.getMessage());
  } finally {
   // Hides the dialog after 10 seconds in every case, so a missing reply or an exception cannot
   // leave it on screen.
   view_goods_image.postDelayed(new Runnable() {
    @Override
    public void run() {
     hideLoading();
    }
   }, 10000);
  }
 }

 private void saveData() {

  Object imageUrlTag = iv_goods.getTag();
  String imageUrl = imageUrlTag instanceof String ? (String) imageUrlTag : "";
  String name = getString(ed_goods_name);
  String price = getString(ed_goods_price);
  price = getAdjustPrice(price);
  // Unlike saveDataV3, blank numeric fields default to -1 here and the -1 skips the write, while
  // an entered 0 is written.
  int cap = getInt(ed_slot_cap, -1);
  int stock = getInt(ed_slot_stock, -1);
  String details = getString(ed_goods_des);
  int status = indexToStatus(sp_status.getSelectedItemPosition());
  // With the switch on, a blank age gives -1 and is rejected below.
  int age = getInt(ed_slot_age, -1);
  if (sw_age.isChecked()) {
   if (age <= 0 || age > 100) {
    if (age <= 0) {
     TcnUtilityUI.getToast(this, getString(com.tallanor.background.R.string.age_limit_hint));
    }
    if (age > 100) {
     TcnUtilityUI.getToast(this, getString(com.tallanor.background.R.string.age_limit_hint2));
    }
    return;
   }
  }
  StringBuffer log = new StringBuffer();
  log.append("imageUrl:").append(imageUrl)
          .append(" name:").append(name)
          .append(" price:").append(price)
          .append(" cap:").append(cap)
          .append(" stock:").append(stock)
          .append(" des:").append(details)
          .append(" work:").append(status)
          .append(" age:").append(age);
  TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData:" + log);
  try {
   showLoading();
   // Each field is written to the board and mirrored into the cached Coil_info; non-empty text and
   // non-negative numbers count as changes.
   for (int slot : mSlots) {
    Coil_info coil = TcnBoardIF.getInstance().getCoilInfo(slot);
    if (null != coil) {
     if (!TextUtils.isEmpty(imageUrl)) {
      TcnBoardIF.getInstance().reqUpdateSlotImageUrl(slot, slot, imageUrl);
      TcnBoardIF.getInstance().reqUpdateSlotAdvertUrl(slot, slot, imageUrl);
      TcnBoardIF.getInstance().reqUpdateSlotDetailsUrl(slot, slot, imageUrl);
     }

     if (!TextUtils.isEmpty(name)) {
      TcnBoardIF.getInstance().reqUpdateSlotName(slot, slot, name);
      coil.setPar_name(name);
     }
     if (!TextUtils.isEmpty(price)) {
      TcnBoardIF.getInstance().reqWriteSlotPrice(slot, slot, price);
      coil.setPar_price(price);
     }
     if (cap >= 0) {
      TcnBoardIF.getInstance().reqWriteSlotCapacity(slot, slot, cap);
      coil.setCapacity(cap);
     }
     if (stock >= 0) {
      TcnBoardIF.getInstance().reqWriteSlotStock(slot, slot, stock);
      coil.setExtant_quantity(stock);
     }
     if (!TextUtils.isEmpty(details)) {
      TcnBoardIF.getInstance().reqUpdateSlotIntroduce(slot, slot, details);
      coil.setContent(details);
     }
     if (status >= 0 && status != coil.getSlotStatus()) {
      TcnBoardIF.getInstance().reqWriteSlotStatus(slot, slot, status);
      coil.setSlotStatus(status);
     }
     if (sw_age.isChecked() && age > 0 && age < 100) {
      TcnBoardIF.getInstance().reqUpdateSlotVerifyAge(slot, slot, age);
      coil.setVerifyAge(age);
     } else {
      TcnBoardIF.getInstance().reqUpdateSlotVerifyAge(slot, slot, -1);
     }
    }
   }
   // The success toast appears once the writes are issued; the board's replies are not awaited.
   TcnUtilityUI.getToast(this, getString(R.string.ui_base_coffee_save_success));
  } catch (Exception e) {
   e.printStackTrace();
   TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData:" + e.getMessage());
  } finally {
   hideLoading();
  }
 }

 private void autoSlotTest() {
  //消息队列
  mTestQueue.clear();
  // Same queue order as a ranged test, so slots run in mSlots order.
  for (int slot : mSlots) {
   mTestQueue.push(slot);
  }
  mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
 }

 //////////////////////////////////////私有函数//////////////////////////////////////

 private LoadingDialog mLoading;

 private void showLoading() {
  // One non-cancelable dialog is created on first use and then reused, so the operator cannot
  // dismiss it while a save runs.
  if (mLoading == null) {
   mLoading = new LoadingDialog(this);
   mLoading.setCancelable(false);
  }
  mLoading.show();
  TcnBoardIF.getInstance().LoggerDebug(TAG, "showLoading");
 }

 private void hideLoading() {
  if (mLoading != null) {
   mLoading.dismiss();
  }
  TcnBoardIF.getInstance().LoggerDebug(TAG, "hideLoading");
 }

 private String getString(EditText editText) {
  Editable editable = editText.getText();
  // Returns "" rather than null, which the save methods treat as no change.
  return editable != null ? String.valueOf(editable) : "";
 }

 private int getInt(EditText editText, int defaultValue) {
  Editable editable = editText.getText();
  // Empty or non-digit text returns the default, so each caller chooses what a blank field means.
  if (!TextUtils.isEmpty(editable)) {
   String stringValue = String.valueOf(editable);
   if (TcnBoardIF.getInstance().isDigital(stringValue)) {
    return Integer.parseInt(stringValue);
   }
  }
  return defaultValue;
 }

 /**
  * Pads or truncates the decimal part to the configured digit count, without rounding. With 2
  * digits, "3" and "3." become "3.00", "3.5" becomes "3.50" and "3.456" becomes "3.45". With 0
  * digits, "3.7" becomes "3".
  */
 private String getAdjustPrice(String price) {
  // an empty price keeps the slot's current price
  if (TextUtils.isEmpty(price)) {
   return "";
  }
  StringBuffer adjustPrice = new StringBuffer();
  int priceCount = TcnShareUseData.getInstance().getPricePointCount();
  int pointIndex = price.indexOf(".");
  if (pointIndex >= 0) {
   //字符串长度
   int countLength = price.length();
   //0位
   if (priceCount == 0) {
    adjustPrice.append(price.substring(0, pointIndex));
   }
   //1位
   else if (priceCount == 1) {

    // With 1 digit, "3.56" keeps "3.5" and "3." becomes "3.0".
    if (countLength > pointIndex + 1) {
     adjustPrice.append(price.substring(0, pointIndex + 1 + 1));
    } else {
     adjustPrice.append(price.substring(0, pointIndex + 1));
     adjustPrice.append(0);
    }
   }
   //2位
   else if (priceCount == 2) {

    if (countLength > pointIndex + 2) {
     adjustPrice.append(price.substring(0, pointIndex + 2 + 1));
    } else if (countLength > pointIndex + 1) {
     adjustPrice.append(price.substring(0, pointIndex + 2));
     adjustPrice.append(0);
    } else {
     adjustPrice.append(price.substring(0, pointIndex + 1));
     adjustPrice.append(0);
     adjustPrice.append(0);
    }


   }
   //3位
   else if (priceCount == 3) {


    // With 3 digits, "2.5" falls to the third branch and becomes "2.500".
    if (countLength > pointIndex + 3) {
     adjustPrice.append(price.substring(0, pointIndex + 3 + 1));
    } else if (countLength > pointIndex + 2) {
     adjustPrice.append(price.substring(0, pointIndex + 3));
     adjustPrice.append(0);
    } else if (countLength > pointIndex + 1) {
     adjustPrice.append(price.substring(0, pointIndex + 2));
     adjustPrice.append(0);
     adjustPrice.append(0);
    } else {
     adjustPrice.append(price.substring(0, pointIndex + 1));
     adjustPrice.append(0);
     adjustPrice.append(0);
     adjustPrice.append(0);
    }
   }

  } else { //后面没有小数点
   // A price without a point gets zeros appended to match the digit count; with 0 digits it is
   // unchanged.
   adjustPrice.append(price);
   if (priceCount == 1) {
    adjustPrice.append(".0");
   } else if (priceCount == 2) {
    adjustPrice.append(".00");
   } else if (priceCount == 3) {
    adjustPrice.append(".000");
   }

  }


  return adjustPrice.toString();
 }

 /**
  * Unknown status codes show as the first spinner entry.
  */
 private int statusToIndex(int status) {
  switch (status) {
   case 1:
    return 1;
   case 2:
    return 2;
   case 200:
    return 3;
   case 255:
    return 4;
   case 0:
   default:
    return 0;
  }
 }

 private int indexToStatus(int index) {
  int[] status = new int[]{
          0,
          1,
          2,
          200,
          255,
  };
  // Inverse of statusToIndex. A position outside 0..4, such as -1 from a spinner with no
  // selection, gives status 0.
  return index >= 0 && index < status.length ? status[index] : 0;
 }

 //////////////////////////出货动画 弹窗//////////////////////////

 protected OutDialog m_BusyDialog = null;

 protected void showBusyDialog(int slotCode, int tick, String strMessage) {

  // One dialog is created and then updated with the new slot, time and title on each call.
  if (null == m_BusyDialog) {
   m_BusyDialog = new OutDialog(SlotEditActivity.this, String.valueOf(slotCode), strMessage);
  }

  m_BusyDialog.setNumber(String.valueOf(slotCode));
  m_BusyDialog.setShowTime(tick);
  m_BusyDialog.setTitle(strMessage);

  m_BusyDialog.show();
 }

 protected void cancelBusyDialog() {
  if (null != m_BusyDialog) {
   m_BusyDialog.cancel();
  }
 }

 private void onSlotTest(final VendEventInfo vendEventInfo) {
  TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + vendEventInfo.toString());

  // m_lParam3 selects the phase: 1 shows the testing dialog, 3 reports a fault, 2 reports the
  // result and any other value closes the dialog. Every phase except 1 sends the next test
  // message.
  if (vendEventInfo.m_lParam3 == 1) {
   showBusyDialog(vendEventInfo.m_lParam1, 0x19, getString(com.tallanor.bcomm.R.string.background_drive_slot_testing));
  } else if (vendEventInfo.m_lParam3 == 3) {
   // A message from the board is preferred; otherwise the toast is built from slot number
   // m_lParam1 and code m_lParam2.
   if (!TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
    TcnUtilityUI.getToast(SlotEditActivity.this, vendEventInfo.m_lParam4);
   } else {
    TcnUtilityUI.getToast(SlotEditActivity.this, getString(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getString(com.tallanor.bcomm.R.string.background_notify_slot_code) + vendEventInfo.m_lParam2);
   }
   showBusyDialog(vendEventInfo.m_lParam1, 0x3, getString(com.tallanor.bcomm.R.string.background_notify_shipment_fail));
   mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
  } else if (vendEventInfo.m_lParam3 == 2) {
   // Board type 768 reports faults on completion, treating a positive m_lParam2 as the fault code.
   if (TcnShareUseData.getInstance().getYsBoardType() == 768) {
    if (vendEventInfo.m_lParam2 > 0) {
     showBusyDialog(vendEventInfo.m_lParam1, 0x3, getString(com.tallanor.bcomm.R.string.background_notify_shipment_fail));
     TcnUtilityUI.getToast(SlotEditActivity.this, getString(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getString(com.tallanor.bcomm.R.string.background_notify_slot_code) + vendEventInfo.m_lParam2);
    } else {
     showBusyDialog(vendEventInfo.m_lParam1, 0x3, getString(com.tallanor.bcomm.R.string.background_notify_shipment_success));
    }
    mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
   } else {
    showBusyDialog(vendEventInfo.m_lParam1, 0x3, getString(com.tallanor.bcomm.R.string.background_notify_shipment_success));
    mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
   }
  } else {
   cancelBusyDialog();
   mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
  }
 }

 /**
  * 回调事件
  * @param vendEventInfo
  */
 private void onVendEvent(final VendEventInfo vendEventInfo) {
  // Event 338 drives the test queue, 190 shows board text and 158 shows a slot fault, worded as a
  // slot error when m_lParam1 is 1000 or more.
  switch (vendEventInfo.GetEventID()) {
   case 338:
    onSlotTest(vendEventInfo);
    break;
   //发送文本
   case 190:
    TcnUtilityUI.getToast(SlotEditActivity.this, vendEventInfo.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
    break;
   //事件
   case 158:
    if (vendEventInfo.m_lParam1 < 1000) {
     TcnUtilityUI.getToast(SlotEditActivity.this, getString(R.string.ui_base_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam2);
    } else {
     TcnUtilityUI.getToast(SlotEditActivity.this, getString(R.string.ui_base_notify_slot_err) + vendEventInfo.m_lParam1 + " " + getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam2);
    }
    break;
   default:
    break;
  }
 }

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  super.onActivityResult(requestCode, resultCode, data);
  Log.d(TAG, "onActivityResult: " + data);

  // Request code 100 matches openSelImage; the picked path is shown and kept in the tag that both
  // save methods read.
  if (requestCode == 100 && data != null) {
   String pic = data.getStringExtra("pic");
   Log.d(TAG, "onActivityResult: " + pic);
   if (!TextUtils.isEmpty(pic)) {
    ImageHelper.loadImage(iv_goods, pic);
    iv_goods.setTag(pic);
   }
  }
 }

 @Override
 protected void onResume() {
  super.onResume();
  TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume");

  // Paired with the unregister in onStop.
  TcnBoardIF.getInstance().registerListener(mEventListener);
  //修改货道操作
  if (TcnV3Utility.isNeedToSendSlotInfo() && !mReplyObserved) {
   mReplyObserved = true;
   // Observed with this activity as lifecycle owner, so delivery follows its lifecycle.
   LiveEventBus.get("SEND_MSG_SERVER_TO_VMC", String.class).observe(this, new Observer<String>() {
    @Override
    public void onChanged(String msg) {
     if (!TextUtils.isEmpty(msg)) {
      // the reply must be a JSON object
      JsonParser parser = new JsonParser();
      parser.parse(msg).getAsJsonObject();
     }
     String type = TcnUtility.getMsgType(msg);
     if (context == null) return;
     // Any reply ends the loading dialog started by saveDataV3. In model 2 a reply always counts
     // as success; otherwise only EDIT_5209_SUCCESS and EDIT_5209_FAIL show a toast.
     hideLoading();
     if (isBackgroundReplenishmentModel()) {
      TcnUtilityUI.getToast(context, getString(R.string.ui_base_coffee_save_success));
     } else if (type.equals("EDIT_5209_SUCCESS")) {
      TcnUtilityUI.getToast(context, getString(R.string.ui_base_coffee_save_success));

     } else if (type.equals("EDIT_5209_FAIL")) {
      TcnUtilityUI.getToast(context, getString(R.string.background_tip_modify_fail));
     }
    }
   });
  }
 }

 @Override
 protected void onStop() {
  super.onStop();
  TcnBoardIF.getInstance().LoggerDebug(TAG, "onStop");

  TcnBoardIF.getInstance().unregisterListener(mEventListener);
 }

 @Override
 protected void onDestroy() {
  super.onDestroy();
  // Clears pending test triggers so no further slot test starts after the screen is gone.
  mHandle.removeMessages(WHAT_TEST_LOOP);
  mHandle.removeCallbacksAndMessages(null);
 }


}
