/*
 * A process-wide client that binds to a remote service, obtains a binder pool from it and asks
 * that pool for the device interface under code 1. Calls from the app are forwarded as maps with
 * TransType and TransId entries. Events pushed by the service are re-posted onto a worker thread
 * and handed to every registered listener. The order is fixed: initialize starts the worker
 * thread, its looper setup binds the service, and each connection re-registers the event listener
 * and then calls init with the stored map after one second. Disconnection or binder death
 * schedules a rebind two seconds later on the main thread.
 */
package com.ys.libpbox

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import com.ys.pbox.IBinderPool
import com.ys.pbox.IOnPBoxListener
import com.ys.pbox.IOnResultListener
import com.ys.pbox.IYsPBox

/**
 * Normally reached through the companion instance, so every caller shares one binding, one
 * listener list and one worker thread.
 */
class YsPboxIF {
    private val TAG = YsPboxIF::class.java.simpleName
    private var m_context: Context? = null
    /**
     * Delay in milliseconds before every rebind attempt: after disconnect, after binder death,
     * after a failed connect, or when the pool returns no device binder.
     */
    private val AIDL_CONNECT_DELAY_MILLIS: Long = 2000
    /**
     * Kept from initialize and passed to the remote init after each successful connection, so a
     * rebind initializes the service again with the same map.
     */
    private var m_initMap: Map<String, Any>? = null
    private var m_WorkThreadAidl: WorkThreadAidl? = null

    /**
     * Created only in WorkThreadAidl.onLooperPrepared. Until then it is null and pushed events are
     * dropped.
     */
    private var mWorkerHandler: Handler? = null
    private val mListenerList = ArrayList<YsPboxListener>()//监听器列表
    /**
     * Every reconnect and init task is posted here. Each poster first removes all pending
     * callbacks, so only the most recently scheduled action stays queued.
     */
    private val mHandler = Handler(Looper.getMainLooper())//关联主线程
    private var mServiceConnect: Boolean = false//AIDL服务是否连接
    private var m_isAuthSuccess = false//授权是否成功
    private var m_isInited: Boolean = false//标识是否已经初始化

    private var mBinderPool: IBinderPool? = null

    fun initialize(context: Context, map: Map<String, Any>?) {
        println("$TAG initialize m_isInited: $m_isInited")
        // No method of this class clears the flag, so a second call keeps the first context and
        // map, even after deInit.
        if (!m_isInited) {
            m_isInited = true
            m_context = context
            m_initMap = map
            // Starting the thread binds asynchronously. Calls made right after initialize still
            // find no remote and take their not-connected paths.
            m_WorkThreadAidl = WorkThreadAidl(m_context!!, "WorkThreadArrAidl")
            if (m_WorkThreadAidl != null) {
                m_WorkThreadAidl!!.start()
            }
        }
    }

    //授权是否成功
    val isAuthSuccess: Boolean
        get() = m_isAuthSuccess

    //操作锁接口
    @Throws(RemoteException::class)
    fun openLock(index: Int, transType: Int, transId: String, listener: YsResultListener?) {
        // The remote is looked up again through the binder pool on every call. It is null before
        // the first connection and after a disconnect.
        val ysimp = getYsVendingRemote()
        if (ysimp == null) {
            // The failure map reaches the listener synchronously on the caller's thread. A remote
            // result arrives later, through the stub on a binder thread.
            val errMap = getResposeFail(transType, transId, 1, ERR_CODE_AIDL_NOT_CONNECT, "aidl not connect")
            listener?.OnResult(LinkedHashMap<Any?, Any?>(errMap))
            return
        }
        val param = LinkedHashMap<Any, Any>()
        param.put("TransType", transType)
        param.put("TransId", transId)
        param.put("LockIndex", index)
        // With a null listener the remote still performs the request, but its result is discarded.
        ysimp.doSomething(param, object : IOnResultListener.Stub() {
            override fun OnResult(map: MutableMap<Any?, Any?>?) {
                listener?.OnResult(map)
            }
        })
    }

