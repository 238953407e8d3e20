/*
 * Loads plug-in services (core, payment, machine controller and web view) from jar files at
 * runtime, each through a ServiceLoader over its own JarClassLoader, and routes messages between
 * those services, the client and a WebView activity. loadAllService stores the configuration and
 * thread pool, then either hands a pending application update to the client or calls checkCoreJar.
 * checkCoreJar downloads the core jar or loads and registers it. Services report back through the
 * private messageProcessor, which runs every message on threadPool: on a download-done message it
 * stores the jar path through BeepConnector, loads the jar and initializes the service, then
 * forwards the message to the client or to the web view service. The tag-to-processor map is
 * shared with every loaded service and pushed to them again whenever a processor is added, and
 * data meant for JavaScript waits under dataLock until a WebViewListener is registered.
 */
package tech.dorronix.beep_loader

import android.content.Context
import android.content.Intent
import bolts.Task
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.ArrayDeque
import java.util.ServiceConfigurationError
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import tech.dorronix.beep_commons.CoreService
import tech.dorronix.beep_commons.MachineControllerService
import tech.dorronix.beep_commons.MachineState
import tech.dorronix.beep_commons.PaymentService
import tech.dorronix.beep_commons.WebViewService
import tech.dorronix.beep_commons.js.BridgeCallback
import tech.dorronix.beep_commons.js.BridgeHandler
import tech.dorronix.beep_commons.payment.PaymentResultListener
import tech.dorronix.beep_commons.serial.bean.SerialPort
import tech.dorronix.beep_commons.util.BeepConnector
import tech.dorronix.beep_commons.util.Constants
import tech.dorronix.beep_commons.util.Constants.Companion.BEEP_PATH
import tech.dorronix.beep_commons.util.MessageBody
import tech.dorronix.beep_commons.util.MessageProcessor
import tech.dorronix.beep_commons.util.MessageProcessorCollector
import tech.dorronix.beep_commons.util.Utils
import tech.dorronix.beep_commons.util.Utils.Companion.printLog
import tech.dorronix.beep_commons.util.Utils.Companion.recordCrash
import tech.dorronix.beep_commons.util.Utils.Companion.storeLog
import tech.dorronix.beep_loader.jsbridge.JSBridgeManager
import tech.dorronix.beep_loader.ui.WebViewActivity

/**
 * All in one service loader for Beep Device Service. Helps to load everything at once. Contains helper function for all service
 * that available under Beep Device Service. By design, only 1 instance is enough
 *
 */

class BeepLoaderManager private constructor() {

    /**
     * The four service loaders are static and volatile, so a pool thread that replaces one
     * publishes the new loader to callers on other threads; each stays null until its jar has been
     * loaded, and every `?.forEach` on a null loader does nothing.
     */
    companion object {
        /**
         * Secure-store keys for a pending application update: written when
         * APPLICATION_DOWNLOAD_DONE is handled and read at the start of loadAllService.
         */
        private const val INTENDED_APP_PATH = "intendedAppPath"
        private const val INTENDED_APP_VER = "intendedAppVer"

        val TAG: String = BeepLoaderManager::class.java.simpleName

        /**
         * Read without a lock on the fast path of getInstance; volatile makes an instance
         * published by another thread visible.
         */
        @Volatile
        private var instance: BeepLoaderManager? = null

        @Volatile
        var paymentService: ServiceLoader<PaymentService>? = null

        @Volatile
        var machineControllerService: ServiceLoader<MachineControllerService>? = null

        @Volatile
        var coreService: ServiceLoader<CoreService>? = null

        @Volatile
        var webViewService: ServiceLoader<WebViewService>? = null

        /**
         * Double-checked locking: the second null check inside synchronized makes sure that two
         * racing first callers still create only one BeepLoaderManager.
         */
        fun getInstance() = instance ?: synchronized(this) {
            instance
                ?: BeepLoaderManager().also {
                    instance = it
                }
        }
    }

