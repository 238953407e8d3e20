/*
 * Shows each alive slot for restocking, grouped into rows by Coil_info id divided by
 * perColumnCount, with each row a BaseRecycleView under a header that switches to full mode when
 * every slot in it is at capacity. onCreate registers m_vendListener with the board and picks the
 * coil source: UIComBack group 0 when there is more than one group, otherwise the board. It then
 * builds the radio buttons and the rows, and onDestroy unregisters the listener. Restock requests
 * go to the board per slot, per row through the header, or for all rows through onFillAll. Board
 * events 213 and 214 call notify to redraw the changed slot and its row header.
 */
package com.tallanor.bcomm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallanor.bcomm.commonViews.BaseRecycleView;
import com.tallanor.bcomm.commonViews.GoodsItemBaseAdapter;
import com.tallanor.bcomm.commonViews.GoodsManageItemHeadView;
import com.tallanor.bcomm.commonViews.GoodsManageItemView;
import com.tallanor.bcomm.controller.GropInfoBack;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;

import java.util.ArrayList;
import java.util.List;

public class StockReplenishActivity2 extends ActivityBase {
	
	private LinearLayout ll_container;
	private TextView btn_back;
	private RadioGroup rg_contaner;
	private RadioButton rb_1;
	private Button       req_fill_all_bt;
	private Button       req_fill_all_test_bt;
	private List<Coil_info> coilList;
	
	/**
	 * Slots per row: a slot joins row coilId / perColumnCount, so with 10 the ids 0-9 form one row
	 * and 10-19 the next.
	 */
	private int perColumnCount = 10;
	/**
	 * Rows built by initData; index i here pairs with adapter i in lineAdapterList, since initView
	 * adds adapters in the same order.
	 */
	private List<List<Coil_info>> coilGroups;
	private List<GoodsItemBaseAdapter> lineAdapterList = new ArrayList<>();

