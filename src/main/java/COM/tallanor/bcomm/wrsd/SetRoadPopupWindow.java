/*
 * Shows a full-screen popup that lays out each slot returned by getAliveCoilAll as a draggable
 * tile on a pixel grid, lets the user drive the lifter to a row and column, and then optionally
 * stores that position for the slot. setDp splits the screen into 10 rows and 125 columns, and
 * initDate places the tiles from their stored row and column. Drops and the two nudge buttons
 * convert a tile's pixel position back to a row and column and post event 715 through TcnBoardIF.
 * VendListener turns 715 into reqLifterMove, shows a busy dialog on 377, and on 378 may ask
 * whether to save. The ismove and isSave flags are shared by the drag callbacks, a worker thread
 * and the listener; they decide whether a drop is accepted and whether a finished move prompts.
 */
package com.tallanor.bcomm.wrsd;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.dialog.OutDialog;

import java.util.List;

public class SetRoadPopupWindow extends PopupWindow {
    private static final String TAG = "SetRoadPopupWindow";
    Activity mContext;
    private DragView m_DragView;
    /**
     * Row and Column are the pixel height of one grid row and the pixel width of one grid column,
     * both set by setDp; d_height is the screen height less 40 and d_with is the screen width.
     */
    private float Row, Column, d_height, d_with;
    /**
     * Set true by the worker thread started on a finger-up drop and cleared only by event 378;
     * while it is true, finger-up drops are refused and the selected tile snaps back to its stored
     * position.
     */
    private boolean ismove;
    private boolean ismovesuccess = false;
    /**
     * When true, the next 378 event opens the save dialog and clears this flag, so each
     * save-enabled move prompts once; moves started from initDate or the b-true drop branch set it
     * false and do not prompt.
     */
    private boolean isSave = false;
    // 初始化列信息参数
    private List<Coil_info> coil_infos;
    /**
     * The slot the popup was opened for; initDate gives its tile focus and sends the lifter to its
     * stored position.
     */
    private Coil_info mCoil_info;

    /**
     * Created on the first 378 that needs a prompt and set back to null after either answer, so
     * each prompt gets a fresh dialog.
     */
    private DialogConfirm m_DialogModifySlotNo = null;

    private OutDialog m_OutDialog = null;

