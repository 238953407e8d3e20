/*
 * Shows a full-screen progress panel while several slots are shipped one after another, and tracks
 * the stage of each slot. The constructor wraps every Coil_info in an InfoStatus marked as waiting
 * and writes the total line. Each setShipping call moves entries one stage on and shows the
 * current item in the shipping view, the item just before it in the first finished view and an
 * older one in the second. It also updates the two waiting previews and the count/total counter.
 * The previews depend on how many calls have been made, so they match the queue when setShipping
 * is called once per slot in list order.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShippingCarDialog extends Dialog {

	private final static String TAG = "ShippingCarDialog";
	private Context mContext;
	/**
	 * Number of setShipping calls so far. It decides which waiting previews are shown and is the
	 * numerator of the progress counter.
	 */
	int count = 0;

	private ImageView image1, image2,iv_logo;
	private LottieAnimationView lottieAnimationView;

	private ImageView shiping_goods_image;
	private ImageView shiping_wait1_image;
	private ImageView shiping_wait2_image;

	private ImageView shiping_wan1_image;
	private ImageView shiping_wan2_image;

	private TextView shiping_goods_name;
	private TextView shiping_wait1_name;
	private TextView shiping_wait2_name;
	private TextView shiping_wan1_name;
	private TextView shiping_wan2_name;

	private TextView shipping_num;

	private TextView shipSum;
	private TextView shipTipsTitle;
	private TextView shipping_tv1, shipping_tv, shipping_tv2;

	private List<Coil_info> data = new ArrayList<Coil_info>();
	/**
	 * Holds one entry per item in data, in the same order, each carrying that item's shipping
	 * stage.
	 */
	private List<InfoStatus> status = new ArrayList<ShippingCarDialog.InfoStatus>();

	private String shipingHint1;
	private String shipingHint2;
	/**
	 * Stays empty until setWmShow runs, which setShipping does first. It is the aisle prefix of
	 * every item label.
	 */
	private String shipingHint3 = "";

	private HashMap<String, TextView> hashMap = new HashMap<>();
	
	
	/**
	 * Item total passed by the caller. It is used only for the header text; the counter's
	 * denominator comes from data.size().
	 */
	private int mSize = 0;
	/**
	 * Once started, closes the dialog after 90 seconds and ignores the ticks. Exceptions from
	 * dismiss are caught and ignored.
	 */
	private CountDownTimer timeDown = new CountDownTimer(90 * 1000, 1000) {
		@Override
		public void onTick(long l) {
		}

		@Override
		public void onFinish() {

			try {
				ShippingCarDialog.this.dismiss();
				
			} catch (Exception e) {
				
			}

		}
	};

	/**
	 * size and data are separate inputs: size feeds the header, while data drives the previews and
	 * the counter.
	 */
	public ShippingCarDialog(Context context, int size, List<Coil_info> data) {
		super(context, R.style.ui_base_Dialog_bocop);
		// Shop UI type 66 picks the alternative layout and, further down, shows the logo. Any
		// other type uses the default layout and hides the logo if that layout has one.
		View contentView = View.inflate(context, TcnShareUseData.getInstance().getShopUIType() == 66? R.layout.app_dialog_ship_car_tips_bgj
				: R.layout.app_dialog_ship_car_tips2, null);
		
		setContentView(contentView);
		this.mContext = context;
		// The clear acts on the list created at field initialisation. The caller's list is then
		// kept by reference, so later changes the caller makes to it show up in the previews.
		this.data.clear();
		this.data = data;
		status.clear();
		
		this.mSize =size;

		shipSum = (TextView) contentView.findViewById(R.id.shipSum);
		shipingHint1 = getStringSkin(R.string.app_total_of);
		shipingHint2 = getStringSkin(R.string.app_items);
		// Estimates 15 seconds per item; for size 3 the text ends in "(45 s)". setShipping later
		// replaces this text without the estimate.
		shipSum.setText(shipingHint1 + "  " + size + "  " + shipingHint2+ "  (" + (size*15) + " s)");
		
		
		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);
		iv_logo = (ImageView) findViewById(R.id.iv_logo);
		lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);

		shiping_goods_image = (ImageView) findViewById(R.id.shiping_goods_image);
		shiping_wait1_image = (ImageView) findViewById(R.id.shiping_wait1_image);
		shiping_wait2_image = (ImageView) findViewById(R.id.shiping_wait2_image);

		shiping_wan1_image = (ImageView) findViewById(R.id.shiping_wan1_image);
		shiping_wan2_image = (ImageView) findViewById(R.id.shiping_wan2_image);

		shiping_goods_name = (TextView) findViewById(R.id.shiping_goods_name);
		shiping_wait1_name = (TextView) findViewById(R.id.shiping_wait1_name);
		shiping_wait2_name = (TextView) findViewById(R.id.shiping_wait2_name);
		shiping_wan1_name = (TextView) findViewById(R.id.shiping_wan1_name);
		shiping_wan2_name = (TextView) findViewById(R.id.shiping_wan2_name);

		// Only the language code "zh" shrinks the waiting and finished labels here. The later
		// block runs for any value other than "中文", so both blocks can run.
		if (TcnShareUseData.getInstance().getWmLanguage().equals("zh")) {
			shiping_wait1_name.setTextSize(15);
			shiping_wait2_name.setTextSize(15);
			shiping_wan1_name.setTextSize(15);
			shiping_wan2_name.setTextSize(15);
		}

		shipping_num = (TextView) findViewById(R.id.shipping_num);

		shipTipsTitle = (TextView) findViewById(R.id.shipTipsTitle);
		shipping_tv1 = (TextView) findViewById(R.id.shipping_tv1);
		shipping_tv = (TextView) findViewById(R.id.shipping_tv);
		shipping_tv2 = (TextView) findViewById(R.id.shipping_tv2);

		// Every item starts as STATUS_GO_TO_SHIP. A slot that appears twice in data gets two
		// separate entries.
		for (Coil_info coil_info : this.data) {
			InfoStatus infoStatus = new InfoStatus();
			infoStatus.setInfo(coil_info);
			infoStatus.setStatus(InfoStatus.STATUS_GO_TO_SHIP);
			status.add(infoStatus);
		}

		if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {

			shipTipsTitle.setTextSize(30);
			shipSum.setTextSize(24);
			shipping_tv1.setTextSize(22);
			shipping_tv.setTextSize(22);
			shipping_tv2.setTextSize(22);
			shiping_wait1_name.setTextSize(15);
			shiping_wait2_name.setTextSize(15);
			shiping_wan1_name.setTextSize(15);
			shiping_wan2_name.setTextSize(15);

		}

		hashMap.put("shipTipsTitle", shipTipsTitle);
		hashMap.put("shipping_tv1", shipping_tv1);
		hashMap.put("shipping_tv", shipping_tv);
		hashMap.put("shipping_tv2", shipping_tv2);
		
		Window window = getWindow(); // 得到对话框的窗口．
		window.setWindowAnimations(R.anim.ui_base_alpha_in); // 设置窗口弹出动画
		window.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.dimAmount = 0.0f;
		window.setAttributes(lp);

		count = 0;
		
		// The null check covers layouts that have no iv_logo view.
		if(iv_logo!=null){
			if (TcnShareUseData.getInstance().getShopUIType() == 66) {
				iv_logo.setVisibility(View.VISIBLE);
				setLogoInfo();
			} else {
				iv_logo.setVisibility(View.GONE);
			}
		}
		
	}
	
	private void setLogoInfo() {
		
		String berify_img = TcnShareUseData.getInstance().getBerifyMeImagePath();
		
		// A stored path of "-1" skips loading, which leaves the logo view as the layout defines
		// it.
		if(!berify_img.equals("-1")) {
			if(iv_logo!=null) {
				Glide.with(mContext).load(berify_img).into(iv_logo);
			}		
		}
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Call this as each slot starts shipping, passing its Coil_info. Example with queued slots A,
	 * B and C: the first call marks A as shipping. The second moves A into the first finished view
	 * and marks B as shipping. The third shows A in the second finished view, B in the first, and
	 * C as shipping.
	 */
	public void setShipping(Coil_info coil_info) {
		// Reloads the texts first so that shipingHint3, used in every label below, is set before
		// use.
		setWmShow();

		// Drops the seconds estimate that has been shown since construction.
		shipSum.setText(shipingHint1 + "  " + mSize + "  " + shipingHint2);

		// find limits each call to one newly shipping entry. If the same slot is queued twice,
		// only the first copy that is still waiting is taken.
		boolean find = false;
		for (int i = 0; i < status.size(); i++) {
			if (status.get(i).getStatus() == InfoStatus.STATUS_SHIPPING) {
				status.get(i).setStatus(InfoStatus.STATUS_FINISHED);
				shiping_wan1_name.setText(shipingHint3 + " " + status.get(i).getInfo().getCoil_id());
				Glide.with(mContext).load(status.get(i).getInfo().getImg_url()).placeholder(R.mipmap.empty)
						.into(shiping_wan1_image);
			} else if (status.get(i).getStatus() == InfoStatus.STATUS_FINISHED) {
				// Each finished entry overwrites this view, so the last one in list order stays
				// visible. Entries that were finished earlier in this same loop are not revisited.
				shiping_wan2_name.setText(shipingHint3 + " " + status.get(i).getInfo().getCoil_id());
				Glide.with(mContext).load(status.get(i).getInfo().getImg_url()).placeholder(R.mipmap.empty)
						.into(shiping_wan2_image);
			} else if (status.get(i).getStatus() == InfoStatus.STATUS_GO_TO_SHIP) {
				// Slots are compared with ==. If nothing matches, the shipping view keeps its
				// previous item.
				if (status.get(i).getInfo().getCoil_id() == coil_info.getCoil_id() && !find) {
					find = true;
					status.get(i).setStatus(InfoStatus.STATUS_SHIPPING);
					
					shiping_goods_name.setText(shipingHint3 + " " + status.get(i).getInfo().getCoil_id());
					Glide.with(mContext).load(coil_info.getImg_url()).placeholder(R.mipmap.empty)
							.into(shiping_goods_image);
				}
			}
		}

		// Waiting previews are picked by position in data and by the call count, not by status. On
		// the first call, three items show entries 1 and 2, two items show entry 1 in the second
		// view, and any other size hides both.
		if (count == 0) {
			if (data.size() == 3) {
				shiping_wait1_image.setVisibility(View.VISIBLE);
				shiping_wait2_image.setVisibility(View.VISIBLE);
				// 二条数据
				shiping_wait1_name.setText(shipingHint3 + " " + data.get(1).getCoil_id());
				Glide.with(mContext).load(data.get(1).getImg_url()).placeholder(R.mipmap.empty)
						.into(shiping_wait1_image);

				shiping_wait2_name.setText(shipingHint3 + " " + data.get(2).getCoil_id());
				Glide.with(mContext).load(data.get(2).getImg_url()).placeholder(R.mipmap.empty)
						.into(shiping_wait2_image);
			} else if (data.size() == 2) {
				shiping_wait1_image.setVisibility(View.INVISIBLE);
				shiping_wait1_name.setText("");

				shiping_wait2_image.setVisibility(View.VISIBLE);
				shiping_wait2_name.setText(shipingHint3 + " " + data.get(1).getCoil_id());
				Glide.with(mContext).load(data.get(1).getImg_url()).placeholder(R.mipmap.empty)
						.into(shiping_wait2_image);
			} else {
				shiping_wait1_name.setText("");
				shiping_wait1_image.setVisibility(View.INVISIBLE);
				shiping_wait2_name.setText("");
				shiping_wait2_image.setVisibility(View.INVISIBLE);
			}

		}
		// On the second call, only entry 2 still waits when there are three items, and nothing
		// waits when there are two.
		if (count == 1) {
			if (data.size() == 3) {
				shiping_wait2_image.setVisibility(View.VISIBLE);
				shiping_wait2_name.setText(shipingHint3 + " " + data.get(2).getCoil_id());
				Glide.with(mContext).load(data.get(2).getImg_url()).placeholder(R.mipmap.empty)
						.into(shiping_wait2_image);
			} else if (data.size() == 2) {
				shiping_wait2_name.setText("");
				shiping_wait2_image.setVisibility(View.INVISIBLE);
			}
			shiping_wait1_name.setText("");
			shiping_wait1_image.setVisibility(View.INVISIBLE);

		}

		// From the third call on, both previews are hidden, and later calls leave them hidden.
		if (count == 2) {
			shiping_wait1_name.setText("");
			shiping_wait1_image.setVisibility(View.INVISIBLE);

			shiping_wait2_name.setText("");
			shiping_wait2_image.setVisibility(View.INVISIBLE);
		}

		count++;
		// count now equals the number of calls so far, so the second call of three shows "2/3".
		SpannableStringBuilder builder = new SpannableStringBuilder(count + "/" + data.size());
		shipping_num.setText(builder);
		// The span colours every character except the last two. For "2/3" only the "2" is
		// coloured.
		builder.setSpan(
				new ForegroundColorSpan(mContext.getResources().getColor(R.color.app_text_wm_color)), 0,
				builder.length() - 2,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		// Set again after the span is attached so that the view shows the coloured text.
		shipping_num.setText(builder);

	}

	/**
	 * Cancels the auto-close timer and drops it, so a second dismiss skips the cancel.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (timeDown != null) {
			timeDown.cancel();
			timeDown = null;
		}

	}

	// ---------------------------------文字控制（语言控制）---------------------------------------//

	/**
	 * 加载当前语言的提示文字
	 */
	private void setWmShow() {

		// Hints 1 and 2 are read again so the total line follows a language change made after
		// construction.
		shipingHint1 = getStringSkin(R.string.app_total_of);
		shipingHint2 = getStringSkin(R.string.app_items);
		shipingHint3 = getStringSkin(R.string.ui_base_ui_aisle);

		shipTipsTitle.setText(getStringSkin(R.string.app_product_shipping_wait));
		shipping_tv1.setText(getStringSkin(R.string.app_wm_new_slot_hint5));
		shipping_tv.setText(getStringSkin(R.string.app_goods_being_shipped));
		shipping_tv2.setText(getStringSkin(R.string.app_wm_new_slot_hint6));

	}

	/**
	 * Resolves the string through SkinUtil using the dialog's own context rather than mContext.
	 */
	public String getStringSkin(int id) {
		return SkinUtil.getSkinString(this.getContext(), id);
	}
	// ---------------------------------文字控制（语言控制）---------------------------------------//

	class InfoStatus {
		/**
		 * Entries only move forward through these stages. A slot match in setShipping moves an
		 * entry from waiting to shipping, and the next call moves it to finished.
		 */
		public final static int STATUS_GO_TO_SHIP = 1;
		public final static int STATUS_SHIPPING = 2;
		public final static int STATUS_FINISHED = 3;

		private Coil_info info;
		private int status;

		public Coil_info getInfo() {
			return info;
		}

		public void setInfo(Coil_info info) {
			this.info = info;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		@Override
		public String toString() {
			return "InfoStatus{info=" + info + ", status=" + status + "}";
		}

	}
}
