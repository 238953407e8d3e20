package tech.dorronix.beep_loader.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject
import tech.dorronix.beep_commons.js.BridgeCallback
import tech.dorronix.beep_commons.js.CallbackFunction
import tech.dorronix.beep_loader.BeepLoaderManager
import tech.dorronix.beep_loader.jsbridge.JSBridgeManager

/**
 * Shows the page whose address comes in the "webViewURL" extra, and joins it to the services:
 * the page calls native handlers with BeepBridge.callHandler(name, data, callbackId) and gets the
 * answer in window.beepBridgeCallback(callbackId, data); the services call the page's
 * window.beepBridgeHandler(name, data), whose return value goes back to their callback.
 */
class WebViewActivity : Activity() {

    private lateinit var webView: WebView

    private val listener = object : BeepLoaderManager.WebViewListener {
        override fun callHandler(handlerName: String, data: String, bridgeCallback: BridgeCallback) {
            runOnUiThread {
                val script = "window.beepBridgeHandler(" + JSONObject.quote(handlerName) + "," + JSONObject.quote(data) + ")"
                webView.evaluateJavascript(script) { result -> bridgeCallback.onCallback(result ?: "") }
            }
        }

        override fun closeActivity() {
            runOnUiThread { finish() }
        }

        override fun killActivity() {
            runOnUiThread { finish() }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(this, "BeepBridge")
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("webViewURL") ?: "about:blank")
        BeepLoaderManager.getInstance().registerWebListener(listener)
    }

    @JavascriptInterface
    fun callHandler(handlerName: String, data: String, callbackId: String) {
        JSBridgeManager.INSTANCE.handle(handlerName, data, object : CallbackFunction {
            override fun onCallback(data: String) {
                runOnUiThread {
                    webView.evaluateJavascript(
                        "window.beepBridgeCallback(" + JSONObject.quote(callbackId) + "," + JSONObject.quote(data) + ")", null
                    )
                }
            }
        })
    }

    override fun onDestroy() {
        BeepLoaderManager.getInstance().registerWebListener(null)
        webView.destroy()
        super.onDestroy()
    }
}
