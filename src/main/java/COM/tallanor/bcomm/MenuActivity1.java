/*
 * Builds the machine's back-office menu as a grid of icon cells and sends each tap to a local
 * activity or a CC component call, chosen from the stored board type, YS board type and data type.
 * onCreate picks the label array from TcnCommonBack according to the login_type extra and that
 * configuration, and stores the mode in m_bReplenish. MyAdapter then pairs each label with an icon
 * from one of four arrays by grid position. onItemClick switches on that same position, so the
 * label order, the icon arrays and the switch cases must stay in step. The screen also runs an app
 * update check through UpdateManager and listens for board vend events from onCreate until onStop.
 * On resume it can raise non-cancelable dialogs for missing face-pay camera data or liquid pulse
 * calibration.
 */
package com.tallanor.bcomm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.tallanor.bcomm.cfmkx.MenuSettingsCfmKxActivity;
import com.tallanor.bcomm.coco.MenuSettingsCocoActivity;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.dialog.Error_Message_Dialog;
import com.tallanor.bcomm.dialog.LiQuidCalibrationDialog;
import com.tallanor.bcomm.dialog.WxFaceInfoDialog;
import com.tallanor.bcomm.fddouble.MenuSettingsLiftFdDoubleActivity;
import com.tallanor.bcomm.fdzk.MenuSettingsFDZKActivity;
import com.tallanor.bcomm.fdzp.MenuSettingsHefanZpActivity;
import com.tallanor.bcomm.icec.AisleDisplayIcec;
import com.tallanor.bcomm.icec.DebuggingActivity;
import com.tallanor.bcomm.icec.MachineStartActivity;
import com.tallanor.bcomm.icec.SupplementaryMaterialsAndStatisticsActivity;
import com.tallanor.bcomm.kima.MenuSettingsKimaActivity;
import com.tallanor.bcomm.mbl.MenuSettingsMblActivity;
import com.tallanor.bcomm.mlz.MenuSettingsMLZActivity;
import com.tallanor.bcomm.mlz.OperationManageMLZ;
import com.tallanor.bcomm.pfrice.MenuSettingsPfRiceActivity;
import com.tallanor.bcomm.standard.GoodsAisleManageActivity;
import com.tallanor.bcomm.standard.GoodsManageActivity;
import com.tallanor.bcomm.standard.InformationConfigActivity;
import com.tallanor.bcomm.standard.PasswordManageActivity;
import com.tallanor.bcomm.standard.widget.AppHelper;
import com.tallanor.bcomm.standbase.MenuSettingsStandActivity;
import com.tallanor.bcomm.standbase.NowBanliMenuSettingsStandActivity;
import com.tallanor.bcomm.standjs.MenuSettingsStandJsActivity;
import com.tallanor.bcomm.update.Updatepro;
import com.tallanor.bcomm.wrsd.AisleDisplayWrsd;
import com.tallanor.bcomm.wrsdgs.MenuSettingsWrsdGsActivity;
import com.tallanor.bcomm.ysboard.MenuSettingsYsBoardActivity;
import com.tallanor.cpt_board.update.UpdateInfo;
import com.tallanor.cpt_board.update.UpdateManager;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.SystemInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;

import java.io.DataOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the back, exit and testid views and as the grid's item
 * listener, so onClick tells those three views apart by id.
 */
