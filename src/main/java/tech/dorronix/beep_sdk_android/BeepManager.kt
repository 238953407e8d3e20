/*
 * Exposes the SDK's client-facing calls through a lazily created singleton that forwards each
 * request to the BeepLoaderManager singleton. The class keeps no state of its own beyond that
 * singleton reference. Most calls log their arguments through Utils.printLog, then wrap them in a
 * MessageBody keyed by a Constants.Payment code and send it to a named service. Payment-flow calls
 * go to "payment_service", while third-party history goes to "core_service". Listener, processor
 * and machine-state calls go straight to matching loader methods instead of through sendMessage.
 */
package tech.dorronix.beep_sdk_android

import android.content.Context
import java.util.concurrent.ExecutorService
import tech.dorronix.beep_commons.ClientResponse
import tech.dorronix.beep_commons.MachineState
import tech.dorronix.beep_commons.OrderItemStatus
import tech.dorronix.beep_commons.PaymentType
import tech.dorronix.beep_commons.payment.PaymentResultListener
import tech.dorronix.beep_commons.payment.bean.BeepOrder
import tech.dorronix.beep_commons.serial.bean.SerialPort
import tech.dorronix.beep_commons.util.BeepConnector
import tech.dorronix.beep_commons.util.Constants
import tech.dorronix.beep_commons.util.MessageBody
import tech.dorronix.beep_commons.util.MessageProcessor
import tech.dorronix.beep_commons.util.Utils
import tech.dorronix.beep_loader.BeepLoaderManager

class BeepManager {

    companion object {
        val TAG: String = BeepManager::class.java.simpleName

        /**
         * Volatile so that a thread taking the unsynchronized fast path in Instance sees a fully
         * constructed object once another thread has published it.
         */
        @Volatile
        private var instance: BeepManager?= null
        val Instance : BeepManager
            get() {
                // Double-checked locking: the outer check skips locking after the first creation,
                // and the inner check stops two threads that both saw null from each creating an
                // instance.
                return instance ?: synchronized(this) {
                    instance ?: BeepManager().also {
                        instance = it
                    }
                }
            }
    }

    /**
     * VMC developers have to call this function to set log path
     * @param path a string of log path
     */
    fun setLogPath(path: String) {
        Utils.storeLog(path)
    }

    /**
     * VMC developers have to call this function to register itself to Beep service
     */
    fun register(uuid: String, distributor: String, token: String, isDebug: Boolean,
                 serialPortLists: List<SerialPort>, beepConnector: BeepConnector, threadPool: ExecutorService?,
                 context: Context?, clientMessageProcessor: MessageProcessor?) {
        // The token is left out of this log line, while uuid, distributor and the debug flag are
        // written.
        Utils.printLog("${TAG}: Register Called With uuid: $uuid, Distributor: $distributor, isDebug: $isDebug")
        // context is declared nullable but is asserted with !!, so passing null throws
        // NullPointerException before loadAllService runs.
        BeepLoaderManager.getInstance().loadAllService(context!!, beepConnector, token, distributor, uuid,
            isDebug, serialPortLists, threadPool, clientMessageProcessor)
    }

    /**
     * VMC Developer can add payment listeners
     */
    fun addPaymentListener(paymentResultListener: PaymentResultListener) {
        Utils.printLog("${TAG}: Payment Listener Added")
        BeepLoaderManager.getInstance().addPaymentListener(paymentResultListener)
    }

    fun setClientMessageProcessor(messageProcessor: MessageProcessor) {
        Utils.printLog("${TAG}: Client Message Processor Set")
        BeepLoaderManager.getInstance().setClientMessageProcessor(messageProcessor)
    }

    fun requestItems(order: BeepOrder) {
        // Each item is a pair: first is logged as the price, second as the item.
        Utils.printLog("${TAG}: Request Items with paymentTypeCode ${order.paymentTypeCode}, paymentMethodCode ${order.paymentMethodCode}, paymentFlowId ${order.paymentFlowId}, credit ${order.credit}, with Items: ")
        for(i in order.items) {
            Utils.printLog("Price: ${i.first}, Item: ${i.second}")
        }
        // The whole order travels as obj1; only the REQUEST_ITEM code distinguishes this from
        // requestTransaction, which builds the same message shape.
        BeepLoaderManager.getInstance().sendMessage("payment_service",
            MessageBody(Constants.Payment.REQUEST_ITEM.value, obj1 = order))
    }

