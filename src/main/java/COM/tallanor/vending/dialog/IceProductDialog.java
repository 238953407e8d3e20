/*
 * Runs a full-screen dialog that takes one selected product from recipe choice through payment, a
 * production progress bar and a finish screen. At construction it reads the selected coil from
 * TcnVendIF and copies its row, column and back values into peifang. It then highlights the
 * matching buttons and disables any button whose material status is "-1". Button clicks edit
 * peifang, and the pay button writes the edits back into the coil and hands it to TcnVendIF before
 * showing the payment panel. Vend events arrive only between show() and dismiss(); they switch
 * screens, draw payment codes, refresh the balance or open a refund dialog. One countdown,
 * restarted on each screen change, dismisses the dialog when it runs out.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;
import com.tallanor.vending.view.SProgress;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * UIType picks which of five panels in one inflated view tree is visible. peifang, the material
 * flags, the countdown and the progress values are shared by the click handler, the vend listener
 * and the screen switch.
 */
public class IceProductDialog extends Dialog {
	private static final String TAG = "IceProductDialog";

	private ProductListener listener;
	private ImageView ig_goods;// 商品图片
	private TextView tv_goods_name;// 商品名称
	private TextView tv_goods_price;// 商品价格

	private RelativeLayout rl_icec_product;// 选择商品
	private TextView tv_kouwei1;// 口味1
	private TextView tv_kouwei2;// 口味2
	private TextView tv_kouwei3;// 口味3
	private TextView tv_goujiang1;
	private TextView tv_goujiang2;
	private TextView tv_goujiang3;
	private TextView tv_goujiang4;// 番茄
	private TextView tv_guojiang5;// 不放
	private TextView tv_dingliao1;
	private TextView tv_dingliao2;
	private TextView tv_dingliao3;
	private TextView tv_dingliao4;// 杏仁
	private TextView tv_dingliao5;// 不放
	private TextView tv_formula_un;// 取消
	private TextView tv_formula_pay;// 确定
	private View rl_icec_pay;// 支付界
	private View rl_icec_load;// 加载中
	private View ivLoade;
	/**
	 * Set by setUnMaterial when material 0 reports "-1". Together with iscup it blocks the pay
	 * button, and since nothing sets it back to false it stays set for the life of this dialog.
	 */
	private boolean istvkouwei;// 第一种原料缺料
	private boolean iscup;// 沒有杯子
	/**
	 * Each flag is set together with the disabled look of its button. Click handlers read them to
	 * repaint that button with the no_click background instead of the unselected one.
	 */
	private boolean istv_goujiang1;
	private boolean istv_goujiang2;
	private boolean istv_goujiang3;

	private boolean istv_guojiang5;
	private boolean istv_dingliao1;
	private boolean istv_dingliao2;
	private boolean istv_dingliao3;

	private boolean istv_dingliao5;

	// 支付
	private TextView tv_coffee_amount;// 口味
	private TextView tv_milk_amount;// 基料
	private TextView tv_sugar_amount;// 顶料
	private ImageView ig_pay_rq;
	private ImageView pay_loading_ali;
	private TextView pay_loading_tips_ali;
	private TextView tv_pay_price;// 支付 价格

	private View wxFace;
	private TextView reslit_tv;// 返回

	/**
	 * Progress timer for the production screen. startTime creates it and returns early while the
	 * field is non-null, so a second entry into screen 2 does not schedule a second task.
	 */
	private Timer timer;

	/**
	 * progress is the value drawn on sprogress. max caps the timer's increments and stays 0 until
	 * show() sets it to 98, so ticks before show add nothing.
	 */
	int progress, max;
	private SProgress sprogress;
	/**
	 * Endless rotation played on ivLoade for screen 4. It is cleared on every screen change and on
	 * dismiss.
	 */
	private RotateAnimation m_AnimLoad;// 動畫

	private RelativeLayout rl_play;//支付界面
	private RelativeLayout rl_production;//生产界面
	private RelativeLayout rl_production_finish;//生產完成界面
	
	private ImageView ig_production_icon;
	
	private int kouweiType;
	/**
	 * Set by any goujiang or dingliao click. setPay copies peifang[1] and peifang[2] into
	 * coil_info only when it is true, and then clears it.
	 */
	private boolean ischange;//配方是否改變

	private Coil_info coil_info;

	/**
	 * The current recipe: index 0 comes from the coil row, 1 from column, 2 from back. Indexes 1
	 * and 2 use 1..4 for the first four buttons of their row and 0 for the fifth. Index 0 uses
	 * 1..3.
	 */
	private int[] peifang = { 0, 0, 0 };// 0：口味，1：基料，2：顶料

	/**
	 * Screen index read by setTypeView. Values outside 0..4 show the selection panel without
	 * starting a countdown.
	 */
	private int UIType = 0;// 0.商品选择，1.支付，2.生产中，3.生产完成，4.人脸加载

	/**
	 * screenStyle becomes the first UIType, so the setTypeView call inside init opens on that
	 * screen. Afterwards wxFace is shown only when isZh returns true for this context.
	 */
	public IceProductDialog(Context context, int screenStyle) {
		super(context, R.style.app_base_Dialog_shoppingcarpay);
		this.UIType = screenStyle;
		this.init(context);
		
		if(TcnVendIF.getInstance().isZh(context)){
			wxFace.setVisibility(View.VISIBLE);
		}else {
			wxFace.setVisibility(View.GONE);
		}
	}
	
	private TextView title_bar_temperature;
	
