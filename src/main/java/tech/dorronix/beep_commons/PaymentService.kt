package tech.dorronix.beep_commons

import java.util.concurrent.ExecutorService
import tech.dorronix.beep_commons.payment.PaymentResultListener
import tech.dorronix.beep_commons.util.BeepConnector
import tech.dorronix.beep_commons.util.MessageProcessor
import tech.dorronix.beep_commons.util.MessageProcessorCollector

/**
 * The payment service of the Beep device service. Implemented in the payment jar that the core
 * service has downloaded; BeepLoaderManager loads it with ServiceLoader.
 */
interface PaymentService {
    fun reset()

    fun setMessageProcessor(processors: Map<String, MessageProcessor>)

    fun addPaymentListener(listener: PaymentResultListener?)

    fun updateMachineState(machineState: MachineState, description: String, vararg stateCode: Pair<String, String>)

    fun initPaymentService(
        collector: MessageProcessorCollector,
        beepConnector: BeepConnector,
        isDebug: Boolean,
        threadPool: ExecutorService?
    )
}