    @Throws(RemoteException::class)
    fun closeLock(index: Int, transType: Int, transId: String, force: Boolean, listener: YsResultListener?) {
        val ysimp = getYsVendingRemote()
        if (ysimp == null) {
            val errMap = getResposeFail(transType, transId, 1, ERR_CODE_AIDL_NOT_CONNECT, "aidl not connect")
            listener?.OnResult(LinkedHashMap<Any?, Any?>(errMap))
            return
        }
        val param = LinkedHashMap<Any, Any>()
        param.put("TransType", transType)
        param.put("TransId", transId)
        param.put("LockIndex", index)
        param.put("Force", force)
        ysimp.doSomething(param, object : IOnResultListener.Stub() {
            override fun OnResult(map: MutableMap<Any?, Any?>?) {
                listener?.OnResult(map)
            }
        })
    }

    //操作冰箱接口
    @Throws(RemoteException::class)
    fun openRefrig(mapData: Map<String, Any>?, transId: String, targetTemp: Int, listener: YsResultListener?) {
        val ysimp = getYsVendingRemote()
        if (ysimp == null) {
            // The transaction type is fixed at 10 here, both in the failure map and in the
            // request.
            val errMap = getResposeFail(10, transId, 1, ERR_CODE_AIDL_NOT_CONNECT, "aidl not connect")
            listener?.OnResult(LinkedHashMap<Any?, Any?>(errMap))
            return
        }
        val param = LinkedHashMap<Any, Any>()
        param.put("TransType", 10)
        param.put("TransId", transId)
        param.put("TargetTemp", targetTemp)
        // Optional keys are copied only when present, and each value is cast. For example,
        // HystTemp given as the string "3" throws ClassCastException before any request is sent.
        mapData?.let {
            if (it.containsKey("HystTemp")) {
                param.put("HystTemp", mapData.get("HystTemp") as Int)
            }
            if (it.containsKey("WorkStartTime1")) {
                param.put("WorkStartTime1", it.get("WorkStartTime1") as String)
            }
            if (it.containsKey("WorkEndTime1")) {
                param.put("WorkEndTime1", it.get("WorkEndTime1") as String)
            }
            if (it.containsKey("WorkStartTime2")) {
                param.put("WorkStartTime2", it.get("WorkStartTime2") as String)
            }
            if (it.containsKey("WorkEndTime2")) {
                param.put("WorkEndTime2", it.get("WorkEndTime2") as String)
            }
            if (it.containsKey("WorkStartTime3")) {
                param.put("WorkStartTime3", it.get("WorkStartTime3") as String)
            }
            if (it.containsKey("WorkEndTime3")) {
                param.put("WorkEndTime3", it.get("WorkEndTime3") as String)
            }
        }

        ysimp.doSomething(param, object : IOnResultListener.Stub() {
            override fun OnResult(map: MutableMap<Any?, Any?>?) {
                listener?.OnResult(map)
            }
        })
    }

    @Throws(RemoteException::class)
    fun closeRefrig(transId: String, listener: YsResultListener?) {
        val ysimp = getYsVendingRemote()
        if (ysimp == null) {
            // The transaction type is fixed at 11, the same value the request below uses.
            val errMap = getResposeFail(11, transId, 1, ERR_CODE_AIDL_NOT_CONNECT, "aidl not connect")
            listener?.OnResult(LinkedHashMap<Any?, Any?>(errMap))
            return
        }
        val param = LinkedHashMap<Any, Any>()
        param.put("TransType", 11)
        param.put("TransId", transId)
        ysimp.doSomething(param, object : IOnResultListener.Stub() {
            override fun OnResult(map: MutableMap<Any?, Any?>?) {
                listener?.OnResult(map)
            }
        })
    }

    //查询当前锁&门状态
    @Throws(RemoteException::class)
    fun getLockAndDoorStatus(transId: String): Map<String, Any> {
        val ysimp = getYsVendingRemote()
        val result = LinkedHashMap<String, Any>()
        // An empty map means either not connected or nothing returned; callers cannot tell which.
        if (ysimp == null) {
            return result
        }
        val param = LinkedHashMap<Any, Any>()
        param.put("TransType", 15)
        param.put("TransId", transId)
        // This is a blocking remote call. Null keys and null values are dropped and keys are
        // stringified, so a key of 5 comes back as "5".
        val nMap = ysimp.get(param)

        for ((k, v) in nMap) {
            if (k != null && v != null) {
                result.put(k.toString(), v)
            }
        }

        return result
    }

