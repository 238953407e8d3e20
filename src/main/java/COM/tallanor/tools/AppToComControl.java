/*
 * Keeps one shared instance that sends messages to a bound service through a Messenger and holds
 * bitmaps, path lists, counts and playback flags that other code sets and later reads. init must
 * be called with the service Messenger and a connected flag before sendMessage does anything;
 * until then sendMessage returns without sending. setReceiveMessenger supplies the Messenger
 * placed in replyTo so the service has somewhere to answer. The remaining methods are plain
 * setters and getters over shared fields, so each getter returns null, 0 or false until its setter
 * has run.
 */
package com.tallanor.tools;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.List;

/**
 *  本app与中间件连接的控制的类
 *  管理服务连接、消息收发、数据存储
 */
public class AppToComControl {

	private static final String TAG = "AppToComControl" ;
	/**
	 * Created on the first getInstance call and never cleared, so every caller reads and writes
	 * the same fields.
	 */
	private static AppToComControl m_Instance;
	/**
	 * Changed only by init. While false, sendMessage drops every message without logging or
	 * throwing.
	 */
	private boolean mServiceConnected = false;
	private Messenger mBoundServiceMessenger = null;
	/**
	 * 接收消息
	 */
	private Messenger mReceiveMessenger = null ;  //接收消息

	private boolean mIsPlayingScreen = false; //广告是否已经播放完成
	private boolean mIsPlaying = false; //广告是否已经播放完成

	private int m_images_goods_Count = 0;
	private int m_VideoImages_Count = 0;
	/**
	 * Volatile, so a count written on one thread is visible to a reader on another thread without
	 * a lock.
	 */
	private volatile int m_Screen_Count = 0;

	private Bitmap m_ScreenBitmap = null;						//暂无价格,扫码图片，付款成功图片
	private Bitmap m_BackgroundBitmap = null;					// 背景图片
	private Bitmap m_RightBitmap = null;						//右边图片
	private Bitmap m_GouwuBitmap = null;						//购物车图片
	private Bitmap m_PayBitmap = null;							//扫码支付图片
	private volatile List<String> m_ListImageHelpPath = null;   //图文详情介绍
	private List<String> m_VideoImages_pathList = null;  //广告
	private List<String> m_images_goods_pathList = null; //货道图片
	private List<String> m_ImageShowList = null;		//购物车上面图片
	private List<String> m_Screen_pathList = null;

	private Bitmap m_PayLogoBitmap = null;

	/**
	 * Synchronized so that two threads calling at the same moment on first use cannot each build
	 * an instance; the lock is taken on every call, not only the first.
	 */
	public static synchronized AppToComControl getInstance() {
		if (m_Instance==null) {
			m_Instance = new AppToComControl();
		}
		return m_Instance;
	}
	
	/**
	 * 
	 * @param mexMessenger 连接服务的Messenger类
	 * @param min_ServiceConnected 服务连接情况
	 *
	 */
	public void init(Messenger mexMessenger, boolean min_ServiceConnected) {
		// Both values are replaced together, so calling init again with false stops all later
		// sends even though the Messenger is kept.
		this.mBoundServiceMessenger = mexMessenger;
		this.mServiceConnected = min_ServiceConnected;
	}

	/**
	 * 
	 * @param messenger 同步消息的Messenger类
	 *
	 */
	public void setReceiveMessenger(Messenger messenger) {
		this.mReceiveMessenger = messenger;
	}
	
