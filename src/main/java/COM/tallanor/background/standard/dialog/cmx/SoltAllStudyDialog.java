/*
 * Runs a whole-machine slot learning pass: the operator enters a layer count of 3 to 8 and each
 * layer's expected slot count, and after validation one action request goes to the board. Board
 * events reaching vendListener lock or unlock the inputs, report failure, or on completion
 * schedule a work-status query five seconds later under a one-minute timeout. Verification then
 * counts live coil ids in bands of twenty per layer and compares each count with the entered one.
 * A full match clears slot faults and shows a success box; otherwise failing layers are marked in
 * the database and a result page lists both counts.
 */
package com.tallanor.background.standard.dialog.cmx;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 整机学习
 */
public class SoltAllStudyDialog extends Dialog {
	/**
	 * Labels beside the layer-count and per-layer inputs; initLanguage enlarges them outside
	 * Chinese locales, and showView shows or hides the labels of layers four to eight.
	 */
	private TextView edit_cengshu_total_text;
	private TextView one_ceng_solt_total_text;
	private TextView two_ceng_solt_total_text;
	private TextView three_ceng_solt_total_text;
	private TextView four_ceng_solt_total_text;
	private TextView five_ceng_solt_total_text;
	private TextView six_ceng_solt_total_text;
	private TextView seven_ceng_solt_total_text;
	private TextView eight_ceng_solt_total_text;

	/**
	 * Input for the number of layers; its text drives showView on every edit and picks both the
	 * validation branch in confirm and the case in verification.
	 */
	private EditText edit_cengshu_total;
	/**
	 * Expected slot counts per layer; confirm reads only the first N of them, N being the layer
	 * count, and each must parse to a value from 1 to 20 before the request is sent.
	 */
	private EditText  one_ceng_solt_total,two_ceng_solt_total,three_ceng_solt_total,
			four_ceng_solt_total,five_ceng_solt_total,six_ceng_solt_total,
			seven_ceng_solt_total,eight_ceng_solt_total;
	/**
	 * Static texts of the warning and result pages; initLanguage only resizes them and, for
	 * French, replaces their text.
	 */
	private TextView solt_all_textview1;
	private TextView solt_all_textview2;
	private TextView solt_all_textview3;
	private TextView solt_all_textview4;
	private TextView solt_all_textview5;
	private TextView solt_all_textview6;
	private TextView solt_all_textview7;
	private TextView solt_all_textview8;
	private TextView solt_all_textview9;
	private TextView solt_all_textview10;
	private TextView solt_all_textview11;
	private TextView solt_all_textview12;
	private TextView solt_all_textview13;
	private TextView solt_all_textview14;
	private TextView solt_all_textview15;
	private TextView solt_all_textview16;
	private TextView solt_all_textview17;
	/**
	 * Row titles of the result page for layers one to three.
	 */
	private TextView slot_all_result_text4;
	private TextView slot_all_result_text5;
	private TextView slot_all_result_text8;
	/**
	 * Row titles of the result page for layers four to eight; initLanguage null-checks each before
	 * use.
	 */
	private TextView four_text_title;
	private TextView five_text_title;
	private TextView six_text_title;
	private TextView seven_text_title;
	private TextView eight_text_title;
	private Button cancel_btn;
	private Button confirm_btn;

	String TAG ="SoltAllStudyDialog";
	/**
	 * Live coils from the board, refilled on each verification and read only by it.
	 */
	private List<Coil_info> mList = new ArrayList<Coil_info>();
	/**
	 * Learned slot counts per layer, built by verification from the coil ids and shown by
	 * resultCen.
	 */
	private int    oneCen=0, twoCen=0, threeCen=0, fourCen=0,fiveCen=0,sixCen=0,sevenCen=0,eightCen=0;
	/**
	 * Per-layer counts of coil ids in the top three positions of each twenty-id band, e.g. ids 18
	 * to 20 for layer one.
	 */
	private int	fjoneCen=0,fjtwoCen=0,fjthreeCen=0,fjfourCen=0,fjfiveCen=0,fjsixCen=0,fjsevenCen=0,fjeightCen=0;
	/**
	 * Expected slot counts per layer, set by confirm; only the first N are refreshed on each
	 * confirm, so higher layers keep the values of an earlier pass.
	 */
	private int	 one_ceng=0,two_ceng=0,three_ceng=0,four_ceng=0,five_ceng=0,six_ceng=0,seven_ceng=0,eight_ceng=0;
	private Context mContext;
	/**
	 * Progress box shown while the learned slots are being checked.
	 */
	private OutDialog mOutDialog = null;
	/**
	 * Set when confirm passes the layer-count checks and cleared at the end of verification or
	 * when the total is outside 3 to 8; events 382 and 380 act on learning progress only while it
	 * is set.
	 */
	private boolean studying = false;
	/**
	 * Highest layer count confirm accepts; starts at 9 and is replaced by the board's reply to
	 * parameter query 13, event 389.
	 */
	private int floorsum = 9;
	/**
	 * Text size applied by initLanguage outside Chinese locales.
	 */
	private int textSize =20;
	/**
	 * Result-page rows, one per layer; a mismatch shows the first N and hides the rest.
	 */
	private RelativeLayout one_layout;
	private RelativeLayout two_layout;
	private RelativeLayout three_layout;
	private RelativeLayout four_layout;
	private RelativeLayout five_layout;
	private RelativeLayout six_layout;
	private RelativeLayout seven_layout;
	private RelativeLayout eight_layout;
	/**
	 * Result-page texts per layer: the entered count, the learned count and a breakdown of the
	 * learned count, all written by resultCen.
	 */
	private TextView  one_solt_total_text,two_solt_total_text,three_solt_total_text,four_solt_total_text,five_solt_total_text,six_solt_total_text,seven_solt_total_text,eight_solt_total_text;
	private TextView  one_ceng_solt_sj,two_ceng_solt_sj,three_ceng_solt_sj,four_ceng_solt_sj,five_ceng_solt_sj,six_ceng_solt_sj,seven_ceng_solt_sj,eight_ceng_solt_sj;
	private TextView  one_ceng_solt_contens,two_ceng_solt_contens,three_ceng_solt_contens,four_ceng_solt_contens,five_ceng_solt_contens,six_ceng_solt_contens,seven_ceng_solt_contens,eight_ceng_solt_contens;
	private Button got_it_button;
	private LinearLayout study_layout,study_result_layout;
	/**
	 * Armed when a completed 382 event schedules the status query and cleared once the reply has
	 * run verification, so an event 1 at other times leaves inputs and lists untouched.
	 */
	private Boolean isVerification =false;


	/**
	 * Handler message codes; 1, used as a bare literal, asks for the work status, CMD_GO_BACK ends
	 * a verification that took too long, CLOSE_DIALOG shows the success box.
	 */
	private static final int CMD_GO_BACK = 2;
	private static final int CLOSE_DIALOG = 3;
	/**
	 * 60,000 ms: how long the verifying box may stay up before CMD_GO_BACK declares the pass
	 * failed; every event 1 cancels it.
	 */
	private static final int TIME_GO_BACK = 1000 * 60 * 1;
	/**
	 * 构造方法
	 * @param context
	 */
	public SoltAllStudyDialog(Context context) {
		super(context);
		this.mContext = context;
		// Parameter query 13 is sent here and again in show(); the listener that handles the
		// reply, event 389, and updates floorsum is registered in show().
		TcnBoardIF.getInstance().reqQueryParameters(-1, 13);

	}

	@Override
	public void show() {
		// super.show() runs onCreate on the first showing, so the views are bound before the
		// listener below can touch them.
		super.show();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "开始整机学习" );
		TcnBoardIF.getInstance().reqQueryParameters(-1, 13);
		// Registered on each show and removed in dismiss, so vendListener receives board events
		// between the two.
		TcnBoardIF.getInstance().registerListener(vendListener);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		TcnBoardIF.getInstance().unregisterListener(vendListener);
		// Dropping every pending message stops a queued status query, the one-minute timeout or a
		// success box from firing after the dialog is gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The back key and outside touches do not close the dialog; it is closed by its buttons,
		// the success box, a learning failure or the timeout.
		setCancelable(false);
		setContentView(R.layout.solt_all_study_dialog);
		edit_cengshu_total_text = (TextView)findViewById(R.id.edit_cengshu_total_text);
		one_ceng_solt_total_text = (TextView)findViewById(R.id.one_ceng_solt_total_text);
		two_ceng_solt_total_text = (TextView)findViewById(R.id.two_ceng_solt_total_text);
		three_ceng_solt_total_text = (TextView)findViewById(R.id.three_ceng_solt_total_text);
		four_ceng_solt_total_text = (TextView)findViewById(R.id.four_ceng_solt_total_text);
		five_ceng_solt_total_text = (TextView)findViewById(R.id.five_ceng_solt_total_text);
		six_ceng_solt_total_text = (TextView)findViewById(R.id.six_ceng_solt_total_text);
		seven_ceng_solt_total_text = (TextView)findViewById(R.id.seven_ceng_solt_total_text);
		eight_ceng_solt_total_text = (TextView)findViewById(R.id.eight_ceng_solt_total_text);

