/*
 * Edits the goods settings of a range of vending slots. The form is prefilled from the slot number
 * passed as the "flag" extra. typedRange() turns the start and end fields into the range that both
 * saving and fault clearing need. On confirm, saveSlots() sends one TcnBoardIF request per
 * filled-in field over that range, then calls queryAliveCoil() and closes. A picture chosen in
 * AislePics comes back through onActivityResult into imgUrl, which saveSlots() sends with the
 * other fields.
 */
package com.tallanor.bcomm.standard;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.AislePics;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.helper.ImageHelper;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;

public class GoodsAisleEditActivity extends ActivityBase implements View.OnClickListener {

	/**
	 * Slot number from the "flag" extra, or -1 when it is absent. Only a value above 0 prefills
	 * the form and passes a current image to the picker.
	 */
	private int slotId;

	private TextView tvSlotStatus, tvGoodsStockMinus, tvGoodsStockAdd,
			tvAisleCapacityMinus, tvAisleCapacityAdd, tvGoodsSort,
			tvAisleTest, tvAisleClearFault;

	private EditText etSlotStartId, etSlotEndId, etGoodsName, etGoodsPrice,
			etGoodsStock, etAisleCapacity, etGoodsNumber,
			etGoodsDiscountRate, etValidTimeValue, etGoodsIntroduce;

	private Switch sGoodsDiscount, sGoodsValidTime;

	private ImageView ivGoodsImg;

	private Button btSelectImg, btConfirm;

	/** The goods image picked with the image button (AislePics), or null while none is picked. */
	private String imgUrl;

	private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {

		@Override
		public void VendEvent(VendEventInfo result) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//判断屏幕方向
		if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
		}
		setContentView(R.layout.activity_bcomm_goods_aisle_edit);
		// initView() must run first, because loadGoodsAisleInfo() writes into the EditTexts that
		// it looks up.
		initView();
		loadGoodsAisleInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TcnBoardIF.getInstance().registerListener(vendListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
		TcnBoardIF.getInstance().unregisterListener(vendListener);
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);

		tvSlotStatus = (TextView) findViewById(R.id.tv_slot_status);
		tvSlotStatus.setOnClickListener(this);

		etSlotStartId = (EditText) findViewById(R.id.et_slot_start_id);
		etSlotEndId = (EditText) findViewById(R.id.et_slot_end_id);

		etGoodsName = (EditText) findViewById(R.id.et_goods_name);
		etGoodsPrice = (EditText) findViewById(R.id.et_goods_price);

		tvGoodsStockMinus = (TextView) findViewById(R.id.tv_goods_stock_minus);
		tvGoodsStockMinus.setOnClickListener(this);
		tvGoodsStockAdd = (TextView) findViewById(R.id.tv_goods_stock_add);
		tvGoodsStockAdd.setOnClickListener(this);
		etGoodsStock = (EditText) findViewById(R.id.et_goods_stock);

		tvAisleCapacityMinus = (TextView) findViewById(R.id.tv_aisle_capacity_minus);
		tvAisleCapacityMinus.setOnClickListener(this);
		tvAisleCapacityAdd = (TextView) findViewById(R.id.tv_aisle_capacity_add);
		tvAisleCapacityAdd.setOnClickListener(this);
		etAisleCapacity = (EditText) findViewById(R.id.et_aisle_capacity);

		etGoodsNumber = (EditText) findViewById(R.id.et_goods_number);

		tvGoodsSort = (TextView) findViewById(R.id.tv_goods_sort);
		tvGoodsSort.setOnClickListener(this);

		sGoodsDiscount = (Switch) findViewById(R.id.s_goods_discount);

		etGoodsDiscountRate = (EditText) findViewById(R.id.et_goods_discount_rate);

		etGoodsIntroduce = (EditText) findViewById(R.id.et_goods_introduce);