	/**
	 * Sends key as what, id as arg1 and count as arg2, with msg carried in the data Bundle under
	 * "msg". For example sendMessage(5, 2, 1, "x") delivers a Message whose what is 5, arg1 2,
	 * arg2 1 and getData().getString("msg") "x".
	 */
	public void sendMessage(int key, int id, int count, String msg) {
		if (mServiceConnected) {
			// arg1 and arg2 carry id and count and obj is null.
			Message msgs = Message.obtain(null, key, id, count, null);
			try {
				// The receiver answers to this Messenger; if setReceiveMessenger was never called,
				// replyTo is null.
				msgs.replyTo = mReceiveMessenger;
				Bundle bundle = new Bundle();
				bundle.putString("msg", msg);
				msgs.setData(bundle);
				mBoundServiceMessenger.send(msgs);
			} catch (RemoteException e) {
				// A RemoteException is only printed: the message is lost, nothing is retried and
				// mServiceConnected stays true.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存图片到全局变量
	 */
	public void setScreenBitmap(Bitmap minScreenBitmap) {
		m_ScreenBitmap = minScreenBitmap;
	}

	/**
	 * 获取图片到全局变量
	 */
	public Bitmap getScreenBitmap() {
		return m_ScreenBitmap;
	}

	/**
	 * 保存图片到全局变量
	 */
	public void setBackgroundBitmap(Bitmap minBackgroundBitmap) {
		m_BackgroundBitmap = minBackgroundBitmap;
	}

	/**
	 * 获取图片到全局变量
	 */
	public Bitmap getBackgroundBitmap() {
		return m_BackgroundBitmap;
	}

	/**
	 * 保存图片到全局变量
	 */
	public void setRightBitmap(Bitmap minRightBitmap) {
		m_RightBitmap = minRightBitmap;
	}

	public Bitmap getPayBitmap() {
		return m_PayBitmap;
	}

	public void setPayBitmap(Bitmap minPayBitmap) {
		m_PayBitmap = minPayBitmap;
	}

	/**
	 * 获取图片到全局变量
	 */
	public Bitmap getRightBitmap() {
		return m_RightBitmap;
	}

	/**
	 * 保存图片到全局变量
	 */
	public void setBitmapGouwu(Bitmap minGouwuBitmap) {
		m_GouwuBitmap = minGouwuBitmap;
	}

	/**
	 * 获取图片到全局变量
	 */
	public Bitmap getBitmapGouwu() {
		return m_GouwuBitmap;
	}

	/**
	 * 保存图文详情列表到全局变量
	 */
	public void setImageListHelp(List<String> minImageListHelpPath) {
		// The caller's list object is stored as is, so later changes the caller makes to that list
		// show through getImageListHelp.
		m_ListImageHelpPath = minImageListHelpPath;
	}

	/**
	 * 获取图文详情列表到全局变量
	 */
	public List<String> getImageListHelp() {
		return m_ListImageHelpPath;
	}

	/**
	 * 保存商品图片列表到全局变量
	 */
	public void setImageGoodsPathList(List<String> minVideoImages_pathList) {
		// The argument goes into m_images_goods_pathList, the list read by getImageGoodsPathList,
		// not into the advert list.
		m_images_goods_pathList = minVideoImages_pathList;
	}

	/**
	 * 获取商品图片列表到全局变量
	 */
	public List<String> getImageGoodsPathList() {
		return m_images_goods_pathList;
	}

	/**
	 * 保存商品图片数量到全局变量
	 */
	public void setImageGoodsCount(int minImages_goods_Count) {
		// The count is stored apart from the list, so it is not checked against the list size.
		m_images_goods_Count = minImages_goods_Count;
	}

	/**
	 * 获取对应的货道内数量到全局变量
	 */
	public int getImageGoodsCount() {
		return m_images_goods_Count;
	}

	/**
	 * 保存广告图片列表
	 */
	public void setAdvertPathList(List<String> minVideoImages_pathList) {
		m_VideoImages_pathList = minVideoImages_pathList;
	}

	/**
	 * 获取广告图片列表到全局变量
	 */
	public List<String> getAdvertPathList() {
		return m_VideoImages_pathList;
	}

	/**
	 * 保存广告图片数量
	 */
	public void setAdvertCount(int images_count) {
		m_VideoImages_Count = images_count;
	}

	/**
	 * 获取广告图片数量
	 */

	public int getAdvertCount() {
		return m_VideoImages_Count;
	}

	/**
	 * 保存暂无价格,扫码图片，付款成功图片模式 数量
	 */
	public void setScreenAdvertCount(int images_count) {
		m_Screen_Count = images_count;
	}

	/**
	 * 获取暂无价格,扫码图片，付款成功图片模式数量
	 */

	public int getScreenAdvertCount() {
		return m_Screen_Count;
	}

	/**
	 * 置付款成功图片正在播放
	 *
	 * @param isPlayingScreen
	 */
	public void setPlayingScreen(boolean isPlayingScreen) {
		// This flag and mIsPlaying are separate; setting one never changes the other.
		mIsPlayingScreen = isPlayingScreen;
	}

	/**
	 * 查询付款成功图片是否正在播放
	 */
	public boolean isPlayingScreen() {
		return mIsPlayingScreen;
	}

	/**
	 * 设置可以播放视频
	 */
	public void setPlaying(boolean isPlaying) {
		mIsPlaying = isPlaying;
	}

	/**
	 * 查询可以播放视频
	 */
	public boolean isPlaying() {
		return mIsPlaying;
	}

	/**
	 * 保存支付logo
	 */
	public void setPayLogoBitmap(Bitmap minPayLogoBitmap) {
		m_PayLogoBitmap = minPayLogoBitmap;
	}

	/**
	 * 获取logo
	 */
	public Bitmap getPayLogoBitmap() {
		return m_PayLogoBitmap;
	}

}
