/*
 * Checks whether a newer build of the com.ys.service package is published and, if so, downloads,
 * verifies and installs it. checkUpdate splits a fixed URL into the update.xml address and a
 * package name, reads the installed version, and asks DownloadUtil to fetch the XML. One shared
 * listener handles each finished download according to a command value set just before the
 * request. After the XML it parses the published version and, when that is newer, requests the
 * APK; after the APK it checks package and signatures against the installed copy, installs it and
 * starts its service. m_bIsUpdated is cleared when a check starts and set on the flow's ending
 * paths, including failures, so callers can poll isUpdated.
 */
package com.tallanor.cpt_board.update.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.tallanor.cpt_board.update.download.DownloadListener;
import com.tallanor.cpt_board.update.download.DownloadUtil;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateManagerService {
	private static final String TAG = "UpdateManagerService";
	/**
	 * Command values stored in the listener so onFinish knows whether the finished file is
	 * update.xml or the APK.
	 */
	private static final int CMD_GET_VERSION_INFO = 1;
	private static final int CMD_DOWNLOAD_APK = 2;
	public static final String UPDATE_APKNAME_SERVICE = "YsService.apk";
	
	/**
	 * Written from the download callbacks and read through isUpdated; volatile makes the write
	 * visible to a reader on another thread.
	 */
	private volatile boolean m_bIsUpdated = false;
	public boolean isUpdated() {
		return m_bIsUpdated;
	}

	/**
	 * Installed version from initCurVersion and published version from update.xml; onFinish
	 * compares the two pairs.
	 */
	private String curVersionName;
	private int curVersionCode;
	private String newVersionName;
	private int newVersionCode;
	/**
	 * First holds the installed version, then is replaced by the parsed update.xml, whose url
	 * getDownLoadUrl reads.
	 */
	private UpdateInfoService m_UpdateInfo;
	private Context ctx;
	/**
	 * Published version name plus ".apk"; used both as the last segment of the download URL and as
	 * the local file name.
	 */
	private String m_strApkName = null;
	/**
	 * The update.xml address with the trailing package-name segment removed.
	 */
	private String m_strApkUrl = null;
	private DownloadUtil mDownloadUtil = null;
	private UpdateDownloadListener m_UpdateDownloadListener = new UpdateDownloadListener();;

	/**
	 * One instance serves both downloads, so setCmd must be called before each request and only
	 * one download should be in flight at a time.
	 */
	private class UpdateDownloadListener implements DownloadListener {
		private int m_iCmd = -1;
		public void setCmd(int iCmd) {
			m_iCmd = iCmd;
		}
		
		@Override
		public void onStart() {
			Log.i(TAG, "UpdateDownloadListener onStart");
		}
		
		@Override
		public void onProgress(int currentLength) {}
		
		@Override
		public void onFinish(String localPath) {
			Log.i(TAG, "tcn-- UpdateDownloadListener onFinish localPath: "+ localPath+
					" m_iCmd: "+ m_iCmd);
			try {				
				if(CMD_GET_VERSION_INFO == m_iCmd) {
					m_UpdateInfo = getUpdataInfo(localPath);
					
					newVersionCode = m_UpdateInfo.getVersionCode();
					newVersionName = m_UpdateInfo.getVersionName();
					m_strApkName = newVersionName+".apk";
					Log.i(TAG, "tcn-- UpdateDownloadListener onFinish" +
							" newVersionName: "+newVersionName+ " m_iCmd: "+ m_iCmd+
							" curVersionName: "+curVersionName+
							" newVersionCode: "+newVersionCode+
							" curVersionCode: "+curVersionCode);
						
					// Downloads only when an installed version was found, the new name does not
					// contain the current one, and the code is strictly higher: installed 12/"2.1"
					// against published 13/"2.2" downloads, while 13/"2.1-r" counts as up to date
					// because it contains "2.1".
					if (!TextUtils.isEmpty(curVersionName) && 
							!newVersionName.contains(curVersionName) && 
							newVersionCode > curVersionCode) {
						downloadPackage();
					} else {
						// Nothing newer, so the check ends without a download.
						m_bIsUpdated = true;
					}
				} else if(CMD_DOWNLOAD_APK == m_iCmd) {
					// Rebuilds the APK path from external storage and m_strApkName instead of
					// using localPath.
					String apk = TcnUtility.getExternalStorageDirectory()+"/DownloadFile/"+m_strApkName;
					// Installs only if the file declares com.ys.service and carries the same
					// signatures as the installed copy.
					if (!isSignedAsInstalled(apk, "com.ys.service")) {
						Log.e(TAG, "tcn-- UpdateDownloadListener onFinish package or signature mismatch apk: "+ apk);
						m_bIsUpdated = true;
						return;
					}
					// The flag is set whatever the install result; the service is started only
					// after a true result.
					boolean bRet = TcnUtility.installSlientSu(ctx, apk);
					m_bIsUpdated = true;
					Log.i(TAG, "tcn-- UpdateDownloadListener onFinish apk: "+ apk+
							" bRet: "+ bRet);
					if(bRet) {
						startApp("com.ys.service");
					}
				} 
			} catch (Exception e) {
				Log.e(TAG, "tcn-- UpdateDownloadListener Exception e: " + e);
				m_bIsUpdated = true;
			}
		}
		
		@Override
		public void onFailure(String strErrMsg) {
			Log.e(TAG, "tcn-- UpdateDownloadListener erroInfo: " + strErrMsg);
			m_bIsUpdated = true;
		}	
	}
	
	/**
	 * Copies the version of the matching installed package; with no match curVersionName keeps its
	 * earlier value (null on first use), which makes onFinish skip the download. Early returns
	 * leave m_UpdateInfo untouched.
	 */
	private void initCurVersion(String apkPackgeName) {
		Log.i(TAG, "tcn--initCurVersion apkPackgeName: "+ apkPackgeName);
		
		if(null == ctx) {
			return;
		}
		
		if(TextUtils.isEmpty(apkPackgeName)) {
			return;
		}
		
		@SuppressWarnings("deprecation")
		List<PackageInfo> pInfo = ctx.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < pInfo.size(); i++) {
			PackageInfo applicationInfo = pInfo.get(i);
			Log.i(TAG, "tcn--initCurVersion pInfo.packageName: "+ applicationInfo.packageName+
					" versionCode: "+applicationInfo.versionCode+" versionName: "+applicationInfo.versionName);
			if(apkPackgeName.equals(applicationInfo.packageName)) {
				curVersionName = applicationInfo.versionName;
				curVersionCode = applicationInfo.versionCode;
				break;
			}
		}
		
		// Seeds m_UpdateInfo with the installed version; onFinish replaces it with the parsed XML.
		m_UpdateInfo = new UpdateInfoService();
		m_UpdateInfo.setVersionName(curVersionName);
		m_UpdateInfo.setVersionCode(curVersionCode);
		
		Log.i(TAG, "tcn--initCurVersion curVersionName: "+ curVersionName+
				" curVersionCode: "+curVersionCode);
	}
	
	/**
	 * Entry point; stores the Context used by later steps and clears the flag so each call starts
	 * a fresh check.
	 */
	public void checkUpdate(Context ctx) {
		this.ctx = ctx;
		m_bIsUpdated = false;
		// the update.xml address is followed by the package name to check
		String strUrl = "http://update.example:4103/Android/YsService/update.xml/com.ys.service";
		// For the URL above, "/com.ys" is found, the index moves past the slash, apkPackgeName
		// becomes "com.ys.service" and m_strApkUrl ends at "update.xml". If not found, m_strApkUrl
		// keeps its previous value.
		int iPacketNameIndex = strUrl.lastIndexOf("/com.ys");
		String apkPackgeName = null;
		if(iPacketNameIndex > 0) {
			iPacketNameIndex++;
			if(iPacketNameIndex < strUrl.length()) {
				apkPackgeName = strUrl.substring(iPacketNameIndex);
				m_strApkUrl = strUrl.substring(0, iPacketNameIndex-1);
			}
		}		
		
		Log.i(TAG, "tcn--checkUpdate apkPackgeName: "+ apkPackgeName+
				" m_strApkUrl: "+m_strApkUrl);
		
		initCurVersion(apkPackgeName);
		
		// Created lazily and reused across checks.
		if (null == mDownloadUtil) {
			mDownloadUtil = new DownloadUtil();
		}
		// Set before starting so the finished XML is parsed rather than installed.
		m_UpdateDownloadListener.setCmd(CMD_GET_VERSION_INFO);
		mDownloadUtil.downloadFile(m_strApkUrl, m_UpdateDownloadListener);
	}

	/**
	 * Returns the text after the last slash: ".../update.xml/com.ys.service" gives
	 * "com.ys.service"; a trailing slash or empty string gives null, and with no slash the whole
	 * string comes back.
	 */
	public String getPackgeName(String strUrl) {
		int iIndex = strUrl.lastIndexOf("/");
		iIndex++;
		if(iIndex >= strUrl.length()) {
			return null;
		} else {
			return strUrl.substring(iIndex);
		}
	}

	/**
	 * True only for non-empty all-digit text: "12" passes, " 12" and "-1" fail.
	 */
	private boolean isDigital(String strNum) {
		if (null == strNum || strNum.length() < 1) {
			return false;
		}

		String regEx = "^[0-9]*$";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(strNum);
		return matcher.matches();
	}

	/**
	 * Maps version to the version code (-1 when not all digits), url to url, description to
	 * version name, content to content. On any error, including an Integer.valueOf overflow, it
	 * logs and returns what was filled so far, never null.
	 */
	private UpdateInfoService getUpdataInfo(String localPath) {

		UpdateInfoService info = new UpdateInfoService();
		FileReader fileReader = null;
		try {
			fileReader = new FileReader(new File(localPath));
			XmlPullParser parserXML = Xml.newPullParser();
			parserXML.setInput(fileReader);
			int eventType = parserXML.getEventType();
			// nextText consumes an element's text up to its end tag, and next then moves on to the
			// following event.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("version".equals(parserXML.getName())) {
						String strVersionCode = parserXML.nextText();
						if(this.isDigital(strVersionCode)) {
							info.setVersionCode(Integer.valueOf(strVersionCode));
						} else {
							info.setVersionCode(-1);
						}
					} else if ("url".equals(parserXML.getName())) {
						info.setUrl(parserXML.nextText());
					} else if ("description".equals(parserXML.getName())) {
						info.setVersionName(parserXML.nextText());
					} else if ("content".equals(parserXML.getName())) {
						info.setContent(parserXML.nextText());
					}
					break;
				}
				eventType = parserXML.next();
			}
		} catch (FileNotFoundException e) {
			Log.e(TAG, "tcn-- getUpdataInfo FileNotFoundException e: "+ e);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Log.e(TAG, "tcn-- getUpdataInfo XmlPullParserException e: "+ e);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "tcn-- getUpdataInfo IOException e: "+ e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "tcn-- getUpdataInfo Exception e: "+ e);
		} finally {
			// Closed in finally so the reader is released on error paths too.
			if (null != fileReader) {
				try {
					fileReader.close();
				} catch (IOException e) {
					Log.e(TAG, "tcn-- getUpdataInfo close IOException e: "+ e);
				}
			}
		}
		return info;
	}

	private void downloadPackage() {
		/* 删除已存在的旧安装包 */
		File file = new File(mDownloadUtil.getDownloadPath(), m_strApkName);
		if (file.exists()) {
			file.delete();
		}
		
		if (null == mDownloadUtil) {
			mDownloadUtil = new DownloadUtil();
		}
		// Switches the shared listener to APK handling before the request, so onFinish installs
		// rather than parses.
		m_UpdateDownloadListener.setCmd(CMD_DOWNLOAD_APK);
		
		String strApkPackageName = getDownLoadUrl();
		mDownloadUtil.downloadFile(strApkPackageName, m_UpdateDownloadListener);
	}
	
	private String getDownLoadUrl() {
		String strApkPackageName = m_UpdateInfo.getUrl();
		if(TextUtils.isEmpty(strApkPackageName)) {
			return strApkPackageName;
		}
		
		if(strApkPackageName.toLowerCase().endsWith(".apk")) {
			strApkPackageName = strApkPackageName.substring(0, strApkPackageName.lastIndexOf("/"));
		}
		if(!strApkPackageName.endsWith("/")) {
			strApkPackageName += "/";
		}
		strApkPackageName += m_strApkName;
		
		return strApkPackageName;
	}
	
	/**
	 * Reads package name and signatures from the APK file and from the installed package; false on
	 * a missing context or argument, a different package name, no signatures, or a package that is
	 * not installed.
	 */
	@SuppressWarnings("deprecation")
	private boolean isSignedAsInstalled(String apkPath, String strPkgName) {
		if (null == ctx || TextUtils.isEmpty(apkPath) || TextUtils.isEmpty(strPkgName)) {
			return false;
		}
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (null == archiveInfo || !strPkgName.equals(archiveInfo.packageName)
					|| null == archiveInfo.signatures || archiveInfo.signatures.length < 1) {
				return false;
			}
			PackageInfo installedInfo = pm.getPackageInfo(strPkgName, PackageManager.GET_SIGNATURES);
			if (null == installedInfo.signatures || installedInfo.signatures.length < 1) {
				return false;
			}
			// Arrays.equals compares element by element in order, so the same signatures in a
			// different order compare unequal.
			return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "tcn--isSignedAsInstalled NameNotFoundException e: "+ e);
			return false;
		}
	}
	
	/**
	 * Starts the fixed component com.ys.service.Service1 inside the given package with an explicit
	 * intent; exceptions from startService are only logged.
	 */
	private void startApp(String strPkgName) {
		Log.i(TAG, "tcn--startApp packageName: "+ strPkgName);
		
		if(null == ctx) {
			return;
		}
		
		if(TextUtils.isEmpty(strPkgName)) {
			return;
		}
		
		try {
			Intent m_intent = new Intent();
			m_intent.setComponent(new ComponentName(strPkgName, "com.ys.service.Service1"));
			ctx.startService(m_intent);
		} catch (Exception e) {
			Log.e(TAG, "tcn--startApp Exception e: "+ e);
		}
	}
}
