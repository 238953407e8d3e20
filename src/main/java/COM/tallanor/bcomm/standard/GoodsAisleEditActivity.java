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
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Screen for editing the goods in one slot. The slot id arrives in the "flag" extra.
 */
public class GoodsAisleEditActivity extends ActivityBase implements View.OnClickListener {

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

	/**
	 * Events delivered while this listener is registered are ignored, because the body is empty.
	 */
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
			// Portrait is used only when the stored value equals the first SCREEN_ORIENTATION
			// entry. Every other value gives landscape.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
		}
		setContentView(R.layout.activity_bcomm_goods_aisle_edit);
		// initView() must run first, because loadGoodsAisleInfo() writes into the fields it looks
		// up.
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
		// A missing extra gives -1, and only ids above 0 load anything. An id of 0 or less, or a
		// null coil record, leaves every field empty.
		slotId = getIntent().getIntExtra("flag", -1);
		if (slotId > 0){
			Coil_info coilInfo = TcnBoardIF.getInstance().getCoilInfo(slotId);
			if(coilInfo != null){
				// Start and end id both get the same coil id, giving a one-slot range. With coil
				// id 12, both fields show "12" and the cursor sits at position 2, after the text.
				String goodsNum = String.valueOf(coilInfo.getCoil_id());
				etSlotStartId.setText(goodsNum);
				etSlotStartId.setSelection(goodsNum.length());

				etSlotEndId.setText(goodsNum);
				etSlotEndId.setSelection(goodsNum.length());

				String goodsName = coilInfo.getPar_name();
				// Name and price are filled only when non-empty, so the layout's own text stays
				// otherwise.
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
			// Opens the test screen on top of this one. Going back from it returns here with the
			// fields as they were.
			Intent intent = new Intent(this, GoodsAisleTestActivity.class);
			startActivity(intent);
		}

	}

}