	/**
	 * Shows the label only when TcnVendIF returns a non-empty string that parses to a number above
	 * zero; "0" or "" hide it. Double.valueOf throws NumberFormatException on a non-numeric
	 * string, and the exception propagates to the caller, either init or the vend listener.
	 */
	private void setBalance() {

        if ( title_bar_temperature != null ) {
            String strBalance = TcnVendIF.getInstance().getBalance();
            if ( strBalance != null && strBalance.length() > 0 && Double.valueOf(strBalance) > 0 ) {
                title_bar_temperature.setVisibility(View.VISIBLE);
                title_bar_temperature.setText(getContext().getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
            } else {
                title_bar_temperature.setVisibility(View.GONE);
            }
        }
    }

	private void init(Context context) {
		// The layout is inflated without a parent and attached only by setContentView near the
		// end. Every findViewById below therefore searches this detached tree.
		View view = View.inflate(context, R.layout.app_layout_icec_select_goods_dialog, null);
		
		title_bar_temperature 	= view.findViewById(R.id.title_bar_temperature);
		
		// 动画
		initAnim();

		// 商品信息
		ig_goods = view.findViewById(R.id.ig_icec_view);
		tv_goods_name = view.findViewById(R.id.tv_icec_goods_name);
		tv_goods_price = view.findViewById(R.id.tv_icec_goods_price);

		// 选择商品
		rl_icec_product = view.findViewById(R.id.rl_icec_product);
		tv_kouwei1 = view.findViewById(R.id.tv_kouwei1);
		tv_kouwei2 = view.findViewById(R.id.tv_kouwei2);
		tv_kouwei3 = view.findViewById(R.id.tv_kouwei3);

		tv_goujiang1 = view.findViewById(R.id.tv_guojiang1);
		tv_goujiang2 = view.findViewById(R.id.tv_guojiang2);
		tv_goujiang3 = view.findViewById(R.id.tv_guojiang3);
		tv_goujiang4 = view.findViewById(R.id.tv_guojiang4);		
		tv_guojiang5 = view.findViewById(R.id.tv_guojiang5);

		tv_dingliao1 = view.findViewById(R.id.tv_dingliao1);
		tv_dingliao2 = view.findViewById(R.id.tv_dingliao2);
		tv_dingliao3 = view.findViewById(R.id.tv_dingliao3);
		tv_dingliao4 = view.findViewById(R.id.tv_dingliao4);
		tv_dingliao5 = view.findViewById(R.id.tv_dingliao5);
		
		tv_formula_un = view.findViewById(R.id.tv_formula_un);
		tv_formula_pay = view.findViewById(R.id.tv_formula_pay);

		// 支付界面
		rl_icec_pay = view.findViewById(R.id.rl_icec_pay);
		//加载中
		rl_icec_load = view.findViewById(R.id.view_load);
		ivLoade = view.findViewById(R.id.iv_faceload);
		// 支付配方显示
		tv_coffee_amount = view.findViewById(R.id.tv_coffee_amount);
		wxFace = view.findViewById(R.id.change_face);
		wxFace.setOnClickListener(m_BtnClickListener);
		tv_milk_amount = view.findViewById(R.id.tv_milk_amount);
		tv_sugar_amount = view.findViewById(R.id.tv_sugar_amount);

		rl_play = view.findViewById(R.id.rl_pay);
		
		ig_pay_rq = view.findViewById(R.id.ig_pay_rq);
		pay_loading_ali = view.findViewById(R.id.pay_loading_ali);
		pay_loading_tips_ali = view.findViewById(R.id.pay_loading_tips_ali);
		
		reslit_tv = view.findViewById(R.id.reslit_tv);
		tv_pay_price = view.findViewById(R.id.tv_pay_price);
		
		
		rl_production = view.findViewById(R.id.rl_production);
		ig_production_icon = view.findViewById(R.id.ig_production_icon);

		
		// 进度加载
		sprogress  = view.findViewById(R.id.sprogress);
		// Starts the bar empty. The % 101 keeps a drawn value within 0..100; here it stays 0.
		progress   = 0;
		sprogress.setProgress(progress % 101);
		sprogress.setColor(0xFFFF9933, 0xFF3866DF, 0xFF0000);
		
		rl_production_finish = view.findViewById(R.id.rl_production_finish);
		// Every view looked up above must already be assigned, because the chosen screen may start
		// the ivLoade rotation or the sprogress timer. This call also starts the 90-second
		// countdown for screens 0 and 1.
		setTypeView();
		
		// Fetched after the first setTypeView, which never reads it. setPei, setProductInformation
		// and setPay all call methods on it, so it has to be non-null here.
		coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
		// setPei must run first: setKouwei reads kouweiType and setView reads peifang[1] and
		// peifang[2], all filled by setPei.
		setPei();
		setProductInformation();
		setKouwei();
		setView();
		tv_kouwei1.setOnClickListener(m_BtnClickListener);
		tv_kouwei2.setOnClickListener(m_BtnClickListener);
		tv_kouwei3.setOnClickListener(m_BtnClickListener);

		tv_goujiang1.setOnClickListener(m_BtnClickListener);
		tv_goujiang2.setOnClickListener(m_BtnClickListener);
		tv_goujiang3.setOnClickListener(m_BtnClickListener);
		tv_goujiang4.setOnClickListener(m_BtnClickListener);
		tv_guojiang5.setOnClickListener(m_BtnClickListener);

		tv_dingliao1.setOnClickListener(m_BtnClickListener);
		tv_dingliao2.setOnClickListener(m_BtnClickListener);
		tv_dingliao3.setOnClickListener(m_BtnClickListener);
		tv_dingliao4.setOnClickListener(m_BtnClickListener);
		tv_dingliao5.setOnClickListener(m_BtnClickListener);

		tv_formula_un.setOnClickListener(m_BtnClickListener);
		tv_formula_pay.setOnClickListener(m_BtnClickListener);

		reslit_tv.setOnClickListener(m_BtnClickListener);
		// Must stay after the listener assignments above, because setUnMaterial clears the
		// listener of each out-of-stock button and a later setOnClickListener would enable it
		// again. It also runs after setView, so the no_click background overrides setView's
		// colours.
		setViewName();
        //余额
        setBalance();
		setGifView();
		setContentView(view);
		
		// The window is configured after setContentView. MATCH_PARENT in both directions with
		// Gravity.TOP covers the screen, and dimAmount 0 leaves whatever lies behind the dialog
		// undimmed.
		Window dialogWindow = getWindow(); // 先获取Window
		dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.alpha_in_icec)); // 动画
		