	/**
	 * Registered in onCreate and removed in onDestroy, so board events reach this screen for its
	 * whole life.
	 */
	private VendListener m_vendListener = new VendListener();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commb_activity_add_goods_manage);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		btn_back = (TextView) findViewById(R.id.btn_back);
		rg_contaner = (RadioGroup) findViewById(R.id.rg_contaner);
		rb_1 = (RadioButton) findViewById(R.id.rb_1);
		req_fill_all_bt = (Button) findViewById(R.id.req_fill_all_bt);
		req_fill_all_test_bt = (Button) findViewById(R.id.req_fill_all_test_bt);
		// Russian locale only: sets text size 20 on these three controls; the null checks let the
		// layout omit any of them.
		if("ru".equals(TcnBoardIF.getInstance().getLocale())){
			if(rb_1!=null){
				rb_1.setTextSize(20);
			}
			if(req_fill_all_bt!=null){
				req_fill_all_bt.setTextSize(20);
			}
			if(req_fill_all_test_bt!=null){
				req_fill_all_test_bt.setTextSize(20);
			}
		}
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StockReplenishActivity2.this.finish();
			}
		});
		TcnBoardIF.getInstance().registerListener(m_vendListener);//注册监听

		List<GropInfoBack> gl =  UIComBack.getInstance().getGroupListAll();
		// gl is used via size() before initRadioButton's null check, so getGroupListAll must not
		// return null here.
		if (gl.size()>1) {
			coilList = UIComBack.getInstance().getAliveCoil(0);
		} else {
			coilList = TcnBoardIF.getInstance().getAliveCoil();
		}

		initRadioButton(gl);
		initData(coilList);
	}

	/**
	 * Adds one radio button per group to rg_contaner, labelled with the group id; no check
	 * listener is attached.
	 */
	private void initRadioButton(List<GropInfoBack> gl) {
		if(gl == null) {
			return;
		}

		for (GropInfoBack g : gl) {
			RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.stock_head_rb, rg_contaner, false);
			radioButton.setText("副柜" + g.getGrpID());
			rg_contaner.addView(radioButton);
		}
	}

	private class  VendListener implements TcnBoardIF.VendEventListener {
		  @Override
		  public void VendEvent(VendEventInfo vendEventInfo){
			  // Events 213 and 214 both refresh the slot whose id is in param 1; event 371 closes
			  // the screen only when param 1 is 2; all others are ignored.
			  switch (vendEventInfo.m_iEventID) {
		         case	213:
		         	   StockReplenishActivity2.this.notify(vendEventInfo.GetlParam1());
		         	   break;

				  case  214:
					  StockReplenishActivity2.this.notify(vendEventInfo.GetlParam1());
					  break;

		          case	371:
                	if(2==vendEventInfo.m_lParam1){
                		StockReplenishActivity2.this.finish();
                	}
		        	break;
		         default:
		        	 break;
			  	}
			}

		}

	/**
	 * 将指定货道库存补满并刷新该层
	 * @param coilID
	 */
	private void setFillStock(int coilID){
		// Sets the local quantity of each slot with this id to its capacity, redraws its cell and
		// tells that row's adapter it was filled; the scan goes on after a match, so duplicate ids
		// are all updated.
		if(coilGroups==null){
			return;
		}

		for (int i = 0; i < coilGroups.size(); i++) {
			if(coilGroups.get(i)==null){
				continue;
			}
			for (int j = 0; j < coilGroups.get(i).size(); j++) {
				if(coilGroups.get(i).get(j).getCoil_id()==coilID){
					coilGroups.get(i).get(j).setExtant_quantity(coilGroups.get(i).get(j).getCapacity());
					if(lineAdapterList==null){
						return;
					}
					lineAdapterList.get(i).notifyItemChanged(j);
					lineAdapterList.get(i).onFill();
				}
			}
		}
	}

	/**
	 * 补充商品故障处理方法
	 * @param coilID
	 * @param count
	 */
	private void setFailed(int coilID, int count){
		// Overwrites the local quantity of the first slot in coilList with the given id and stops;
		// nothing is redrawn here.
		if(coilList == null){
			return;
		}

		for (Coil_info c:coilList) {
			 if(c.getCoil_id()==coilID){
				 c.setExtant_quantity(count);
				 break;
			 }
		}
	}

	/**通知数据更改
	 * @param coilID
	 */
	private void notify(int coilID){
		// Stops at the first slot with this id and redraws its cell. Only when the slot's work
		// status is 0 does it mark the row filled if quantity equals capacity and unfilled
		// otherwise: capacity 8 with quantity 8 gives onFill, and quantity 7 gives onUnFill. A
		// non-zero status leaves the row state as it was.
		if(coilGroups==null){
			return;
		}
		for (int i = 0; i < coilGroups.size(); i++) {
			if(coilGroups.get(i)==null){
				continue;
			}
			for (int j = 0; j < coilGroups.get(i).size(); j++) {
				if(coilGroups.get(i).get(j).getCoil_id()==coilID){
					if(lineAdapterList==null){
						return;
					}
					lineAdapterList.get(i).notifyItemChanged(j);
					if(coilGroups.get(i).get(j).getWork_status() != 0){
						return;
					}
					if(coilGroups.get(i).get(j).getExtant_quantity()==coilGroups.get(i).get(j).getCapacity()){
						lineAdapterList.get(i).onFill();
					}else{
						lineAdapterList.get(i).onUnFill();
					}
					return;
				}
			}
		}
	}

	/**初始化货道数据
	 * @param coilList
	 */
	private void initData(List<Coil_info> coilList){
		if(coilList == null){
			return;
		}

		// Grouping compares each slot only with the previous one, so rows assume coilList is
		// ordered by id: ids 11, 12, 21 give rows [11,12] and [21], while 11, 21, 12 give three
		// rows.
		coilGroups = new ArrayList<>();
		// For non-negative ids, -1 matches no row, so the first slot opens a new row and colist is
		// set before the else branch uses it.
		int lastRow = -1;
		List<Coil_info> colist = null;
		for (Coil_info coil: coilList) {
			if (coil.getCoil_id() / perColumnCount != lastRow) {
				colist = new ArrayList<>();
				lastRow = coil.getCoil_id() / perColumnCount;
				colist.add(coil);
				coilGroups.add(colist);
			} else {
				colist.add(coil);
			}
		}
		initView(coilGroups);
	}

	/**
	 * 将获取的货道信息展示页面
	 * @param colists
	 */
	private void initView(final List<List<Coil_info>> colists) {
		// Each row gets its own adapter and header; line captures i so the header click acts on
		// its own row.
		for (int i = 0; i < colists.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.background_item_addgoods_line, ll_container, false);
			final BaseRecycleView recyclerView = (BaseRecycleView) view.findViewById(R.id.recycle);
			final int line = i;
			//初始化头部view 设置点击事件
			final GoodsManageItemHeadView tv_head = (GoodsManageItemHeadView) view.findViewById(R.id.tv_head);
			// Header text uses the 1-based row number.
			tv_head.setText(String.format("第%s层补满", i + 1));
			recyclerView.setColumns(4.5f);
			GoodsItemBaseAdapter adapter= new GoodsItemBaseAdapter();
			adapter.setOnRecycleItemClickListener(new GoodsItemBaseAdapter.OnRecycleItemClickListener() {

				@Override
				public void onItemClick(GoodsManageItemView view, Coil_info coil, int position) {
				}
			});
			// The adapter reports full or unfull through these callbacks, which switch the header
			// between modes 1001 and 1000. Count changes go straight to the board, and the count
			// arguments are not passed on.
			adapter.setOnLineFillCallBack(new GoodsItemBaseAdapter.OnLineFillCallBack() {
				@Override
				public void onLineFill() {
					tv_head.setMode(1001);
				}
				@Override
				public void onLineUnFill() {
					tv_head.setMode(1000);
				}

				@Override
				public void reduceCount(int coilID, int count) {
					TcnBoardIF.getInstance().reqSubStock(coilID);

				}

				@Override
				public void addCount(int coilID, int count) {
					TcnBoardIF.getInstance().reqAddStock(coilID);
				}

				@Override
				public void setFillCount(int coilID, int count) {
					TcnBoardIF.getInstance().reqFillStockToCapacity(coilID, coilID);
				}
			});

			// Asks the board to fill each slot in this row whose work status is 0; local counts
			// are left unchanged here.
			tv_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(colists.get(line) == null && colists.get(line).size() == 0){
						return;
					}
					int[] cas = new int[coilGroups.get(line).size()];
				for (int j = 0; j < coilGroups.get(line).size(); j++) {
					if(colists.get(line).get(j).getWork_status()==0){
						TcnBoardIF.getInstance().reqFillStockToCapacity(colists.get(line).get(j).getCoil_id(),colists.get(line).get(j).getCoil_id());//补货
					}
				}
				}
			});
			adapter.setData(colists.get(i));
			recyclerView.setAdapter(adapter);
			lineAdapterList.add(adapter);
			ll_container.addView(view, i);
			initHeadColor(colists.get(i), tv_head);
		}
	}

	/**
	 * Sets the header to mode 1001 only when every slot's quantity equals its capacity; otherwise
	 * the header keeps its initial mode. An empty row counts as full.
	 */
	private void initHeadColor(List<Coil_info> list, GoodsManageItemHeadView view) {
		//验证该层的货道是否补满
		boolean isFull = true;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).getExtant_quantity()!=list.get(i).getCapacity()){
				isFull = false;
				break;
			}
		}
		if(isFull){
			view.setMode(1001);
		}
	}

	/**
	 * 当前界面一键全补按钮事件
	 * @param v
	 */
	public void onFillAll(View v) {
		// Requests a fill for each slot with work status 0 and sets its local quantity to capacity
		// at once, without waiting for the board, then redraws every row. coilGroups is not
		// null-checked, so initData must have run.
		for (int i = 0; i < coilGroups.size(); i++) {
			for (int j = 0; j < coilGroups.get(i).size(); j++) {
				Coil_info coil = coilGroups.get(i).get(j);
				if (coil.getWork_status() != 0)
					continue;
				TcnBoardIF.getInstance().reqFillStockToCapacity(coil.getCoil_id(), coil.getCoil_id());
				coil.setExtant_quantity(coil.getCapacity());
			}
		}
		for (int i = 0; i < lineAdapterList.size(); i++) {
			lineAdapterList.get(i).notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so board events stop reaching the closing screen.
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
		super.onDestroy();
	}
}