    public SetRoadPopupWindow(final Activity context, final Coil_info coil_info) {
        mContext = context;
        mCoil_info = coil_info;

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // mDismissListener and m_vendListener are field initializers, which run before this
        // constructor body, so both are already non-null here.
        setOnDismissListener(mDismissListener);
        LayoutInflater inflaterDl = LayoutInflater.from(context);
        View _view = inflaterDl.inflate(R.layout.background_layout_set_road_popupwindow, null, false);

        this.setContentView(_view);

        // setDp must run before initDate because tile positions are computed from Row and Column.
        setDp();

        if (m_OutDialog == null) {
            m_OutDialog = new OutDialog(mContext, "", "移动中");
        }

        // Stays registered for the popup's lifetime; mDismissListener unregisters it when the
        // popup is dismissed.
        TcnBoardIF.getInstance().registerListener(m_vendListener);

        av_ex = (AudioView) _view.findViewById(R.id.av_ex);

        textViewnum = (TextView) _view.findViewById(R.id.tv_num);

        dragFrameLayout = (DragFrameLayout) _view.findViewById(R.id.df_content);

        igless = (ImageView) _view.findViewById(R.id.ig_less);
        igadd = (ImageView) _view.findViewById(R.id.ig_add);

        // initDate adds every slot tile to dragFrameLayout, so that field must be looked up before
        // this call.
        initDate();

        final DragView dragView = (DragView) _view.findViewById(R.id.ig_goods);
        dragView.setProductIcon(mContext.getResources().getDrawable(R.drawable.tcn_road));

        // 设置行列
        dragView.setTv_top("1");
        dragView.setTv_left("1");

        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.height = 100;
        layoutParams.width = 100;

        dragFrameLayout.addDragChildView(dragView);

        dragFrameLayout.setOnDragDropListener(new DragFrameLayout.OnDragDropListener() {
            @Override
            public void onDragDrop(boolean b, final float sx, final float sy, final DragView dv) {

                if (b) {

                    int p1;
                    int p2;
                    m_DragView = dv;
                    // Converts pixels to grid positions: with Row = 100 and Column = 8, a tile at
                    // top 250 and left 40 gives row 3 (250/100 + 1, truncated) and column 5.
                    p1 = (int) (m_DragView.getTop() / Row + 1);
                    p2 = (int) (m_DragView.getLeft() / Column);

                    // 移动到轨道上
                    isSave = false;
                    Toast.makeText(mContext, "开始移动机械   (" + p1 + "," + p2 + ")", Toast.LENGTH_SHORT).show();

                    // 715: column move command
                    TcnBoardIF.getInstance().sendMsgToUIDelay(715, p1, p2, -1, 1 * 1000, null);

                } else {

                    // snap the view vertically to the middle of the row it was dropped in
                    int vHeightY = (int) (((int) (sy / Row) * Row) + (Row / 2) - (dv.getHeight() / 2));

                    Log.d(TAG, "onDragDrop,yy = " + vHeightY);

                    // Worked example: with sy = 250, Row = 100 and a tile 100 px tall, the top is
                    // 2*100 + 50 - 50 = 200, so the tile's middle sits on the centre of the row
                    // that spans 200 to 300.
                    dv.setTop(vHeightY);
                    dv.setBottom(vHeightY + 100);

                    if (!ismove) {
                        // The row and column come from the raw drop point sx, sy rather than from
                        // the snapped tile, using the same +1 row offset as the other paths.
                        final int p1 = (int) (sy / Row + 1);
                        final int p2 = (int) (sx / Column);
                        // 移动到轨道上
                        Toast.makeText(mContext, "手指抬起！开始移动机械   (" + p1 + "," + p2 + ")",
                                Toast.LENGTH_SHORT).show();
                        // The one-second sleep and the flag updates run off the UI thread, so
                        // ismove only becomes true after that delay; until then, another drop
                        // still takes this branch.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                Log.d(TAG, "onDragDrop,sx=" + sx + ";sy=" + sy);
                                Log.d(TAG, "onDragDrop,p1=" + p1 + ";p2=" + p2);
                                ismove = true;

                                // 开始移动 保存位置
                                isSave = true;

                                TcnBoardIF.getInstance().sendMsgToUIDelay(715, p1, p2, -1,
                                        1 * 1000, null);

                                Log.d(TAG, "onDragDrop,DragView.getSlotNo=" + dv.getSlotNo());

                                m_DragView = dv;

                            }
                        }).start();

                    } else {

                        // 机械臂移动中，请稍后再试！
                        Toast.makeText(context, "机械当前正在移动，请稍后再试！", Toast.LENGTH_SHORT).show();

                        // On a refused drop, m_DragView, the tile of the last accepted move and
                        // not necessarily the one just dropped, goes back to its position in
                        // coil_infos; a stored column of 0 is drawn at column 1, centred in the
                        // first row.
                        for (int j = 0; j < coil_infos.size(); j++) {
                            Log.d(TAG, "vendEvent,m_DragView=" + m_DragView + "");

                            if (coil_infos.get(j).getCoil_id() == m_DragView.getSlotNo()) {
                                // 跳转
                                if (coil_infos.get(j).getColumn() == 0) {
                                    m_DragView.setLeft((int) (1 * Column));
                                    m_DragView.setTop((int) ((Row / 2) - 50));
                                    m_DragView.setRight((int) (1 * Column) + 100);
                                    m_DragView.setBottom((int) ((Row / 2) - 50) + 100);
                                    m_DragView.setTv_top(String.valueOf(0));
                                } else {
                                    m_DragView.setLeft((int) (coil_infos.get(j).getColumn() * Column));
                                    m_DragView.setTop(
                                            (int) ((coil_infos.get(j).getRow() - 1) * Row + (Row / 2) - 50));
                                    m_DragView.setRight((int) (coil_infos.get(j).getColumn() * Column) + 100);
                                    m_DragView.setBottom(
                                            (int) ((coil_infos.get(j).getRow() - 1) * Row + (Row / 2) - 50) + 100);
                                    m_DragView.setTv_top(String.valueOf(coil_infos.get(j).getColumn()));

                                }

                            }
                        }

                    }

                }
            }
        });

        dragFrameLayout.setOnLeftDropListener(new DragFrameLayout.OnLeftDropListener() {
            @Override
            public void onLeftDrop(int left) {

            }
        });

        dragFrameLayout.setOnTopDropListener(new DragFrameLayout.OnTopDropListener() {
            @Override
            public void onTopDrop(int top) {
                // Copies the top value reported by the frame layout into the tv_num label.
                textViewnum.setText("" + top);
            }
        });

        View btn_finish = (View) _view.findViewById(R.id.btn_finish);

        btn_finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the lifter home before closing; dismiss then runs mDismissListener.
                TcnBoardIF.getInstance().reqBackHome(-1);
                dismiss();
            }
        });


        igless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int width = 8;

                if (m_DragView != null) {
                    // Moves the selected tile 8 px to the left (one column when Column is 8)
                    // unless that would reach x = 0, then recomputes the row and column from the
                    // new position and requests a move that prompts to save.
                    if (!((m_DragView.getLeft() - width) <= 0)) {
                        m_DragView.setLeft(m_DragView.getLeft() - width);
                        m_DragView.setRight((m_DragView.getLeft() - width) + 95);
                        m_DragView.setTv_top(String.valueOf((int) (m_DragView.getLeft() / Column)));

                        int p1;
                        int p2;
                        p1 = (int) (m_DragView.getTop() / Row + 1);
                        p2 = (int) (m_DragView.getLeft() / Column);

                        isSave = true;
                        TcnBoardIF.getInstance().sendMsgToUIDelay(715, p1, p2, -1, 1 * 1000, null);


                    }
                }
            }
        });

        igadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int width = 8;

                if (m_DragView != null) {
                    // Same as the left button, but with no bound on the right, so the tile can be
                    // pushed past the last column.
                    m_DragView.setLeft(m_DragView.getLeft() + width);
                    m_DragView.setRight((m_DragView.getLeft() + width) + 95);
                    m_DragView.setTv_top(String.valueOf((int) (m_DragView.getLeft() / Column)));

                    int p1;
                    int p2;
                    p1 = (int) (m_DragView.getTop() / Row + 1);
                    p2 = (int) (m_DragView.getLeft() / Column);

                    isSave = true;
                    TcnBoardIF.getInstance().sendMsgToUIDelay(715, p1, p2, -1, 1 * 1000, null);

                }
            }
        });
    }

    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

            // Undoes the registration made in the constructor and releases the busy dialog.
            TcnBoardIF.getInstance().unregisterListener(m_vendListener);

            if (m_OutDialog != null) {
                m_OutDialog.deInit();
                m_OutDialog = null;
            }

            m_OutDialog = null;
        }
    };

    private void initDate() {
        // coil_infos is loaded only here, so later snap-backs use the positions stored when the
        // popup opened, not positions saved since.
        coil_infos = TcnBoardIF.getInstance().getAliveCoilAll();
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Each slot tile is 95 x 95 px; the -50 in the vertical formulas centres a tile about 100
        // px tall on its row.
        layoutParams.height = 95;
        layoutParams.width = 95;

        for (int i = 0; i < coil_infos.size(); i++) {
            DragView imageView = new DragView(mContext);
            imageView.setProductIcon(mContext.getResources().getDrawable(R.drawable.tcn_road));
            imageView.setSlotNo(coil_infos.get(i).getCoil_id());
            imageView.setTv_road(String.valueOf(coil_infos.get(i).getCoil_id()));
            Log.d(TAG, "initDate,row=" + coil_infos.get(i).getRow() + ";column="
                    + coil_infos.get(i).getColumn());
            imageView.setTv_left(String.valueOf(coil_infos.get(i).getRow()));
            imageView.setTv_top(String.valueOf(coil_infos.get(i).getColumn()));

            // The view is added with layoutParams before setLayout runs, because setLayout copies
            // the view's current layout params.
            dragFrameLayout.addView(imageView, layoutParams);

            // A stored row or column of 0 is placed at 1 px on that axis, because the grid formula
            // would give row 0 a top of -Row; for example, with Row = 100 and Column = 8, row 3
            // column 5 gives x = 40 and y = 2*100 + 50 - 50 = 200.
            if (coil_infos.get(i).getColumn() == 0 || coil_infos.get(i).getRow() == 0) {

                int x, y;

                if (coil_infos.get(i).getColumn() == 0) {
                    x = 1;
                } else {
                    x = (int) (coil_infos.get(i).getColumn() * Column);
                }

                if (coil_infos.get(i).getRow() == 0) {
                    y = 1;
                } else {
                    y = (int) ((coil_infos.get(i).getRow() - 1) * Row + (Row / 2) - 50);
                }

                setLayout(imageView, x, y);
            } else {
                setLayout(imageView, (int) (coil_infos.get(i).getColumn() * Column),
                        (int) ((coil_infos.get(i).getRow() - 1) * Row + (Row / 2) - 50));
            }

            //判断是否是初始位置，是否需要动机械
            if (mCoil_info.getCoil_id() == coil_infos.get(i).getCoil_id()) {
                // The slot the popup opened for becomes the selected tile, and the lifter goes to
                // its stored row and column unless both are 0; isSave stays false, so this first
                // move does not prompt.
                imageView.setIsfocus(true);
                m_DragView = imageView;
                isSave = false;

                int p1;
                int p2;

                p1 = coil_infos.get(i).getRow();
                p2 = coil_infos.get(i).getColumn();

                // 移动到轨道上
                if (p1 != 0 || p2 != 0) {
                    TcnBoardIF.getInstance().sendMsgToUIDelay(715, p1, p2, -1, 1 * 1000, null);
                }


                Log.d(TAG, "initDate(),m_DragView=" + m_DragView.getSlotNo() + "p1=" + p1 + ",p2=" + p2);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "initDate,m_DragView.slotNo=" + m_DragView.getSlotNo());

            }

            dragFrameLayout.addDragChildView(imageView);

            Log.d(TAG, "initDate,coil_info=" + coil_infos.get(i).toString());


        }
    }


    public static void setLayout(View view, int x, int y) {
        // Takes the width and height from the view's current params, sets the left and top margins
        // to x and y and the right and bottom margins to width + x and height + y, and wraps the
        // result as FrameLayout.LayoutParams.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());

        margin.setMargins(x, y, margin.width + x, margin.height + y);
        view.setLayoutParams(new FrameLayout.LayoutParams(margin));
    }

    DragFrameLayout dragFrameLayout;

    public void setDp() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        d_with = dm.widthPixels;
        d_height = (dm.heightPixels - 40);

        // The usable height, screen height less 40 px, is split into 10 rows and the width into
        // 125 columns; for example, a 1000 x 1040 screen gives Row = 100 and Column = 8.
        Row = d_height / 10;
        Column = d_with / 125; // 列数最大就按125定

        Log.d(TAG, "setDp,Row = " + Row + ";Column=" + Column + ";d_height=" + d_height + ";d_with="
                + d_with);

    }


    public void pxToRoad(int px, int py) {

    }

    public void roadToPx(int row, int col) {

    }


    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {// 所有板卡事件的消息回调
            Log.d(TAG, "VendListener,cEventInfo=" + String.valueOf(cEventInfo));

            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            Log.d(TAG, "CMD_COL_MOVE,m_iEventID=" + cEventInfo.m_iEventID);
            // Only 715, 377 and 378 are handled, and any other event ID passes through the switch
            // with no effect; for 715, m_lParam1 and m_lParam2 go straight to reqLifterMove as the
            // row and column.
            switch (cEventInfo.m_iEventID) {

                case 715: // column move request

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_COL_MOVE m_lParam1: " + cEventInfo.m_lParam1
                            + " m_lParam2: " + cEventInfo.m_lParam2);

                    // 机器移动到指定位置
                    TcnBoardIF.getInstance().reqLifterMove(0, cEventInfo.m_lParam1, cEventInfo.m_lParam2);

                    break;

                case 377: // column move started

                    if (m_OutDialog != null) {
                        // The busy dialog is skipped once the activity is finishing, since a
                        // window cannot be attached to a closing activity.
                        if (!mContext.isFinishing()) {
                            m_OutDialog.show();
                        }
                    }

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_COL_MOVE start开始");

                    ismovesuccess = true;

                    break;

                case 378: // column move finished

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_COL_MOVE  end结束");
                    ismovesuccess = true;
                    // Clearing ismove here is what lets the next finger-up drop start a move.
                    ismove = false;

                    if (isSave) {
                        if (m_DialogModifySlotNo == null) {
                            m_DialogModifySlotNo = new DialogConfirm(mContext);
                        }
                        m_DialogModifySlotNo.setButtonListener(m_DialogInputListener);
                        // The dialog shows the row and column the board reports at the end of the
                        // move, and the same pair is kept in m_DialogInputListener for a later
                        // save.
                        m_DialogModifySlotNo.setButtonRowText(String.valueOf(cEventInfo.m_lParam1));
                        m_DialogModifySlotNo.setButtonColText(String.valueOf(cEventInfo.m_lParam2));
                        m_DialogInputListener.setRowCol(cEventInfo.m_lParam1, cEventInfo.m_lParam2);
                        m_DialogModifySlotNo.show();

                        isSave = false;
                    }

                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }

                    break;
            }


        }


    }

    private VendListener m_vendListener = new VendListener();

    private AudioView av_ex;
    TextView textViewnum;

    private class DialogInputAddShowListener implements DialogConfirm.ButtonListener {

        /**
         * Both stay -1 until setRowCol is called from the 378 handler.
         */
        private int m_iRow = -1;
        private int m_iCol = -1;

        public void setRowCol(int iRow, int iCol) {
            m_iRow = iRow;
            m_iCol = iCol;
        }

        @Override
        public void onClick(int iButtonID) {
            // Button 2 saves the recorded row and column for the selected tile's slot; any other
            // button discards them and moves the tile back to its position in coil_infos.
            if (iButtonID == 2) {

                //保存坐标
                TcnBoardIF.getInstance().reqAddOrModifySlotNoRowCol(m_DragView.getSlotNo(), m_iRow, m_iCol);

                if (m_DialogModifySlotNo != null) {
                    m_DialogModifySlotNo.dismiss();
                    m_DialogModifySlotNo = null;
                }


            } else {
                if (m_DialogModifySlotNo != null) {
                    //不保存坐标
                    m_DialogModifySlotNo.dismiss();

                    if (m_DragView != null) {

                        Toast.makeText(mContext, "货道设置不成功！", Toast.LENGTH_SHORT).show();
                        for (int j = 0; j < coil_infos.size(); j++) {
                            Log.d(TAG, "vendEvent,m_DragView=" + m_DragView + "");

                            if (coil_infos.get(j).getCoil_id() == m_DragView.getSlotNo()) {
                                // 跳转
                                m_DragView.setLeft((int) (coil_infos.get(j).getColumn() * Column));
                                // Unlike the refused-drop path, this snap-back does not
                                // special-case a stored column of 0.
                                m_DragView.setTop((int) ((coil_infos.get(j).getRow() - 1) * Row + (Row / 2) - 50));
                                m_DragView.setRight((int) (coil_infos.get(j).getColumn() * Column) + 100);
                                m_DragView.setBottom((int) ((coil_infos.get(j).getRow() - 1) * Row + (Row / 2) - 50) + 100);
                                m_DragView.setTv_top(String.valueOf(coil_infos.get(j).getColumn()));
                            }
                        }


                    }

                    m_DialogModifySlotNo = null;
                }
            }
        }
    }

    private DialogInputAddShowListener m_DialogInputListener = new DialogInputAddShowListener();

    ImageView igless, igadd;

}