		dialogWindow.setGravity(Gravity.TOP);

		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		
		p.width  = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.MATCH_PARENT;
		
		p.dimAmount = 0f;// 去掉灰色蒙板
		getWindow().setAttributes(p);
	}
	// 动画
	void initAnim() {	
		// A pivot of 0.5 of the view's own width and height turns it around its centre, one full
		// turn every 1500 ms.
		m_AnimLoad = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		m_AnimLoad.setDuration(1500); // 设置动画持续时间
		// 设置重复次数 Animation.INFINITE为不断重复，一直转下去，调用cancel停止
		m_AnimLoad.setRepeatCount(Animation.INFINITE);

		m_AnimLoad.setRepeatMode(Animation.RESTART);
		// -1 equals Animation.START_ON_FIRST_FRAME, so timing begins on the first frame drawn
		// after startAnimation.
		m_AnimLoad.setStartTime(-1);

		// 使用LinearInterpolator,使的整个动画过程中都是均匀速转动，而没有正常的快慢。
		LinearInterpolator lin = new LinearInterpolator();
		m_AnimLoad.setInterpolator(lin);
	}
	private List<FeedingStatisticsMaterial> feedingStatisticsMaterialList;
	/**
	 * 设置按钮名稱
	 */
	private void setViewName() {
		// Index layout used throughout: 0 is the single kouwei material, and 1 is read only for
		// its status in setUnMaterial. Indexes 2..4 name the first three goujiang buttons and 5..7
		// the first three dingliao buttons. tv_kouwei2, tv_kouwei3 and the fourth and fifth
		// buttons of each row keep their layout text.
		feedingStatisticsMaterialList = TcnVendIF.getInstance().getIcecData();//按鈕
		// Needs at least eight entries. With null or seven or fewer, every button keeps its layout
		// text and setUnMaterial is not reached from here, so no button is disabled.
		if(feedingStatisticsMaterialList==null || feedingStatisticsMaterialList.size()<=7){
			return;
		}
		tv_kouwei1.setText(feedingStatisticsMaterialList.get(0).getMaterial_name());
		tv_goujiang1.setText(feedingStatisticsMaterialList.get(2).getMaterial_name());
		tv_goujiang2.setText(feedingStatisticsMaterialList.get(3).getMaterial_name());
		tv_goujiang3.setText(feedingStatisticsMaterialList.get(4).getMaterial_name());
		tv_dingliao1.setText(feedingStatisticsMaterialList.get(5).getMaterial_name());
		tv_dingliao2.setText(feedingStatisticsMaterialList.get(6).getMaterial_name());
		tv_dingliao3.setText(feedingStatisticsMaterialList.get(7).getMaterial_name());

		setUnMaterial();
	}

	/**
	 * 禁用缺料的按钮
	 */
	private void setUnMaterial(){
		// Same eight-entry precondition as setViewName, which keeps indexes 0..7 below in range.
		// Calls made from the click handler end up here too, so a short list makes every such call
		// do nothing.
		int size = feedingStatisticsMaterialList!=null?feedingStatisticsMaterialList.size():0;
		if(feedingStatisticsMaterialList==null || size<8){
			return;
		}

		// Only the exact string "-1" counts as out of stock; a null status would make equals
		// throw. Flags are only ever set to true, so a material that runs out stays blocked until
		// a new dialog is built.
		if(feedingStatisticsMaterialList.get(0).getMaterial_status().equals("-1")){
			this.istvkouwei  = true;
		}
		if(feedingStatisticsMaterialList.get(1).getMaterial_status().equals("-1")){
			this.iscup  = true;//沒有杯子
		}
		// For indexes 2..7 the button is greyed, its listener removed and its flag set. The click
		// handlers repaint buttons and then call this method again, which restores the no_click
		// background they may have overwritten.
		if(feedingStatisticsMaterialList.get(2).getMaterial_status().equals("-1")){
			tv_goujiang1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
			tv_goujiang1.setOnClickListener(null);
			this.istv_goujiang1  = true;
		}
		if(feedingStatisticsMaterialList.get(3).getMaterial_status().equals("-1")){
			tv_goujiang2.setOnClickListener(null);
			tv_goujiang2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
			this.istv_goujiang2  = true;
		}
		if(feedingStatisticsMaterialList.get(4).getMaterial_status().equals("-1")){
			tv_goujiang3.setOnClickListener(null);
			tv_goujiang3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
			this.istv_goujiang3  = true;
		}
		if(feedingStatisticsMaterialList.get(5).getMaterial_status().equals("-1")){
			tv_dingliao1.setOnClickListener(null);
			tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
			this.istv_dingliao1  = true;
		}
		if(feedingStatisticsMaterialList.get(6).getMaterial_status().equals("-1")){
			tv_dingliao2.setOnClickListener(null);
			tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
			this.istv_dingliao2  = true;
		}
		if(feedingStatisticsMaterialList.get(7).getMaterial_status().equals("-1")){
			tv_dingliao3.setOnClickListener(null);
			tv_dingliao3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
			this.istv_dingliao3  = true;
		}
	}

	// 开始加载
	private void startTime() {
		// Guard against scheduling a second task while the timer field is set.
		if (timer != null)
			return;
		timer = new Timer();
		progress = 5;
		sprogress.setProgress(progress % 101);
		sprogress.setColor(0xFF3866DF, 0xFFFF9933, 0xFF0000);
		// First tick after 2000 ms, then every 850 ms. Starting at 5 and adding 2 while progress
		// <= max (98) gives 5, 7, …, 97, 99. At 99 the check fails and the bar holds after 47
		// steps, about 41 s after start.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread. Posting to sprogress moves every read
				// and write of progress and every view update onto the UI thread.
				sprogress.post(new Runnable() {
					
					@Override
					public void run() {
						// At 100 or more the value is drawn wrapped by % 101 and the timer is
						// cancelled, which stops further ticks.
						if(progress >= 100) {
							sprogress.setProgress(progress % 101);
							timer.cancel();
							return;
						}
						if(progress <= max){
							progress += 2;
							sprogress.setProgress(progress);
						}
						
					}
				});
				
			}
		}, 2000, 850);
	}

	// 颜色变化
	private void setView(){
		// Paints the goujiang row from peifang[1]: 0 selects tv_guojiang5, and 1..4 select
		// tv_goujiang1..4. Every other button in the row gets the unselected background and text
		// colour, and any value outside 0..4 leaves the row as it is.
		switch (peifang[1]) {
		case 0:
			tv_goujiang1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_goujiang2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_goujiang3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_goujiang4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_guojiang5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);

			tv_goujiang1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_goujiang2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_goujiang3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_goujiang4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_guojiang5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
			break;
		case 1:
			tv_goujiang1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
			tv_goujiang2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_goujiang3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_goujiang4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_guojiang5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

			tv_goujiang1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
			tv_goujiang2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_goujiang3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_goujiang4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_guojiang5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			break;
		case 2:
			tv_goujiang1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_goujiang2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
			tv_goujiang3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_goujiang4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_guojiang5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

			tv_goujiang1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_goujiang2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
			tv_goujiang3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_goujiang4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_guojiang5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			break;
		case 3:
			tv_goujiang1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_goujiang2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_goujiang3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
			tv_goujiang4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_guojiang5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

			tv_goujiang1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_goujiang2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_goujiang3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
			tv_goujiang4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_guojiang5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));

			break;
		case 4:
			tv_goujiang1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_goujiang2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_goujiang3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_goujiang4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
			tv_guojiang5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

			tv_goujiang1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_goujiang2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_goujiang3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_goujiang4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
			tv_guojiang5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			break;
		default:
			break;
		}

		// Same mapping for the dingliao row, driven by peifang[2]: 0 selects tv_dingliao5 and 1..4
		// select tv_dingliao1..4.
		switch (peifang[2]) {
		case 0:
			tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);

			tv_dingliao1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
			break;
		case 1:
			tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
			tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

			tv_dingliao1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
			tv_dingliao2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			break;
		case 2:
			tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
			tv_dingliao3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

			tv_dingliao1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
			tv_dingliao3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			break;
		case 3:
			tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
			tv_dingliao4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

			tv_dingliao1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
			tv_dingliao4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			break;
		case 4:
			tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
			tv_dingliao4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
			tv_dingliao5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

			tv_dingliao1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			tv_dingliao4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
			tv_dingliao5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {
		// Registration happens only while the dialog is shown, and dismiss removes it again.
		// Setting max to 98 lets the production timer advance the bar.
		super.show();
		TcnVendIF.getInstance().registerListener(m_vendListener);
		max = 98;
	}

	@Override
	public void dismiss() {
		// Cleanup order: stop the loading rotation, unregister from vend events, cancel the
		// countdown with startDown(0, true), then reset the bar to 0. The cancel button, event 450
		// and FinishCountTime.onFinish all land here.
		super.dismiss();
		TcnVendIF.getInstance().LoggerDebug(TAG, "dismiss");
		
		if(ivLoade != null){
			ivLoade.clearAnimation();
		}	
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		startDown(0,true);

		if( sprogress != null ){
			progress = 0;
			sprogress.setProgress(progress);
			sprogress.setColor(0xFF3866DF, 0xFF3866DF, 0xFF0000);
		}
	}

	/**
	 * Synchronized, and it always cancels the previous countdown first, so at most one
	 * FinishCountTime runs. With isStop true it only cancels. Otherwise time is in seconds: 90
	 * becomes 90000 ms with one tick every 1000 ms.
	 */
	synchronized void startDown(int time, boolean isStop) {
	
		if (this.finishCountTime != null) {
			this.finishCountTime.cancel();
		}
		
		this.finishCountTime = null;
		if (isStop) {
			return;
		}
		this.finishCountTime = new FinishCountTime(time * 1000, 1000);
		this.finishCountTime.start();
	}
	
	
	/**
	 * Android CountDownTimer. onTick passes the whole seconds left to setPayTime, onFinish closes
	 * the dialog, and callbacks run on the looper of the thread that created it.
	 */
	class FinishCountTime extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            倒计时的总毫秒数
		 * 
		 *            例如 millisInFuture=1000 表示1秒
		 * 
		 * @param countDownInterval
		 *            每隔多少毫秒调用一次 onTick 方法
		 * 
		 *            例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
		 * 
		 */
		public FinishCountTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 89400 ms left shows as 89.
			setPayTime((int) (millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			// Reaching zero on screen 0 or 1 (90 s) or on screen 3 (8 s) closes the dialog through
			// the full dismiss cleanup.
			IceProductDialog.this.dismiss();
		}
	}

	private void setProductInformation() {
		// The image is requested only for a non-null, non-empty URL. Picasso loads it into
		// ig_goods and shows bg_icec_zs if the load fails.
		if (this.coil_info.getImg_url() != null && !this.coil_info.getImg_url().equals("")) {
			Log.d(TAG, "setProductInformation,Img_url=" + this.coil_info.getImg_url());
			if (!this.coil_info.getImg_url().startsWith("file:///")) {
				Picasso.with(getContext()).load(this.coil_info.getImg_url()).error(R.drawable.bg_icec_zs)
						.into(ig_goods);
			} else {
				Picasso.with(getContext()).load(this.coil_info.getImg_url()).error(R.drawable.bg_icec_zs)
						.into(ig_goods);
			}
		}

		// Name and price are replaced only when non-empty; otherwise the layout's own text stays.
		if (this.coil_info.getPar_name() != null && !this.coil_info.getPar_name().equals("")) {
			this.tv_goods_name.setText(coil_info.getPar_name());
		}

		if (this.coil_info.getPar_price() != null && !this.coil_info.getPar_price().equals("")) {
			this.tv_goods_price.setText(this.coil_info.getPar_price());
		}
	}

	private void setPei() {
		Log.d(TAG, "setPei(),getRow=" + this.coil_info.getRow() + ",getColumn=" + this.coil_info.getColumn()
				+ ",getBack=" + this.coil_info.getBack());
		// Row feeds both peifang[0] and the kouweiType read by setKouwei, column feeds peifang[1],
		// and back feeds peifang[2]. Example: row 2, column 3, back 0 shows only tv_kouwei2 and
		// highlights tv_goujiang3 and tv_dingliao5.
		this.peifang[0] = this.coil_info.getRow();
		kouweiType = this.peifang[0];
		this.peifang[1] = this.coil_info.getColumn();
		this.peifang[2] = this.coil_info.getBack();
	
	}



	/**
	 * 口味显示
	 */
	private void setKouwei() {
		// Values 1..3 show only the matching kouwei button, painted as selected, and hide the
		// other two. Any other value, such as 0, leaves visibility and colours untouched.
		switch (kouweiType) {
			case 1:
				tv_kouwei1.setVisibility(View.VISIBLE);
				tv_kouwei1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
				tv_kouwei1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				tv_kouwei2.setVisibility(View.GONE);
				tv_kouwei3.setVisibility(View.GONE);
				break;
			case 2:
				tv_kouwei1.setVisibility(View.GONE);
				tv_kouwei2.setVisibility(View.VISIBLE);
				tv_kouwei2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
				tv_kouwei2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				tv_kouwei3.setVisibility(View.GONE);
				break;
			case 3:
				tv_kouwei1.setVisibility(View.GONE);
				tv_kouwei2.setVisibility(View.GONE);
				tv_kouwei3.setVisibility(View.VISIBLE);
				tv_kouwei3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
				tv_kouwei3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				break;
			default:
				break;
		}
	}

	/**
	 * 支付确认
	 */
	private void setPay() {
		// Only peifang[1] and peifang[2] are written back, and only after a goujiang or dingliao
		// click. peifang[0] changes the label below but not coil_info.
		if(ischange){
			coil_info.setColumn(peifang[1]);
			coil_info.setBack(peifang[2]);
			TcnVendIF.getInstance().LoggerDebug(TAG, "setPay coil_info: "+coil_info.toString());
			ischange = false;
		}
		// The coil is handed to TcnVendIF on every pay, before the material-list check below. A
		// short list still sets the ship coil and only skips the labels.
		TcnVendIF.getInstance().setShipCoilInfo(coil_info);

		if(feedingStatisticsMaterialList==null || feedingStatisticsMaterialList.size()<8){
			return;
		}
		tv_goujiang1.setText(feedingStatisticsMaterialList.get(2).getMaterial_name());
		tv_goujiang2.setText(feedingStatisticsMaterialList.get(3).getMaterial_name());
		tv_goujiang3.setText(feedingStatisticsMaterialList.get(4).getMaterial_name());
		tv_dingliao1.setText(feedingStatisticsMaterialList.get(5).getMaterial_name());
		tv_dingliao2.setText(feedingStatisticsMaterialList.get(6).getMaterial_name());
		tv_dingliao3.setText(feedingStatisticsMaterialList.get(7).getMaterial_name());


		// Kouwei label: 1, or any value outside 1..3, keeps material 0's name, while 2 and 3 use
		// fixed strings. Example: peifang {2, 3, 0} gives app_originaltaste, material 4's name and
		// app_wu.
		String str_coffee = feedingStatisticsMaterialList.get(0).getMaterial_name();
		switch (peifang[0]) {
			case 1:
				str_coffee = feedingStatisticsMaterialList.get(0).getMaterial_name();
				break;
			case 2:
				str_coffee = getContext().getString(R.string.app_originaltaste);
				break;
			case 3:
				str_coffee = getContext().getString(R.string.app_mixing);
				break;
			default:
				break;
		}

		String str_milk = "";
		// 0 reads app_wu, 1..3 read the names of materials 2..4, and 4 uses a fixed string. Any
		// other value leaves the label empty.
		switch (peifang[1]) {
			case 0:
				str_milk = getContext().getString(R.string.app_wu);
				break;
			case 1:
				str_milk = feedingStatisticsMaterialList.get(2).getMaterial_name();
				break;
			case 2:
				str_milk = feedingStatisticsMaterialList.get(3).getMaterial_name();
				break;
			case 3:
				str_milk = feedingStatisticsMaterialList.get(4).getMaterial_name();
				break;
			case 4:
				str_milk = getContext().getString(R.string.app_tomato);
				break;
			default:
				break;
		}

		String str_sugar = "";
		// Same scheme for peifang[2], using materials 5..7 for values 1..3. Out-of-range values
		// again give an empty label.
		switch (peifang[2]) {
			case 0:
				str_sugar = getContext().getString(R.string.app_wu);
				break;
			case 1:
				str_sugar = feedingStatisticsMaterialList.get(5).getMaterial_name();
				break;
			case 2:
				str_sugar = feedingStatisticsMaterialList.get(6).getMaterial_name();
				break;
			case 3:
				str_sugar = feedingStatisticsMaterialList.get(7).getMaterial_name();
				break;
			case 4:
				str_sugar = getContext().getString(R.string.app_almond);
				break;
			default:
				break;
		}

		tv_coffee_amount.setText(str_coffee);
		tv_milk_amount.setText(str_milk);
		tv_sugar_amount.setText(str_sugar);
		// The text is app_ui_price, then the coil's par_price string, then the unit from
		// TcnShareUseData, joined with no separator.
		tv_pay_price.setText(getContext().getString(R.string.app_ui_price) + coil_info.getPar_price()+ TcnShareUseData.getInstance().getUnitPrice());
	}

	/**
	 * 显示状态
	 * 
	 * @param nType
	 */
	public void setViewLeft(int nType) {
		// Public way for other code to change screens. It goes through the same countdown and
		// animation reset as changes made inside this class.
		this.UIType = nType;
		setTypeView();
	}



	/**
	 * 隐藏显示相对应得View
	 */
	private void setTypeView() {
		// Every switch first stops the loading rotation and the countdown, so only the case chosen
		// below can start them again.
		ivLoade.clearAnimation();
		startDown(0,true);
		switch (this.UIType) {
			case 0:
				// Selection and payment each get a fresh 90-second countdown, so moving between
				// them restarts it at 90.
				startDown(90,false);
				rl_icec_product.setVisibility(View.VISIBLE);
				rl_icec_pay.setVisibility(View.GONE);
				rl_icec_load.setVisibility(View.GONE);
				rl_production.setVisibility(View.GONE);
				rl_production_finish.setVisibility(View.GONE);
				break;
			case 1:
				startDown(90,false);
				rl_icec_product.setVisibility(View.GONE);
				rl_icec_load.setVisibility(View.GONE);
				rl_icec_pay.setVisibility(View.VISIBLE);
				rl_production.setVisibility(View.GONE);
				rl_production_finish.setVisibility(View.GONE);
				break;
			case 2:
				// The production screen starts the progress timer and runs no countdown.
				startTime();
				rl_icec_product.setVisibility(View.GONE);
				rl_icec_load.setVisibility(View.GONE);
				rl_icec_pay.setVisibility(View.GONE);
				rl_production.setVisibility(View.VISIBLE);
				rl_production_finish.setVisibility(View.GONE);
				break;
			// The finish screen starts no countdown of its own; event 16 starts an 8-second one
			// right after this call.
			case 3:
				rl_icec_product.setVisibility(View.GONE);
				rl_icec_load.setVisibility(View.GONE);
				rl_icec_pay.setVisibility(View.GONE);
				rl_production.setVisibility(View.GONE);
				rl_production_finish.setVisibility(View.VISIBLE);
				break;
			case 4:
				// Screen 4 spins ivLoade until the next screen change or dismiss clears the
				// rotation.
				if(m_AnimLoad != null) {
					ivLoade.startAnimation(m_AnimLoad);
				}
				rl_icec_product.setVisibility(View.GONE);
				rl_icec_load.setVisibility(View.VISIBLE);
				rl_icec_pay.setVisibility(View.GONE);
				rl_production.setVisibility(View.GONE);
				rl_production_finish.setVisibility(View.GONE);
				break;
			// Unknown types fall back to the selection panel, with no countdown.
			default: // 商品选择
				rl_icec_product.setVisibility(View.VISIBLE);
				rl_icec_pay.setVisibility(View.GONE);
				rl_icec_load.setVisibility(View.GONE);
				rl_production.setVisibility(View.GONE);
				rl_production_finish.setVisibility(View.GONE);
				break;
		}

	}

	/**
	 * 按钮监听
	 *
	 */
	private class ButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Switches to the loading screen first, then starts face payment with the coil
			// currently selected in TcnVendIF.
			if (v.getId() == R.id.change_face) {
				setViewLeft(4);
				AliFacePayControl.getInstall().startFace(TcnVendIF.getInstance().getSelectCoilInfo());
			} else if(v.getId() == R.id.tv_kouwei1 ){
				// peifang[0] becomes 1. With kouweiType 0, setKouwei changes nothing, so the
				// backgrounds and colours set here decide the row's look.
				peifang[0] = 1;
				tv_kouwei1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
				kouweiType = 0;
				setKouwei();
				tv_kouwei2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_kouwei3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

				tv_kouwei1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				tv_kouwei2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_kouwei3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));

				setUnMaterial();
			}

			// kouweiType 2 makes setKouwei hide tv_kouwei1 and tv_kouwei3 and select tv_kouwei2.
			// The lines after it then repaint all three.
			if(v.getId() == R.id.tv_kouwei2 ){
				peifang[0] = 2;
				kouweiType = 2;
				setKouwei();
				tv_kouwei1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_kouwei2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
				tv_kouwei3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

				tv_kouwei1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_kouwei2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				tv_kouwei3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				setUnMaterial();
			}

			if(v.getId() == R.id.tv_kouwei3 ) {
				peifang[0] = 3;
				kouweiType = 3;
				setKouwei();
				tv_kouwei1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_kouwei2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_kouwei3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);

				tv_kouwei1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_kouwei2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_kouwei3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				setUnMaterial();
			}

			// Selects the first goujiang button (peifang[1] = 1). The other two of the first three
			// fall back to no_click if flagged out of stock, otherwise to unselected.
			if(v.getId() == R.id.tv_guojiang1) {
				peifang[1] = 1;
				ischange = true;
				tv_goujiang1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
				if(istv_goujiang2){
					tv_goujiang2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_goujiang2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				if(istv_goujiang3){
					tv_goujiang3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_goujiang3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				tv_goujiang4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_guojiang5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

				tv_goujiang1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				tv_goujiang2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_goujiang3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_goujiang4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_guojiang5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				setUnMaterial();
			}
		
			if(v.getId() == R.id.tv_guojiang2) {
				peifang[1] = 2;
				ischange = true;
				if(istv_goujiang1){
					tv_goujiang1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_goujiang1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				tv_goujiang2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
				if(istv_goujiang3){
					tv_goujiang3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_goujiang3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				tv_goujiang4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_guojiang5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

				tv_goujiang1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_goujiang2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				tv_goujiang3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_goujiang4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_guojiang5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				setUnMaterial();
			}
	
			if(v.getId() == R.id.tv_guojiang3) {
				peifang[1] = 3;
				ischange = true;
				if(istv_goujiang1){
					tv_goujiang1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_goujiang1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				if(istv_goujiang2){
					tv_goujiang2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_goujiang2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				tv_goujiang3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
				tv_goujiang4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_guojiang5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

				tv_goujiang1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_goujiang2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_goujiang3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				tv_goujiang4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_guojiang5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				setUnMaterial();
			}
			// This branch resets every other button to unselected without checking flags. The
			// closing setUnMaterial call restores no_click on any out-of-stock button.
			if(v.getId() == R.id.tv_guojiang4 ) {//番茄
				peifang[1] = 4;
				ischange = true;
				tv_goujiang1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_goujiang2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_goujiang3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_goujiang4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
				tv_guojiang5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

				tv_goujiang1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_goujiang2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_goujiang3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_goujiang4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				tv_guojiang5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				setUnMaterial();
			}

			// peifang[1] = 0 stands for the fifth button, matching case 0 in setView and app_wu in
			// setPay.
			if(v.getId() == R.id.tv_guojiang5){//不放
				peifang[1] = 0;
				ischange = true;
				if(istv_goujiang1){
					tv_goujiang1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_goujiang1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				if(istv_goujiang2){
					tv_goujiang2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_goujiang2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				if(istv_goujiang3){
					tv_goujiang3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_goujiang3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				tv_goujiang4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_guojiang5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);

				tv_goujiang1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_goujiang2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_goujiang3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_goujiang4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_guojiang5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				setUnMaterial();
			}

			// The dingliao branches mirror the goujiang ones but write peifang[2], checking the
			// istv_dingliao flags.
			if(v.getId() == R.id.tv_dingliao1){
				peifang[2] = 1;
				ischange = true;
				tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
				if(istv_dingliao2){
					tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				if(istv_dingliao3){
					tv_dingliao3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_dingliao3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				tv_dingliao4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_dingliao5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

				tv_dingliao1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				tv_dingliao2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				setUnMaterial();
			}
	
			if(v.getId() == R.id.tv_dingliao2 ){
				peifang[2] = 2;
				ischange = true;
				if(istv_dingliao1){
					tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
				if(istv_dingliao3){
					tv_dingliao3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_dingliao3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				tv_dingliao4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_dingliao5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

				tv_dingliao1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				tv_dingliao3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				setUnMaterial();
			}
	
			if(v.getId() == R.id.tv_dingliao3) {
				peifang[2] = 3;
				ischange = true;
				if(istv_dingliao1){
					tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				if(istv_dingliao2){
					tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_dingliao3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
				tv_dingliao4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_dingliao5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

				tv_dingliao1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				tv_dingliao4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				setUnMaterial();
			}

			if(v.getId() == R.id.tv_dingliao4){//杏仁
				peifang[2] = 4;
				ischange = true;
				tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_dingliao3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_dingliao4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);
				tv_dingliao5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);

				tv_dingliao1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				tv_dingliao5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				setUnMaterial();
			}

			if(v.getId() == R.id.tv_dingliao5) {//不放
				peifang[2] = 0;
				ischange = true;
				if(istv_dingliao1){
					tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_dingliao1.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				if(istv_dingliao2){
					tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_dingliao2.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				if(istv_dingliao3){
					tv_dingliao3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_no_click);
				}else {
					tv_dingliao3.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				}
				tv_dingliao4.setBackgroundResource(R.drawable.app_btn_bg_icec_formula_un);
				tv_dingliao5.setBackgroundResource(R.drawable.app_btn_bg_icec_formula);

				tv_dingliao1.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao2.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao3.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao4.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_unslecte));
				tv_dingliao5.setTextColor(getContext().getResources().getColor(R.color.app_icec_btn_bg_slecte));
				setUnMaterial();
			}
			//取消
			if(v.getId() == R.id.tv_formula_un){
				// Closes through dismiss, which also unregisters from vend events and stops the
				// countdown.
				dismiss();
			}
		//支付
			if(v.getId() == R.id.tv_formula_pay) {// 配方选择

				// Payment is blocked only by the flags for material 0 and material 1; flags for
				// the other materials just disable their buttons. setPay runs before the switch,
				// so the payment labels are already filled when that panel appears.
				if ((!istvkouwei && !iscup)){
					setPay();
					UIType = 1;
					setTypeView();
				} else {
					Toast.makeText(getContext(), getContext().getString(R.string.app_icec_no_lack_of_raw_materials), Toast.LENGTH_SHORT).show();
				}

			}
			
			// Returning to selection restarts the 90-second countdown through setTypeView, and
			// peifang keeps the edits made so far.
			if(v.getId() == R.id.reslit_tv) {// 返回商品选择
				UIType = 0;
				setTypeView();
			}
		}
	}

	/**
	 * 事件监听
	 *
	 */
	private class VendListener implements TcnVendIF.VendEventListener {
		@Override
		public void VendEvent(VendEventInfo tcnVendEventID) {
			// 按事件ID分别处理
			switch (tcnVendEventID.m_iEventID) {
				// Event 450 closes the dialog.
				case 450:
					dismiss();
					break;
				// Events 49, 14, 78, 79 and 80 only refresh the balance label.
				case 49:
                    setBalance();
					break;
				case 14:
				    setBalance();
					break;
                case 78:
                    setBalance();
                    break;
                case 79:
                    setBalance();
                    break;
                case 80:
                    setBalance();
                    break;

				// Events 15 and 110 both move to the production screen, which starts the progress
				// bar.
				case 15:
					UIType = 2;
					setTypeView();
					break;
				case 110:
					UIType = 2;
					setTypeView();
					break;
				// Order matters: setTypeView cancels any countdown, so the 8-second one has to
				// start after it. When that countdown ends, the dialog dismisses.
				case 16:
					UIType = 3;
					setTypeView();
					startDown(8,false);
					break;
				// Neither event passes a bitmap. 100 always shows the failure view, and 32 shows
				// the payment panel when m_lParam1 is 1 but leaves the current code image
				// unchanged.
				case 100:
					setQrCodeWeixin(-1,null);
					break;
				case 32:
					setQrCodeWeixin(tcnVendEventID.m_lParam1,null);
					break;
				// Events 11, 12 and 108 each fetch their own bitmap from TcnVendIF. An m_lParam1
				// of 1 shows it; any other value shows the failure view.
				case 11: {// 微信二维码
					Bitmap QRCodeWeixin = TcnVendIF.getInstance().getWeixinCodeBitmap();
					setQrCodeWeixin(tcnVendEventID.m_lParam1,QRCodeWeixin);
				}break;
				case 12:{// 支付宝二维码
					Bitmap alipayCodeBitmap = TcnVendIF.getInstance().getAlipayCodeBitmap();
					setQrCodeWeixin(tcnVendEventID.m_lParam1,alipayCodeBitmap);
				}break;
				case 108: {

					Bitmap twoInOneCodeBitmap = TcnVendIF.getInstance().getTwoInOneCodeBitmap();
					setQrCodeWeixin(tcnVendEventID.m_lParam1,twoInOneCodeBitmap);
				}
					break;
				// Both branches act alike: any m_lParam1 other than 2 is passed on with the
				// e-commerce bitmap, so 1 shows it and other values show failure. A value of 2 is
				// ignored.
				case 230://电商二维码
					if(TcnShareUseData.getInstance().isShowSingleQRCode() ) {
						if (2 != tcnVendEventID.m_lParam1) {
							setQrCodeWeixin(tcnVendEventID.m_lParam1,TcnVendIF.getInstance().getECommerceQRCode());
						}
					}else {
						if (2 != tcnVendEventID.m_lParam1) {
							setQrCodeWeixin(tcnVendEventID.m_lParam1,TcnVendIF.getInstance().getECommerceQRCode());
						}
					}
					break;
				// Events 570 and 572 are drawn only when isShowSingleQRCode is true; otherwise the
				// event is ignored.
				case 570: //二维码
					if(TcnShareUseData.getInstance().isShowSingleQRCode()) {
						setQrCodeWeixin(tcnVendEventID.m_lParam1,TcnVendIF.getInstance().getICBCBitmap());
					}

					break;
				case 572: //聚合二维码
					if(TcnShareUseData.getInstance().isShowSingleQRCode()) {
						setQrCodeWeixin(tcnVendEventID.m_lParam1,TcnVendIF.getInstance().getUnionBitmapZg());
					}
					break;

				// The refund dialog is created on first use and reused for later 315 and 316
				// events. 315 shows it as type 1, and 316 shows it as type 2 with four event
				// parameters.
				case 315:
					if (null == mRefundCoinDialog) {
						mRefundCoinDialog = new RefundCoinDialog(getContext());
					}
					TcnVendIF.getInstance().LoggerDebug("ShopUIBase", "CMD_CASH_PAYOUT_NORSP_CONTIN");
					mRefundCoinDialog.setType(1);
					mRefundCoinDialog.show();
					break;
				case 316:
					if (null == mRefundCoinDialog) {
						mRefundCoinDialog = new RefundCoinDialog(getContext());
					}
					TcnVendIF.getInstance().LoggerDebug("ShopUIBase", "CMD_CASH_TO_BUY");
					mRefundCoinDialog.setType(2);
					mRefundCoinDialog.setParameter(tcnVendEventID.m_lParam1, tcnVendEventID.m_lParam6, tcnVendEventID.m_lParam5, tcnVendEventID.m_lParam7);
					mRefundCoinDialog.show();
					break;
				default:
					break;
			}
		}
	}

	RefundCoinDialog mRefundCoinDialog;
	/**
	 * Both listeners are created by field initialisers, which run before the constructor body, so
	 * init can attach m_BtnClickListener to the buttons.
	 */
	private VendListener m_vendListener = new VendListener();
	private ButtonClick m_BtnClickListener = new ButtonClick();

	/**
	 * @param listener
	 *            listener to set
	 */
	public void setProductListener(ProductListener listener) {
		this.listener = listener;
	}

	/**
	 * @see #listener
	 */
	public interface ProductListener {
		void aliFacePay();
	}

	// 显示支付二维码
	private void setQrCodeWeixin(int nPosition, Bitmap QRCodeWeixin) {

		// Stops any animation on the loading image before either branch below changes its
		// visibility.
		if (pay_loading_ali != null) {
			pay_loading_ali.clearAnimation();
		}
		// nPosition 1 means success: the payment panel is shown and the bitmap is drawn only if it
		// is non-null and not recycled, since drawing a recycled Bitmap throws. Any other value
		// hides the panel and shows the juy image with the load-failure text.
		if (1 == nPosition) {// 成功
			rl_play.setVisibility(View.VISIBLE);
			pay_loading_ali.setVisibility(View.GONE);
			pay_loading_tips_ali.setVisibility(View.GONE);
			if (QRCodeWeixin != null && !QRCodeWeixin.isRecycled()) {
				ig_pay_rq.setImageBitmap(QRCodeWeixin);
			}
		} else {// 失败
			rl_play.setVisibility(View.GONE);
			pay_loading_ali.setVisibility(View.VISIBLE);
			pay_loading_ali.setBackgroundResource(R.mipmap.juy);

			pay_loading_tips_ali.setText(getContext().getString(R.string.app_notify_load_fail));
		}

	}

	// 时间倒计時
	private FinishCountTime finishCountTime;

	/**
	 * 设置支付倒计时
	 * 
	 * @param time
	 */
	private void setPayTime(int time) {
		// Writes the seconds left onto the back button of the visible screen: reslit_tv on
		// payment, tv_formula_un on selection. Other screens ignore the tick. Example: 45 shows
		// the app_ui_back text followed by 45 in brackets.
		if (this.UIType == 1) {

			if (reslit_tv != null) {
				reslit_tv.setText(getContext().getString(R.string.app_ui_back)
						+ "（" + time + ")");
			}
		} else if (this.UIType == 0) {
			if (tv_formula_un != null) {
				tv_formula_un.setText(getContext().getString(R.string.app_ui_back)
						+ "（" + time + ")");
			}
		}
	}
	
	private void setGifView(){
	}

}
