package tech.dorronix.beep_commons

import java.util.concurrent.ExecutorService
import tech.dorronix.beep_commons.serial.bean.SerialPort
import tech.dorronix.beep_commons.util.BeepConnector
import tech.dorronix.beep_commons.util.MessageProcessor
import tech.dorronix.beep_commons.util.MessageProcessorCollector

/**
 * The core service of the Beep device service. Implemented in the core jar that BeepLoaderManager
 * downloads and loads with ServiceLoader.
 */
interface CoreService {
    fun reset()

    fun setMessageProcessor(processors: Map<String, MessageProcessor>)

    fun register(
        uuid: String,
        distributor: String,
        token: String,
        isDebug: Boolean,
        beepConnector: BeepConnector,
        serialPortList: List<SerialPort>,
        threadPool: ExecutorService?,
        collector: MessageProcessorCollector
    )
}
