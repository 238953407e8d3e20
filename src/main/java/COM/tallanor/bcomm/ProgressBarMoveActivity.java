/*
 * Lets an operator adjust nine lifter values, each through a SeekBar, a TextView and a pair of
 * minus/plus handlers, and passes every change on to the board layer. Dragging a bar scales its
 * position by 1.2 and truncates the result. The buttons step the stored value by one within 0..120
 * and map it back onto the bar. Both paths update the shared progressN field and the text, then
 * post message 715 with the bar index and value after SEND_DELAY_TIME. While registered (onResume
 * to onPause), VendListener turns event 715 into reqLifterMove calls, and handles events 377 and
 * 378 by showing the wait dialog or a slot-number input dialog.
 */
package com.tallanor.bcomm;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;

import java.text.DecimalFormat;

public class ProgressBarMoveActivity extends ActivityBase {
	private static final String TAG = "ProgressBarMoveActivity";
	/**
	 * Delay argument passed with every 715 message; all bar and button senders share it, so
	 * changing it changes the pause before each update is delivered.
	 */
	private static final int  SEND_DELAY_TIME = 1000;
	private Titlebar 			m_Titlebar						= null;                // titlebar显示
	private OutDialog 			m_OutDialog						= null;
	private DialogInput 		m_DialogModifySlotNo		 	= null;
	private TextView			m_kk1							= null;  /*无liftup,最大下降高度图框*/
	private SeekBar				bar_kk1							= null;  /*?最大下降高度进度条*/
	private TextView			m_kk2							= null;  /*无liftup,最大上升高度图框*/
	private SeekBar				bar_kk2							= null;  /*?最大上升高度进度条*/
	private TextView			m_kk3							= null;  /*无liftup,最大对位高度图框*/
	private SeekBar				bar_kk3							= null;  /*最大对位高度进度条*/
	private TextView			m_kk4							= null;  /*无liftup,停留图框*/
	private SeekBar				bar_kk4							= null;  /*停留进度条*/
	private TextView			m_kk5							= null;  /*无liftup,最大高度图框*/
	private SeekBar				bar_kk5							= null;  /*?最大高度进度条*/
	private TextView			m_kk6							= null;  /*升降机定时查询延时时间图框*/
	private SeekBar				bar_kk6							= null;  /*升降机定时查询延时时间进度条*/
	private TextView			m_kk7							= null;  /*升降机定位图框*/
	private SeekBar				bar_kk7							= null;  /*升降机定位进度条*/
	private TextView			m_kk8							= null;  /*升降机顶位置校准图框*/
	private SeekBar				bar_kk8							= null;  /*升降机顶位置校准进度条*/
	private TextView			m_kk9							= null;  /*底位置校准图框*/
	private SeekBar				bar_kk9							= null;  /*底位置校准进度条*/
	/**
	 * Each progressN holds the value last shown and sent for bar N, not the raw bar position. The
	 * drag handler writes the scaled value, and the minus/plus handlers step and clamp it. It
	 * starts at 0, so the first plus press sends 1 regardless of where the bar starts.
	 */
	private int progress1 = 0;  /*最大下降高度进度条刻度*/
	private int progress2 = 0;  /*最大上升高度进度条刻度*/
	private int progress3 = 0; /*最大对位高度进度条刻度*/
	private int progress4 = 0; /*停留进度条刻度*/
	private int progress5 = 0; /*最大高度进度条刻度*/
	private int progress6 = 0; /*升降机校准到底部位置延时,定时查询到顶部位置延时时间进度条刻度*/
	private int progress7 = 0; /*升降机定位进度条刻度*/
	private int progress8 = 0; /*升降机顶位置校准进度条刻度*/
	private int progress9 = 0; /*底位置校准进度条刻度*/
	/**
	 * Title bar callback; only button type 1 does anything, and it closes the activity.
	 */
	private MenuSetTitleBarListener 	m_TitleBarListener = new MenuSetTitleBarListener();
	/**
	 * One listener instance serves the lazily created input dialog; its row and column are
	 * overwritten on each 378 event before the dialog is shown.
	 */
	private DialogInputAddShowListener 	m_DialogInputListener		= new DialogInputAddShowListener();
	private VendListener 				m_vendListener 				= new VendListener();    //取货过程通知业务逻辑层，接收返回码和错误码的监听

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before initView, because initView finds every view by id and the
		// bar lookups are used without null checks.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background_progressbar_move);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "ProgressBarMoveActivity onCreate()");
		initView();
	}

	@Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so board events, including 715 which starts a
        // lifter move, are handled only while the activity is in the foreground.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

	@Override
    protected void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

	@Override
	protected void onDestroy() {
		// Tears down the title bar listener, then the input dialog (listener detached before
		// deInit), then the wait dialog, nulling each field. onPause has already unregistered
		// m_vendListener by this point, so nulling it does not change event delivery.
		super.onDestroy();
		if(m_Titlebar!=null){
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}
		if (m_DialogModifySlotNo != null) {
			m_DialogModifySlotNo.setButtonListener(null);
			m_DialogModifySlotNo.deInit();
			m_DialogModifySlotNo = null;
		}
		if (m_OutDialog != null) {
			m_OutDialog.deInit();
			m_OutDialog = null;
		}
		m_OutDialog = null;
		m_TitleBarListener = null;
		m_vendListener = null;
	}

	private void initView() {

		m_Titlebar = (Titlebar) findViewById(R.id.progressbar_move_titlebar);
		if(m_Titlebar!=null){
			// Button type 2 plus the name configure the title bar; the click listener is attached
			// only if the layout contains the view.
			m_Titlebar.setButtonType(2);
			m_Titlebar.setButtonName(getString(R.string.background_wrd_men_position_set));
			m_Titlebar.setTitleBarListener(m_TitleBarListener);
		}
		// The wait dialog is built once with an empty title; event 377 and setDialogShow reuse
		// this same instance.
		if (m_OutDialog == null) {
			m_OutDialog = new OutDialog(ProgressBarMoveActivity.this, "", getString(R.string.background_wrd_men_car_move));
		}


		m_kk1 = (TextView) findViewById(R.id.kk1);
        bar_kk1 = (SeekBar) findViewById(R.id.bar_kk1);
        // Each of the nine bars gets an identical listener that differs only in its TextView,
        // progress field and the index 1..9 sent with message 715; only onProgressChanged does any
        // work.
        bar_kk1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser guard matters because the minus/plus handlers call setProgress,
                // which reports fromUser false. Without it, pressing plus at 60 would store 61 and
                // move the bar to 50. The listener would then recompute 50 × 1.2 = 60 and send a
                // second 715 message undoing the press.
                if (fromUser) {
                    //获取当前刻度然后设置文本框的内容
					DecimalFormat df = new DecimalFormat("0");
					// Bar position scaled by 1.2. Position 50 gives 60.0, shown as "60" and stored
					// as 60. Position 3 gives 3.6, which is shown, stored and sent as 3.
					double d = (double) progress * 1.2;
					// DecimalFormat("0") receives the already truncated int, so no rounding
					// happens here and the text always matches the stored and sent value.
					String ud = df.format((int) d);
	                m_kk1.setText(ud);
	                progress1 = (int) d;
	                TcnBoardIF.getInstance().LoggerDebug(TAG, "bar_kk1 fromUser: " + fromUser + " progress1: " + progress1);
	                // Posts 715 with the bar index 1, the value, -1 and a null payload. A drag
	                // yields one message per reported position, each delayed by SEND_DELAY_TIME.
	                TcnBoardIF.getInstance().sendMsgToUIDelay(715, 1, progress1, -1, SEND_DELAY_TIME, null);
                }
            }
        });

        m_kk2 = (TextView) findViewById(R.id.kk2);
        bar_kk2 = (SeekBar) findViewById(R.id.bar_kk2);
        bar_kk2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    //获取当前刻度然后设置文本框的内容
					DecimalFormat df = new DecimalFormat("0");
					double d = (double) progress * 1.2;
					String ud = df.format((int) d);
	                m_kk2.setText(ud);
	                progress2 = (int) d;
	                // Index 2 identifies this bar in the 715 message; the button handlers for the
	                // same bar send the same index, so both paths reach the same lifter setting.
	                TcnBoardIF.getInstance().sendMsgToUIDelay(715, 2, progress2, -1, SEND_DELAY_TIME, null);
                }
            }
        });

        m_kk3 = (TextView) findViewById(R.id.kk3);
        bar_kk3 = (SeekBar) findViewById(R.id.bar_kk3);
        bar_kk3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    //获取当前刻度然后设置文本框的内容
					DecimalFormat df = new DecimalFormat("0");
					double d = (double) progress * 1.2;
					String ud = df.format((int) d);
	                m_kk3.setText(ud);
	                progress3 = (int) d;
	                // Bar 3 uses the same scale: position 10 gives 12.0, so 12 is shown, stored
	                // and sent.
	                TcnBoardIF.getInstance().sendMsgToUIDelay(715, 3, progress3, -1, SEND_DELAY_TIME, null);
                }
            }
        });

        m_kk4 = (TextView) findViewById(R.id.kk4);
        bar_kk4 = (SeekBar) findViewById(R.id.bar_kk4);
        bar_kk4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    //获取当前刻度然后设置文本框的内容
					DecimalFormat df = new DecimalFormat("0");
					double d = (double) progress * 1.2;
					String ud = df.format((int) d);
	                m_kk4.setText(ud);
	                progress4 = (int) d;
	                TcnBoardIF.getInstance().sendMsgToUIDelay(715, 4, progress4, -1, SEND_DELAY_TIME, null);
                }
            }
        });

        m_kk5 = (TextView) findViewById(R.id.kk5);
        bar_kk5 = (SeekBar) findViewById(R.id.bar_kk5);
        bar_kk5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    //获取当前刻度然后设置文本框的内容
					DecimalFormat df = new DecimalFormat("0");
					double d = (double) progress * 1.2;
					String ud = df.format((int) d);
	                m_kk5.setText(ud);
	                progress5 = (int) d;
	                // Position 100 on this bar would give exactly 120, the same ceiling the plus
	                // handlers enforce.
	                TcnBoardIF.getInstance().sendMsgToUIDelay(715, 5, progress5, -1, SEND_DELAY_TIME, null);
                }
            }
        });

        m_kk6 = (TextView) findViewById(R.id.kk6);
        bar_kk6 = (SeekBar) findViewById(R.id.bar_kk6);
        bar_kk6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    //获取当前刻度然后设置文本框的内容
					DecimalFormat df = new DecimalFormat("0");
					double d = (double) progress * 1.2;
					String ud = df.format((int) d);
	                m_kk6.setText(ud);
	                // Although the field comments describe this bar as a delay rather than a
	                // height, it uses the same 1.2 scale and is sent through the same 715 path.
	                progress6 = (int) d;
	                TcnBoardIF.getInstance().sendMsgToUIDelay(715, 6, progress6, -1, SEND_DELAY_TIME, null);
                }
            }
        });

        m_kk7 = (TextView) findViewById(R.id.kk7);
        bar_kk7 = (SeekBar) findViewById(R.id.bar_kk7);
        bar_kk7.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    //获取当前刻度然后设置文本框的内容
					DecimalFormat df = new DecimalFormat("0");
					double d = (double) progress * 1.2;
					String ud = df.format((int) d);
	                m_kk7.setText(ud);
	                progress7 = (int) d;
	                // Bar 7 sends index 7; a position of 1 gives 1.2, which truncates to 1.
	                TcnBoardIF.getInstance().sendMsgToUIDelay(715, 7, progress7, -1, SEND_DELAY_TIME, null);
                }
            }
        });

        m_kk8 = (TextView) findViewById(R.id.kk8);
        bar_kk8 = (SeekBar) findViewById(R.id.bar_kk8);
        bar_kk8.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    //获取当前刻度然后设置文本框的内容
					DecimalFormat df = new DecimalFormat("0");
					double d = (double) progress * 1.2;
					String ud = df.format((int) d);
	                m_kk8.setText(ud);
	                progress8 = (int) d;
	                TcnBoardIF.getInstance().sendMsgToUIDelay(715, 8, progress8, -1, SEND_DELAY_TIME, null);
                }
            }
        });

        m_kk9 = (TextView) findViewById(R.id.kk9);
        bar_kk9 = (SeekBar) findViewById(R.id.bar_kk9);
        bar_kk9.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    //获取当前刻度然后设置文本框的内容
					DecimalFormat df = new DecimalFormat("0");
					double d = (double) progress * 1.2;
					String ud = df.format((int) d);
	                m_kk9.setText(ud);
	                progress9 = (int) d;
	                // Last of the nine bars; index 9 is the highest index sent in a 715 message.
	                TcnBoardIF.getInstance().sendMsgToUIDelay(715, 9, progress9, -1, SEND_DELAY_TIME, null);
                }
            }
        });
	}

	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
		@Override
		public void onClick(View v, int type) {
			// Only button type 1 is handled; any other type is ignored and the activity stays
			// open.
			if (1 == type) {
				finish();
			}
		}
	}

	/**
	 * Confirms a slot number for the row and column carried by the most recent 378 event; m_iRow
	 * and m_iCol stay -1 until setRowCol runs.
	 */
	private class DialogInputAddShowListener implements DialogInput.ButtonListener {
		private int m_iRow = -1;
		private int m_iCol = -1;
		public void setRowCol(int row, int col) {
			m_iRow = row;
			m_iCol = col;
		}

		@Override
		public void onClick(int viewId, String strFir, String strSec) {
			// viewId 2 is the confirm path. The first input string must pass isDigital before it
			// is parsed and sent with the stored row and column. Any other viewId just closes the
			// dialog.
			if (viewId == 2) {
				if (TcnBoardIF.getInstance().isDigital(strFir)) {
					TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_COL_MOVE firstData: " + strFir + " m_iRow: " + m_iRow + " m_iCol: " + m_iCol);
					TcnBoardIF.getInstance().reqAddOrModifySlotNoRowCol(Integer.valueOf(strFir), m_iRow, m_iCol);
					if (m_DialogModifySlotNo != null) {
						m_DialogModifySlotNo.dismiss();
					}
				} else {
					// On non-digit input the dialog stays open and shows an error, so the user can
					// retry without another 378 event.
					m_DialogModifySlotNo.setButtonError(getString(R.string.background_tip_input_error));
				}
			} else {
				if (m_DialogModifySlotNo != null) {
					m_DialogModifySlotNo.dismiss();
				}
			}
		}
	}

	/**
	 * Shows the shared wait dialog with show time 5 and the wait-a-moment title in place of the
	 * empty one set in initView; does nothing once onDestroy has released it.
	 */
	private void setDialogShow() {
		if (m_OutDialog != null) {
			m_OutDialog.setShowTime(5);
			m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
			m_OutDialog.show();
		}
	}

	private class VendListener implements TcnBoardIF.VendEventListener {
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			// A null event is logged as an error and otherwise ignored.
			if (null == cEventInfo) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}
			switch (cEventInfo.m_iEventID) {
				// Event 715 carries the bar index and value posted by the bar and button handlers;
				// both are passed to reqLifterMove after a leading 0.
				case 715:
					TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_COL_MOVE m_lParam1: " + cEventInfo.m_lParam1 + " m_lParam2: " + cEventInfo.m_lParam2);
					TcnBoardIF.getInstance().reqLifterMove(0,cEventInfo.m_lParam1, cEventInfo.m_lParam2);
					break;
				// The wait dialog is closed first. The input dialog is then built only on first
				// use, so its button and title settings persist across events. It is given this
				// event's two params as row and column and shown.
				case 378:  // 弹出修改
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					if (m_DialogModifySlotNo == null) {
						m_DialogModifySlotNo = new DialogInput(ProgressBarMoveActivity.this);
						m_DialogModifySlotNo.setButtonType(3);
						m_DialogModifySlotNo.setButtonInputType(2);
						m_DialogModifySlotNo.setButtonTiTleColor(Color.RED);
						m_DialogModifySlotNo.setButtonTiTle(getString(R.string.background_wrd_progressbar_title));
						m_DialogModifySlotNo.setButtonSureText(getString(R.string.background_backgroound_ensure));
						m_DialogModifySlotNo.setButtonCancelText(getString(R.string.background_backgroound_cancel));
						m_DialogModifySlotNo.setButtonListener(m_DialogInputListener);
					}
					m_DialogInputListener.setRowCol(cEventInfo.m_lParam1, cEventInfo.m_lParam2);
					m_DialogModifySlotNo.show();
					break;
				// Event 377 only reopens the wait dialog and does not touch the input dialog.
				case 377:  // 显示修改
					if (m_OutDialog != null) {
						m_OutDialog.show();
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 最大下降高度进度条(向下减)
	 */

	public void time_kk_minus1(View v) {
		// Values at or below 0 are pinned to 0, so repeated presses at the bottom still resend 0
		// each time.
		if (progress1 <= 0) {
	        progress1 = 0;
	    } else {
	        progress1--;
	    }
        m_kk1.setText(String.valueOf(progress1));
        // The reverse mapping truncates, so bar and text can disagree. A value of 59 gives 59 /
        // 1.2 = 49.17, putting the bar at 49, whose drag value would be 58.
        bar_kk1.setProgress((int) ((double)progress1 / 1.2));

        // The message is sent even when the clamp left the value unchanged.
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 1, progress1, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 最大下降高度进度条(向上加)
	 */

	public void time_kk_plus1(View v) {
	    // The ceiling 120 equals 100 × 1.2; at 120 each press resends 120 unchanged.
	    if (progress1 >= 120) {
	        progress1 = 120;
	    } else {
	        progress1++;
	    }
        m_kk1.setText(String.valueOf(progress1));
        bar_kk1.setProgress((int) ((double)progress1 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 1, progress1, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 最大上升高度进度条(向下减)
	 */

	public void time_kk_minus2(View v) {
		if (progress2 <= 0) {
	        progress2 = 0;
	    } else {
	        progress2--;
	    }
        m_kk2.setText(String.valueOf(progress2));
        bar_kk2.setProgress((int) ((double)progress2 / 1.2));
        // Minus and plus for bar 2 send index 2, matching its drag listener.
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 2, progress2, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 最大上升高度进度条(向上加)
	 */

	public void time_kk_plus2(View v) {
	    if (progress2 >= 120) {
	        progress2 = 120;
	    } else {
	        progress2++;
	    }
        m_kk2.setText(String.valueOf(progress2));
        bar_kk2.setProgress((int) ((double)progress2 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 2, progress2, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 最大对位高度进度条(向下减)
	 */

	public void time_kk_minus3(View v) {
		if (progress3 <= 0) {
	        progress3 = 0;
	    } else {
	        progress3--;
	    }
        m_kk3.setText(String.valueOf(progress3));
        bar_kk3.setProgress((int) ((double)progress3 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 3, progress3, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 最大对位高度进度条(向上加)
	 */

	public void time_kk_plus3(View v) {
	    if (progress3 >= 120) {
	        progress3 = 120;
	    } else {
	        // Starting from 0, the first press gives 1 but the bar stays at 0 (1 / 1.2 = 0.83).
	        // The second gives 2 and moves the bar to 1 (2 / 1.2 = 1.67).
	        progress3++;
	    }
        m_kk3.setText(String.valueOf(progress3));
        bar_kk3.setProgress((int) ((double)progress3 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 3, progress3, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 停留进度条(向下减)
	 */

	public void time_kk_minus4(View v) {
		if (progress4 <= 0) {
	        progress4 = 0;
	    } else {
	        progress4--;
	    }
        m_kk4.setText(String.valueOf(progress4));
        bar_kk4.setProgress((int) ((double)progress4 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 4, progress4, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 停留进度条(向上加)
	 */

	public void time_kk_plus4(View v) {
	    // The check is >= rather than ==, so any larger value left by a drag is pulled back to 120
	    // on the next press instead of growing.
	    if (progress4 >= 120) {
	        progress4 = 120;
	    } else {
	        progress4++;
	    }
        m_kk4.setText(String.valueOf(progress4));
        bar_kk4.setProgress((int) ((double)progress4 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 4, progress4, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 最大高度进度条(向下减)
	 */

	public void time_kk_minus5(View v) {
		if (progress5 <= 0) {
	        progress5 = 0;
	    } else {
	        progress5--;
	    }
        m_kk5.setText(String.valueOf(progress5));
        // At the ceiling the bar lands exactly on 100, since 120 / 1.2 has no remainder.
        bar_kk5.setProgress((int) ((double)progress5 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 5, progress5, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 最大高度进度条(向上加)
	 */

	public void time_kk_plus5(View v) {
	    if (progress5 >= 120) {
	        progress5 = 120;
	    } else {
	        progress5++;
	    }
        m_kk5.setText(String.valueOf(progress5));
        bar_kk5.setProgress((int) ((double)progress5 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 5, progress5, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 升降机校准到底部位置延时,定时查询到顶部位置延时时间进度条(向下减)
	 */

	public void time_kk_minus6(View v) {
		// Bar 6 shares the integer 0..120 range and one-unit step with the height bars.
		if (progress6 <= 0) {
	        progress6 = 0;
	    } else {
	        progress6--;
	    }
        m_kk6.setText(String.valueOf(progress6));
        bar_kk6.setProgress((int) ((double)progress6 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 6, progress6, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 升降机校准到底部位置延时,定时查询到顶部位置延时时间进度条(向上加)
	 */

	public void time_kk_plus6(View v) {
	    if (progress6 >= 120) {
	        progress6 = 120;
	    } else {
	        progress6++;
	    }
        m_kk6.setText(String.valueOf(progress6));
        bar_kk6.setProgress((int) ((double)progress6 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 6, progress6, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 升降机定位进度条(向下减)
	 */

	public void time_kk_minus7(View v) {
		if (progress7 <= 0) {
	        progress7 = 0;
	    } else {
	        progress7--;
	    }
        m_kk7.setText(String.valueOf(progress7));
        // From 7, a minus press gives 6 and bar position 5 (6 / 1.2 = 5.0).
        bar_kk7.setProgress((int) ((double)progress7 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 7, progress7, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 升降机定位进度条(向上加)
	 */

	public void time_kk_plus7(View v) {
	    if (progress7 >= 120) {
	        progress7 = 120;
	    } else {
	        progress7++;
	    }
        m_kk7.setText(String.valueOf(progress7));
        bar_kk7.setProgress((int) ((double)progress7 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 7, progress7, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 升降机顶位置校准进度条(向下减)
	 */

	public void time_kk_minus8(View v) {
		if (progress8 <= 0) {
	        progress8 = 0;
	    } else {
	        progress8--;
	    }
        m_kk8.setText(String.valueOf(progress8));
        // Index 8 is sent for both the minus and plus handlers of this bar.
        bar_kk8.setProgress((int) ((double)progress8 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 8, progress8, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 升降机顶位置校准进度条(向上加)
	 */

	public void time_kk_plus8(View v) {
	    if (progress8 >= 120) {
	        progress8 = 120;
	    } else {
	        progress8++;
	    }
        m_kk8.setText(String.valueOf(progress8));
        bar_kk8.setProgress((int) ((double)progress8 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 8, progress8, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 底位置校准进度条(向下减)
	 */

	public void time_kk_minus9(View v) {
		// Same floor as the other minus handlers; the value can reach 0 but never goes below it
		// here.
		if (progress9 <= 0) {
	        progress9 = 0;
	    } else {
	        progress9--;
	    }
        m_kk9.setText(String.valueOf(progress9));
        bar_kk9.setProgress((int) ((double)progress9 / 1.2));
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 9, progress9, -1, SEND_DELAY_TIME, null);
	}

	/**
	 * 底位置校准进度条(向上加)
	 */

	public void time_kk_plus9(View v) {
	    if (progress9 >= 120) {
	        progress9 = 120;
	    } else {
	        progress9++;
	    }
        m_kk9.setText(String.valueOf(progress9));
        // At 119 a plus press gives 120 and bar 100. At 118 it gives 119 and bar 99 (119 / 1.2 =
        // 99.17).
        bar_kk9.setProgress((int) ((double)progress9 / 1.2));
        // Last sender in the activity; like all the others it posts 715 with its bar index and the
        // updated value.
        TcnBoardIF.getInstance().sendMsgToUIDelay(715, 9, progress9, -1, SEND_DELAY_TIME, null);
	}
}
