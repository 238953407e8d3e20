/*
 * Sends the SDK's log messages through one java.util.logging logger and, once storeLog has set a
 * directory, into two rotating files there, which recordCrash concatenates into a timestamped
 * crash file. storeLog must run first: it sets beepPath and attaches the file handler, and until
 * then both recordCrash overloads return early. While recordCrash copies files it raises
 * isUploading, and printLog drops every message for as long as that flag is set.
 */
package tech.dorronix.beep_commons.util

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger
import java.util.logging.SimpleFormatter

class Utils {
    companion object {
        var counter = 0
        var isUploading = false
        private val uploadLock = Any()
        const val logName = "log.txt"
        const val crashLogName = "beep_crash_log.txt"
        const val logName_file1 = "log.txt.0"
        const val logName_file2 = "log.txt.1"
        /**
         * Shared by printLog and storeLog; printLog keeps parent handlers on, so messages also
         * reach the root logger's handlers besides the file handler.
         */
        private val logger = Logger.getLogger("BeepSdk")
        /**
         * Set before storeLog's setup runs, so a failed setup still blocks later calls.
         */
        private var isSetLogPath = false
        /**
         * Null until storeLog; both recordCrash overloads do nothing while it is null or empty.
         */
        var beepPath: String? = null

        var isDebug = true

        /**
         * print log
         * @param message message
         */
        fun printLog(message: String) {
            // Only this overload adds the caller prefix; the two-argument one logs the text
            // unchanged.
            printLog(getStringMsg(message), false)
        }

        /**
         * print log
         * @param message message
         * @param isHttp  not used
         */
        fun printLog(message: String, isHttp: Boolean) {
            try {
                logger.level = Level.INFO
                logger.useParentHandlers = true
                if (isUploading) return // don't write log if uploading
                logger.info(message)
            } catch (e: Exception) {
                println("Print log error: $e")
            }
        }


        /**
         * Get log detail msg
         * @param msg origin message
         * @return message prefixed with caller file, line, method and thread
         */
        private fun getStringMsg(msg: String): String {
            val sts: Array<StackTraceElement>
            var st: StackTraceElement?
            var methodName: String?
            var lineNumber: Int
            var callerClassName: String
            sts = Thread.currentThread().stackTrace
            // Frame 4 is treated as the caller; a trace of four or fewer elements falls back to
            // its last element.
            st = if (sts.size > 4) {
                sts[4]
            } else {
                sts[sts.size - 1]
            }
            callerClassName = st.fileName
            methodName = st.methodName
            lineNumber = st.lineNumber
            methodName = methodName.substring(0, 1).uppercase() + methodName.substring(1)
            val threadName = "{" + Thread.currentThread().name + "}"
            return "[ ($callerClassName:$lineNumber)#$methodName-$threadName ] $msg"
        }

        /**
         * Record crash
         */
        fun recordCrash() {
            if (beepPath.isNullOrEmpty()) {
                printLog("Did not set log path~~~so can not upload log...")
                return
            }
            // Lowered in finally so logging resumes even if copying throws; this overload has no
            // catch, so such an exception reaches its caller.
            synchronized(uploadLock) { isUploading = true }
            try {
                // Epoch milliseconds prefix the name, e.g. 12345_beep_crash_log.txt, and any file
                // already at that name is deleted first.
                val crashPath = System.currentTimeMillis().toString() + "_" + crashLogName
                val crashFile = File(beepPath, crashPath)
                val log0 = File(beepPath, logName_file1)
                val log1 = File(beepPath, logName_file2)
                if (crashFile.exists()) {
                    crashFile.delete()
                }
                // Generation .0 is the file FileHandler writes now, so copying log.txt.1 first
                // puts older lines first; with neither file present no crash file is created.
                if (log0.exists() && log1.exists()) {
                    combineLog(crashFile, log1)
                    combineLog(crashFile, log0)
                } else if (log0.exists() && !log1.exists()) {
                    combineLog(crashFile, log0)
                } else if (!log0.exists() && log1.exists()) {
                    combineLog(crashFile, log1)
                }
                println("log combine success")
            } finally {
                synchronized(uploadLock) { isUploading = false }
            }
        }

        /**
         * Log an uncaught exception and record crash
         * @param throwable  uncaught exception, may be null
         * @param tag        tag written before the message
         * @param threadName name of the thread the exception was thrown in
         */
        fun recordCrash(throwable: Throwable?, tag: String, threadName: String) {
            if (beepPath.isNullOrEmpty()) {
                printLog("Did not set log path~~~so can not upload log...")
                return
            }
            val crash = StringWriter()
            val writer = PrintWriter(crash)
            throwable?.printStackTrace(writer)
            // Logged before isUploading is raised so the trace reaches the log files and thus the
            // combined crash file; it is also printed to standard error.
            printLog("$tag: Received uncaught exception in thread $threadName with cause\n$crash")
            throwable?.printStackTrace()
            synchronized(uploadLock) { isUploading = true }
            try {
                val crashPath = System.currentTimeMillis().toString() + "_" + crashLogName
                val crashFile = File(beepPath, crashPath)
                val log0 = File(beepPath, logName_file1)
                val log1 = File(beepPath, logName_file2)
                if (crashFile.exists()) {
                    crashFile.delete()
                }
                if (log0.exists() && log1.exists()) {
                    combineLog(crashFile, log1)
                    combineLog(crashFile, log0)
                } else if (log0.exists() && !log1.exists()) {
                    combineLog(crashFile, log0)
                } else if (!log0.exists() && log1.exists()) {
                    combineLog(crashFile, log1)
                }
                println("log combine success")
            } catch (e: Exception) {
                println("Log combine error: $e")
            } finally {
                synchronized(uploadLock) { isUploading = false }
            }
        }

        /**
         * Appends all of other to output in 1024-byte chunks, creating output if absent; both
         * streams close in finally even when a read or write throws.
         */
        private fun combineLog(output: File, other: File) {
            val out = FileOutputStream(output, true)
            try {
                val fis = FileInputStream(other)
                try {
                    var n = 0
                    val buf = ByteArray(1024)
                    while (fis.read(buf).also { n = it } != -1) {
                        out.write(buf, 0, n)
                    }
                } finally {
                    fis.close()
                }
            } finally {
                out.close()
            }
        }

        /**
         * Store log
         */
        fun storeLog(path: String?) {
            if (isSetLogPath) {
                printLog("Already set log path!!! no need to set again.")
                return
            }
            isSetLogPath = true
            try {
                // Null or blank gives ./beep; otherwise beep is added as a subdirectory, so
                // /data/app becomes /data/app/beep.
                beepPath = if (path.isNullOrBlank()) "./beep" else path + File.separator + "beep"

                Constants.BEEP_PATH = beepPath!!
                val beepDir = File(beepPath)
                if (!beepDir.exists()) {
                    beepDir.mkdirs()
                }
                // Up to 2560000 bytes per file, two files, appending: with no %g in the pattern
                // the handler adds .0 and .1 to log.txt, the names recordCrash reads.
                val fileHandler = FileHandler("$beepPath${File.separator}${logName}", 2560000, 2, true)
                fileHandler.setFormatter(object : SimpleFormatter() {
                    // Abbreviated month, day and two-digit year, time with milliseconds, level
                    // name, message, then any stack trace.
                    private val format = "%1\$tb|%1\$td|%1\$ty|%1\$tH:%1\$tM:%1\$tS:%1\$tL %2\$s: %3\$s%4\$s%n"
                    private val dat = Date()

                    override fun format(record: LogRecord?): String {
                        dat.time = record!!.millis
                        val source: String
                        source = formatMessage(record)
                        // A thrown exception's trace follows the message after a line break;
                        // otherwise the fourth slot is empty.
                        val throwable: String = if (record.thrown != null) {
                            val stringWriter = StringWriter()
                            val printWriter = PrintWriter(stringWriter)
                            printWriter.println()
                            record.thrown.printStackTrace(printWriter)
                            printWriter.close()
                            stringWriter.toString()
                        } else {
                            ""
                        }
                        val level = record.level
                        return String.format(format, dat, level.localizedName, source, throwable)
                    }
                })
                logger.addHandler(fileHandler)
            } catch (e: Exception) {
                println("Set log path error~~~ Cannot save Log$e")
            }
        }
    }

}
