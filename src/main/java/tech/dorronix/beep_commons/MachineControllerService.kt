package tech.dorronix.beep_commons

import java.util.concurrent.ExecutorService
import tech.dorronix.beep_commons.util.BeepConnector
import tech.dorronix.beep_commons.util.MessageProcessor
import tech.dorronix.beep_commons.util.MessageProcessorCollector

/**
 * The machine controller service of the Beep device service. Implemented in the jar that the core
 * service has downloaded; BeepLoaderManager loads it with ServiceLoader.
 */
interface MachineControllerService {
    fun reset()

    fun setMessageProcessor(processors: Map<String, MessageProcessor>)

    fun initMachineControllerService(
        collector: MessageProcessorCollector,
        beepConnector: BeepConnector,
        isDebug: Boolean,
        threadPool: ExecutorService?
    )
}