    /**
     * Loading all services. Stores the paths, sets up the thread pool and loads the core jar,
     * or hands a pending application update over to the client.
     * @param context: Android context
     * @param beepConnector: Beep for connection with Beep Machine
     * @param token: Beep Site token
     * @param distributor: Distributor of the device
     * @param uuid: Device id
     * @param isDebug: Debug mode
     * @param serialPortLists: Serial port lists of the device
     * @param threadPool: Executor for thread pool [ExecutorService]
     * @param clientMessageProcessor: Custom Message if the loader failed, client can do subsequent action
     */
    fun loadAllService(
        context: Context,
        beepConnector: BeepConnector,
        token: String,
        distributor: String,
        uuid: String,
        isDebug: Boolean,
        serialPortLists: List<SerialPort>,
        threadPool: ExecutorService?,
        clientMessageProcessor: MessageProcessor?
    ) {
        printLog("$TAG, Try to load all Service")
        // Download-done handlers read "beep_path" back to build each jar's full path, so it must
        // be stored before any download can finish.
        beepConnector.secureStore("beep_path", BEEP_PATH)
        this.context = context
        this.beepConnector = beepConnector
        this.token = token
        this.distributor = distributor
        this.uuid = uuid
        this.isDebug = isDebug
        // Sets the shared Utils flag as well as this instance's copy, so logging in the commons
        // library follows the same debug mode.
        Utils.isDebug = isDebug
        this.serialPortList = serialPortLists
        this.threadPool = threadPool

        // Threads from this factory send uncaught exceptions to factoryExceptionHandler, which is
        // how a ServiceConfigurationError from a broken core jar leads to a retry. Only a pool
        // created here uses the factory, so a caller-supplied pool keeps its own handler.
        val factory = ThreadFactory { r ->
            val t = Thread(r)
            t.uncaughtExceptionHandler = factoryExceptionHandler
            t
        }

        if (this.threadPool == null) {
            // With one thread, tasks queued through execute run one at a time in the order they
            // were submitted.
            this.threadPool = Executors.newFixedThreadPool(1, factory)
        }

        // Registers the loader's own processor under "jar_loader" in the map that every service
        // receives, so loaded services can reach the loader by that tag.
        registeredMessageProcessor["jar_loader"] = messageProcessor

        this.clientMessageProcessor = clientMessageProcessor

        // A stored intended version means an application download finished in an earlier run and
        // has not yet been confirmed as installed.
        val currentIntendedAppVer = beepConnector.secureRetrieve(INTENDED_APP_VER) as? String

        if (currentIntendedAppVer != null) {
            val currentAppVer = beepConnector.secureRetrieve("application") as? String
            // Compares the running version with the intended one. Example: stored "application" is
            // "1.2" and intended is "1.3", so the client gets APPLICATION_DOWNLOAD_DONE carrying
            // (path, "1.3") and no service loads. A null running version also counts as a
            // mismatch. Equal versions fall through to the normal start.
            if (currentAppVer != currentIntendedAppVer) {
                printLog(
                    "$TAG, Current Application Version ($currentAppVer) does not match " +
                            "Intended Application Version ($currentIntendedAppVer)!"
                )
                // A hard cast: it throws if an intended version is stored without a matching path
                // string.
                val intendedAppPath = beepConnector.secureRetrieve(INTENDED_APP_PATH) as String
                clientMessageProcessor?.run {
                    printLog("$TAG, Sending Message To Client")
                    this.processMessage(
                        MessageBody(
                            Constants.Core.APPLICATION_DOWNLOAD_DONE.value, null, null, null,
                            intendedAppPath to currentIntendedAppVer
                        )
                    )
                }
                // Returning here skips recording the internal path and checkCoreJar, so no service
                // is loaded while an update is pending.
                return
            }
        }

        // Only the path is recorded in the secure store; constructing a File does not create the
        // directory.
        val localPath = File(context.filesDir, "beep")
        printLog("$TAG: Internal Beep Path: ${localPath.absolutePath}")
        beepConnector.secureStore("beep_internal_path", localPath.absolutePath)

        checkCoreJar()
    }