public class MenuActivity1 extends ActivityBase implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private static final String	TAG				= "MenuActivity1";

	private TextView			btn_back;
	private Button				btn_exit;
	/**
	 * onCreate sets its text and enabled state: isNeedSwitchMenu turns it on, and
	 * isNeedSwitchMenu2, checked afterwards, can turn it back off.
	 */
	public TextView				change_new_spring_muen;									// 切换至新版本后台
	private GridView			gridView;
	private MyAdapter			adapter;

	private boolean				isOpen			= false;
	private TextView			testid;
	public TextView				tv_jump_to_intfaces;

	/**
	 * When present it is released through deInit and set to null in onPause.
	 */
	private OutDialog			m_OutDialog		= null;

	/**
	 * Back-button flag for YS board types 1536 and 1537: when true, leaving shows
	 * Error_Message_Dialog first. It starts false, and the vend listener sets it to false when
	 * event 380 arrives.
	 */
	private boolean				isError;

	/**
	 * Labels shown in the grid, indexed by the same position that onItemClick switches on; the
	 * tapped label also goes to the next screen as the "flag" extra. Set in onCreate and cleared
	 * in onDestroy.
	 */
	private String[]			m_MenuList		= null;
	/**
	 * True when the launching intent carries login_type "Replenish". Several menu cases then open
	 * a different screen, and the coffee port test is sent gradetype 2 instead of 1.
	 */
	private boolean				m_bReplenish	= false;

	/**
	 * Default icons, replaced in onCreate by a 10- or 11-entry array. getView indexes the chosen
	 * array with the grid position, so it must hold at least as many entries as m_MenuList, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	private int[]				imgs			= { R.mipmap.menu_1, R.mipmap.menu_3, R.mipmap.menu_4, R.mipmap.menu_5, R.mipmap.menu11, R.mipmap.menu14,
			R.mipmap.menu_7, R.mipmap.menu_10, R.mipmap.menu_8, R.mipmap.menu_13, R.mipmap.icon_menu_app_01 };
	/**
	 * Icons used when the board type is DEVICE_CONTROL_TYPE[23]. menu_6 is its second cell, so
	 * every later icon sits one place further on than in imgs.
	 */
	private int[]				imgsCMX			= { R.mipmap.menu_1, R.mipmap.menu_6, R.mipmap.menu_3, R.mipmap.menu_4, R.mipmap.menu_5, R.mipmap.menu11,
			R.mipmap.menu14, R.mipmap.menu_7, R.mipmap.menu_10, R.mipmap.menu_8, R.mipmap.menu_13 };
	/**
	 * Icons for board type DEVICE_CONTROL_TYPE[22]. menu_6 at index 2 is the cell the box-lunch
	 * switch sends to the replenishment component, so password management is case 3 with icon
	 * menu_4 here, while the standard switch has it at case 2 with imgs[2], also menu_4.
	 */
	private int[]				imgsBoxLunch	= { R.mipmap.menu_1, R.mipmap.menu_3, R.mipmap.menu_6, R.mipmap.menu_4, R.mipmap.menu_5, R.mipmap.menu11,
			R.mipmap.menu14, R.mipmap.menu_7, R.mipmap.menu_10, R.mipmap.menu_13 };

	/**
	 * Icons for YS board types 1536 and 1537; its 8 entries line up with the 8 cases, 0 to 7, of
	 * the coffee switch in onItemClick.
	 */
	private int[]				imgsCoffee		= { R.mipmap.menu_1, R.mipmap.menu_3, R.mipmap.background_men_up_slod, R.mipmap.menu_5, R.mipmap.menu_4,
			R.mipmap.background_men_pay, R.mipmap.menu_7, R.mipmap.menu14 };
	/**
	 * Created on the first resume that finds the camera serial or business order number empty.
	 */
	private WxFaceInfoDialog	mWxFaceInfoDialog = null;
	/**
	 * Rebuilt on each resume that finds a pulse value missing or not positive; any previous one is
	 * dismissed first, so only one stays on screen.
	 */
	private LiQuidCalibrationDialog mLiQuidCalibrationDialog=null;

	@Override
	protected void onCreate(
			Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// SCREEN_ORIENTATION[0] gives portrait; any other stored value gives landscape.
		if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0]))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		TcnBoardIF.getInstance().LoggerDebug(TAG, "onCreate() onCreate");

		// The layout must be set before the findViewById lookups below, which would return null
		// without it.
		setContentView(R.layout.background_main_menu1);
		// 判断是否为皮肤app,如果为皮肤app则修改图片
		if (TcnShareUseData.getInstance().getSkinApp())
		{
			// Skin builds get an 11th icon, icon_menu_app_01; the standard switch in onItemClick
			// sends position 10 to BackGroundAppListActivity. Other builds stop at 10 icons.
			imgs = new int[] { R.mipmap.menu_1, R.mipmap.menu_3, R.mipmap.menu_4, R.mipmap.menu_5, R.mipmap.menu11, R.mipmap.menu14, R.mipmap.menu_7,
					R.mipmap.menu_10, R.mipmap.menu_8, R.mipmap.menu_13, R.mipmap.icon_menu_app_01 };
		}
		else
		{
			imgs = new int[] { R.mipmap.menu_1, R.mipmap.menu_3, R.mipmap.menu_4, R.mipmap.menu_5, R.mipmap.menu11, R.mipmap.menu14, R.mipmap.menu_7,
					R.mipmap.menu_10, R.mipmap.menu_8, R.mipmap.menu_13 };
		}

		// Tapping testid runs the silent root uninstall in onClick. The view is hidden below for
		// board type DEVICE_CONTROL_TYPE[10] and YS board types 1536 and 1537.
		testid = (TextView) findViewById(R.id.testid);
		testid.setOnClickListener(this);

		tv_jump_to_intfaces = (TextView) findViewById(R.id.tv_jump_to_intfaces);

		// The view may be absent from the layout, hence the null check; only a long press is wired
		// to it.
		if (tv_jump_to_intfaces != null)
		{
			tv_jump_to_intfaces.setOnLongClickListener(new View.OnLongClickListener()
			{

				@Override
				public boolean onLongClick(View v)
				{

					try
					{
						// Launches the other app's main activity by explicit component. If that
						// app is not installed, startActivity throws ActivityNotFoundException,
						// which the catch turns into a toast.
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						ComponentName component = new ComponentName("com.ys.interfaces", "com.ys.interfaces.act.MainActivity");
						intent.setComponent(component);
						startActivity(intent);
					}
					catch (Exception e)
					{
						ToastUtils.show(MenuActivity1.this, getResources().getString(R.string.check_interface_application));
					}

					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
		}

		change_new_spring_muen = (TextView) findViewById(R.id.change_new_spring_muen);
		// Below API level 21 the label is hidden; the enabling logic below still runs, but the
		// label cannot be seen.
		if (android.os.Build.VERSION.SDK_INT < 21)
		{
			change_new_spring_muen.setVisibility(View.GONE);
		}else{
			change_new_spring_muen.setVisibility(View.VISIBLE);

		}

		// Order matters: isNeedSwitchMenu enables the label first, then isNeedSwitchMenu2 blanks
		// and disables it again. For example, an apk whose name contains FMX on board type
		// DEVICE_CONTROL_TYPE[5] ends with a blank, disabled label.
		if (isNeedSwitchMenu())
		{
			change_new_spring_muen.setText(getString(R.string.switch_new_version_background));
			change_new_spring_muen.setEnabled(true);
		}
		else
		{
			change_new_spring_muen.setText("");
			change_new_spring_muen.setEnabled(false);
		}
		if (isNeedSwitchMenu2())
		{
			change_new_spring_muen.setText("");
			change_new_spring_muen.setEnabled(false);
		}

		// Saves the new-menu preference and closes this screen; a disabled label does not react to
		// taps, so this runs only when the label was enabled.
		change_new_spring_muen.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				TcnShareUseData.getInstance().setNewSpringMenu(true);
				finish();
			}
		});

		if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[10])
				|| TcnShareUseData.getInstance().getYsBoardType() == 1536
				|| TcnShareUseData.getInstance().getYsBoardType() == 1537)
		{
			testid.setVisibility(View.GONE);
		}

		// The field is null on a fresh instance, so this lookup runs on every onCreate. Data type
		// 32 and board type DEVICE_CONTROL_TYPE[10] get a 3-column grid.
		if (null == gridView)
		{
			gridView = (GridView) findViewById(R.id.menu_grid);

			if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[32]) || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[10]))
			{
				gridView.setNumColumns(3);
			}

			if (null == gridView)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() gridView is null");
				// Each of these early returns leaves the menu list, adapter, update check and vend
				// listener unset for this instance.
				return;
			}
		}

		gridView.setOnItemClickListener(this);

		if (null == btn_back)
		{
			btn_back = (TextView) findViewById(R.id.btn_back);
			if (null == btn_back)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() btn_back is null");
				return;
			}
		}
		btn_back.setOnClickListener(this);

		if (null == btn_exit)
		{
			btn_exit = (Button) findViewById(R.id.btn_exit);
			if (null == btn_exit)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() btn_exit is null");
				return;
			}
		}
		// For the ru locale the exit button text is set to 22sp; other locales keep the size from
		// the layout.
		if (TcnBoardIF.getInstance().getLocale().equals("ru"))
		{
			if (btn_exit != null)
			{
				btn_exit.setTextSize(22);
			}

		}
		btn_exit.setOnClickListener(this);

		// The literal is compared first, so a missing extra (null) counts as admin mode instead of
		// throwing.
		String straction = getIntent().getStringExtra("login_type");
		// Both branches test in the same order and stop at the first match: data type 32, then YS
		// board 1536 or 1537, then board type DEVICE_CONTROL_TYPE[22], else the default list. For
		// example, a board of type DEVICE_CONTROL_TYPE[22] with data type 32 still gets the ice
		// menu.
		if ("Replenish".equals(straction))
		{
			// 获取菜单
			if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[32]))
			{
				m_MenuList = TcnCommonBack.getInstance().getIcecReplenishMenu();
			}
			else if ((TcnShareUseData.getInstance().getYsBoardType() == 1536)
					|| (TcnShareUseData.getInstance().getYsBoardType() == 1537))
			{
				m_MenuList = TcnCommonBack.getInstance().getCoffeeReplenisherMenuList();
			}
			else if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[22]))
			{
				m_MenuList = TcnCommonBack.getInstance().getBoxLuncherReplenisherMenuList();
			}
			else
			{
				m_MenuList = TcnCommonBack.getInstance().getReplenishMenuList();
			}

			m_bReplenish = true;
		}
		else
		{
			// 获取菜单
			if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[32]))
			{
				m_MenuList = TcnCommonBack.getInstance().getIceAdminMenuList();
			}
			else if ((TcnShareUseData.getInstance().getYsBoardType() == 1536)
					|| (TcnShareUseData.getInstance().getYsBoardType() == 1537))
			{
				m_MenuList = TcnCommonBack.getInstance().getCoffeeMenuList();
			}
			else if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[22]))
			{
				m_MenuList = TcnCommonBack.getInstance().getBoxLuncherMenuList();
			}
			else
			{
				m_MenuList = TcnCommonBack.getInstance().getMenuList();
			}

			m_bReplenish = false;
		}

		// getCount reads m_MenuList, so the adapter is attached only after the list has been
		// chosen.
		adapter = new MyAdapter();
		gridView.setAdapter(adapter);
		//支付宝提示板
		if(TcnShareUseData.getInstance().isAliFacePay())
		{
			// When isAliFacePay is set, a negative lot count shows a warning toast; the face-app
			// version lookup runs whether or not the toast appears.
			if(TcnShareUseData.getInstance().getAliLotCount()<0){
				TcnUtilityUI.getsToastSign(MenuActivity1.this,"支付宝程序未安装完成，请联系客服");
			}
			TcnBoardIF.getInstance().getFaceVersionName(MenuActivity1.this);

		}

		// updateMan is null on a new instance. The check result comes back through appUpdateCb,
		// which may open the update dialog.
		if (updateMan == null)
		{
			updateMan = new UpdateManager(this, TcnShareUseData.getInstance().getApkName(), TcnShareUseData.getInstance().getApkUrl(), appUpdateCb);
		}
		updateMan.checkUpdate();

		// Paired with unregisterListener in onStop. onCreate is the only place here that registers
		// it, so after the same instance stops and restarts, no vend events reach it.
		TcnBoardIF.getInstance().registerListener(m_vendListener);

		// Shows the floating help entry for this menu page; onResume shows it again and onDestroy
		// removes it.
		AppHelper.showAppHelper(this, "http://h5help.example/#/help/Mach?t="+TcnUtility.setMIdTypes()+"&m=菜单管理");

		String tcnDatatype = TcnShareUseData.getInstance().getTcnDataType();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "TCN_DATA_TYPE:" + TcnShareUseData.getInstance().getTcnDataType());
		// For data types 16 to 20, when no snake slot style type is stored yet, the component's
		// advanced menu opens asynchronously with no result callback.
		if (tcnDatatype.equals(TcnConstant.DATA_TYPE[16]) || tcnDatatype.equals(TcnConstant.DATA_TYPE[17]) || tcnDatatype.equals(TcnConstant.DATA_TYPE[18])
				|| tcnDatatype.equals(TcnConstant.DATA_TYPE[19]) || tcnDatatype.equals(TcnConstant.DATA_TYPE[20]))
		{
			// 贪吃蛇内容
			if (TextUtils.isEmpty(TcnShareUseData.getInstance().getSnakeSlotStyleType()))
			{
				CC.obtainBuilder("ComponentBSnake").setActionName("backgrd_snake_advanced_menu").build().callAsync();
			}
		}
	}

	/*******************
	 * 是否需要跳转新版本后台
	 ***********************************************/
	private boolean isNeedSwitchMenu()
	{

		// True for board types DEVICE_CONTROL_TYPE[5], [6] and [7]; onCreate uses it to offer the
		// switch to the new menu.
		return TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5]) || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[6])
				|| TcnShareUseData.getInstance().getBoardType()
						.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]);
	}

	private boolean isNeedSwitchMenu2()
	{

		// True when the apk name contains "FMX" or the new-Android face flag is set. onCreate
		// applies it after isNeedSwitchMenu, so it overrides that result.
		return (TcnShareUseData.getInstance().getApkName().contains("FMX"))
				||TcnShareUseData.getInstance().isNewAiliAndroid();//新安卓板阿里人脸
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Both the face-pay flag and the force flag must be set. Then a missing camera serial or
		// business order number brings up a non-cancelable info dialog.
		if (TcnShareUseData.getInstance().isWXfacePay() && TcnShareUseData.getInstance().getWxWxFaceForce())
		{
			// 手动设置DeviceId
			if (TextUtils.isEmpty(TcnBoardIF.getInstance().getCameraSN()) || TextUtils.isEmpty(TcnBoardIF.getInstance().getBusinessOrderNumber()))
			{
				// The dialog is built and shown only the first time. On a later resume an existing
				// one is shown again, and the field is never reset.
				if (mWxFaceInfoDialog != null)
				{
					mWxFaceInfoDialog.show();
				}
				else
				{
					mWxFaceInfoDialog = new WxFaceInfoDialog(this);
					mWxFaceInfoDialog.setCancelable(false);
					mWxFaceInfoDialog.show();
				}
			}
		}
		
		
		// 液体奶脉冲校准
		if(TcnShareUseData.getInstance().getYsBoardType()==271)
		{
			
			// YS board type 271 needs three stored pulse values; an empty string in any of the
			// three opens the calibration dialog.
			if (TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse1()) || TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse2())|| TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse3()))
			{
				if (mLiQuidCalibrationDialog != null)
				{
					mLiQuidCalibrationDialog.dismiss();
				}
				mLiQuidCalibrationDialog = new LiQuidCalibrationDialog(this);
				mLiQuidCalibrationDialog.setCancelable(false);
				mLiQuidCalibrationDialog.show(); 
			}
			else
			{
				// The values are parsed as doubles, and any value at or below zero also forces
				// calibration: "0" or "-1.5" qualifies, "0.01" does not. Double.valueOf throws
				// NumberFormatException on non-numeric text, and this method has no catch for it.
				if(Double.valueOf(TcnShareUseData.getInstance().getLiquidPulse1())<=0||Double.valueOf(TcnShareUseData.getInstance().getLiquidPulse2())<=0||Double.valueOf(TcnShareUseData.getInstance().getLiquidPulse3())<=0)
				{
					if (mLiQuidCalibrationDialog != null)
					{
						mLiQuidCalibrationDialog.dismiss();
					}
					mLiQuidCalibrationDialog = new LiQuidCalibrationDialog(this);
					mLiQuidCalibrationDialog.setCancelable(false);
					mLiQuidCalibrationDialog.show(); 
				}
			}
		}

	
		// Repeats the help entry from onCreate so it is back after returning from another screen.
		AppHelper.showAppHelper(this, "http://h5help.example/#/help/Mach?t="+TcnUtility.setMIdTypes()+"&m=菜单管理");
	}

	/**
	 * Collects versionName for three fixed package names into slots 1, 2 and 3 of a four-slot
	 * array. Slot 0 is not written here, and a package that is not installed leaves its slot null.
	 */
	public String[] getFaceVersionName(Context context)
	{
		List<PackageInfo> packageInfos = null;
		String[] strAppVersionName = new String[4];
		try
		{
			packageInfos = context.getPackageManager().getInstalledPackages(8192);
			for (int i = 0; i < packageInfos.size(); i++)
			{
				PackageInfo packageInfo = packageInfos.get(i);
				switch(packageInfo.packageName)
				{
				case "com.alipay.iot.master":
					strAppVersionName[2] = packageInfo.versionName;
					break;
				case "com.alipay.zoloz.smile":
					strAppVersionName[1] = packageInfo.versionName;
					break;
				case "com.alipay.iot.service":
					strAppVersionName[3] = packageInfo.versionName;
					break;
				}

			}
		}
		catch (Exception e)
		{
			// A failure while listing packages is printed, and the array filled so far is still
			// returned.
			e.printStackTrace();
		}
		return strAppVersionName;
	}

	/**
	 * Sends the reboot broadcast and then calls SystemInfo.rebootDevice, so both routes are
	 * attempted.
	 */
	public void rebootDevice()
	{
		TcnBoardIF.getInstance().LoggerDebug("TempdownFile", "安装更新重启");

		Intent rebootintent = new Intent("com.android.action.REBOOT");
		sendBroadcast(rebootintent);
		SystemInfo.rebootDevice();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Leaving the screen cancels any download in progress. A new manager is built in
		// onCreate or when a download is started; returning through onResume runs no fresh update check.
		if (null != updateMan)
		{
			updateMan.cancelDownload();
			updateMan = null;
		}

		// Releases the dialog's resources before dropping the reference.
		if (null != m_OutDialog)
		{
			m_OutDialog.deInit();
			m_OutDialog = null;
		}

		updateMan = null;
	}

	@Override
	protected void onDestroy()
	{
		// Listeners and adapter are detached before the fields are nulled, so the views no longer
		// point back to this activity once it is destroyed.
		if (null != gridView)
		{
			gridView.setOnItemClickListener(null);
			gridView.setAdapter(null);
			gridView = null;
		}

		if (null != btn_back)
		{
			btn_back.setOnClickListener(null);
			btn_back = null;
		}

		if (null != btn_exit)
		{
			btn_exit.setOnClickListener(null);
			btn_exit = null;
		}

		// From here on the adapter cannot serve the grid, since getCount dereferences m_MenuList.
		m_MenuList = null;
		adapter = null;

		// Removes the help entry shown in onCreate and onResume.
		AppHelper.destroyAppHelper();

		super.onDestroy();
	}

	private class MyAdapter extends BaseAdapter
	{
		/**
		 * Grid size equals the number of labels; the icon array chosen in getView must be at least
		 * this long.
		 */
		public int getCount()
		{
			return m_MenuList.length;
		}

		public Object getItem(int item)
		{
			return m_MenuList[item];
		}

		public long getItemId(int id)
		{
			// Item ids are simply the positions.
			return id;
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// A new cell is inflated only when the grid has no view to recycle. The holder cached
			// in its tag spares the findViewById calls on reuse.
			if (convertView == null)
			{
				// Inflating with a null parent yields no layout params, so each cell is given 300
				// by 300 pixels explicitly.
				convertView = LayoutInflater.from(MenuActivity1.this).inflate(R.layout.background_menu_list_item1, null);

				holder = new ViewHolder();

				convertView.setLayoutParams(new AbsListView.LayoutParams(300, 300));

				holder.mImageView = (ImageView) convertView.findViewById(R.id.menuimg);
				holder.mTextView = (TextView) convertView.findViewById(R.id.menu_btn);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// The icon set is chosen per cell in this order: board type [23], board type [22], YS
			// board 1536 or 1537, else imgs. This order differs from the label chooser in
			// onCreate, so data type 32 labels are drawn with imgs.
			if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[23]))
			{
				holder.mImageView.setBackgroundResource(imgsCMX[position]);
			}
			else if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[22]))
			{
				holder.mImageView.setBackgroundResource(imgsBoxLunch[position]);
			}
			else if ((TcnShareUseData.getInstance().getYsBoardType() == 1536)
					|| (TcnShareUseData.getInstance().getYsBoardType() == 1537))
			{
				holder.mImageView.setBackgroundResource(imgsCoffee[position]);
			}
			else
			{
				holder.mImageView.setBackgroundResource(imgs[position]);
			}

			holder.mTextView.setText(m_MenuList[position]);

			return convertView;
		}

	} // class MyAdapter

	/**
	 * Holds the two views of one grid cell, stored in the cell's tag.
	 */
	private static class ViewHolder
	{
		public ImageView	mImageView;
		public TextView		mTextView;
	}

	/**
	 * The branches are tested top-down and the first match wins: data type 43 at position 0, then
	 * data type 32, then data type 34, then any board other than DEVICE_CONTROL_TYPE[10] and YS
	 * 1536/1537 (split into a box-lunch switch and a standard switch), and last the coffee switch.
	 * A position with no case does nothing.
	 */
	public void onItemClick(AdapterView<?> parent, View view, final int position, long ig)
	{
		String dataType = TcnShareUseData.getInstance().getTcnDataType();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "tcnDataType=" + dataType);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "boardType=" + TcnShareUseData.getInstance().getBoardType());

		// call() runs the component synchronously and its result is discarded. With data type 43,
		// other positions fall through to the later branches.
		if ((null != dataType) && dataType.equals(TcnConstant.DATA_TYPE[43]) && position == 0)
		{
			// 爆米花机
			CC.obtainBuilder("ComponentBChestnut").setActionName("backgrd_chestnut_cargo_management").build().call();
		}
		else if (dataType.equals(TcnConstant.DATA_TYPE[32]))
		{
			// Ice machines use their own position table in setIceActivtity.
			setIceActivtity(position);
		}
		else if (dataType.equals(TcnConstant.DATA_TYPE[34]))
		{
			switch (position)
			{
			case 0:
			{
				// In customized mode the admin cell goes through a ComponentApp action whose
				// result reaches goResultCallback on the main thread. That callback opens the
				// local screen when the component reports it did not take over.
				if (TcnShareUseData.getInstance().isBackgroundCustomized())
				{
					if (m_bReplenish)
					{
						// 货道补货显示
						Intent ain = new Intent(MenuActivity1.this, GoodsAisleManageActivity.class);
						ain.putExtra("flag", m_MenuList[position]);
						startActivity(ain);
					}
					else
					{
						CC.obtainBuilder("ComponentApp").setContext(this).setActionName("bckgrd_aisle_display").build().callAsyncCallbackOnMainThread(goResultCallback);
					}

				}
				else
				{
					if (m_bReplenish)
					{
						// 商品管理
						Intent ain = new Intent(MenuActivity1.this, GoodsManageActivity.class);
						ain.putExtra("flag", m_MenuList[position]);
						startActivity(ain);
					}
					else
					{
						// 货道显示
						Intent ain = new Intent(MenuActivity1.this, GoodsAisleManageActivity.class);
						ain.putExtra("flag", m_MenuList[position]);
						startActivity(ain);
					}
				}
			}
			break;
			case 1:
			{
				Intent ain = new Intent(MenuActivity1.this, OperationManageMLZ.class);
				ain.putExtra("flag", m_MenuList[position]);
				startActivity(ain);
			}
			break;
			case 2:
			{
				if (TcnShareUseData.getInstance().isBackgroundCustomized())
				{
					if (m_bReplenish)
					{
						// Restarts this menu with a flag but without login_type, so the new
						// instance reads a null action and builds the admin list, not the
						// replenish list.
						Intent ain = new Intent(MenuActivity1.this, MenuActivity1.class);
						ain.putExtra("flag", m_MenuList[position]);
						startActivity(ain);
					}
					else
					{
						// 进入新后台菜单的主界面
						CC.obtainBuilder("ComponentApp").setContext(this).setActionName("bckgrd_manage_goods").build().callAsyncCallbackOnMainThread(goResultCallback);
					}

				}
				else
				{
					if (m_bReplenish)
					{
						// 在线升级
						Intent ain = new Intent(MenuActivity1.this, Updatepro.class);
						ain.putExtra("flag", m_MenuList[position]);
						startActivity(ain);
					}
					else
					{
						// 商品管理
						Intent ain = new Intent(MenuActivity1.this, GoodsManageActivity.class);
						ain.putExtra("flag", m_MenuList[position]);
						startActivity(ain);
					}
				}
			}
			break;
			case 3:
			{
				Intent ain = new Intent(MenuActivity1.this, PasswordManageActivity.class);
				ain.putExtra("flag", m_MenuList[position]);
				startActivity(ain);
			}
			break;
			case 4:
			{
				if (TcnShareUseData.getInstance().isBackgroundCustomized())
				{
					CC.obtainBuilder("ComponentApp").setContext(this).setActionName("bckgrd_infom_config").build().callAsyncCallbackOnMainThread(goResultCallback);
				}
				else
				{
					// 信息配置
					Intent ain = new Intent(MenuActivity1.this, InformationConfigActivity.class);
					ain.putExtra("flag", m_MenuList[position]);
					startActivity(ain);
				}
			}
			break;
			case 5:
			{
				if (TcnShareUseData.getInstance().isBackgroundCustomized())
				{
					CC.obtainBuilder("ComponentApp").setContext(this).setActionName("bckgrd_pay_setting").build().callAsyncCallbackOnMainThread(goResultCallback);
				}
				else
				{
					// 支付设置
					Intent ain = new Intent(MenuActivity1.this, PaySettingActivity.class);
					ain.putExtra("flag", m_MenuList[position]);
					startActivity(ain);
				}
			}
			break;
			case 6:
			{
				// 在线升级
				Intent ain = new Intent(MenuActivity1.this, Updatepro.class);
				ain.putExtra("flag", m_MenuList[position]);
				startActivity(ain);
			}
			break;
			case 7:
			{
				// 串口设置
				TcnBoardIF.getInstance().LoggerDebug(TAG, "跳转至SerialPortSetting");
				Intent ain = new Intent(MenuActivity1.this, SerialPortSetting.class);
				ain.putExtra("flag", m_MenuList[position]);
				startActivity(ain);
			}
			break;
			case 8:
			{
				// 出货测试
				Intent ain = new Intent(MenuActivity1.this, MenuSettingsMLZActivity.class);
				startActivity(ain);
			}
			break;
			case 9:
			{
				// 项目配置
				Intent ain = new Intent(MenuActivity1.this, InformationConfigActivity.class);
				startActivity(ain);
			}
			break;
			default:
				break;
			}
		}
		else if (!TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[10]) && TcnShareUseData.getInstance().getYsBoardType() != 1536
				&& TcnShareUseData.getInstance().getYsBoardType() != 1537)
		{
			// 零食盒盒子Start
			if (TcnConstant.DEVICE_CONTROL_TYPE[22].equals(TcnShareUseData.getInstance().getBoardType()))
			{
				// Logs the tapped position and board type to the component log.
				TcnLog.getInstance().LoggerInfo("ComponentBackground", TAG, "---------MenuActivity1---", " arg2: " + position + "  broadType: " + TcnShareUseData.getInstance().getBoardType());
				switch (position)
				{
				case 0:
				{
					if (TcnShareUseData.getInstance().isBackgroundCustomized())
					{
						if (m_bReplenish)
						{
							// 货道补货显示
							Intent ain = new Intent(MenuActivity1.this, GoodsAisleManageActivity.class);
							ain.putExtra("flag", m_MenuList[position]);
							startActivity(ain);

						}
						else
						{
							CC.obtainBuilder("ComponentApp").setContext(this).setActionName("bckgrd_aisle_display").build().callAsyncCallbackOnMainThread(goResultCallback);

						}
					}
					else
					{
						if (m_bReplenish)
						{
							// The box-lunch component is used when it is registered in CC;
							// otherwise the shared local activity opens.
							if (CC.hasComponent("ComponentBBoxlunch"))
							{
								CC.obtainBuilder("ComponentBBoxlunch").setActionName("backgrd_boxlunch_managegoods").build().callAsync();
							}
							else
							{
								// 商品管理
								Intent ain = new Intent(MenuActivity1.this, GoodsManageActivity.class);
								ain.putExtra("flag", m_MenuList[position]);
								startActivity(ain);
							}
						}
						else
						{
							if (CC.hasComponent("ComponentBBoxlunch"))
							{
								CC.obtainBuilder("ComponentBBoxlunch").setActionName("backgrd_boxlunch_display").build().callAsync();
							}
							else
							{
								// 货道显示
								Intent ain = new Intent(MenuActivity1.this, GoodsAisleManageActivity.class);
								ain.putExtra("flag", m_MenuList[position]);
								startActivity(ain);
							}
						}
					}
				}
				break;
				case 1:
				{
					if (TcnShareUseData.getInstance().isBackgroundCustomized())
					{
						if (m_bReplenish)
						{
							Intent ain = new Intent(MenuActivity1.this, MenuActivity1.class);
							ain.putExtra("flag", m_MenuList[position]);
							startActivity(ain);
						}
						else
						{
							CC.obtainBuilder("ComponentApp").setContext(this).setActionName("bckgrd_manage_goods").build().callAsyncCallbackOnMainThread(goResultCallback);
						}
					}
					else
					{
						String dataType_temp = TcnShareUseData.getInstance().getTcnDataType();
						// Data types 0, 1 and 44 have no goods management here and get a "not
						// open" toast instead.
						if (dataType_temp.equals(TcnConstant.DATA_TYPE[0]) || dataType_temp.equals(TcnConstant.DATA_TYPE[1]) || dataType_temp.equals(TcnConstant.DATA_TYPE[44]))
						{
							TcnUtilityUI.getToast(MenuActivity1.this, getString(R.string.background_notify_not_open));
						}
						else
						{
							if (m_bReplenish)
							{
								// 在线升级
								Intent ain = new Intent(MenuActivity1.this, Updatepro.class);
								ain.putExtra("flag", m_MenuList[position]);
								startActivity(ain);
							}
							else
							{
								if (CC.hasComponent("ComponentBBoxlunch"))
								{
									CC.obtainBuilder("ComponentBBoxlunch").setActionName("backgrd_boxlunch_managegoods").build().callAsync();
								}
								else
								{
									// 商品管理
									Intent ain = new Intent(MenuActivity1.this, GoodsManageActivity.class);
									ain.putExtra("flag", m_MenuList[position]);
									startActivity(ain);
								}
							}
						}
					}
				}
				break;
				case 2:
				{
					// Box-lunch replenishment exists here only as a component action, with no
					// local activity behind it.
					CC.obtainBuilder("ComponentBBoxlunch").setActionName("backgrd_boxlunch_replenishment").build().callAsync();
				}
				break;
				case 3:
				{
					Intent ain = new Intent(MenuActivity1.this, PasswordManageActivity.class);
					ain.putExtra("flag", m_MenuList[position]);
					startActivity(ain);
				}
				break;
				case 4:
				{
					if (TcnShareUseData.getInstance().isBackgroundCustomized())
					{
						CC.obtainBuilder("ComponentApp").setContext(this).setActionName("bckgrd_infom_config").build().callAsyncCallbackOnMainThread(goResultCallback);
					}
					else
					{
						// 信息配置
						Intent ain = new Intent(MenuActivity1.this, InformationConfigActivity.class);
						ain.putExtra("flag", m_MenuList[position]);
						startActivity(ain);
					}

				}
				break;
				case 5:
				{
					if (TcnShareUseData.getInstance().isBackgroundCustomized())
					{
						CC.obtainBuilder("ComponentApp").setContext(this).setActionName("bckgrd_pay_setting").build().callAsyncCallbackOnMainThread(goResultCallback);
					}
					else
					{
						// 支付设置
						Intent ain = new Intent(MenuActivity1.this, PaySettingActivity.class);
						ain.putExtra("flag", m_MenuList[position]);
						startActivity(ain);
					}
				}
				break;
				case 6:
				{
					// 在线升级
					Intent ain = new Intent(MenuActivity1.this, Updatepro.class);
					ain.putExtra("flag", m_MenuList[position]);
					startActivity(ain);
				}
				break;
				case 7:
				{
					// 串口设置
					TcnBoardIF.getInstance().LoggerDebug(TAG, "跳转至SerialPortSetting");
					Intent ain = new Intent(MenuActivity1.this, SerialPortSetting.class);
					ain.putExtra("flag", m_MenuList[position]);
					startActivity(ain);
				}
				break;
				case 8:
				{
					// 出货测试
					String dataType_temp = TcnShareUseData.getInstance().getTcnDataType();
					TcnBoardIF.getInstance().LoggerDebug(TAG, "8");
					// Data types 1 and 44 require the door to be closed before the shipping test
					// opens; with the door open, only a toast is shown.
					if (dataType_temp.equals(TcnConstant.DATA_TYPE[1]) || dataType_temp.equals(TcnConstant.DATA_TYPE[44]))
					{
						if (TcnBoardIF.getInstance().isDoorOpen())
						{
							TcnUtilityUI.getToast(MenuActivity1.this, getString(R.string.background_tip_close_door));
						}
						else
						{
							Intent ain = new Intent(MenuActivity1.this, MenuSettingsActivity.class);
							startActivity(ain);
						}
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[2]) || dataType_temp.equals(TcnConstant.DATA_TYPE[61]))
					{
						// For data types 2 and 61 the key-slot display type picks the screen: [2]
						// or [4] open the drive-board test, and any other value opens the spring
						// test.
						if (TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2])
								|| TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[4]))
						{
							// 跳转到出货测试Activity--(电机以驱动形式出货)
							Intent ain = new Intent(MenuActivity1.this, MenuSettingCargoDriveBoardActivity.class);
							startActivity(ain);
						}
						else
						{
							// 跳转到出货测试Activity--(电机以模拟量形式出货)
							Intent ain = new Intent(MenuActivity1.this, MenuSettingsSpringActivity.class);
							startActivity(ain);
						}

					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[3]))
					{
						// 跳转到出货测试Activity--(格子柜出货)
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsLatticeActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[4]))
					{
						// 升降柜
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsLiftActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[9]))
					{
						// 冰淇淋机
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsCoffActivity.class);
						startActivity(ain);
					}
					// 智能柜制冷
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[22]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsHanBActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[23]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsLiftZjqhActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[24]))
					{
						// 商品货柜
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsDjsActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[25]))
					{
						// 控制板
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsHefanActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[26]))
					{
						// 3层板，双升降柜
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsLiftFdDoubleActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[27]))
					{
						// 智能烧饼机
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsShaobActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[28]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsWrsdActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[29]))
					{
						// 升降柜
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsLiftSxActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[30]))
					{
						// 控制板
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsPfRiceActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[33]))
					{
						// 商品柜
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsHefanZpActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[34]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsMLZActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[35]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsWrsdGsActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[36]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsFDZKActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[38]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsCocoActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[40]))
					{
						// 贪吃蛇
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsSnakeActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[41]))
					{
						// 弹簧机
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsSpringActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[43]))
					{
						// 爆米花机
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsMblActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[45]))
					{
						// 列板机
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsYsBoardActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[46]))
					{
						// Data type 46 defers to startTcnstand, which chooses among four targets.
						startTcnstand();
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[47]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsKimaActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[5])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[6])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[7])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[8])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[10])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[17])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[16])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[18])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[19])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[20])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[48])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[62])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[63]))
					{
						// 跳转到出货测试Activity--(电机以驱动形式出货)
						Intent ain = new Intent(MenuActivity1.this, MenuSettingCargoDriveBoardActivity.class);
						// This list includes data type 48, where the standard switch lists 49. A
						// data type that matches none of the tests in this cell opens nothing.
						startActivity(ain);
					}
				}
				break;
				case 9:
				{
					// 项目配置
					Intent ain = new Intent(MenuActivity1.this, InformationConfigActivity.class);
					startActivity(ain);
				}
				break;
				case 10:
				{
					// Sales data opens only when the store sales type is STORE_SALES_TYPE[1];
					// otherwise the tap does nothing.
					if (TcnConstant.STORE_SALES_TYPE[1].equals(TcnShareUseData.getInstance().getStoreSalesDataType()))
					{
						// 销售数据
						Intent ain = new Intent(MenuActivity1.this, SalesDataActivity.class);
						startActivity(ain);
					}
				}
				break;
				default:
					break;
				}
			}
			else
			{
				// This layout has no replenishment cell, so from position 2 onward each setting
				// sits one case lower than in the box-lunch switch.
				switch (position)
				{
				case 0:
				{
					if (TcnShareUseData.getInstance().isBackgroundCustomized())
					{
						if (m_bReplenish)
						{
							// 货道补货显示
							Intent ain = new Intent(MenuActivity1.this, GoodsAisleManageActivity.class);
							ain.putExtra("flag", m_MenuList[position]);
							startActivity(ain);
						}
						else
						{
							CC.obtainBuilder("ComponentApp").setContext(this).setActionName("bckgrd_aisle_display").build().callAsyncCallbackOnMainThread(goResultCallback);
						}
					}
					else
					{
						if (m_bReplenish)
						{
							// 商品管理
							Intent ain = new Intent(MenuActivity1.this, GoodsManageActivity.class);
							ain.putExtra("flag", m_MenuList[position]);
							startActivity(ain);
						}
						else
						{
							String dataType_temp = TcnShareUseData.getInstance().getTcnDataType();
							// In admin mode the aisle display depends on the data type: 23 and the
							// default open GoodsAisleManageActivity, 28 opens AisleDisplayWrsd,
							// and 16 to 20 go to the snake component asynchronously.
							if (dataType_temp.equals(TcnConstant.DATA_TYPE[23]))
							{
								Intent ain = new Intent(MenuActivity1.this, GoodsAisleManageActivity.class);
								ain.putExtra("flag", m_MenuList[position]);
								startActivity(ain);
							}
							else if (dataType_temp.equals(TcnConstant.DATA_TYPE[28]))
							{
								Intent ain = new Intent(MenuActivity1.this, AisleDisplayWrsd.class);
								ain.putExtra("flag", m_MenuList[position]);
								startActivity(ain);
							}
							else if (dataType_temp.equals(TcnConstant.DATA_TYPE[16]) || dataType_temp.equals(TcnConstant.DATA_TYPE[17])
									|| dataType_temp.equals(TcnConstant.DATA_TYPE[18]) || dataType_temp.equals(TcnConstant.DATA_TYPE[19])
									|| dataType_temp.equals(TcnConstant.DATA_TYPE[20]))
							{
								// 贪吃蛇
								TcnBoardIF.getInstance().LoggerDebug(TAG, "dataType=" + dataType_temp);
								CC.obtainBuilder("ComponentBSnake").setActionName("backgrd_snake_aisle_manage").build().callAsync();
							}
							else
							{
								// 货道显示
								TcnBoardIF.getInstance().getScreenType();
								if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[43]))
								{
									CC.obtainBuilder("ComponentBChestnut").setActionName("backgrd_chestnut_cargo_management").build().call();
								}
								else
								{
									Intent ain = new Intent(MenuActivity1.this, GoodsAisleManageActivity.class);
									ain.putExtra("flag", m_MenuList[position]);
									startActivity(ain);

								}

							}
						}
					}
				}
				break;
				case 1:
				{
					if (TcnShareUseData.getInstance().isBackgroundCustomized())
					{
						if (m_bReplenish)
						{
							// Unlike the data type 34 switch, this restart passes login_type
							// "Replenish", so the new instance keeps the replenish list.
							Intent ain = new Intent(MenuActivity1.this, MenuActivity1.class);
							ain.putExtra("flag", m_MenuList[position]);
							ain.putExtra("login_type", "Replenish");
							startActivity(ain);
						}
						else
						{
							CC.obtainBuilder("ComponentApp").setContext(this).setActionName("bckgrd_manage_goods").build().callAsyncCallbackOnMainThread(goResultCallback);
						}
					}
					else
					{
						String dataType_temp = TcnShareUseData.getInstance().getTcnDataType();
						if (dataType_temp.equals(TcnConstant.DATA_TYPE[0]) || dataType_temp.equals(TcnConstant.DATA_TYPE[1]) || dataType_temp.equals(TcnConstant.DATA_TYPE[44]))
						{
							TcnUtilityUI.getToast(MenuActivity1.this, getString(R.string.background_notify_not_open));
						}
						else
						{
							if (m_bReplenish)
							{
								// 在线升级
								Intent ain = new Intent(MenuActivity1.this, Updatepro.class);
								ain.putExtra("flag", m_MenuList[position]);
								startActivity(ain);
							}
							else
							{
								// 商品管理
								Intent ain = new Intent(MenuActivity1.this, GoodsManageActivity.class);
								ain.putExtra("flag", m_MenuList[position]);
								startActivity(ain);
							}
						}
					}
				}
				break;
				case 2:
				{
					// 密码管理
					Intent ain = new Intent(MenuActivity1.this, PasswordManageActivity.class);
					ain.putExtra("flag", m_MenuList[position]);
					startActivity(ain);
				}
				break;
				case 3:
				{
					if (TcnShareUseData.getInstance().isBackgroundCustomized())
					{
						CC.obtainBuilder("ComponentApp").setContext(this).setActionName("bckgrd_infom_config").build().callAsyncCallbackOnMainThread(goResultCallback);
					}
					else
					{
						// 信息配置
						Intent ain = new Intent(MenuActivity1.this, InformationConfigActivity.class);
						ain.putExtra("flag", m_MenuList[position]);
						startActivity(ain);
					}

				}
				break;
				case 4:
				{
					if (TcnShareUseData.getInstance().isBackgroundCustomized())
					{
						CC.obtainBuilder("ComponentApp").setContext(this).setActionName("bckgrd_pay_setting").build().callAsyncCallbackOnMainThread(goResultCallback);
					}
					else
					{
						// 支付设置
						Intent ain = new Intent(MenuActivity1.this, PaySettingActivity.class);
						ain.putExtra("flag", m_MenuList[position]);
						startActivity(ain);
					}
				}
				break;
				case 5:
				{
					// 在线更新
					Intent ain = new Intent(MenuActivity1.this, Updatepro.class);
					ain.putExtra("flag", m_MenuList[position]);
					startActivity(ain);
				}
				break;
				case 6:
				{
					// 串口设置
					TcnBoardIF.getInstance().LoggerDebug(TAG, "跳转至SerialPortSetting");
					Intent ain = new Intent(MenuActivity1.this, SerialPortSetting.class);
					ain.putExtra("flag", m_MenuList[position]);
					startActivity(ain);
				}
				break;
				case 7:
				{
					// 出货测试
					String dataType_temp = TcnShareUseData.getInstance().getTcnDataType();
					TcnBoardIF.getInstance().LoggerDebug(TAG, "dataType " + dataType_temp);
					// The same door rule as the box-lunch test cell applies: data types 1 and 44
					// open the test only with the door closed.
					if (dataType_temp.equals(TcnConstant.DATA_TYPE[1]) || dataType_temp.equals(TcnConstant.DATA_TYPE[44]))
					{
						if (TcnBoardIF.getInstance().isDoorOpen())
						{
							TcnUtilityUI.getToast(MenuActivity1.this, getString(R.string.background_tip_close_door));
						}
						else
						{
							Intent ain = new Intent(MenuActivity1.this, MenuSettingsActivity.class);
							startActivity(ain);
						}
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[2]) || dataType_temp.equals(TcnConstant.DATA_TYPE[61]))
					{
						if (TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2])
								|| TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[4]))
						{
							// 跳转到出货测试Activity--(电机以驱动形式出货)
							Intent ain = new Intent(MenuActivity1.this, MenuSettingCargoDriveBoardActivity.class);
							startActivity(ain);
						}
						else
						{
							// 跳转到出货测试Activity--(电机以模拟量形式出货)
							Intent ain = new Intent(MenuActivity1.this, MenuSettingsSpringActivity.class);
							startActivity(ain);
						}

					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[3]))
					{
						// 跳转到出货测试Activity--(格子柜出货)
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsLatticeActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[4]))
					{
						// 升降柜
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsLiftActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[9]))
					{
						// 冰淇淋机
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsCoffActivity.class);
						startActivity(ain);
					}
					// 智能柜制冷
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[22]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsHanBActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[23]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsLiftZjqhActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[24]))
					{
						// 商品货柜
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsDjsActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[25]))
					{
						// 控制板
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsHefanActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[26]))
					{
						// 3层板，双升降柜
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsLiftFdDoubleActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[27]))
					{
						// 智能烧饼机
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsShaobActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[28]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsWrsdActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[29]))
					{
						// 升降柜
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsLiftSxActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[30]))
					{
						// 控制板
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsPfRiceActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[33]))
					{
						// 商品柜
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsHefanZpActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[34]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsMLZActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[35]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsWrsdGsActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[36]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsFDZKActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[38]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsCocoActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[52]))
					{
						// Data type 52 is handled here and has no case in the box-lunch test cell.
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsCfmKxActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[40]))
					{
						// 贪吃蛇
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsSnakeActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[16]) || dataType_temp.equals(TcnConstant.DATA_TYPE[17])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[18]) || dataType_temp.equals(TcnConstant.DATA_TYPE[19])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[20]))
					{
						// 贪吃蛇
						TcnBoardIF.getInstance().LoggerDebug(TAG, "dataType=" + dataType_temp);
						// Runs asynchronously with no result callback.
						CC.obtainBuilder("ComponentBSnake").setActionName("backgrd_snake_menu_setting").build().callAsync();
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[41]))
					{
						// 弹簧机
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsSpringActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[43]))
					{
						// 爆米花机
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsMblActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[45]))
					{
						// 列板机
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsYsBoardActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[46]))
					{
						startTcnstand();
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[47]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsKimaActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[5]) || dataType_temp.equals(TcnConstant.DATA_TYPE[6])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[7]) || dataType_temp.equals(TcnConstant.DATA_TYPE[8])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[10]) || dataType_temp.equals(TcnConstant.DATA_TYPE[17])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[16]) || dataType_temp.equals(TcnConstant.DATA_TYPE[18])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[19]) || dataType_temp.equals(TcnConstant.DATA_TYPE[20])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[49]) || dataType_temp.equals(TcnConstant.DATA_TYPE[62])
							|| dataType_temp.equals(TcnConstant.DATA_TYPE[63]))
					{
						// 跳转到出货测试Activity--(电机以驱动形式出货)
						Intent ain = new Intent(MenuActivity1.this, MenuSettingCargoDriveBoardActivity.class);
						startActivity(ain);
					}
					else if (dataType_temp.equals(TcnConstant.DATA_TYPE[50]))
					{
						Intent ain = new Intent(MenuActivity1.this, MenuSettingsStandJsActivity.class);
						startActivity(ain);
					}
					else
					{
						// When no data type matched, board types DEVICE_CONTROL_TYPE[42] to [45]
						// fall back to the spring test; any other board opens nothing.
						String str = TcnShareUseData.getInstance().getBoardType();
						if (TcnConstant.DEVICE_CONTROL_TYPE[42].equals(str) || TcnConstant.DEVICE_CONTROL_TYPE[43].equals(str)
								|| TcnConstant.DEVICE_CONTROL_TYPE[44].equals(str) || TcnConstant.DEVICE_CONTROL_TYPE[45].equals(str))
						{
							// 弹簧机
							Intent ain = new Intent(MenuActivity1.this, MenuSettingsSpringActivity.class);
							startActivity(ain);
						}
					}

				}
				break;
				case 8:
				{
					// 项目配置
					Intent ain = new Intent(MenuActivity1.this, InformationConfigActivity.class);
					startActivity(ain);
				}
				break;
				case 9:
				{
					// Position 9 opens sales data when STORE_SALES_TYPE[1] is stored, and the
					// background app list otherwise.
					if (TcnConstant.STORE_SALES_TYPE[1].equals(TcnShareUseData.getInstance().getStoreSalesDataType()))
					{
						// 销售数据
						Intent ain = new Intent(MenuActivity1.this, SalesDataActivity.class);
						startActivity(ain);
					}
					else
					{
						// 后台小程序
						Intent ain = new Intent(MenuActivity1.this, BackGroundAppListActivity.class);
						startActivity(ain);
					}
				}
				break;
				case 10:
				{
					// 后台小程序
					Intent ain = new Intent(MenuActivity1.this, BackGroundAppListActivity.class);
					// Position 10 is reachable only when m_MenuList has an 11th label; imgs has 11
					// icons only in skin builds.
					startActivity(ain);
				}
				break;
				default:
					break;
				}
			}
		}
		else
		{
			// 咖啡机判断
			switch (position)
			{
			// 货道检测
			case 0:
			{
				// Replenish logins send gradetype 2 to the port test, and admin logins send
				// gradetype 1.
				if (m_bReplenish)
				{
					/** 跳转至新货道检测界面 **/
					CC.obtainBuilder("ComponentBCoffee").setActionName("backgrd_coffee_porttest").addParam("gradetype", 2).build().call();
				}
				else
				{
					/** 跳转至新货道检测界面 **/
					CC.obtainBuilder("ComponentBCoffee").setActionName("backgrd_coffee_porttest").addParam("gradetype", 1).build().call();
				}
			}
			break;
			// 自动进料 / 货道显示
			case 1:
			{
				// Cells 1 and 2 swap by mode: replenish puts feeding first and aisle display
				// second, admin the reverse, while imgsCoffee is the same in both modes. Feeding
				// uses callAsync, and aisle display uses the blocking call().
				if (m_bReplenish)
				{
					CC.obtainBuilder("ComponentBCoffee").setActionName("backgrd_coffee_feeding").build().callAsync();
				}
				else
				{
					CC.obtainBuilder("ComponentBCoffee").setActionName("backgrd_coffee_CustomAisleDisplay").build().call();
				}
			}
			break;
			// 货道显示 / 自动进料
			case 2:
			{
				if (m_bReplenish)
				{
					CC.obtainBuilder("ComponentBCoffee").setActionName("backgrd_coffee_CustomAisleDisplay").build().call();
				}
				else
				{
					CC.obtainBuilder("ComponentBCoffee").setActionName("backgrd_coffee_feeding").build().callAsync();
				}
			}
			break;
			// 信息配置
			case 3:
			{
				// Cases 3 to 7 open the same coffee component screens in both modes, each through
				// a synchronous call().
				CC.obtainBuilder("ComponentBCoffee").setActionName("backgrd_coffee_InformationDisposeActivity").build().call();
			}
			break;
			// 密码管理
			case 4:
			{
				// 密码管理--跳转至密码管理界面
				CC.obtainBuilder("ComponentBCoffee").setActionName("backgrd_coffee_PasswordManageActivity").build().call();
			}
			break;
			// 支付系统--跳转至支付系统界面
			case 5:
			{
				CC.obtainBuilder("ComponentBCoffee").setActionName("backgrd_coffee_PaySystemActivity").build().call();
			}
			break;
			// 串口配置--跳转至串口配置界面
			case 6:
			{
				CC.obtainBuilder("ComponentBCoffee").setActionName("backgrd_coffee_SerialPortSettingActivity").build().call();
			}
			break;
			// 在线升级--跳转至在线升级界面
			case 7:
			{
				CC.obtainBuilder("ComponentBCoffee").setActionName("backgrd_coffee_UpdateCoffeeNew").build().call();
			}
			break;
			default:
				break;
			}
		}
	}

	// --------------------------------------------------------------------------------------------

	private boolean getSharedpreference()
	{

		// Reads "coil" from the private "check" preferences file; the result is false when nothing
		// has been written yet.
		SharedPreferences sharedPreferences = getSharedPreferences("check", MODE_PRIVATE);
		boolean bb = sharedPreferences.getBoolean("coil", false);
		return bb;
	}

	// 生成sp文件，密码记住
	private void generatesp()
	{
		// Stores isOpen under the key that getSharedpreference reads; commit writes synchronously
		// on the calling thread.
		SharedPreferences shared = getSharedPreferences("check", MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean("coil", isOpen);
		editor.commit();
	}

	/**
	 * Returns the default display's width in pixels for true and its height in pixels for false.
	 */
	private int getScreen(boolean isflag)
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		if (isflag)
		{
			return screenWidth;
		}
		return screenHeight;
	}

	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.btn_back)
		{
			// YS boards 1536 and 1537 with isError set show Error_Message_Dialog instead of
			// closing. Its clean callback closes the menu, and its test callback does nothing,
			// which leaves the screen open.
			if ((TcnShareUseData.getInstance().getYsBoardType() == 1536)
					|| (TcnShareUseData.getInstance().getYsBoardType() == 1537))
			{
				if (isError)
				{
					Error_Message_Dialog mError_Message_Dialog = new Error_Message_Dialog(MenuActivity1.this);
					mError_Message_Dialog.setCleanListener(new Error_Message_Dialog.CleanError()
					{
						@Override
						public void clean(int arg0)
						{
							MenuActivity1.this.finish();

						}
					});
					mError_Message_Dialog.setTestListener(new Error_Message_Dialog.TestCup()
					{
						@Override
						public void testcup(int arg0)
						{
						}
					});
					mError_Message_Dialog.show();

				}
				else
				{
					MenuActivity1.this.finish();
				}
			}
			else
			{

				MenuActivity1.this.finish();
			}
		}
		else if (id == R.id.btn_exit)
		{
			// Sends message 251 through ComToAppControl, broadcasts the app_exit action, then
			// closes this menu.
			ComToAppControl.getInstance().sendMessage(251, -1, -1, null);
			sendBroadcast(new Intent("com.tallanor.bcomm.app_exit"));
			MenuActivity1.this.finish();
		}
		else if (id == R.id.testid)
		{
			// The toast appears whatever the uninstall returns.
			uninstallDataAPPBySilent("TCN_SD_01_V03.01.20191028.01-51.apk");
			Toast.makeText(getApplicationContext(), "点击了", Toast.LENGTH_LONG).show();
		}
	}

	public boolean uninstallDataAPPBySilent(String packageName)
	{
		// Null or empty input returns false without starting a shell.
		if (TextUtils.isEmpty(packageName))
		{
			return false;
		}
		Log.i(TAG, "packageName: " + packageName);
		StringBuilder cmd = new StringBuilder();
		cmd.append("pm uninstall ").append(packageName);
		// Returns true only for exit code 0; execRootCmd reports -1 when the shell cannot run. The
		// command already ends with a newline here and execRootCmd adds another, so the shell also
		// receives an empty line.
		if (execRootCmd(cmd.toString() + "\n") == 0)
		{
			return true;
		}
		Log.i(TAG, "uninstall: " + packageName + " failed");
		return false;
	}

	/**
	 * Runs one command in the root shell from TcnUtility.getBoardSU and returns its exit code, or
	 * -1 on any exception.
	 */
	private int execRootCmd(String cmd)
	{
		Process process = null;
		DataOutputStream os = null;
		try
		{
			process = TcnUtility.getBoardSU();
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(cmd + "\n");
			os.flush();
			// "exit" ends the shell's input; without it, waitFor would block while the shell
			// waited for more commands.
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
			return process.exitValue();
		}
		catch (Exception e)
		{
			return -1;
		}
		finally
		{
			// Closing the stream and destroying the process happen in finally on both success and
			// failure; errors there are only printed.
			try
			{
				if (os != null)
				{
					os.close();
				}
				process.destroy();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// --------------------------------------------------------------------------------------------
	// --------------------------------------在线升级---------------------------------------
	private UpdateManager		updateMan;
	/**
	 * Built when a download starts from the update dialog and fed by downloadProgressChanged; null
	 * before that.
	 */
	private ProgressDialog		progressDialog;
	/**
	 * Receives update-check and download events from UpdateManager on behalf of this screen.
	 */
	private UpdateManager.UpdateCallback		appUpdateCb		= new UpdateManager.UpdateCallback()
												{
													public void checkUpdateCompleted(Boolean hasUpdated, CharSequence updateInfo)
													{
														TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk checkUpdateCompleted hasUpdate: " + hasUpdated);
														// A null info ends handling. With an update
														// available, the dialog opens only when the info is
														// not marked as a hint.
														UpdateInfo appInfo = updateMan.getUpdataInfo();
														
														if (null==appInfo)
														{
															return;
														}
														if (hasUpdated)
														{
															if (!appInfo.isHint())
															{
																showMultiBtnDialog(appInfo);
															}
														}

													}

													public void downloadProgressChanged(int prog)
													{
														// Progress ticks are dropped while the dialog is not
														// showing.
														if ((progressDialog != null) && progressDialog.isShowing())
														{
															progressDialog.setProgress(prog);
														}
													}

													public void downloadCompleted(Boolean sucess, CharSequence errorMsg)
													{
														TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk downloadCompleted sucess: " + sucess + " errorMsg: " + errorMsg);
														if ((progressDialog != null) && progressDialog.isShowing())
														{
															progressDialog.dismiss();
														}
														// A successful download goes on to
														// updateMan.update(); a failed one is only logged
														// after the dialog closes.
														if (sucess)
														{
															updateMan.update();
														}
													}

													// Cancellation needs no UI work here.
													public void downloadCanceled()
													{
													}
												};

	private void showMultiBtnDialog(
			final UpdateInfo mUpdateInfo)
	{
		String version = mUpdateInfo.getVersionName();
		// The download URL is set before the ignore check, so it is stored even when no dialog
		// follows.
		updateMan.setM_strApkUrl(mUpdateInfo.getUrl());
		// A version name saved earlier through the ignore button suppresses the dialog; a
		// different version name shows it again.
		if (version.equals(TcnShareUseData.getInstance().getUpdateIgnore()))
		{
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.background_dialog_update_title)).setMessage(getString(R.string.background_dialog_update_msg) + mUpdateInfo.getVersionName() + "\n" + mUpdateInfo.getContent());

		// The positive button only dismisses the dialog, so a later check asks again.
		builder.setPositiveButton(getString(R.string.background_dialog_update_btnnext), new DialogInterface.OnClickListener()
		{

			public void onClick(
					final DialogInterface dialog,
					int which)
			{
				dialog.dismiss();
			}
		});
		builder.setNeutralButton(getString(R.string.background_dialog_update_title), new DialogInterface.OnClickListener()
		{

			public void onClick(
					final DialogInterface dialog,
					int which)
			{
				TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk checkUpdateCompleted which: " + which);
				// onPause may have nulled updateMan while the dialog was open; the rebuilt manager
				// gets the same URL that was set above.
				if (updateMan == null)
				{
					updateMan = new UpdateManager(MenuActivity1.this, TcnShareUseData.getInstance().getApkName(), TcnShareUseData.getInstance().getApkUrl(), appUpdateCb);
					updateMan.setM_strApkUrl(mUpdateInfo.getUrl());
				}

				// Each download gets a fresh horizontal progress dialog running from 0 to 100;
				// touches outside it do not close it.
				progressDialog = new ProgressDialog(MenuActivity1.this);
				progressDialog.setMessage(getText(R.string.background_dialog_downloading_msg).toString());
				progressDialog.setIndeterminate(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMax(100);
				progressDialog.setProgress(0);
				progressDialog.show();
				updateMan.downloadPackage();
			}
		});
		builder.setNegativeButton(getString(R.string.background_dialog_update_ignore), new DialogInterface.OnClickListener()
		{

			public void onClick(
					final DialogInterface dialog,
					int which)
			{
				// Saves the version name, so showMultiBtnDialog skips this version from then on.
				TcnShareUseData.getInstance().setUpdateIgnore(mUpdateInfo.getVersionName());
			}
		});
		builder.show();
	}

	// --------------------------------------------------------------------------------------------

	private IComponentCallback	goResultCallback	= new IComponentCallback()
													{
														// Runs on the main thread for the ComponentApp
														// actions started with
														// callAsyncCallbackOnMainThread.
														@Override
														public void onResult(
																CC cc,
																CCResult result)
														{
															// A null result or a null data map ends handling.
															if (result == null)
															{
																return;
															}

															Map<String, Object> mapData = result.getDataMap();
															if (null == mapData)
															{
																return;
															}

															// The cast unboxes the value, so the map must hold a
															// Boolean under bool_gonew; otherwise a
															// NullPointerException or ClassCastException is
															// thrown.
															boolean bool_gonew = (boolean) mapData.get("bool_gonew");

															// false means the component did not open a new
															// screen, and string_action names the local activity
															// to open instead, without a flag extra. true needs
															// nothing further here.
															if (!bool_gonew)
															{
																String stractionInfo = (String) mapData.get("string_action");

																TcnBoardIF.getInstance().LoggerDebug(TAG, "onResult() bool_gonew: " + bool_gonew + " string_action: " + stractionInfo);

																if (null == stractionInfo)
																{
																	return;
																}

																if (stractionInfo.equals("bckgrd_aisle_display"))
																{
																	Intent ain = new Intent(MenuActivity1.this, GoodsAisleManageActivity.class);
																	startActivity(ain);
																}
																else if (stractionInfo.equals("bckgrd_manage_goods"))
																{
																	Intent ain = new Intent(MenuActivity1.this, GoodsManageActivity.class);
																	startActivity(ain);
																}
																else if (stractionInfo.equals("bckgrd_infom_config"))
																{
																	Intent ain = new Intent(MenuActivity1.this, InformationConfigActivity.class);
																	startActivity(ain);
																}
																else if (stractionInfo.equals("bckgrd_pay_setting"))
																{
																	Intent ain = new Intent(MenuActivity1.this, PaySettingActivity.class);
																	startActivity(ain);
																}
															}
														}
													};

	/**
	 * Handles only event 380, which clears isError so the back button then closes the menu
	 * directly.
	 */
	private class VendListener implements TcnBoardIF.VendEventListener
	{
		@Override
		public void VendEvent(
				VendEventInfo cEventInfo)
		{
			String strTemp;
			if (null == cEventInfo)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}

			if (cEventInfo.m_iEventID == 380)
			{
				strTemp = cEventInfo.m_lParam5;

				try
				{
					Integer.getInteger(strTemp);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				isError = false;

			}
		}
	}

	/**
	 * Registered in onCreate and unregistered in onStop.
	 */
	private VendListener		m_vendListener	= new VendListener();

	/**
	 * Maps ice-machine positions 0 to 8 to activities. Positions 1 to 4 depend on m_bReplenish and
	 * 5 to 8 do not; any other position returns without starting anything. For example, position 3
	 * opens PaySettingActivity in replenish mode and the statistics screen in admin mode.
	 */
	public void setIceActivtity(
			int position)
	{
		Intent ain = null;
		switch (position)
		{
		case 0:
		{
			// 开始售卖
			ain = new Intent(MenuActivity1.this, MachineStartActivity.class);
			break;
		}
		case 1:
		{
			if (m_bReplenish)
			{
				ain = new Intent(MenuActivity1.this, SupplementaryMaterialsAndStatisticsActivity.class);
			}
			else
			{
				ain = new Intent(MenuActivity1.this, SerialPortSetting.class);
			}
			break;
		}
		// 货道显示
		case 2:
		{
			if (m_bReplenish)
			{
				ain = new Intent(MenuActivity1.this, AisleDisplayIcec.class);
			}
			else
			{
				ain = new Intent(MenuActivity1.this, DebuggingActivity.class);
			}
			break;
		}
		case 3:
		{
			if (m_bReplenish)
			{
				ain = new Intent(MenuActivity1.this, PaySettingActivity.class);
			}
			else
			{
				ain = new Intent(MenuActivity1.this, SupplementaryMaterialsAndStatisticsActivity.class);
			}
			break;
		}
		// 在线升级
		case 4:
		{
			if (m_bReplenish)
			{
				ain = new Intent(MenuActivity1.this, Updatepro.class);
			}
			else
			{
				ain = new Intent(MenuActivity1.this, InformationConfigActivity.class);
			}
			break;
		}
		// 密码管理
		case 5:
		{
			ain = new Intent(MenuActivity1.this, PasswordManageActivity.class);
			break;
		}
		case 6:
		{
			ain = new Intent(MenuActivity1.this, AisleDisplayIcec.class);

			break;
		}
		// 支付系统
		case 7:
		{
			ain = new Intent(MenuActivity1.this, PaySettingActivity.class);

			break;
		}
		case 8:
		{
			ain = new Intent(MenuActivity1.this, Updatepro.class);

			break;
		}
		default:
			return;
		}
		// Every case that reaches this point has set ain, and its label goes along as the flag
		// extra.
		ain.putExtra("flag", m_MenuList[position]);
		startActivity(ain);

	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Stops vend events once the screen is no longer visible.
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);

	}

	public void startTcnstand()
	{
		// Checked in order: key-slot display type [2] wins over the NowBanliJi flag, which wins
		// over the old-drives-app flag; otherwise the stand settings open.
		if ((TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]).equals(TcnShareUseData.getInstance().getKeyAndSlotDisplayType()))
		{
			// 跳转到出货测试Activity--(电机以驱动形式出货)
			Intent ain = new Intent(MenuActivity1.this, MenuSettingCargoDriveBoardActivity.class);
			startActivity(ain);
		}
		else if (TcnShareUseData.getInstance().isNowBanliJi())
		{
			Intent ain = new Intent(MenuActivity1.this, NowBanliMenuSettingsStandActivity.class);
			startActivity(ain);
		}
		else if (TcnShareUseData.getInstance().isOldDrivesApp())
		{
			startDrivesApp();
		}
		else
		{
			Intent ain = new Intent(MenuActivity1.this, MenuSettingsStandActivity.class);
			startActivity(ain);
		}

	}

	/**
	 * 启动共用软件驱动
	 */
	private void startDrivesApp()
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "跳转至驱动App");
		try
		{
			Intent intent = new Intent();
			// Opens the other app's activity by explicit class. If that app is missing, the
			// ActivityNotFoundException is caught and a toast is shown.
			intent.setClassName("com.tallanor.drivers", "com.tallanor.board.MainAct");
			startActivity(intent);
		}
		catch (Exception e)
		{
			Toast.makeText(this, "未检测到驱动App", Toast.LENGTH_LONG).show();
		}
	}
}
