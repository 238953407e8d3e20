/*
 * Builds a full-screen shop screen in the main activity: a title bar showing the machine number
 * and a WebView that shows a remote web page. One shared instance is created on first request.
 * onCreate runs the base setup first, then replaces the activity layout and wires up the views.
 * Tapping the title bar sends message 205 through the communication controller.
 */
package com.tallanor.vending.view;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.shopping.ShopUIBase;

public class TaiGuUIType extends ShopUIBase {
	private static TaiGuUIType m_Instance = null;
	WebView webview;
	TextView title_bar_balance;
	LinearLayout pickUpBtn;
	LinearLayout deliveryBtn;


	/**
	 * Synchronized so that callers on different threads still share a single instance.
	 */
	public static synchronized TaiGuUIType getInstance() {

		if( null == m_Instance ) {
			m_Instance 	= new TaiGuUIType();
		}

		return m_Instance;
	}

	@Override
	public void onCreate(MainAct mainAct) {
		super.onCreate(mainAct);
		initView(mainAct);

	}

	/**
	 * The layout must be set before the lookups below, since findViewById searches the current
	 * content view.
	 */
	private void initView(MainAct mainAct) {
		mainAct.setContentView(R.layout.app_z_quanping_main);
		webview = mainAct.findViewById(R.id.webView);
		title_bar_balance = mainAct.findViewById(R.id.title_bar_balance);
		// Appends the machine ID from the shared settings after a full-width colon.
		title_bar_balance.setText(mainAct.getString(R.string.app_machine_no) + "：" + TcnShareUseData.getInstance().getMachineID());
		//载入WebView的配置
		WebSettings webSettings = webview.getSettings();
		mainAct.findViewById(R.id.title_bar_balance).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppToComControl.getInstance().sendMessage(205,-1, -1,null);
			}
		});
		webSettings.setJavaScriptEnabled(true);// 设置是否支持JS,这句决定webview是否执行JS代码
		webSettings.setUseWideViewPort(true);// 支持viewport
		webSettings.setLoadWithOverviewMode(true);// 设置webview是否使用预览模式加载界面。
		webSettings.setSupportZoom(true);// 设置WebView进行可不可以进行缩放
		webSettings.setBuiltInZoomControls(true);// 设置是否使用内置的缩放机制
		webSettings.setDisplayZoomControls(false);// 设置是否显示缩放图标
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 是否使用缓存
		webSettings.setAllowFileAccess(true);// 设置可以访问文件
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
		webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
		webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式：

		// Replaces the cache mode set above, so pages load without the cache.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 加载网页
		webview.loadUrl("https://app.shop.example/xyzq/blindBox/views/index.html");
		// 设置代理防止点击后打开浏览器
		webview.setWebViewClient(new WebViewClient(){
			// Loads every link inside this WebView and returns true, so the system does not open
			// it in an outside browser.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

	}
}