		edit_cengshu_total = (EditText)findViewById(R.id.edit_cengshu_total);
		one_ceng_solt_total = (EditText)findViewById(R.id.one_ceng_solt_total);
		two_ceng_solt_total = (EditText)findViewById(R.id.two_ceng_solt_total);
		three_ceng_solt_total = (EditText)findViewById(R.id.three_ceng_solt_total);
		four_ceng_solt_total = (EditText)findViewById(R.id.four_ceng_solt_total);
		five_ceng_solt_total = (EditText)findViewById(R.id.five_ceng_solt_total);
		six_ceng_solt_total = (EditText)findViewById(R.id.six_ceng_solt_total);
		seven_ceng_solt_total = (EditText)findViewById(R.id.seven_ceng_solt_total);
		eight_ceng_solt_total = (EditText)findViewById(R.id.eight_ceng_solt_total);


		solt_all_textview1 = (TextView)findViewById(R.id.solt_all_textview1);
		solt_all_textview2 = (TextView)findViewById(R.id.solt_all_textview2);
		solt_all_textview3 = (TextView)findViewById(R.id.solt_all_textview3);
		solt_all_textview4 = (TextView)findViewById(R.id.solt_all_textview4);
		solt_all_textview5 = (TextView)findViewById(R.id.solt_all_textview5);
		solt_all_textview6 = (TextView)findViewById(R.id.solt_all_textview6);
		solt_all_textview7 = (TextView)findViewById(R.id.solt_all_textview7);
		solt_all_textview8 = (TextView)findViewById(R.id.solt_all_textview8);
		solt_all_textview9 = (TextView)findViewById(R.id.solt_all_textview9);
		solt_all_textview10 = (TextView)findViewById(R.id.solt_all_textview10);
		solt_all_textview11 = (TextView)findViewById(R.id.solt_all_textview11);
		solt_all_textview12 = (TextView)findViewById(R.id.solt_all_textview12);
		solt_all_textview13 = (TextView)findViewById(R.id.solt_all_textview13);
		solt_all_textview14 = (TextView)findViewById(R.id.solt_all_textview14);
		solt_all_textview15 = (TextView)findViewById(R.id.solt_all_textview15);
		solt_all_textview16 = (TextView)findViewById(R.id.solt_all_textview16);
		solt_all_textview17 = (TextView)findViewById(R.id.solt_all_textview17);

		// These result-page titles are bound to the one_, two_ and three_text_title ids although
		// the fields carry slot_all_result names.
		slot_all_result_text4 =  (TextView)findViewById(R.id.one_text_title);
		slot_all_result_text5 =  (TextView)findViewById(R.id.two_text_title);
		slot_all_result_text8 =  (TextView)findViewById(R.id.three_text_title);
		four_text_title =  (TextView)findViewById(R.id.four_text_titles);
		five_text_title =  (TextView)findViewById(R.id.five_text_title);
		six_text_title =  (TextView)findViewById(R.id.six_text_title);
		seven_text_title =  (TextView)findViewById(R.id.seven_text_title);
		eight_text_title =  (TextView)findViewById(R.id.eight_text_title);

		cancel_btn = (Button)findViewById(R.id.cancel_btn);
		confirm_btn = (Button)findViewById(R.id.confirm_btn);
		got_it_button =(Button)findViewById(R.id.got_it_button);

		// Each result-page row groups a layer's container, its entered count, its learned count
		// and a breakdown text; verification shows the first N containers and resultCen fills the
		// texts.
		one_layout = (RelativeLayout)findViewById(R.id.one_layout);
		one_solt_total_text = (TextView)findViewById(R.id.one_solt_total_text);
		one_ceng_solt_sj = (TextView)findViewById(R.id.one_ceng_solt_sj);
		one_ceng_solt_contens = (TextView)findViewById(R.id.one_ceng_solt_contens);

		two_layout = (RelativeLayout)findViewById(R.id.two_layout);
		two_solt_total_text = (TextView)findViewById(R.id.two_solt_total_text);
		two_ceng_solt_sj = (TextView)findViewById(R.id.two_ceng_solt_sj);
		two_ceng_solt_contens = (TextView)findViewById(R.id.two_ceng_solt_contens);


		three_layout = (RelativeLayout)findViewById(R.id.three_layout);
		three_solt_total_text = (TextView)findViewById(R.id.three_solt_total_text);
		three_ceng_solt_sj = (TextView)findViewById(R.id.three_ceng_solt_sj);
		three_ceng_solt_contens = (TextView)findViewById(R.id.three_ceng_solt_contens);


		four_layout = (RelativeLayout)findViewById(R.id.four_layout);
		four_solt_total_text = (TextView)findViewById(R.id.four_solt_total_text);
		four_ceng_solt_sj = (TextView)findViewById(R.id.four_ceng_solt_sj);
		four_ceng_solt_contens = (TextView)findViewById(R.id.four_ceng_solt_contens);

		five_layout = (RelativeLayout)findViewById(R.id.five_layout);
		five_solt_total_text = (TextView)findViewById(R.id.five_solt_total_text);
		five_ceng_solt_sj = (TextView)findViewById(R.id.five_ceng_solt_sj);
		five_ceng_solt_contens = (TextView)findViewById(R.id.five_ceng_solt_contens);


		six_layout = (RelativeLayout)findViewById(R.id.six_layout);
		six_solt_total_text = (TextView)findViewById(R.id.six_solt_total_text);
		six_ceng_solt_sj = (TextView)findViewById(R.id.six_ceng_solt_sj);
		six_ceng_solt_contens = (TextView)findViewById(R.id.six_ceng_solt_contens);

		seven_layout = (RelativeLayout)findViewById(R.id.seven_layout);
		seven_solt_total_text = (TextView)findViewById(R.id.seven_solt_total_text);
		seven_ceng_solt_sj = (TextView)findViewById(R.id.seven_ceng_solt_sj);
		seven_ceng_solt_contens = (TextView)findViewById(R.id.seven_ceng_solt_contens);