    //查询设备温度
    @Throws(RemoteException::class)
    fun getTemperature(): String? {
        val ysimp = getYsVendingRemote() ?: return null
        val param = LinkedHashMap<Any, Any>()
        param.put("TransType", 17)
        // The id comes from the clock, so two calls within the same millisecond send the same
        // TransId.
        param.put("TransId", System.currentTimeMillis().toString())
        val nMap = ysimp.get(param)
        var temp = nMap.get("Temperature")

        // Only a String value is returned. An Integer 25, for instance, gives null.
        if (temp is String) {
            return temp
        }
        return null
    }

    //获关于取当前设备的温度信息
    @Throws(RemoteException::class)
    fun getTemperatureInfo(): Map<String, Any> {
        val ysimp = getYsVendingRemote()
        val result = LinkedHashMap<String, Any>()
        if (ysimp == null) {
            return result
        }
        val param = LinkedHashMap<Any, Any>()
        param.put("TransType", 18)
        param.put("TransId", System.currentTimeMillis().toString())
        val nMap = ysimp.get(param)

        for ((k, v) in nMap) {
            if (k != null && v != null) {
                result.put(k.toString(), v)
            }
        }

        return result
    }

    /**
     * Duplicates are skipped by equals. The lock is needed because the worker thread copies this
     * list while dispatching.
     */
    fun registerListener(listener: YsPboxListener?) {
        if (listener == null) {
            return
        }
        synchronized(mListenerList) {
            if (!mListenerList.contains(listener)) {
                mListenerList.add(listener)
            }
        }
    }

    fun unregisterListener(listener: YsPboxListener?) {
        if (listener == null) {
            return
        }
        synchronized(mListenerList) {
            if (mListenerList.contains(listener)) {
                mListenerList.remove(listener)
            }
        }
    }

    /**
     * Used only around connection, death and deInit. The caller passes the single
     * m_AidlYsPboxListener so a later unregister matches it.
     */
    @Throws(RemoteException::class)
    private fun registerListenerAidl(listener: AidlYsPboxListener) {
        val ysimp = getYsVendingRemote() ?: return
        ysimp.registerListener(listener)
    }

    @Throws(RemoteException::class)
    private fun unregisterListenerAidl(listener: AidlYsPboxListener) {
        val ysimp = getYsVendingRemote() ?: return
        ysimp.unregisterListener(listener)
    }

    @Throws(RemoteException::class)
    fun query(param: Map<@JvmSuppressWildcards Any, Any>, listener: IOnResultListener?) {
        // When not connected, nothing is sent and the listener is never called.
        val ysimp = getYsVendingRemote() ?: return
        ysimp.query(param, listener)
    }

    fun doSomething(param: Map<@JvmSuppressWildcards Any, Any>, listener: YsResultListener?) {
        val ysimp = getYsVendingRemote()
        if (ysimp == null) {
            if (listener != null) {
                // Precondition: param must hold an Int TransType and a String TransId, or the
                // casts throw before the failure callback. This happens only when the service is
                // not connected.
                val transType = param["TransType"] as Int
                val transId = param["TransId"] as String
                val errMap = getResposeFail(transType, transId, 1, ERR_CODE_AIDL_NOT_CONNECT, "aidl not connect")
                listener.OnResult(LinkedHashMap<Any?, Any?>(errMap))
            }
            return
        }
        ysimp.doSomething(param, object : IOnResultListener.Stub() {
            override fun OnResult(map: MutableMap<Any?, Any?>?) {
                listener?.OnResult(map)
            }
        })
    }

    @Throws(RemoteException::class)
    fun doPay(param: Map<@JvmSuppressWildcards Any, Any>, listener: YsResultListener?) {
        // Unlike doSomething, no failure map is produced when not connected; the listener simply
        // never fires.
        val ysimp = getYsVendingRemote() ?: return
        ysimp.doPay(param, object : IOnResultListener.Stub() {
            override fun OnResult(map: MutableMap<Any?, Any?>?) {
                listener?.OnResult(map)
            }
        })
    }

    @Throws(RemoteException::class)
    fun sendMessage(map: Map<@JvmSuppressWildcards Any, Any>): Int {
        // -1 stands for not connected; other values come from the remote.
        val ysimp = getYsVendingRemote() ?: return -1
        return ysimp.sendMessage(map)
    }

    @Throws(RemoteException::class)
    fun get(param: Map<@JvmSuppressWildcards Any, Any>): Map<String, Any> {
        // Same key and value filtering as getLockAndDoorStatus. It returns an empty map when not
        // connected.
        val ysimp = getYsVendingRemote() ?: return LinkedHashMap()
        val resMap = ysimp.get(param)
        var outMap = LinkedHashMap<String, Any>()
        for ((k, v) in resMap) {
            if (k != null && v != null) {
                outMap.put(k.toString(), v)
            }
        }
        return outMap
    }