    fun requestTransaction(order: BeepOrder) {
        Utils.printLog("${TAG}: Request Transaction with paymentTypeCode ${order.paymentTypeCode}, paymentMethodCode ${order.paymentMethodCode}, paymentFlowId ${order.paymentFlowId}, credit ${order.credit}, with Items: ")
        for(i in order.items) {
            Utils.printLog("Price: ${i.first}, Item: ${i.second}")
        }
        BeepLoaderManager.getInstance().sendMessage("payment_service",
            MessageBody(Constants.Payment.REQUEST_TRANSACTION.value, obj1 = order))
    }

    fun updateOptionalResponse(response: ClientResponse, paymentFlowId: Int) {
        Utils.printLog("${TAG}: Update Optional Response with Response: ${response.name} and paymentFlowId: ${paymentFlowId}")
        // arg1 carries the flow id and obj1 the response, so the receiver can match the response
        // to a flow.
        BeepLoaderManager.getInstance().sendMessage("payment_service",
            MessageBody(Constants.Payment.UPDATE_OPTIONAL_RESPONSE.value, arg1 = paymentFlowId, obj1 = response))
    }

    fun updateMachineInput(input: String, paymentFlowId: Int) {
        Utils.printLog("${TAG}: Update Machine Input with input: $input and paymentFlowId: $paymentFlowId")
        BeepLoaderManager.getInstance().sendMessage("payment_service",
            MessageBody(Constants.Payment.UPDATE_MACHINE_INPUT.value, arg1 = paymentFlowId, obj1 = input))
    }

    /**
     * Sends only the code with no flow id, so the message names no particular flow.
     */
    fun cancelTransaction() {
        Utils.printLog("${TAG}: Cancel Transaction")
        BeepLoaderManager.getInstance().sendMessage("payment_service",
            MessageBody(Constants.Payment.CANCEL_TRANSACTION.value))
    }

    fun updateTransactionResult(vararg item: Triple<Double, String, OrderItemStatus>) {
        Utils.printLog("${TAG}: Update Transaction Result with Items")
        for(i in item) {
            Utils.printLog("Price: ${i.first}, Item: ${i.second}, Order Status: ${i.third.name}")
        }
        // The vararg array is spread into a List. Calling with no items still sends a message
        // carrying an empty list.
        BeepLoaderManager.getInstance().sendMessage("payment_service",
            MessageBody(Constants.Payment.UPDATE_TRANSACTION_RESULT.value, obj1 = listOf(*item)))
    }

    /**
     * Each entry nests a pair of numbers, logged as price then credits, with the item name and its
     * status.
     */
    fun upload3rdPartyTransactionHistory(type: PaymentType, vararg item: Triple<Pair<Double, Double>, String, OrderItemStatus>) {
        Utils.printLog("${TAG}: Update 3rd Party Txn History For Payment Type: ${type.name} with Items")
        for (i in item) {
            Utils.printLog("Price: ${i.first.first}, Credits: ${i.first.second}, Item: ${i.second}, Order Status: ${i.third.name}")
        }
        // This is routed to "core_service" rather than "payment_service", with the payment type's
        // value in arg1.
        BeepLoaderManager.getInstance().sendMessage("core_service",
            MessageBody(Constants.Payment.THIRD_PARTY_TRANSACTION_RESULT.value, arg1 = type.value, obj1 = listOf(*item)))
    }

    fun updateMachineState(machineState: MachineState, description: String, vararg stateCode: Pair<String, String>) {
        Utils.printLog("${TAG}: Update Machine State to State: ${machineState.name} and Description: $description with subStateCodes:")
        for (s in stateCode) {
            Utils.printLog("SubState: ${s.first} With Reason: ${s.second}")
        }
        // This bypasses sendMessage. The sub-state pairs, logged as code and reason, are re-spread
        // as varargs to the loader.
        BeepLoaderManager.getInstance().updateMachineState(machineState, description, *stateCode)
    }
}