		sGoodsValidTime = (Switch) findViewById(R.id.s_goods_valid_time);

		etValidTimeValue = (EditText) findViewById(R.id.et_goods_valid_time_length);

		ivGoodsImg = (ImageView) findViewById(R.id.iv_goods_img);

		btSelectImg = (Button) findViewById(R.id.bt_select_img);
		btSelectImg.setOnClickListener(this);

		tvAisleTest = (TextView) findViewById(R.id.aisle_start_test);
		tvAisleTest.setOnClickListener(this);
		tvAisleClearFault = (TextView) findViewById(R.id.aisle_clear_fault);
		tvAisleClearFault.setOnClickListener(this);

		btConfirm = (Button) findViewById(R.id.bt_confirm);
		btConfirm.setOnClickListener(this);
	}

	private void loadGoodsAisleInfo(){
		slotId = getIntent().getIntExtra("flag", -1);
		if (slotId > 0){
			Coil_info coilInfo = TcnBoardIF.getInstance().getCoilInfo(slotId);
			if(coilInfo != null){
				String goodsNum = String.valueOf(coilInfo.getCoil_id());
				// Start and end both get the same coil id, so confirming without edits targets
				// that one slot. setSelection puts the cursor after the text.
				etSlotStartId.setText(goodsNum);
				etSlotStartId.setSelection(goodsNum.length());

				etSlotEndId.setText(goodsNum);
				etSlotEndId.setSelection(goodsNum.length());

				String goodsName = coilInfo.getPar_name();
				// Name and price are filled only when non-empty; otherwise the field is left
				// untouched.
				if(!TextUtils.isEmpty(goodsName)){
					etGoodsName.setText(goodsName);
					etGoodsName.setSelection(goodsName.length());
				}

				String goodsPrice = coilInfo.getPar_price();
				if(!TextUtils.isEmpty(goodsPrice)){
					etGoodsPrice.setText(goodsPrice);
					etGoodsPrice.setSelection(goodsPrice.length());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.aisle_start_test) {
			Intent intent = new Intent(this, GoodsAisleTestActivity.class);
			startActivity(intent);
		} else if (id == R.id.bt_confirm) {
			saveSlots();
		} else if (id == R.id.aisle_clear_fault) {
			// Clearing faults uses the same range check as saving, so an invalid range only shows
			// the toast and sends nothing.
			int[] range = typedRange();
			if (range != null) {
				TcnBoardIF.getInstance().reqClearSlotFaults(range[0], range[1]);
			}
		} else if (id == R.id.bt_select_img) {
			selectGoodsImg();
		}

	}

	/**
	 * The slots from the first to the last slot number typed (an empty last one: the first alone),
	 * or null, after a toast, when they are no range.
	 */
	private int[] typedRange() {
		TcnBoardIF board = TcnBoardIF.getInstance();
		String from = etSlotStartId.getText().toString().trim();
		String to = etSlotEndId.getText().toString().trim();
		// Example: start "3" with end "" gives [3, 3]. Start "5" with end "2" fails the order
		// check and returns null.
		if (to.isEmpty()) {
			to = from;
		}
		// isDigital is checked first and || short-circuits, so parseInt only sees strings the
		// board accepts as digits.
		if (!board.isDigital(from) || !board.isDigital(to) || Integer.parseInt(to) < Integer.parseInt(from)) {
			TcnUtilityUI.getToast(this, getString(R.string.bcomm_slot_no_invalid));
			return null;
		}
		return new int[]{Integer.parseInt(from), Integer.parseInt(to)};
	}

	/**
	 * Writes what is typed to the slots of the range (an empty field is left as it is), with the
	 * valid time, while its switch is on, as an expiry that many days from now, and closes.
	 */
	private void saveSlots() {
		int[] range = typedRange();
		if (range == null) {
			return;
		}
		TcnBoardIF board = TcnBoardIF.getInstance();
		int start = range[0];
		int end = range[1];
		String name = etGoodsName.getText().toString().trim();
		// Each field goes out as its own request over start..end. Text fields are sent only when
		// non-empty and numeric ones only when isDigital accepts them, so a blank or non-numeric
		// field sends nothing for that value.
		if (!name.isEmpty()) {
			board.reqUpdateSlotName(start, end, name);
		}
		String price = etGoodsPrice.getText().toString().trim();
		if (!price.isEmpty()) {
			board.reqWriteSlotPrice(start, end, price);
		}
		String stock = etGoodsStock.getText().toString().trim();
		if (board.isDigital(stock)) {
			board.reqWriteSlotStock(start, end, Integer.parseInt(stock));
		}
		String capacity = etAisleCapacity.getText().toString().trim();
		if (board.isDigital(capacity)) {
			board.reqWriteSlotCapacity(start, end, Integer.parseInt(capacity));
		}
		String goodsCode = etGoodsNumber.getText().toString().trim();
		if (!goodsCode.isEmpty()) {
			board.reqWriteSlotGoodsCode(start, end, goodsCode);
		}
		String discount = etGoodsDiscountRate.getText().toString().trim();
		// The discount rate is sent only while its switch is on; with the switch off, the typed
		// rate is ignored.
		if (sGoodsDiscount.isChecked() && board.isDigital(discount)) {
			board.reqWriteSlotZhek(start, end, Integer.parseInt(discount));
		}
		String introduce = etGoodsIntroduce.getText().toString().trim();
		if (!introduce.isEmpty()) {
			board.reqUpdateSlotIntroduce(start, end, introduce);
		}
		String validDays = etValidTimeValue.getText().toString().trim();
		if (sGoodsValidTime.isChecked() && board.isDigital(validDays)) {
			// Seconds since the epoch plus days × 86400. For example, 7 days adds 604800 s to now.
			// The sum is cast to int for the request.
			long expire = System.currentTimeMillis() / 1000 + Long.parseLong(validDays) * 24 * 60 * 60;
			board.reqUpdateSlotExpireTime(start, end, (int) expire);
		}
		// imgUrl is set only by onActivityResult, so an image is sent only after a picture was
		// picked on this screen.
		if (imgUrl != null) {
			board.reqUpdateSlotImageUrl(start, end, imgUrl);
		}
		// After all the requests, queryAliveCoil() is called and the screen closes in the same
		// click.
		board.queryAliveCoil();
		finish();
	}

	/** Opens the goods picture picker on the goods image folder, as the goods editor does. */
	private void selectGoodsImg() {
		String tempPath = TcnBoardIF.getInstance().getImageGoodsPath();
		// A null image folder and a missing folder give different toasts; in both cases the picker
		// is not opened.
		if (tempPath == null) {
			TcnUtilityUI.getToast(this, getString(R.string.background_tip_folder_unchecked));
			return;
		}
		if (!new File(tempPath).exists()) {
			TcnUtilityUI.getToast(this, getString(R.string.background_tip_picture_unchecked));
		} else {
			Intent intent = new Intent(this, AislePics.class);
			// The passed-in slot's current image, if any, goes to the picker as "path". A form
			// with no prefilled slot opens the picker without it.
			Coil_info coilInfo = slotId > 0 ? TcnBoardIF.getInstance().getCoilInfo(slotId) : null;
			if (coilInfo != null) {
				intent.putExtra("path", coilInfo.getImg_url());
			}
			// Request code 100 is what onActivityResult matches.
			startActivityForResult(intent, 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked. Any reply for request 100 with a non-empty "pic" extra
		// replaces imgUrl and the preview.
		if (data != null && requestCode == 100 && !TextUtils.isEmpty(data.getStringExtra("pic"))) {
			imgUrl = data.getStringExtra("pic");
			ImageHelper.loadImageGlide(ivGoodsImg, imgUrl);
		}
	}

}