    @Throws(RemoteException::class)
    fun set(param: Map<@JvmSuppressWildcards Any, Any>) {
        val ysimp = getYsVendingRemote() ?: return
        ysimp.set(param)
    }

    @Throws(RemoteException::class)
    fun deInit() {
        try {
            // The remote listener is unregistered first, while the binder pool is still available
            // to look it up.
            unregisterListenerAidl(m_AidlYsPboxListener)
        } catch (e: Exception) {
            e.printStackTrace()
            println("$TAG deInit Exception e:$e")
        }
        synchronized(mListenerList) {
            mListenerList.clear()
        }
        // Drops queued event dispatches so no listener is called after the list is cleared.
        mWorkerHandler?.removeCallbacksAndMessages(null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            m_WorkThreadAidl?.quit()
        }
        // The finally block unbinds even if the remote deInit throws, and that exception still
        // reaches the caller.
        try {
            getYsVendingRemote()?.deInit()
        } finally {
            // Cancels any pending rebind or init task, so a scheduled connectService cannot bind
            // again after unbinding.
            mHandler.removeCallbacksAndMessages(null)
            try {
                mBinderPool?.asBinder()?.unlinkToDeath(mDeathRecipient, 0)
                m_context?.unbindService(serviceConnection)
            } catch (e: Exception) {
                println("$TAG deInit unbindService Exception e:$e")
            }
            // From here getYsVendingRemote returns null, so every public call takes its
            // not-connected path.
            mBinderPool = null
            mServiceConnect = false
        }
    }

    private val mDeathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            val deathRecipient = this
            // When the pool call fails, queryBinder catches the RemoteException and returns null,
            // which skips the unregister and unlink branch.
            val detectBinder = getYsVendingRemote()
            println("$TAG binderDied mIYsVendingRemote:$detectBinder")
            if (detectBinder != null) {
                try {
                    unregisterListenerAidl(m_AidlYsPboxListener)
                } catch (e: Exception) {
                    e.printStackTrace()
                    println("$TAG mDeathRecipient Exception e:$e")
                }
                detectBinder.asBinder().unlinkToDeath(deathRecipient, 0)
            }
            mHandler.removeCallbacksAndMessages(null)
            // The rebind runs on the main thread two seconds later, and only if initialize has
            // supplied a context.
            mHandler.postDelayed(Runnable {
                if (m_context != null) {
                    connectService()
                }
            }, AIDL_CONNECT_DELAY_MILLIS)
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            println("$TAG onServiceConnected() name: $name")
            try {
                // The death link is on the pool binder, the same one deInit unlinks.
                iBinder.linkToDeath(mDeathRecipient, 0)
                mServiceConnect = true
                mBinderPool = IBinderPool.Stub.asInterface(iBinder)
                var iYsPBox = getYsVendingRemote()
                if (iYsPBox == null) {
                    println("$TAG onServiceConnected mIYsVendingRemote is null")
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed(Runnable {
                        if (m_context != null) {
                            connectService()
                        }
                    }, AIDL_CONNECT_DELAY_MILLIS)
                } else {
                    // Removes any earlier registration of the same listener object so it is not
                    // registered twice. Failure is only logged.
                    try {
                        unregisterListenerAidl(m_AidlYsPboxListener)
                    } catch (e: Exception) {
                        println("$TAG onServiceConnected unregisterListenerAidl e $e")
                    }
                    registerListenerAidl(m_AidlYsPboxListener)
                    mHandler.removeCallbacksAndMessages(null)
                    // init runs one second later on the main thread. A result of 0 marks
                    // authorization as successful; nothing in this class sets the flag back to
                    // false.
                    mHandler.postDelayed({
                        val iInitResult = iYsPBox?.init(m_initMap)
                        println("$TAG onServiceConnected iInitResult $iInitResult")
                        if (iInitResult == 0) {
                            m_isAuthSuccess = true
                        }
                    }, 1000)
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
                println("$TAG onServiceConnected() RemoteException e: $e")
            } catch (e: Exception) {
                println("$TAG onServiceConnected() Exception e: $e")
                if (m_context != null) {
                    m_context!!.unbindService(this)
                }

                mHandler.removeCallbacksAndMessages(null)
                mHandler.postDelayed(Runnable {
                    if (m_context != null) {
                        connectService()
                    }
                }, AIDL_CONNECT_DELAY_MILLIS)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            println("$TAG onServiceDisconnected() name: $name")
            // Clearing the pool makes calls fail fast until onServiceConnected stores a new one.
            mBinderPool = null
            mServiceConnect = false
            mHandler.removeCallbacksAndMessages(null)
            mHandler.postDelayed(Runnable {
                if (m_context != null) {
                    connectService()
                }
            }, AIDL_CONNECT_DELAY_MILLIS)
        }
    }

