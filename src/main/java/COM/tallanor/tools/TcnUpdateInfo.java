/*
 * Keeps a per-type history of app versions in a JSON config file and reads that file back after
 * startup. checkAndroidVesion is the entry point. It checks a stored flag, records the current
 * version through saveUpdateInfo, clears the flag if it was set, and then schedules readUpdateInfo
 * five seconds later. Each save reads the whole file, parses it with Gson, changes or adds one
 * entry, and writes the whole bean back. init must run first, because m_context supplies the
 * version name.
 */
package com.tallanor.tools;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tallanor.tools.bean.UpdateInfoBean;
import com.tallanor.tools.bean.UpdateInfoBean.updateInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 更新信息模块
 */
public class TcnUpdateInfo {
	/**
	 * The single shared instance, created lazily by getInstance.
	 */
	private static TcnUpdateInfo m_Instance;
	/**
	 * Stays null until init receives a non-null context. checkAndroidVesion passes it to
	 * TcnUtility.getVersionName.
	 */
	private Context m_context = null;
	/**
	 * Replaced on every save by the freshly parsed file contents, or by a new bean when the file
	 * is empty. It therefore mirrors the last file that was read rather than holding its own
	 * state.
	 */
	private UpdateInfoBean mUpdateInfoBean = new UpdateInfoBean();

	public static synchronized TcnUpdateInfo getInstance() {
		if (null == m_Instance) {
			m_Instance = new TcnUpdateInfo();
		}
		return m_Instance;
	}

	/**
	 * A null context is ignored, so any earlier context is kept.
	 */
	public void init(Context context) {
		if (null == context) {
			return;
		}

		m_context = context;
	}

	//记录APP版本的升级信息
	public void checkAndroidVesion() {
		// When the "UpdateAppInfo" flag is true, the version is recorded with updateType 1 and the
		// flag is reset to false. Otherwise it is recorded with updateType 0, so only the first
		// check after the flag is set counts as an update.
		boolean boo = TcnShareUseData.getInstance().getOtherDataBoolen("UpdateAppInfo", false);
		if (boo) {
			saveUpdateInfo(1, TcnUtility.getVersionName(m_context), 1);
			//保存后，改变状态值
			TcnShareUseData.getInstance().setOtherData("UpdateAppInfo", false);
		} else {
			//判断 升级信息中，版本信息中是否相等
			saveUpdateInfo(1, TcnUtility.getVersionName(m_context), 0);
		}
		//读取更新信息
		Handler mHandler = new Handler();
		// new Handler() binds to the calling thread's Looper, so this method must run on a thread
		// that has one. The file read then runs there 5000 ms later.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				readUpdateInfo();
			}
		}, 5000L);
	}


	public void readUpdateInfo() {
		//读取更新信息
		VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_UPDATE_INFO);
	}

	/**
	 * 存储升级信息
	 *
	 * @param type       升级类型
	 * @param version    当前版本
	 * @param updateType 是否有升级标志
	 */

	public void saveUpdateInfo(int type, String version, int updateType) {
		// Any failure, such as unparsable JSON, is printed and swallowed, so the caller gets no
		// signal and the file stays as it was.
		try {
			String fileString = VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_UPDATE_INFO);
			List<updateInfo> updateList;
			//不为空 则读取升级记录()
			if (!TextUtils.isEmpty(fileString)) {
				mUpdateInfoBean = new Gson().fromJson(fileString, UpdateInfoBean.class);
				updateList = mUpdateInfoBean.getUpdateList();//取出UpdateInfoBean类
			} else {
				mUpdateInfoBean = new UpdateInfoBean();
				updateList = new ArrayList<>();
			}

			boolean isFind = false;
			for (updateInfo bean : updateList) {//遍历升级信息列表
				// Only the first entry with a matching versionType is touched, and the loop stops
				// there.
				if (bean.getVersionType() != type) {
					continue;
				}
				isFind = true;
				// With the same version nothing changes, but the file is still rewritten. Example:
				// stored type 1 at "1.0", called with "1.1" and updateType 1. The entry becomes
				// version "1.1", oldVersion "1.0", updateType 1, with a fresh timestamp.
				if(!version.equals(bean.getVersion())){
					bean.setOldVersion(bean.getVersion());
					bean.setUpdateType(updateType);
					bean.setUpdateTime(getCurrentFormattedDate());
					bean.setVersion(version);
				}
				break;
			}
			// The first record for a type starts with an empty oldVersion.
			if (!isFind) {
				updateInfo infoBean = new updateInfo();
				infoBean.setVersionType(type);
				infoBean.setVersion(version);
				infoBean.setOldVersion("");
				infoBean.setUpdateType(updateType);
				infoBean.setUpdateTime(getCurrentFormattedDate());
				updateList.add(infoBean);
			}
			mUpdateInfoBean.setUpdateList(updateList);//保存历史升级到updateList

			//写配置文件
			VendFileControl.getInstance().writeConfigRfg(JsonUitl.objectToString(mUpdateInfoBean), VendFileControl.TCN_CONFIG_FILE_UPDATE_INFO);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 存储升级信息
	 *
	 * @param type
	 * @param version
	 * @param updateType
	 */
	public void saveUpdateInfo1003(int type, String version, int updateType){
		// Performs the same read-update-write steps as saveUpdateInfo on the same file, so the two
		// methods overwrite each other's records for a shared type.
		try {
			String fileString = VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_UPDATE_INFO);
			List<updateInfo> updateList;
			//不为空 则读取升级记录()
			if (!TextUtils.isEmpty(fileString)) {
				mUpdateInfoBean = new Gson().fromJson(fileString, UpdateInfoBean.class);
				updateList = mUpdateInfoBean.getUpdateList();//取出UpdateInfoBean类
			} else {
				mUpdateInfoBean = new UpdateInfoBean();
				updateList = new ArrayList<>();
			}

			boolean isFind = false;
			for (updateInfo bean : updateList) {//遍历升级信息列表
				if (bean.getVersionType() != type) {
					continue;
				}
				isFind = true;
				if(!version.equals(bean.getVersion())){
					bean.setOldVersion(bean.getVersion());
					bean.setUpdateType(updateType);
					bean.setUpdateTime(getCurrentFormattedDate());
					bean.setVersion(version);
				}
				break;
			}
			if (!isFind) {
				updateInfo infoBean = new updateInfo();
				infoBean.setVersionType(type);
				infoBean.setVersion(version);
				infoBean.setOldVersion("");
				infoBean.setUpdateType(updateType);
				infoBean.setUpdateTime(getCurrentFormattedDate());
				updateList.add(infoBean);
			}
			mUpdateInfoBean.setUpdateList(updateList);//保存历史升级到updateList

			//写配置文件
			VendFileControl.getInstance().writeConfigRfg(JsonUitl.objectToString(mUpdateInfoBean), VendFileControl.TCN_CONFIG_FILE_UPDATE_INFO);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//当前时间
	private String getCurrentFormattedDate() {
		// Each call builds a new ThreadLocal and so a new SimpleDateFormat. The result is a
		// 24-hour local-time string in the form year-month-day hours:minutes:seconds.
		return new ThreadLocal<SimpleDateFormat>() {
			protected SimpleDateFormat initialValue() {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			}
		}.get().format(System.currentTimeMillis());
	}
}