    /**
     * Chooses between downloading and loading the core jar. A null or empty stored path, or a path
     * whose file no longer exists, queues CoreDownloader with messageProcessor so its messages
     * reach the handler below. Otherwise the jar is loaded and registered on the pool.
     */
    internal fun checkCoreJar() {
        printLog("$TAG: Checking Core Jar")
        val coreFile = beepConnector.secureRetrieve("core_service") as? String?
        if (coreFile.isNullOrEmpty()) {
            threadPool!!.execute {
                CoreDownloader().downloadCore(
                    BEEP_PATH,
                    messageProcessor
                )
            }
        } else if (!File(coreFile).exists()) {
            threadPool!!.execute {
                CoreDownloader().downloadCore(
                    BEEP_PATH,
                    messageProcessor
                )
            }
        } else {
            threadPool!!.execute {
                // Resets the core instances already running before their loader is replaced, so no
                // old instance stays active next to the new one.
                coreService?.forEach {
                    it.reset()
                }

                // reload clears the old loader's cached providers before a new loader for the same
                // file is created.
                coreService?.reload()
                // loadCoreJar sets coreFileLocation first. ServiceLoader creates providers lazily,
                // so a ServiceConfigurationError thrown during the forEach below reaches
                // factoryExceptionHandler while coreFileLocation is still set, which leads to
                // deleting the jar and retrying.
                coreService = loadCoreJar(context, coreFile)

                coreService?.forEach {
                    it.setMessageProcessor(registeredMessageProcessor)
                    it.register(
                        uuid,
                        distributor,
                        token,
                        isDebug,
                        beepConnector,
                        serialPortList,
                        threadPool,
                        collector
                    )
                }

                // Cleared only after registration, so a later ServiceConfigurationError is no
                // longer treated as a broken core jar.
                coreFileLocation = ""
            }
        }
    }

    /**
     * Callback set through registerWebListener: callHandler delivers queued JavaScript data,
     * closeActivity is used by the CLOSE_WEBVIEW_ACTIVITY message, and killActivity is called
     * first in resetServices.
     */
    interface WebViewListener {
        fun callHandler(handlerName: String, data: String, bridgeCallback: BridgeCallback)
        fun closeActivity()
        fun killActivity()
    }

    /**
     * Maps tag to processor. The same map object is passed to every service through
     * setMessageProcessor. It is written on pool threads and read by sendMessage on any caller
     * thread, hence the concurrent map.
     */
    private val registeredMessageProcessor = ConcurrentHashMap<String, MessageProcessor>()

    /**
     * Given to services in register and init calls so they can add their own processors by tag.
     */
    internal val collector = object : MessageProcessorCollector {
        override fun addMessageProcessor(tag: String, messageProcessor: MessageProcessor) {
            // Runs on the pool, so the change queues behind any load in progress. A repeated tag
            // replaces the earlier processor. The map is then pushed again to every loaded service
            // family, including loaders that are still null at the time of the call, which are
            // skipped.
            threadPool!!.execute {
                registeredMessageProcessor[tag] = messageProcessor
                coreService?.forEach {
                    it.setMessageProcessor(registeredMessageProcessor)
                }

                machineControllerService?.forEach {
                    it.setMessageProcessor(registeredMessageProcessor)
                }

                paymentService?.forEach {
                    it.setMessageProcessor(registeredMessageProcessor)
                }

                webViewService?.forEach {
                    it.setMessageProcessor(registeredMessageProcessor)
                }
            }
        }
    }

    /**
     * Tears down in a fixed order: kill the web activity, reset every service instance, then
     * reload each loader. Each step has its own try, so an exception from one service is logged
     * and the remaining steps still run. The loaders stay non-null.
     */
    internal fun resetServices() {
        printLog("$TAG: Resetting Services")
        webActivityListener?.killActivity()
        try {
            // forEach returns Unit, so the `?:` branch logs only when the loader itself is null.
            coreService?.forEach {
                it.reset()
            } ?: printLog("$TAG, Try To Reset Core Service But Is Null")
        } catch (e: Exception) {
            // The stack trace is written into a string so it can go through printLog with the rest
            // of the log.
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            printLog("$TAG: Exception Resetting Core Service\n$sw")
        }

        try {
            paymentService?.forEach {
                it.reset()
            } ?: printLog("$TAG, Try To Reset Payment Service But Is Null")
        } catch (e: Exception) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            printLog("$TAG: Exception Resetting Payment Service\n$sw")
        }