		eight_layout = (RelativeLayout)findViewById(R.id.eight_layout);
		eight_solt_total_text = (TextView)findViewById(R.id.eight_solt_total_text);
		eight_ceng_solt_sj = (TextView)findViewById(R.id.eight_ceng_solt_sj);
		eight_ceng_solt_contens = (TextView)findViewById(R.id.eight_ceng_solt_contens);


		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				study_layout.setVisibility(View.GONE);
				study_result_layout.setVisibility(View.VISIBLE);

			}
		});

		// Two pages share the dialog: study_layout holds the inputs, study_result_layout the
		// failure report that verification switches to.
		study_layout = (LinearLayout)findViewById(R.id.study_layout);
		study_result_layout = (LinearLayout)findViewById(R.id.study_result_layout);
		// Closing the result page dismisses the whole dialog, which unregisters the listener.
		got_it_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoltAllStudyDialog.this.dismiss();
			}
		});

		// Shows or hides the input rows for layers four to eight as the layer count is typed.
		edit_cengshu_total.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s)) return;
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Runs after every edit that leaves non-empty text; e.g. typing 6 shows rows four
				// to six and hides seven and eight, while 2 or 12 matches no case in showView and
				// leaves the rows unchanged.
				if (!TextUtils.isEmpty(edit_cengshu_total.getText().toString())){
					showView(Integer.valueOf(edit_cengshu_total.getText().toString()));

				}

			}
		});
		// Sends a status query to the board once the views are bound.
		TcnBoardIF.getInstance().reqQueryStatus(-1);

		// Cancel closes the dialog; while learning runs it is disabled by event 382 or 380.
		cancel_btn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SoltAllStudyDialog.this.dismiss();
		}
		});
		// Validates the entered layout and sends the learning request only when every check
		// passes; each failed check shows one toast and sends nothing.
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty layer count is rejected before any parsing.
				if (TextUtils.isEmpty(edit_cengshu_total.getText().toString())){
					TcnUtilityUI.getToast(mContext, mContext.getString(R.string.enter_the_total_number_of_layers));
				}else if (Integer.valueOf(edit_cengshu_total.getText().toString())>floorsum){
					// A count above floorsum is logged and rejected; with floorsum at its default
					// of 9, a 9 passes here but falls to the final else below.
					TcnBoardIF.getInstance().LoggerDebug("SoltAllStudyDialog","总层数错误 " + edit_cengshu_total.getText().toString() );
					TcnUtilityUI.getToast(mContext, mContext.getString(R.string.greater_than_actual));
				}else {

					// studying turns true before the per-layer checks. It stays true when a check
					// below only shows a toast or returns; a total other than 3 to 8 clears it.
					studying = true;
					// Branches for 3 to 8 layers repeat one pattern: require the first N per-layer
					// fields, parse them into one_ceng onward, check each lies in 1 to 20, then
					// send the same action request.
					if (Integer.valueOf(edit_cengshu_total.getText().toString())==3) {

						// Any blank field among layers one to three stops here with a toast,
						// before any parsing.
						if (TextUtils.isEmpty(one_ceng_solt_total.getText().toString()) || TextUtils.isEmpty(two_ceng_solt_total.getText().toString())
								|| TextUtils.isEmpty(three_ceng_solt_total.getText().toString())){
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.enter_each_layer));
							return;
						}

						// Parsed values go into fields, not locals, because verification compares
						// them with the learned counts when the board replies later.
						one_ceng = Integer.valueOf(one_ceng_solt_total.getText().toString());
						two_ceng = Integer.valueOf(two_ceng_solt_total.getText().toString());
						three_ceng = Integer.valueOf(three_ceng_solt_total.getText().toString());

						// Checks run layer by layer and the first violation picks the toast; e.g.
						// 12, 0, 25 stops at layer two's zero check, so layer three's 25 is not
						// reported.
						if (one_ceng > 20) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes1));
						} else if (one_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no1));
						} else if (two_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no2));
						} else if (two_ceng > 20) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes2));
						} else if (three_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no3));
						} else if (three_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes3));
						}else {
							// All checks passed: the learning request goes to the board and the
							// rest of the pass is driven by vendListener events.
							TcnBoardIF.getInstance().reqActionDo(-1,6,"08000000");

						}
					} else if (Integer.valueOf(edit_cengshu_total.getText().toString()) == 4) {
						// Four layers: same steps as three with layer four added; its checks test
						// the upper bound before zero.
						if (TextUtils.isEmpty(one_ceng_solt_total.getText().toString()) || TextUtils.isEmpty(two_ceng_solt_total.getText().toString())
								|| TextUtils.isEmpty(three_ceng_solt_total.getText().toString())|| TextUtils.isEmpty(four_ceng_solt_total.getText().toString())){
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.enter_each_layer));

							return;
						}

						one_ceng = Integer.valueOf(one_ceng_solt_total.getText().toString());
						two_ceng = Integer.valueOf(two_ceng_solt_total.getText().toString());
						three_ceng = Integer.valueOf(three_ceng_solt_total.getText().toString());
						four_ceng = Integer.valueOf(four_ceng_solt_total.getText().toString());
						if (one_ceng > 20) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes1));
						} else if (one_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no1));
						} else if (two_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no2));
						} else if (two_ceng > 20) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes2));
						} else
							if (three_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no3));
						} else if (three_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes3));
						} else if (four_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes4));
						}else if (four_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no4));
						}else {

							// The request is the same for every layer count; the count is not sent
							// and only matters later in verification.
							TcnBoardIF.getInstance().reqActionDo(-1,6,"08000000");
						}
					} else if (Integer.valueOf(edit_cengshu_total.getText().toString()) == 5) {
							// Five layers: rows one to five must be filled and each within 1 to
							// 20.
							if (TextUtils.isEmpty(one_ceng_solt_total.getText().toString()) || TextUtils.isEmpty(two_ceng_solt_total.getText().toString())
									|| TextUtils.isEmpty(three_ceng_solt_total.getText().toString()) || TextUtils.isEmpty(four_ceng_solt_total.getText().toString())
								|| TextUtils.isEmpty(five_ceng_solt_total.getText().toString())){
								TcnUtilityUI.getToast(mContext, mContext.getString(R.string.enter_each_layer));
							return;
						}

						one_ceng = Integer.valueOf(one_ceng_solt_total.getText().toString());
						two_ceng = Integer.valueOf(two_ceng_solt_total.getText().toString());
						three_ceng = Integer.valueOf(three_ceng_solt_total.getText().toString());
						four_ceng = Integer.valueOf(four_ceng_solt_total.getText().toString());
						five_ceng = Integer.valueOf(five_ceng_solt_total.getText().toString());
						if (one_ceng > 20) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes1));
						} else if (one_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no1));
						} else if (two_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no2));
						} else if (two_ceng > 20) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes2));
						} else
							if (three_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no3));
						} else if (three_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes3));
						} else if (four_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes4));
						}else if (four_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no4));
						}else if ( five_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes5));
						}else if ( five_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no5));
						}else {

							TcnBoardIF.getInstance().reqActionDo(-1,6,"08000000");
						}
					} else if (Integer.valueOf(edit_cengshu_total.getText().toString()) == 6) {
						// Six layers: e.g. 20, 20, 20, 20, 20, 21 passes the blank check and the
						// first five ranges, then stops with layer six's upper-bound toast.
						if (TextUtils.isEmpty(one_ceng_solt_total.getText().toString()) || TextUtils.isEmpty(two_ceng_solt_total.getText().toString())
								|| TextUtils.isEmpty(three_ceng_solt_total.getText().toString()) || TextUtils.isEmpty(four_ceng_solt_total.getText().toString())
								|| TextUtils.isEmpty(five_ceng_solt_total.getText().toString()) || TextUtils.isEmpty(six_ceng_solt_total.getText().toString())){
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.enter_each_layer));
							return;
						}

						one_ceng = Integer.valueOf(one_ceng_solt_total.getText().toString());
						two_ceng = Integer.valueOf(two_ceng_solt_total.getText().toString());
						three_ceng = Integer.valueOf(three_ceng_solt_total.getText().toString());
						four_ceng = Integer.valueOf(four_ceng_solt_total.getText().toString());
						five_ceng = Integer.valueOf(five_ceng_solt_total.getText().toString());
						six_ceng = Integer.valueOf(six_ceng_solt_total.getText().toString());
						if (one_ceng > 20) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes1));
						} else if (one_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no1));
						} else if (two_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no2));
						} else if (two_ceng > 20) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes2));
						} else
							if (three_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no3));
						} else if (three_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes3));
						} else if (four_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes4));
						}else if (four_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no4));
						}else if ( five_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes5));
						}else if ( five_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no5));
						}else if ( six_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes6));
						}else if ( six_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no6));
						}else {

							TcnBoardIF.getInstance().reqActionDo(-1,6,"08000000");
						}
					}else if (Integer.valueOf(edit_cengshu_total.getText().toString()) == 7) {
						// Seven layers follows the same pattern over seven fields.
						if (TextUtils.isEmpty(one_ceng_solt_total.getText().toString()) || TextUtils.isEmpty(two_ceng_solt_total.getText().toString())
								|| TextUtils.isEmpty(three_ceng_solt_total.getText().toString()) || TextUtils.isEmpty(four_ceng_solt_total.getText().toString())
								|| TextUtils.isEmpty(five_ceng_solt_total.getText().toString()) || TextUtils.isEmpty(six_ceng_solt_total.getText().toString())
								|| TextUtils.isEmpty(seven_ceng_solt_total.getText().toString())){
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.enter_each_layer));
							return;
						}

						one_ceng = Integer.valueOf(one_ceng_solt_total.getText().toString());
						two_ceng = Integer.valueOf(two_ceng_solt_total.getText().toString());
						three_ceng = Integer.valueOf(three_ceng_solt_total.getText().toString());
						four_ceng = Integer.valueOf(four_ceng_solt_total.getText().toString());
						five_ceng = Integer.valueOf(five_ceng_solt_total.getText().toString());
						six_ceng = Integer.valueOf(six_ceng_solt_total.getText().toString());
						seven_ceng = Integer.valueOf(seven_ceng_solt_total.getText().toString());
						if (one_ceng > 20) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes1));
						} else if (one_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no1));
						} else if (two_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no2));
						} else if (two_ceng > 20) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes2));
						} else
						if (three_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no3));
						} else if (three_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes3));
						} else if (four_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes4));
						}else if (four_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no4));
						}else if ( five_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes5));
						}else if ( five_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no5));
						}else if ( six_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes6));
						}else if ( six_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no6));
						}else if ( seven_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes7));
						}else if ( seven_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no7));
						}else {

							TcnBoardIF.getInstance().reqActionDo(-1,6,"08000000");
						}
					} else if (Integer.valueOf(edit_cengshu_total.getText().toString()) == 8) {

						// Eight layers: every input row must be filled.
						if (TextUtils.isEmpty(one_ceng_solt_total.getText().toString()) || TextUtils.isEmpty(two_ceng_solt_total.getText().toString())
								|| TextUtils.isEmpty(three_ceng_solt_total.getText().toString()) || TextUtils.isEmpty(four_ceng_solt_total.getText().toString())
								|| TextUtils.isEmpty(five_ceng_solt_total.getText().toString()) || TextUtils.isEmpty(six_ceng_solt_total.getText().toString())
								|| TextUtils.isEmpty(seven_ceng_solt_total.getText().toString()) || TextUtils.isEmpty(eight_ceng_solt_total.getText().toString())){
								TcnUtilityUI.getToast(mContext, mContext.getString(R.string.enter_each_layer));

							return;
						}

						one_ceng = Integer.valueOf(one_ceng_solt_total.getText().toString());
						two_ceng = Integer.valueOf(two_ceng_solt_total.getText().toString());
						three_ceng = Integer.valueOf(three_ceng_solt_total.getText().toString());
						four_ceng = Integer.valueOf(four_ceng_solt_total.getText().toString());
						five_ceng = Integer.valueOf(five_ceng_solt_total.getText().toString());
						six_ceng = Integer.valueOf(six_ceng_solt_total.getText().toString());
						seven_ceng = Integer.valueOf(seven_ceng_solt_total.getText().toString());
						eight_ceng = Integer.valueOf(eight_ceng_solt_total.getText().toString());
						if (one_ceng > 20) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes1));
						} else if (one_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no1));
						} else if (two_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no2));
						} else if (two_ceng > 20) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes2));
						} else
						if (three_ceng <= 0) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no3));
						} else if (three_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes3));
						} else if (four_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes4));
						}else if (four_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no4));
						}else if ( five_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes5));
						}else if ( five_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no5));
						}else if ( six_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes6));
						}else if ( six_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no6));
						}else if ( seven_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes7));
						}else if ( seven_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no7));
						}else if ( eight_ceng > 20 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes8));
						}else if ( eight_ceng <= 0 ) {
							TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no8));
						}else {

							TcnBoardIF.getInstance().reqActionDo(-1,6,"08000000");
						}
					} else {
						// Totals that are not above floorsum but not 3 to 8 reach here, e.g. 2, or
						// 9 while floorsum is 9; studying is cleared and the layer-count toast is
						// shown.
						studying = false;
						TcnUtilityUI.getToast(mContext, mContext.getString(R.string.enter_the_total_number_of_layers));
					}
				}
			}
		});
		// Applied after all views are bound because it resizes and relabels them.
		initLanguage();
	}

	/**
	 * Acts only for languages other than Chinese: enlarges the texts to textSize, which
	 * setTextSize(float) reads as scaled pixels, and for French swaps in fixed French strings;
	 * Chinese locales keep the layout's own sizes and texts.
	 */
	private void initLanguage(){
		// Only the language code is compared, so every Chinese region variant skips the block.
		if (!Locale.getDefault().getLanguage().equals("zh")){
			edit_cengshu_total_text.setTextSize(textSize);
			edit_cengshu_total.setTextSize(textSize);

			one_ceng_solt_total_text.setTextSize(textSize);
			one_ceng_solt_total.setTextSize(textSize);
			two_ceng_solt_total_text.setTextSize(textSize);
			two_ceng_solt_total.setTextSize(textSize);
			three_ceng_solt_total_text.setTextSize(textSize);
			three_ceng_solt_total.setTextSize(textSize);
			four_ceng_solt_total_text.setTextSize(textSize);
			four_ceng_solt_total.setTextSize(textSize);
			five_ceng_solt_total_text.setTextSize(textSize);
			five_ceng_solt_total.setTextSize(textSize);
			six_ceng_solt_total_text.setTextSize(textSize);
			six_ceng_solt_total.setTextSize(textSize);
			seven_ceng_solt_total_text.setTextSize(textSize);
			seven_ceng_solt_total.setTextSize(textSize);
			eight_ceng_solt_total_text.setTextSize(textSize);
			eight_ceng_solt_total.setTextSize(textSize);

			cancel_btn.setTextSize(textSize);
			confirm_btn.setTextSize(textSize);
			got_it_button.setTextSize(textSize);



			one_solt_total_text.setTextSize(textSize);
			one_ceng_solt_sj.setTextSize(textSize);
			one_ceng_solt_contens.setTextSize(textSize);


			two_solt_total_text.setTextSize(textSize);
			two_ceng_solt_sj.setTextSize(textSize);
			two_ceng_solt_contens.setTextSize(textSize);


			three_solt_total_text.setTextSize(textSize);
			three_ceng_solt_sj.setTextSize(textSize);
			three_ceng_solt_contens.setTextSize(textSize);


			four_solt_total_text.setTextSize(textSize);
			four_ceng_solt_sj.setTextSize(textSize);
			four_ceng_solt_contens.setTextSize(textSize);


			five_solt_total_text.setTextSize(textSize);
			five_ceng_solt_sj.setTextSize(textSize);
			five_ceng_solt_contens.setTextSize(textSize);


			six_solt_total_text.setTextSize(textSize);
			six_ceng_solt_sj.setTextSize(textSize);
			six_ceng_solt_contens.setTextSize(textSize);

			seven_solt_total_text.setTextSize(textSize);
			seven_ceng_solt_sj.setTextSize(textSize);
			seven_ceng_solt_contens.setTextSize(textSize);


			eight_solt_total_text.setTextSize(textSize);
			eight_ceng_solt_sj.setTextSize(textSize);
			eight_ceng_solt_contens.setTextSize(textSize);

			// The first and third static texts get size 30 instead of textSize.
			solt_all_textview1.setTextSize(30);
			solt_all_textview2.setTextSize(textSize);
			solt_all_textview3.setTextSize(30);
			solt_all_textview4.setTextSize(textSize);
			solt_all_textview5.setTextSize(textSize);
			solt_all_textview6.setTextSize(textSize);
			solt_all_textview7.setTextSize(textSize);
			solt_all_textview8.setTextSize(textSize);
			solt_all_textview9.setTextSize(textSize);
			solt_all_textview10.setTextSize(textSize);
			solt_all_textview11.setTextSize(textSize);
			solt_all_textview12.setTextSize(textSize);
			solt_all_textview13.setTextSize(textSize);
			solt_all_textview14.setTextSize(textSize);
			solt_all_textview15.setTextSize(textSize);
			solt_all_textview16.setTextSize(textSize);
			solt_all_textview17.setTextSize(textSize);
			slot_all_result_text4.setTextSize(textSize);
			slot_all_result_text5.setTextSize(textSize);
			slot_all_result_text8.setTextSize(textSize);

			// findViewById returns null when the layout lacks an id, so these titles are checked
			// before use.
			if (four_text_title != null){
				four_text_title.setTextSize(textSize);
			}
			if (five_text_title != null){
				five_text_title.setTextSize(textSize);
			}
			if (six_text_title != null){
				six_text_title.setTextSize(textSize);
			}

			if (seven_text_title != null){
				seven_text_title.setTextSize(textSize);
			}
			if (eight_text_title != null){
				eight_text_title.setTextSize(textSize);
			}


			// French text comes from literals in code, not resources; it covers the warning, the
			// failure reasons, each level's entered and learned labels, and the check list.
			if (Locale.getDefault().getLanguage().equals("fr")){

				if (solt_all_textview2 != null){
					solt_all_textview2.setText("Cette fonction ne peut être utilisée qu'après que l'opérateur a reçu une formation professionnelle du personnel après-vente, et la machine ne peut pas être utilisée en raison d'un mauvais fonctionnement. Si vous n'avez pas reçu de formation, veuillez contacter le personnel après-vente pour une formation avant l'utilisation.");

				}
				if (solt_all_textview4 != null){
					solt_all_textview4.setText("Raisons de l'échec de l'apprentissage de la voie de la cargaison：");
				}

				if (solt_all_textview5 != null){
					solt_all_textview5.setText("Le nombre de voies de fret entrées n'est pas cohérent avec le nombre réel de voies de fret apprises");
				}
				if (slot_all_result_text4 != null){
					slot_all_result_text4.setText("Niveau 1: entrez le nombre de voies de chargement:");
				}
				if (solt_all_textview6 != null){
					solt_all_textview6.setText("En fait, apprenez le nombre de voies de chargement：");
				}
				if (slot_all_result_text5 != null){
					slot_all_result_text5.setText("Niveau 2: entrez le nombre de voies de chargement:");
				}
				if (solt_all_textview7 != null){
					solt_all_textview7.setText("En fait, apprenez le nombre de voies de chargement：");
				}
				if (slot_all_result_text8 != null){
					slot_all_result_text8.setText("Niveau 3: entrez le nombre de voies de chargement:");
				}
				if (solt_all_textview8 != null){
					solt_all_textview8.setText("En fait, apprenez le nombre de voies de chargement：");
				}


				if (four_text_title != null){
					four_text_title.setText("Niveau 4: entrez le nombre de voies de chargement:");
				}


				if (solt_all_textview9 != null){
					solt_all_textview9.setText("En fait, apprenez le nombre de voies de chargement：");
				}

				if (five_text_title != null){
					five_text_title.setText("Niveau 5: entrez le nombre de voies de chargement:");
				}


				if (solt_all_textview10 != null){
					solt_all_textview10.setText("En fait, apprenez le nombre de voies de chargement：");
				}

				if (six_text_title != null){
					six_text_title.setText("Niveau 6: entrez le nombre de voies de chargement:");
				}


				if (solt_all_textview11 != null){
					solt_all_textview11.setText("En fait, apprenez le nombre de voies de chargement：");
				}

				if (seven_text_title != null){
					seven_text_title.setText("Niveau 7: entrez le nombre de voies de chargement:");
				}


				if (solt_all_textview12 != null){
					solt_all_textview12.setText("En fait, apprenez le nombre de voies de chargement：");
				}

				if (eight_text_title != null){
					eight_text_title.setText("Niveau 8: entrez le nombre de voies de chargement:");
				}


				if (solt_all_textview13 != null){
					solt_all_textview13.setText("En fait, apprenez le nombre de voies de chargement：");
				}

				if (solt_all_textview14 != null){
					solt_all_textview14.setText("Vérifiez s'il vous plaît：");
				}

				if (solt_all_textview15 != null){
					solt_all_textview15.setText("1. Si le nombre réel de voies de fret de la couche d'échec d'apprentissage est cohérent avec le nombre de voies de fret apprises. S'ils sont cohérents, veuillez étudier à nouveau et assurez-vous de remplir le nombre réel de voies de fret.");
				}
				if (solt_all_textview16 != null){
					solt_all_textview16.setText("2. Pendant le processus d'apprentissage, si la hauteur du laser est au port de positionnement, sinon, veuillez ajuster la hauteur avant d'apprendre.");

				}
				if (solt_all_textview17  != null){
					solt_all_textview17.setText("S'il n'y a pas de problème lors de l'inspection ci-dessus, veuillez décrire le phénomène, prendre une photo (prendre cette page) et contacter le service après-vente pour le résoudre.");

				}
				if (solt_all_textview2 != null){
					solt_all_textview2.setText("Cette fonction ne peut être utilisée qu'après que l'opérateur a reçu une formation professionnelle du personnel après-vente, et la machine ne peut pas être utilisée en raison d'un mauvais fonctionnement. Si vous n'avez pas reçu de formation, veuillez contacter le personnel après-vente pour une formation avant l'utilisation.");
				}

			}


		}
	}

	/**
	 * Debug log helper tagged with the runtime class's simple name.
	 */
	void logx(String str){
		TcnBoardIF.getInstance().LoggerDebug(this.getClass().getSimpleName(), str);
	}

	/**
	 * 底盘主动回调监听
	 */
	private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener()
	{
		// Dispatches on the event id; 1, 382, 380 and 389 are handled and all others are ignored.
		@Override
		public void VendEvent(VendEventInfo cEventInfo)
		{
			if (cEventInfo != null){
				switch (cEventInfo.m_iEventID) {
					case 1:
						// reply to the work status query sent after learning: verify the learned slots
						handler.removeMessages(CMD_GO_BACK);
						if (isVerification) {
							cancel_btn.setEnabled(true);
							confirm_btn.setEnabled(true);
							mList.clear();
							// mList is replaced by the list getAliveCoilAll returns; the clear()
							// above empties the previous list object first.
							mList = TcnBoardIF.getInstance().getAliveCoilAll();
							verification(mList);
							// Reset so a later status reply does not repeat the check.
							isVerification = false;
						}
						break;
					// Learning progress: lParam1 0 locks the inputs, 1 ends the pass with lParam2
					// as its result, -10 shows the serial-port toast.
					case 382:
						if (studying) {
							// Locks every input and both buttons, so the entered counts cannot
							// change before verification reads them.
							if (0 == cEventInfo.m_lParam1) {
								cancel_btn.setEnabled(false);
								confirm_btn.setEnabled(false);
								edit_cengshu_total.setEnabled(false);
								one_ceng_solt_total.setEnabled(false);
								two_ceng_solt_total.setEnabled(false);
								three_ceng_solt_total.setEnabled(false);
								four_ceng_solt_total.setEnabled(false);
								five_ceng_solt_total.setEnabled(false);
								six_ceng_solt_total.setEnabled(false);
								seven_ceng_solt_total.setEnabled(false);
								eight_ceng_solt_total.setEnabled(false);
							}else if (1 ==  cEventInfo.m_lParam1){
								// A positive lParam2 other than 2048 ends the pass as failed and
								// closes the dialog; 0, negative values and 2048 go on to
								// verification.
								if (cEventInfo.m_lParam2 >0&&cEventInfo.m_lParam2!=2048){
									if (mOutDialog != null) {
										mOutDialog.cancel();
										mOutDialog.dismiss();
									}
									TcnUtilityUI.getToast(mContext, mContext.getString(R.string.floor_stuent_fail));
									SoltAllStudyDialog.this.dismiss();
									return;
								}

								// The verifying box and the one-minute timeout are set up only
								// when no box exists yet; the field keeps its reference after the
								// box is dismissed.
								if (mOutDialog == null) {
									mOutDialog = new OutDialog(mContext, null,mContext.getString(R.string.verifying_ing));
									mOutDialog.show();
									handler.removeMessages(CMD_GO_BACK);
									handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);
								}
								// Arms verification for the status reply that the delayed message
								// below will request.
								isVerification = true;

								// what 1 makes the handler send the work-status query after 5,000
								// ms; its reply, event 1, runs verification.
								Message message = new Message();
								message.what = 1;
								handler.sendMessageDelayed(message, 5000);
							}else if (-10 == cEventInfo.m_lParam1) {
								// While learning, -10 only shows a toast; the inputs and studying
								// stay as they are.
								TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_drive_check_seriport));
							}
						} else {
							// Outside learning, lParam1 1 with a positive lParam2 shows the
							// fault-clearing toast and -10 the serial-port toast; 0 is ignored.
							if (0 != cEventInfo.m_lParam1){
								if (1 ==  cEventInfo.m_lParam1){
									if (cEventInfo.m_lParam2 >0){
										TcnUtilityUI.getToast(mContext, mContext.getString(R.string.clearing_machine_faults));
									}
								}else if (-10 == cEventInfo.m_lParam1) {
									TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_drive_check_seriport));
								}
							}
						}
						break;
					// Lock state from the board, applied only while studying and when lParam2 is
					// 0: lParam1 1 unlocks the inputs and buttons, 2 locks them, other values
					// change nothing.
					case 380: {

						if (studying && cEventInfo.m_lParam2 == 0) {
							if (1 == cEventInfo.m_lParam1){
								cancel_btn.setEnabled(true);
								confirm_btn.setEnabled(true);
								edit_cengshu_total.setEnabled(true);
								one_ceng_solt_total.setEnabled(true);
								two_ceng_solt_total.setEnabled(true);
								three_ceng_solt_total.setEnabled(true);
								four_ceng_solt_total.setEnabled(true);
								five_ceng_solt_total.setEnabled(true);
								six_ceng_solt_total.setEnabled(true);
								seven_ceng_solt_total.setEnabled(true);
								eight_ceng_solt_total.setEnabled(true);

							}else if (2 == cEventInfo.m_lParam1) {
								cancel_btn.setEnabled(false);
								confirm_btn.setEnabled(false);
								edit_cengshu_total.setEnabled(false);
								one_ceng_solt_total.setEnabled(false);
								two_ceng_solt_total.setEnabled(false);
								three_ceng_solt_total.setEnabled(false);
								four_ceng_solt_total.setEnabled(false);
								five_ceng_solt_total.setEnabled(false);
								six_ceng_solt_total.setEnabled(false);
								seven_ceng_solt_total.setEnabled(false);
								eight_ceng_solt_total.setEnabled(false);

							}

						}

						break;
					}

					case 389:
						// Logs every parameter reply; only parameter 13, the one requested by the
						// constructor and show(), is used.
						logx("TcnVendEventID.CMD_QUERY_PARAMETERS 货道层数: "+cEventInfo.m_lParam1 +"     "+cEventInfo.m_lParam4 );
						if (cEventInfo.m_lParam1 == 13){
							// floorsum becomes lParam4 as an integer, the new upper limit for the
							// layer count confirm accepts.
							floorsum = Integer.valueOf(cEventInfo.m_lParam4);
						}

						break;
					default:
						break;
				}
			}else{
				// A null event is only logged.
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
			}
		}
	};

	/**
	 * Toggles the label and input of layers four to eight so the first N rows are visible; rows
	 * one to three are not touched here, and N outside 3 to 8 leaves every row as it was.
	 */
	private void showView(int flood){
		switch (flood){
			case 4:
				four_ceng_solt_total_text.setVisibility(View.VISIBLE);
				five_ceng_solt_total_text.setVisibility(View.GONE);
				six_ceng_solt_total_text.setVisibility(View.GONE);
				seven_ceng_solt_total_text.setVisibility(View.GONE);
				eight_ceng_solt_total_text.setVisibility(View.GONE);

				four_ceng_solt_total.setVisibility(View.VISIBLE);
				five_ceng_solt_total.setVisibility(View.GONE);
				six_ceng_solt_total.setVisibility(View.GONE);
				seven_ceng_solt_total.setVisibility(View.GONE);
				eight_ceng_solt_total.setVisibility(View.GONE);
				break;
			case 5:
				four_ceng_solt_total_text.setVisibility(View.VISIBLE);
				five_ceng_solt_total_text.setVisibility(View.VISIBLE);
				six_ceng_solt_total_text.setVisibility(View.GONE);
				seven_ceng_solt_total_text.setVisibility(View.GONE);
				eight_ceng_solt_total_text.setVisibility(View.GONE);

				four_ceng_solt_total.setVisibility(View.VISIBLE);
				five_ceng_solt_total.setVisibility(View.VISIBLE);
				six_ceng_solt_total.setVisibility(View.GONE);
				seven_ceng_solt_total.setVisibility(View.GONE);
				eight_ceng_solt_total.setVisibility(View.GONE);
				break;
			case 6:
				four_ceng_solt_total_text.setVisibility(View.VISIBLE);
				five_ceng_solt_total_text.setVisibility(View.VISIBLE);
				six_ceng_solt_total_text.setVisibility(View.VISIBLE);
				seven_ceng_solt_total_text.setVisibility(View.GONE);
				eight_ceng_solt_total_text.setVisibility(View.GONE);

				four_ceng_solt_total.setVisibility(View.VISIBLE);
				five_ceng_solt_total.setVisibility(View.VISIBLE);
				six_ceng_solt_total.setVisibility(View.VISIBLE);
				seven_ceng_solt_total.setVisibility(View.GONE);
				eight_ceng_solt_total.setVisibility(View.GONE);
				break;
			case 7:
				four_ceng_solt_total_text.setVisibility(View.VISIBLE);
				five_ceng_solt_total_text.setVisibility(View.VISIBLE);
				six_ceng_solt_total_text.setVisibility(View.VISIBLE);
				seven_ceng_solt_total_text.setVisibility(View.VISIBLE);
				eight_ceng_solt_total_text.setVisibility(View.GONE);

				four_ceng_solt_total.setVisibility(View.VISIBLE);
				five_ceng_solt_total.setVisibility(View.VISIBLE);
				six_ceng_solt_total.setVisibility(View.VISIBLE);
				seven_ceng_solt_total.setVisibility(View.VISIBLE);
				eight_ceng_solt_total.setVisibility(View.GONE);
				break;

			case 8:
				four_ceng_solt_total_text.setVisibility(View.VISIBLE);
				five_ceng_solt_total_text.setVisibility(View.VISIBLE);
				six_ceng_solt_total_text.setVisibility(View.VISIBLE);
				seven_ceng_solt_total_text.setVisibility(View.VISIBLE);
				eight_ceng_solt_total_text.setVisibility(View.VISIBLE);

				four_ceng_solt_total.setVisibility(View.VISIBLE);
				five_ceng_solt_total.setVisibility(View.VISIBLE);
				six_ceng_solt_total.setVisibility(View.VISIBLE);
				seven_ceng_solt_total.setVisibility(View.VISIBLE);
				eight_ceng_solt_total.setVisibility(View.VISIBLE);
				break;
			// Three layers hides all optional rows.
			case 3:
				four_ceng_solt_total_text.setVisibility(View.GONE);
				five_ceng_solt_total_text.setVisibility(View.GONE);
				six_ceng_solt_total_text.setVisibility(View.GONE);
				seven_ceng_solt_total_text.setVisibility(View.GONE);
				eight_ceng_solt_total_text.setVisibility(View.GONE);

				four_ceng_solt_total.setVisibility(View.GONE);
				five_ceng_solt_total.setVisibility(View.GONE);
				six_ceng_solt_total.setVisibility(View.GONE);
				seven_ceng_solt_total.setVisibility(View.GONE);
				eight_ceng_solt_total.setVisibility(View.GONE);
				break;

		}
	}

	/**
	 * Counts learned slots per layer from the live coil list, compares them with the entered
	 * counts for the layer count still in the input, then either clears faults and shows success
	 * or marks mismatched layers and opens the result page. It relies on confirm having filled
	 * one_ceng onward.
	 */
	private void verification(List<Coil_info> list){

		// Counters are zeroed first because they are fields and still hold the totals of an
		// earlier pass.
		initCen();
		for (Coil_info coil_info: list) {

			// Layer k owns coil ids 20k-19 to 20k, and ids in the band's top three positions also
			// count in its fj counter; e.g. ids 1 to 18 give oneCen 18 with fjoneCen 1, ids 21 to
			// 40 give twoCen 20 with fjtwoCen 3. Ids of 20 or less, zero and negatives included,
			// fall in layer one; ids above 160 are not counted.
			if (coil_info.getCoil_id() <=20){
				if (coil_info.getCoil_id() >17){
					fjoneCen++;
				}
				oneCen++;
			}else if (coil_info.getCoil_id() <=40 &&coil_info.getCoil_id() >20 ){
				if (coil_info.getCoil_id() >37){
					fjtwoCen++;
				}
				twoCen++;
			}else if (coil_info.getCoil_id() <=60&&coil_info.getCoil_id() >40){
				if (coil_info.getCoil_id() >57){
					fjthreeCen++;
				}
				threeCen++;
			}else if (coil_info.getCoil_id() <=80&&coil_info.getCoil_id() >60){
				if (coil_info.getCoil_id() >77){
					fjfourCen++;
				}
				fourCen++;
			} else if (coil_info.getCoil_id() <=100&&coil_info.getCoil_id() >80){
				if (coil_info.getCoil_id() >97){
					fjfiveCen++;
				}
				fiveCen++;
			}else if (coil_info.getCoil_id() <=120&&coil_info.getCoil_id() >100){
				if (coil_info.getCoil_id() >117){
					fjsixCen++;
				}
				sixCen++;
			}else if (coil_info.getCoil_id() <=140&&coil_info.getCoil_id() >120){
				if (coil_info.getCoil_id() >137){
					fjsevenCen++;
				}
				sevenCen++;
			}else if (coil_info.getCoil_id() <=160&&coil_info.getCoil_id() >140){
				if (coil_info.getCoil_id() >157){
					fjeightCen++;
				}
				eightCen++;
			}
		}

		// The layer count is re-read from the input, which event 382 locks during the pass.
		switch (Integer.valueOf(edit_cengshu_total.getText().toString())){

			case 3:
				// Success needs every layer to match exactly; e.g. entered 18, 20, 20 against ids
				// 1 to 18 and 21 to 60 gives oneCen 18, twoCen 20, threeCen 20 and passes.
				if (one_ceng == oneCen &&two_ceng == twoCen&&three_ceng == threeCen){
					isSuccess = true;
					// Counters are reset here, so the log after the switch shows zeros on success.
					initCen();
					// Clears slot faults over ids 1 to 60, the span of the three verified layers.
					TcnBoardIF.getInstance().reqClearSlotFaults(1, 60);
					if (mOutDialog != null) {
						mOutDialog.cancel();
						mOutDialog.dismiss();
					}

					// Replaces any queued success message with one new one; the handler builds the
					// success box.
					handler.removeMessages(CLOSE_DIALOG);
					handler.sendEmptyMessage(CLOSE_DIALOG);


				}else{
					// Mismatch: the result page shows rows one to three and hides the rest.
					isSuccess = false;
					one_layout.setVisibility(View.VISIBLE);
					two_layout.setVisibility(View.VISIBLE);
					three_layout.setVisibility(View.VISIBLE);

					four_layout.setVisibility(View.GONE);
					five_layout.setVisibility(View.GONE);
					six_layout.setVisibility(View.GONE);
					seven_layout.setVisibility(View.GONE);
					eight_layout.setVisibility(View.GONE);

					// Each mismatched layer's id band gets work status 10001 in the database and
					// matching layers are left alone; e.g. entered 18 but learned 17 marks ids 1
					// to 20.
					if (one_ceng != oneCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(1, 20, 10001);

					}
					if (two_ceng != twoCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(21, 40, 10001);
					}
					if (three_ceng != threeCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(41, 60, 10001);
					}
					// Fills the result texts from the counters, which this branch does not reset.
					resultCen();
				}
				break;
			case 4:
				if (one_ceng == oneCen &&two_ceng == twoCen&&three_ceng == threeCen&&four_ceng == fourCen){
					isSuccess = true;
					// Four layers clears faults over ids 1 to 80.
					TcnBoardIF.getInstance().reqClearSlotFaults(1, 80);
					initCen();
					if (mOutDialog != null) {
						mOutDialog.cancel();
						mOutDialog.dismiss();
					}
					handler.removeMessages(CLOSE_DIALOG);
					handler.sendEmptyMessage(CLOSE_DIALOG);
				}else{
					// Mismatch for four layers shows rows one to four.
					isSuccess = false;
					one_layout.setVisibility(View.VISIBLE);
					two_layout.setVisibility(View.VISIBLE);
					three_layout.setVisibility(View.VISIBLE);
					four_layout.setVisibility(View.VISIBLE);

					five_layout.setVisibility(View.GONE);
					six_layout.setVisibility(View.GONE);
					seven_layout.setVisibility(View.GONE);
					eight_layout.setVisibility(View.GONE);
					if (one_ceng != oneCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(1, 20, 10001);
					}
					if (two_ceng != twoCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(21, 40, 10001);
					}
					if (three_ceng != threeCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(41, 60, 10001);
					}
					if (four_ceng != fourCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(61, 80, 10001);
					}
					resultCen();
				}
				break;
			case  5:
				if (one_ceng == oneCen &&two_ceng == twoCen&&three_ceng == threeCen&&four_ceng ==
						fourCen&&five_ceng == fiveCen){
					isSuccess = true;
					// Five layers clears faults over ids 1 to 100.
					TcnBoardIF.getInstance().reqClearSlotFaults(1, 100);
					initCen();
					if (mOutDialog != null) {
						mOutDialog.cancel();
						mOutDialog.dismiss();
					}
					handler.removeMessages(CLOSE_DIALOG);
					handler.sendEmptyMessage(CLOSE_DIALOG);
				}else{
					isSuccess = false;
					one_layout.setVisibility(View.VISIBLE);
					two_layout.setVisibility(View.VISIBLE);
					three_layout.setVisibility(View.VISIBLE);
					four_layout.setVisibility(View.VISIBLE);
					five_layout.setVisibility(View.VISIBLE);

					six_layout.setVisibility(View.GONE);
					seven_layout.setVisibility(View.GONE);
					eight_layout.setVisibility(View.GONE);
					if (one_ceng != oneCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(1, 20, 10001);
					}
					if (two_ceng != twoCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(21, 40, 10001);
					}
					if (three_ceng != threeCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(41, 60, 10001);

					}
					if (four_ceng != fourCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(61, 80, 10001);
					}
					if (five_ceng != fiveCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(81, 100, 10001);
					}
					resultCen();
				}
				break;
			case 6:
				if (one_ceng == oneCen &&two_ceng == twoCen&&three_ceng == threeCen
						&&four_ceng ==fourCen&&five_ceng == fiveCen
						&&six_ceng == sixCen){
					isSuccess = true;
					// Six layers clears faults over ids 1 to 120.
					TcnBoardIF.getInstance().reqClearSlotFaults(1, 120);
					initCen();
					if (mOutDialog != null) {
						mOutDialog.cancel();
						mOutDialog.dismiss();
					}
					handler.removeMessages(CLOSE_DIALOG);
					handler.sendEmptyMessage(CLOSE_DIALOG);
				}else{
					isSuccess = false;
					one_layout.setVisibility(View.VISIBLE);
					two_layout.setVisibility(View.VISIBLE);
					three_layout.setVisibility(View.VISIBLE);
					four_layout.setVisibility(View.VISIBLE);
					five_layout.setVisibility(View.VISIBLE);
					six_layout.setVisibility(View.VISIBLE);

					seven_layout.setVisibility(View.GONE);
					eight_layout.setVisibility(View.GONE);
					if (one_ceng != oneCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(1, 20, 10001);
					}
					if (two_ceng != twoCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(21, 40, 10001);
					}
					if (three_ceng != threeCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(41, 60, 10001);
					}
					if (four_ceng != fourCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(61, 80, 10001);
					}
					if (five_ceng != fiveCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(81, 100, 10001);
					}
					if (six_ceng != sixCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(101, 120, 10001);
					}
					resultCen();
				}
				break;
			case 7:
				if (one_ceng == oneCen &&two_ceng == twoCen&&three_ceng == threeCen
						&&four_ceng ==fourCen&&five_ceng == fiveCen
						&&six_ceng == sixCen&&seven_ceng ==sevenCen){
					isSuccess = true;
					// Seven and eight layers clear faults through VendDBControl.OnClearSlotsFaults
					// instead of the board interface, over ids 1 to 140 here and 1 to 160 for
					// eight.
					VendDBControl.getInstance().OnClearSlotsFaults(1, 140);
					initCen();
					if (mOutDialog != null) {
						mOutDialog.cancel();
						mOutDialog.dismiss();
					}
					handler.removeMessages(CLOSE_DIALOG);
					handler.sendEmptyMessage(CLOSE_DIALOG);
				}else{
					isSuccess = false;
					one_layout.setVisibility(View.VISIBLE);
					two_layout.setVisibility(View.VISIBLE);
					three_layout.setVisibility(View.VISIBLE);
					four_layout.setVisibility(View.VISIBLE);
					five_layout.setVisibility(View.VISIBLE);
					six_layout.setVisibility(View.VISIBLE);
					seven_layout.setVisibility(View.VISIBLE);
					eight_layout.setVisibility(View.GONE);
					if (one_ceng != oneCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(1, 20, 10001);
					}
					if (two_ceng != twoCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(21, 40, 10001);
					}
					if (three_ceng != threeCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(41, 60, 10001);
					}
					if (four_ceng != fourCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(61, 80, 10001);
					}
					if (five_ceng != fiveCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(81, 100, 10001);
					}
					if (six_ceng != sixCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(101, 120, 10001);
					}
					if (seven_ceng != sevenCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(121, 140, 10001);
					}
					resultCen();
				}
				break;
			case 8:
				if (one_ceng == oneCen &&two_ceng == twoCen&&three_ceng == threeCen
						&&four_ceng ==fourCen&&five_ceng == fiveCen
						&&six_ceng == sixCen
						&&seven_ceng ==sevenCen&&eight_ceng ==eightCen){
					isSuccess = true;
					VendDBControl.getInstance().OnClearSlotsFaults(1, 160);
					initCen();
					if (mOutDialog != null) {
						mOutDialog.cancel();
						mOutDialog.dismiss();
					}

					handler.removeMessages(CLOSE_DIALOG);
					handler.sendEmptyMessage(CLOSE_DIALOG);
				}else{
					isSuccess = false;

					one_layout.setVisibility(View.VISIBLE);
					two_layout.setVisibility(View.VISIBLE);
					three_layout.setVisibility(View.VISIBLE);
					four_layout.setVisibility(View.VISIBLE);
					five_layout.setVisibility(View.VISIBLE);
					six_layout.setVisibility(View.VISIBLE);
					seven_layout.setVisibility(View.VISIBLE);
					eight_layout.setVisibility(View.VISIBLE);
					if (one_ceng != oneCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(1, 20, 10001);
					}
					if (two_ceng != twoCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(21, 40, 10001);
					}
					if (three_ceng != threeCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(41, 60, 10001);
					}
					if (four_ceng != fourCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(61, 80, 10001);
					}
					if (five_ceng != fiveCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(81, 100, 10001);
					}
					if (six_ceng != sixCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(101, 120, 10001);
					}
					if (seven_ceng != sevenCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(121, 140, 10001);
					}
					if (eight_ceng != eightCen ){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(141, 160, 10001);
					}

					resultCen();
				}
				break;
		}

		// The pass ends here whatever the outcome, so later 382 and 380 events take the
		// non-learning paths.
		studying = false;
		// toString dumps the counters; after success they have been reset to zero.
		TcnBoardIF.getInstance().LoggerDebug( TAG,"isSuccess:  " + isSuccess+ "   " + toString());
		// On success the verifying box is closed and CLOSE_DIALOG posted again; removeMessages
		// keeps at most one success message queued.
		if (isSuccess) {
			if (mOutDialog != null) {
				mOutDialog.cancel();
				mOutDialog.dismiss();
			}
			handler.removeMessages(CLOSE_DIALOG);
			handler.sendEmptyMessage(CLOSE_DIALOG);
		} else {
			if (mOutDialog != null) {
				mOutDialog.cancel();
				mOutDialog.dismiss();
			}
			// On mismatch the input page is swapped for the result page; got_it_button then closes
			// the dialog.
			study_layout.setVisibility(View.GONE);
			study_result_layout.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Zeroes the learned and fj counters; the entered counts are left untouched.
	 */
	private void initCen(){
		oneCen=0; twoCen=0; threeCen=0; fourCen=0;fiveCen=0;sixCen=0;sevenCen=0;eightCen=0;
		fjoneCen=0; fjtwoCen=0; fjthreeCen=0; fjfourCen=0;fjfiveCen=0;fjsixCen=0;fjsevenCen=0;fjeightCen=0;
	}

	/**
	 * Writes all eight rows, visible or not: entered count, learned count, and the learned count
	 * split into ids below the band's top three and the fj part. E.g. oneCen 19 with fjoneCen 2
	 * gives "(17" + cargo_lane_left + "2" + additional_cargo_lane + ")".
	 */
	private void resultCen(){
		// Each view is null-checked, so a layout without a row's ids skips that text.
		if (one_solt_total_text != null)
		one_solt_total_text.setText(String.valueOf(one_ceng));

		if (one_ceng_solt_sj != null)
		one_ceng_solt_sj.setText(String.valueOf(oneCen));

		if (one_ceng_solt_contens != null)
		one_ceng_solt_contens.setText("("+(oneCen-fjoneCen) +mContext.getString(R.string.cargo_lane_left)+fjoneCen+mContext.getString(R.string.additional_cargo_lane)+")");

		if (two_solt_total_text != null)
		two_solt_total_text.setText(String.valueOf(two_ceng));

		if (two_ceng_solt_sj != null)
		two_ceng_solt_sj.setText(String.valueOf(twoCen));

		if (two_ceng_solt_contens != null)
		two_ceng_solt_contens.setText("("+(twoCen-fjtwoCen) +mContext.getString(R.string.cargo_lane_left)+fjtwoCen+mContext.getString(R.string.additional_cargo_lane)+")");

		if (three_solt_total_text != null)
		three_solt_total_text.setText(String.valueOf(three_ceng));

		if (three_ceng_solt_sj != null)
		three_ceng_solt_sj.setText(String.valueOf(threeCen));

		if (three_ceng_solt_contens != null)
		three_ceng_solt_contens.setText("("+(threeCen-fjthreeCen) +mContext.getString(R.string.cargo_lane_left)+fjthreeCen+mContext.getString(R.string.additional_cargo_lane)+")");

		if (four_solt_total_text != null)
		four_solt_total_text.setText(String.valueOf(four_ceng));

		if (four_ceng_solt_sj != null)
		four_ceng_solt_sj.setText(String.valueOf(fourCen));

		if (four_ceng_solt_contens != null)
		four_ceng_solt_contens.setText("("+(fourCen-fjfourCen) +mContext.getString(R.string.cargo_lane_left)+fjfourCen+mContext.getString(R.string.additional_cargo_lane)+")");

		if (five_solt_total_text != null)
		five_solt_total_text.setText(String.valueOf(five_ceng));

		if (five_ceng_solt_sj != null)
		five_ceng_solt_sj.setText(String.valueOf(fiveCen));

		if (five_ceng_solt_contens != null)
		five_ceng_solt_contens.setText("("+(fiveCen-fjfiveCen) +mContext.getString(R.string.cargo_lane_left)+fjfiveCen+mContext.getString(R.string.additional_cargo_lane)+")");

		if (six_solt_total_text != null)
		six_solt_total_text.setText(String.valueOf(six_ceng));

		if (six_ceng_solt_sj != null)
		six_ceng_solt_sj.setText(String.valueOf(sixCen));

		if (six_ceng_solt_contens != null)
		six_ceng_solt_contens.setText("("+(sixCen-fjsixCen) +mContext.getString(R.string.cargo_lane_left)+fjsixCen+mContext.getString(R.string.additional_cargo_lane)+")");

		if (seven_solt_total_text != null)
		seven_solt_total_text.setText(String.valueOf(seven_ceng));

		if (seven_ceng_solt_sj != null)
		seven_ceng_solt_sj.setText(String.valueOf(sevenCen));

		if (seven_ceng_solt_contens != null)
		seven_ceng_solt_contens.setText("("+(sevenCen-fjsevenCen) +mContext.getString(R.string.cargo_lane_left)+fjsevenCen+mContext.getString(R.string.additional_cargo_lane)+")");

		if (eight_solt_total_text != null)
		eight_solt_total_text.setText(String.valueOf(eight_ceng));

		if (eight_ceng_solt_sj != null)
		eight_ceng_solt_sj.setText(String.valueOf(eightCen));

		if (eight_ceng_solt_contens != null)
		eight_ceng_solt_contens.setText("("+(eightCen-fjeightCen) +mContext.getString(R.string.cargo_lane_left)+fjeightCen+mContext.getString(R.string.additional_cargo_lane)+")");

	}

	/**
	 * Lists every counter and entered count for the debug log written after verification.
	 */
	@Override
	public String toString() {
		return "SoltAllStudyDialog{" +
				"oneCen=" + oneCen +
				", twoCen=" + twoCen +
				", threeCen=" + threeCen +
				", fourCen=" + fourCen +
				", fiveCen=" + fiveCen +
				", sixCen=" + sixCen +
				", sevenCen=" + sevenCen +
				", eightCen=" + eightCen +
				", fjoneCen=" + fjoneCen +
				", fjtwoCen=" + fjtwoCen +
				", fjthreeCen=" + fjthreeCen +
				", fjfourCen=" + fjfourCen +
				", fjfiveCen=" + fjfiveCen +
				", fjsixCen=" + fjsixCen +
				", fjsevenCen=" + fjsevenCen +
				", fjeightCen=" + fjeightCen +
				", one_ceng=" + one_ceng +
				", two_ceng=" + two_ceng +
				", three_ceng=" + three_ceng +
				", four_ceng=" + four_ceng +
				", five_ceng=" + five_ceng +
				", six_ceng=" + six_ceng +
				", seven_ceng=" + seven_ceng +
				", eight_ceng=" + eight_ceng +
				'}';
	}

	/**
	 * Outcome of the last verification; read right after the switch to choose between the success
	 * box and the result page.
	 */
	private boolean	 isSuccess = false;
	/**
	 * Created with the no-argument constructor, so it handles messages on the looper of the thread
	 * that constructs the dialog; dismiss removes all its pending messages.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1){
				// Delayed query sent after a completed learning pass; the reply arrives as event
				// 1.
				TcnBoardIF.getInstance().reqQueryWorkStatus(0,2);
			}else if (msg.what == CMD_GO_BACK) {
				// No status reply within one minute: the pass counts as failed and the dialog
				// closes.
				if (mOutDialog != null) {
					mOutDialog.cancel();
					mOutDialog.dismiss();
				}
				TcnUtilityUI.getToast(mContext, mContext.getString(R.string.this_study_failed));
				SoltAllStudyDialog.this.dismiss();
			}else if (msg.what == CLOSE_DIALOG){

				// Builds the success box from its own layout; either of its controls closes both
				// the box and this dialog.
				final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
				View dView = View.inflate(getContext(), R.layout.base_study_suceess_dialog, null);
				TextView textView = (TextView) dView.findViewById(R.id.content_text);
				ImageView close_backs = (ImageView) dView.findViewById(R.id.close_backs);
				// This local confirm_btn belongs to the success layout and hides the field of the
				// same name.
				Button confirm_btn = (Button) dView.findViewById(R.id.confirm_btn);
				textView.setText(getContext().getString(R.string.learning_success));

				dialog.setView(dView);
				dialog.show();
				close_backs.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						SoltAllStudyDialog.this.dismiss();
					}
				});
				confirm_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						SoltAllStudyDialog.this.dismiss();
					}
				});

			}
		}
	};
}