    //消息回调
    private var m_AidlYsPboxListener: AidlYsPboxListener = AidlYsPboxListener()

    //服务连接
    private fun connectService() {
        println("$TAG connectService")
        var intent = Intent()
        intent.setComponent(ComponentName("com.ys.pbox", "com.ys.pbox.service.YsService"))
        // m_context must be set. Every caller either checks it or runs only after initialize has
        // stored it.
        m_context!!.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun getYsVendingRemote(): IYsPBox? {
        // Code 1 is the only binder code this client requests from the pool.
        var detectBinder: IBinder? = queryBinder(1)
        if (detectBinder != null) {
            return IYsPBox.Stub.asInterface(detectBinder)
        }
        println("$TAG getYsVendingRemote()  detectBinder is null")
        return null
    }

    private fun queryBinder(binderCode: Int): IBinder? {
        var binder: IBinder? = null
        try {
            if (mBinderPool != null) {
                // A RemoteException here is swallowed and null is returned, which callers treat as
                // not connected.
                binder = mBinderPool?.queryBinder(binderCode)
            } else {
                println("$TAG queryBinder()  mBinderPool is null")
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            println("$TAG queryBinder()  binderCode: $binderCode RemoteException e: $e")
        }
        return binder
    }

    //销毁初始化
    @Throws(RemoteException::class)
    fun deInitialize() {
        println("$TAG deInitialize")
        // Only tells the remote to de-initialize. The binding, listeners and worker thread stay,
        // unlike deInit.
        getYsVendingRemote()?.deInit()
    }

    private val ERR_CODE_AIDL_NOT_CONNECT = "S251"

    /**
     * Mirrors the request keys and adds the outcome. For example, closeRefrig("t1") while
     * disconnected yields TransType=11, TransId=t1, ResultCode=1, ErrCode=S251, ErrMsg="aidl not
     * connect".
     */
    private fun getResposeFail(transType: Int, transId: String, result: Int, errCode: String, errMsg: String): MutableMap<String, Any> {
        val resposeFail = LinkedHashMap<String, Any>()
        resposeFail.put("TransType", transType)
        resposeFail.put("TransId", transId)
        resposeFail.put("ResultCode", result)
        resposeFail.put("ErrCode", errCode)
        resposeFail.put("ErrMsg", errMsg)
        return resposeFail
    }

    inner class AidlYsPboxListener : IOnPBoxListener.Stub() {
        @Throws(RemoteException::class)
        override fun OnResult(map: MutableMap<Any?, Any?>?) {
            if (mWorkerHandler == null) {
                println("$TAG OnResult() mWorkerHandler is null,map:$map")
                return
            }
            mWorkerHandler?.post {
                // Dispatch iterates over a snapshot. Listeners may register or unregister during a
                // callback without disturbing the loop.
                val listeners = synchronized(mListenerList) { ArrayList(mListenerList) }
                for (listener in listeners) {
                    listener.OnResult(map)
                }
            }
        }
    }

    inner class WorkThreadAidl(context: Context, threadName: String) : HandlerThread(threadName) {
        private val TAG = WorkThreadAidl::class.java.simpleName

        /**
         * Runs on the new thread once its looper exists. The worker handler is therefore in place
         * before the first bind can deliver events.
         */
        override fun onLooperPrepared() {
            super.onLooperPrepared()
            mWorkerHandler = Handler(getLooper())
            println("$TAG WorkThreadAidl() onLooperPrepared name: $name")
            connectService()
        }
    }

    companion object {
        /**
         * Backed by the Helper object, so the single client is created on first access and then
         * reused.
         */
        val instance: YsPboxIF
            get() = Helper.instance
    }

    private object Helper {
        val instance = YsPboxIF()
    }
}