        try {
            machineControllerService?.forEach {
                it.reset()
            } ?: printLog("$TAG, Try To Reset Machine Service But Is Null")
        } catch (e: Exception) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            printLog("$TAG: Exception Resetting Machine Service\n$sw")
        }

        try {
            webViewService?.forEach {
                it.reset()
            } ?: printLog("$TAG, Try to Reset Web View service But Is Null")
        } catch (e: Exception) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            printLog("$TAG: Exception Resetting Web Service\n$sw")
        }

        try {
            // reload drops the cached provider instances, so the next iteration, for example in
            // checkCoreJar, creates fresh ones from the same jar.
            coreService?.reload()
        } catch (e: Exception) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            printLog("$TAG: Exception Reloading Core Service\n$sw")
        }

        try {
            paymentService?.reload()
        } catch (e: Exception) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            printLog("$TAG: Exception Reloading Payment Service\n$sw")
        }

        try {
            machineControllerService?.reload()
        } catch (e: Exception) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            printLog("$TAG: Exception Reloading Machine Controller Service\n$sw")
        }

        try {
            webViewService?.reload()
        } catch (e: Exception) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            printLog("$TAG: Exception Reloading Web View Service\n$sw")
        }
    }

    /**
     * Set by loadAllService. These lateinit fields throw if the download handlers or checkCoreJar
     * run before it.
     */
    internal lateinit var context: Context
    internal lateinit var token: String
    internal lateinit var distributor: String
    internal lateinit var uuid: String
    internal lateinit var serialPortList: List<SerialPort>
    /**
     * Kept so that a payment jar loaded later still receives the listener in the
     * PAYMENT_JAR_DOWNLOAD_DONE handler.
     */
    internal var paymentListener: PaymentResultListener? = null
    internal var threadPool: ExecutorService? = null
    internal lateinit var beepConnector: BeepConnector

    /**
     * The last machine state, its description and its sub-state codes, replayed into a freshly
     * loaded payment service. stateCodeList is guarded by its own monitor.
     */
    internal var machineState: MachineState? = null
    internal val stateCodeList = ArrayList<Pair<String, String>>()
    internal var description: String = ""

    /**
     * Non-empty only between loading a core jar and finishing its registration.
     * factoryExceptionHandler uses that window to tie a ServiceConfigurationError to the core jar.
     */
    internal var coreFileLocation = ""

    /**
     * Call this function to register [PaymentResultListener] that registered to [PaymentService]
     * @param listener: A Result Listener
     */
    fun addPaymentListener(listener: PaymentResultListener) {
        // Stored before forwarding, so the listener reaches payment services that are already
        // loaded and any that load later.
        paymentListener = listener
        paymentService?.forEach {
            it.addPaymentListener(listener)
        }
    }

    private val factoryExceptionHandler = object : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(t: Thread, e: Throwable) {
            printLog("$TAG, From Thread Pool: $e")
            // Only a ServiceConfigurationError raised during the core loading window is retried;
            // every other uncaught throwable is recorded with recordCrash under the thread's name.
            if (e is ServiceConfigurationError && coreFileLocation.isNotEmpty()) {
                printLog("$TAG, Is Service Configuration Error, retrying")
                // The path is copied before queuing, because a later load can change
                // coreFileLocation before the task runs.
                val failedCore = coreFileLocation
                threadPool?.execute {
                    // The stored "core_service" still names the deleted file, so checkCoreJar sees
                    // it missing and downloads the core again.
                    File(failedCore).delete()
                    checkCoreJar()
                }
            } else {
                recordCrash(e, TAG, t.name)
            }
        }
    }

    /**
     * Creates the class loader for the jar and a ServiceLoader over it. No provider is created
     * until the result is iterated.
     */
    private fun loadCoreJar(ctx: Context, filePath: String): ServiceLoader<CoreService> {
        printLog("$TAG: Loading Core Service")
        val loader = JarClassLoader.getClassLoader(filePath, ctx)
        // Recorded before returning, so an error during the caller's first iteration is attributed
        // to this file.
        coreFileLocation = filePath
        return ServiceLoader.load(CoreService::class.java, loader)
    }

    private fun loadPaymentJar(ctx: Context, filePath: String): ServiceLoader<PaymentService> {
        printLog("$TAG: Loading Payment Service")
        val loader = JarClassLoader.getClassLoader(filePath, ctx)
        return ServiceLoader.load(PaymentService::class.java, loader)
    }

    private fun loadMachineControllerJar(ctx: Context, filePath: String): ServiceLoader<MachineControllerService> {
        printLog("$TAG: Loading Machine Controller Service")
        val loader = JarClassLoader.getClassLoader(filePath, ctx)
        return ServiceLoader.load(MachineControllerService::class.java, loader)
    }

    private fun loadWebViewServiceJar(ctx: Context, filePath: String): ServiceLoader<WebViewService> {
        printLog("$TAG: Loading Web View Service")
        val loader = JarClassLoader.getClassLoader(filePath, ctx)
        return ServiceLoader.load(WebViewService::class.java, loader)
    }

    /**
     * Volatile because setClientMessageProcessor may replace it from any thread while pool tasks
     * read it.
     */
    @Volatile
    internal var clientMessageProcessor: MessageProcessor? = null

    /**
     * Set Up Client Message Processor that will run when client need to have custom action
     * when loader failed to load services
     * @param clientMessageProcessor: [MessageProcessor] reference
     */
    fun setClientMessageProcessor(clientMessageProcessor: MessageProcessor?) {
        printLog("$TAG, Set Client Message Processor")
        this.clientMessageProcessor = clientMessageProcessor
    }

    /**
     * Send a message to a particular service
     * @param tag: String tag of service
     * @param msg: Message body
     */
    fun sendMessage(tag: String, msg: MessageBody) {
        // Runs on the caller's thread, not the pool. An unknown tag only logs.
        printLog("$TAG, Send Message To $tag")
        registeredMessageProcessor[tag]?.processMessage(msg)
            ?: printLog("$TAG, Cannot Find Message Processor For $tag")
    }

    /**
     * Stores the state so that a payment jar loaded later gets it replayed, then forwards it to
     * payment services already loaded.
     */
    fun updateMachineState(machineState: MachineState, description: String, vararg stateCode: Pair<String, String>) {
        printLog("$TAG, Updating Machine State to ${machineState.name} for Description: $description and subStates:")
        stateCode.forEach {
            printLog("Sub State Code: ${it.first} and Reason ${it.second}")
        }

        this.machineState = machineState
        this.description = description

        // Locked because the payment load handler copies the list under the same monitor. The list
        // is replaced as a whole, so an empty vararg leaves it empty.
        synchronized(stateCodeList) {
            stateCodeList.clear()
            stateCodeList.addAll(stateCode)
        }

        paymentService?.forEach {
            it.updateMachineState(machineState, description, *stateCode)
        }
    }

    fun setLogPath(path: String) {
        storeLog(path)
    }

    private val messageProcessor = object : MessageProcessor {
        // Each message is handled on the pool. In most branches, a message whose service is
        // "webview_service" while a web view service is loaded counts as an echo and its action is
        // skipped.
        override fun processMessage(messageBody: MessageBody) {
            threadPool!!.execute {
                when (messageBody.what) {
                    Constants.Core.JAR_DOWNLOADING.value -> {
                        if (webViewService != null && messageBody.service == "webview_service") {
                            printLog("$TAG, Ignoring as echo from WebService")
                        } else {
                            printLog("$TAG, Downloading jar: ${messageBody.obj1 as? String}")
                        }
                    }
                    Constants.Core.APPLICATION_DOWNLOAD_DONE.value -> {
                        if (webViewService != null && messageBody.service == "webview_service") {
                            printLog("$TAG, Ignoring as echo from WebService")
                        } else {
                            printLog("$TAG, Got Application Download Done")
                            @Suppress("UNCHECKED_CAST")
                            val pair = messageBody.obj1 as Pair<String, String>
                            beepConnector.secureStore(INTENDED_APP_PATH, pair.first)
                            beepConnector.secureStore(INTENDED_APP_VER, pair.second)
                            // obj2 optionally names a core jar that comes with the application
                            // update. It is only recorded for the next checkCoreJar, not loaded
                            // now.
                            val fileName = messageBody.obj2 as String?
                            if (fileName == null) {
                                printLog("$TAG, No additional Core specified, passing through")
                            } else {
                                printLog("$TAG, Additional Core specified ($fileName). Setting and saving first")
                                // The full path is "beep_path", then the separator, then the file
                                // name. Example: "/sdcard/beep" and "core-2.jar" give
                                // "/sdcard/beep/core-2.jar".
                                val jarPath =
                                    (beepConnector.secureRetrieve("beep_path") as? String) + File.separator + (messageBody.obj2 as? String)
                                val oldCore = beepConnector.secureRetrieve("core_service") as? String
                                // The old jar is deleted only when it is a different file, so a
                                // download to the same path keeps its file.
                                if (!oldCore.isNullOrEmpty() && oldCore != jarPath) {
                                    File(oldCore).delete()
                                }
                                beepConnector.secureStore("core_service", jarPath)
                                beepConnector.secureStore("core_version", fileName)
                            }
                        }
                    }
                    Constants.Core.PAYMENT_JAR_DOWNLOAD_DONE.value -> {
                        if (webViewService != null && messageBody.service == "webview_service") {
                            printLog("$TAG, Ignoring as echo from WebService")
                        } else {
                            // Same path building and old-file cleanup as the core branch, applied
                            // to the payment keys.
                            val jarPath =
                                (beepConnector.secureRetrieve("beep_path") as? String) + File.separator + (messageBody.obj1 as? String)
                            val oldPayment = beepConnector.secureRetrieve("payment_service") as? String
                            if (!oldPayment.isNullOrEmpty() && oldPayment != jarPath) {
                                File(oldPayment).delete()
                            }
                            beepConnector.secureStore("payment_service", jarPath)
                            beepConnector.secureStore("payment_version", messageBody.obj1 as String)
                            printLog("$TAG, Find PaymentService $jarPath and try to load it now")

                            // The old loader's cache is cleared before the field is replaced with
                            // a loader for the new jar.
                            paymentService?.reload()
                            paymentService = loadPaymentJar(context, jarPath)
                            paymentService?.forEach {
                                // Order for each new payment provider: the stored listener, a
                                // replay of the last machine state if one is set, the shared
                                // processor map, then initialization.
                                it.addPaymentListener(paymentListener)
                                machineState?.run {
                                    it.updateMachineState(
                                        this, description,
                                        *synchronized(stateCodeList) { stateCodeList.toTypedArray() }
                                    )
                                }
                                it.setMessageProcessor(registeredMessageProcessor)
                                it.initPaymentService(
                                    collector,
                                    beepConnector,
                                    isDebug,
                                    threadPool
                                )
                            }

                        }
                    }
                    Constants.Core.CORE_JAR_DOWNLOAD_DONE.value -> {
                        if (webViewService != null && messageBody.service == "webview_service") {
                            printLog("$TAG, Ignoring as echo from WebService")
                        } else {
                            // The core jar path and version are stored before loading, so
                            // checkCoreJar finds this jar after a restart.
                            val jarPath = (beepConnector.secureRetrieve("beep_path") as? String) + File.separator + (messageBody.obj1 as? String)
                            val oldCore = beepConnector.secureRetrieve("core_service") as? String
                            if (!oldCore.isNullOrEmpty() && oldCore != jarPath) {
                                File(oldCore).delete()
                            }
                            beepConnector.secureStore("core_service", jarPath)
                            beepConnector.secureStore("core_version", messageBody.obj1 as String)
                            printLog("$TAG, Find CoreService $jarPath and try to load it now")
                            coreService?.reload()
                            coreService = loadCoreJar(context, jarPath)

                            // Only the first core provider is registered here, while checkCoreJar
                            // registers every provider it finds.
                            coreService?.run {
                                with(this.iterator()) {
                                    if (hasNext()) {
                                        val coreService = this.next()
                                        coreService.setMessageProcessor(registeredMessageProcessor)
                                        coreService.register(
                                            uuid,
                                            distributor,
                                            token,
                                            isDebug,
                                            beepConnector,
                                            serialPortList,
                                            threadPool,
                                            collector
                                        )
                                    }
                                }
                            } ?: printLog("$TAG, Try To Load Core But Is Null")

                            // Closes the core loading window, as in checkCoreJar.
                            coreFileLocation = ""
                        }
                    }
                    Constants.Core.MACHINE_CONTROLLER_JAR_DOWNLOAD_DONE.value -> {
                        if (webViewService != null && messageBody.service == "webview_service") {
                            printLog("$TAG, Ignoring as echo from WebService")
                        } else {
                            // Same download-done pattern as above: store the path and version,
                            // clear the old loader, load, set the processor map, then initialize.
                            val jarPath = (beepConnector.secureRetrieve("beep_path") as? String) + File.separator + (messageBody.obj1 as? String)
                            val oldMachineController = beepConnector.secureRetrieve("machine_controller_service") as? String
                            if (!oldMachineController.isNullOrEmpty() && oldMachineController != jarPath) {
                                File(oldMachineController).delete()
                            }

                            beepConnector.secureStore("machine_controller_service", jarPath)
                            beepConnector.secureStore("machine_controller_version", messageBody.obj1 as String)

                            printLog("$TAG, Find MachineController $jarPath and try to load it now")

                            machineControllerService?.reload()
                            machineControllerService = loadMachineControllerJar(context, jarPath)

                            machineControllerService?.forEach {
                                it.setMessageProcessor(registeredMessageProcessor)
                                it.initMachineControllerService(
                                    collector,
                                    beepConnector,
                                    isDebug,
                                    threadPool
                                )
                            }
                        }
                    }

                    Constants.Core.WEBVIEW_JAR_DOWNLOAD_DONE.value -> {

                        if (webViewService != null && messageBody.service == "webview_service") {
                            printLog("$TAG, Ignoring as echo from WebService")
                        } else {
                            // Same pattern for the web view jar. Once this loader is non-null, the
                            // echo checks and the final routing below start treating
                            // "webview_service" messages differently.
                            val jarPath = (beepConnector.secureRetrieve("beep_path") as? String) + File.separator + (messageBody.obj1 as? String)
                            val oldWebView = beepConnector.secureRetrieve("webview_service") as? String
                            if (!oldWebView.isNullOrEmpty() && oldWebView != jarPath) {
                                File(oldWebView).delete()
                            }

                            beepConnector.secureStore("webview_service", jarPath)
                            beepConnector.secureStore("webview_version", messageBody.obj1 as String)

                            printLog("$TAG, Find WebView $jarPath and try to load it now")

                            webViewService?.reload()
                            webViewService = loadWebViewServiceJar(context, jarPath)

                            webViewService?.forEach {
                                it.setMessageProcessor(registeredMessageProcessor)
                                it.initWebViewService(
                                    collector,
                                    beepConnector,
                                    isDebug,
                                    threadPool
                                )
                            }

                        }
                    }
                    // Acts only when the message is not an echo from a loaded web view service.
                    // The client is told first, then all services are reset.
                    Constants.Core.FORCE_RESTART.value -> {
                        printLog("$TAG, Got Force Restart, WebViewService is $webViewService")
                        if (webViewService == null || messageBody.service != "webview_service") {
                            clientMessageProcessor?.run {
                                printLog("$TAG, Sending Message To Client")
                                this.processMessage(messageBody)
                            }
                            resetServices()

                            // The continuation runs after a 1000 ms delay and checkCoreJar queues
                            // the reload on the pool, so the restart does not block the current
                            // pool task.
                            Task.delay(1000).continueWith {
                                checkCoreJar()
                            }

                            // Leaves the task early, which skips the final routing so the client
                            // does not receive this message twice.
                            return@execute
                        } else {
                            printLog("$TAG, Ignoring as echo from WebService")
                        }
                    }
                    Constants.Core.DEVICE_CONFIGURATION_ERROR.value -> {
                        if (webViewService != null && messageBody.service == "webview_service") {
                            printLog("$TAG, Ignoring as echo from WebService")
                        } else {
                            printLog("$TAG: ${messageBody.obj1 as String}")
                        }
                    }
                    // obj1 is the handler name and obj2 the BridgeHandler; registration goes to
                    // JSBridgeManager, not to the web view service.
                    Constants.WebView.REQUEST_REGISTER_BRIDGE_HANDLER.value -> registerHandler(
                        messageBody.obj1 as String,
                        messageBody.obj2 as BridgeHandler
                    )
                    Constants.WebView.REMOVE_REGISTER_BRIDGE_HANDLER.value -> unregisterHandler(messageBody.obj1 as String)
                    Constants.WebView.SEND_DATA_TO_JS.value -> sendDataToJs(messageBody)
                    Constants.WebView.OPEN_WEBVIEW_ACTIVITY.value -> {
                        openActivity(messageBody.obj1 as String)
                    }

                    Constants.WebView.CLOSE_WEBVIEW_ACTIVITY.value -> {
                        closeActivity()
                    }
                }

                // Final routing for every message except a handled FORCE_RESTART. With no web view
                // service loaded, or for a message that came from it, the message goes to the
                // client; otherwise it is forwarded to the processor registered as
                // "webview_service", if any.
                if (webViewService == null || messageBody.service == "webview_service") {
                    clientMessageProcessor?.run {
                        printLog("$TAG, Sending Message To Client")
                        this.processMessage(messageBody)
                    }
                } else {
                    printLog("$TAG: Sending Message To Web View Service")
                    registeredMessageProcessor["webview_service"]?.processMessage(messageBody)
                }
            }
        }
    }

    var isDebug = false

    /**
     * Null while no web view listener is registered; set or cleared by registerWebListener.
     */
    private var webActivityListener: WebViewListener? = null

    /**
     * Guards pendingWebData and every flush of it, so the data is delivered in order and without
     * duplicates.
     */
    private val dataLock = Object()

    private val pendingWebData = ArrayDeque<MessageBody>()

    private fun registerHandler(handlerName: String, bridgeHandler: BridgeHandler) {
        printLog("$TAG: Registering Web Handler $handlerName")
        JSBridgeManager.INSTANCE.registerHandler(handlerName, bridgeHandler)
    }

    private fun unregisterHandler(handlerName: String) {
        printLog("$TAG: Unregistering Web Handler $handlerName")
        JSBridgeManager.INSTANCE.unRegisterHandler(handlerName)
    }

    /**
     * The message is queued first, then the whole queue is drained in FIFO order if a listener is
     * present. obj1 is the handler name, obj2 the String data and obj3 the BridgeCallback. Without
     * a listener the data waits for registerWebListener.
     */
    private fun sendDataToJs(messageBody: MessageBody) {
        printLog("$TAG: Requested to Send Data To JS")
        synchronized(dataLock) {
            pendingWebData.add(messageBody)

            val listener = webActivityListener
            if (listener != null) {
                while (!pendingWebData.isEmpty()) {
                    val data = pendingWebData.removeFirst()
                    val handler = data.obj1 as String
                    val callback = data.obj3 as BridgeCallback

                    printLog("$TAG: Sending Data To Handler: $handler")
                    listener.callHandler(handler, data.obj2!! as String, callback)
                }
            }
        }
    }

    private fun openActivity(url: String) {
        printLog("$TAG: Opening WebView Activity with url: $url")

        synchronized(dataLock) {
            // The application context is used to start the activity, so FLAG_ACTIVITY_NEW_TASK is
            // set.
            val intent = Intent(context.applicationContext, WebViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.putExtra("webViewURL", url)
            context.applicationContext.startActivity(intent)

            // Any data still queued for an earlier page is dropped when a new activity is opened.
            pendingWebData.clear()
        }
    }

    /**
     * Does nothing when no listener is registered.
     */
    private fun closeActivity() {
        printLog("$TAG: Closing Web View Activity")

        webActivityListener?.closeActivity()
    }

    /**
     * Passing null unregisters the listener, and later sendDataToJs calls only queue. The listener
     * is assigned outside dataLock, then read again inside the lock for the flush.
     */
    internal fun registerWebListener(webViewListener: WebViewListener?) {
        printLog("$TAG: Registering Web Listener")

        webActivityListener = webViewListener

        // Flush data queued while no listener was registered
        synchronized(dataLock) {
            val listener = webActivityListener
            if (listener != null) {
                while (!pendingWebData.isEmpty()) {
                    val data = pendingWebData.removeFirst()
                    val handler = data.obj1 as String
                    val callback = data.obj3 as BridgeCallback

                    printLog("$TAG: Sending Data To Handler: $handler")
                    listener.callHandler(handler, data.obj2!! as String, callback)
                }
            }
        }
    }
}
