/*
 * Fetches the initial core jar in two stages: downloadCore asks a JSON endpoint, chosen by the
 * loader's debug flag, for the jar's URL, then downloadCoreFromUrl streams that URL into the given
 * directory. Progress goes to the caller's MessageProcessor as JAR_DOWNLOADING at the start of
 * each attempt and CORE_JAR_DOWNLOAD_DONE with the saved file name at the end. Failures schedule a
 * new attempt 60 seconds later through bolts Task.delay, with no retry count.
 */
package tech.dorronix.beep_loader

import bolts.Task
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import tech.dorronix.beep_commons.util.Constants
import tech.dorronix.beep_commons.util.MessageBody
import tech.dorronix.beep_commons.util.MessageProcessor
import tech.dorronix.beep_commons.util.Utils

class CoreDownloader {

    companion object {
        private val TAG = CoreDownloader::class.java.simpleName
    }

    /**
     * Runs synchronously inside downloadCore's try, so exceptions other than IOException, such as
     * a malformed URL, propagate there and restart the whole link lookup rather than only this
     * download.
     */
    private fun downloadCoreFromUrl(pathName: String, urlPath: String, messageProcessor: MessageProcessor) {
        messageProcessor.processMessage(MessageBody(Constants.Core.JAR_DOWNLOADING.value, null, null, null, "initialCore.jar"))

        val url = URL(urlPath)
        var connection: HttpURLConnection? = null

        try {
            Utils.printLog("$TAG, Try to Get File Size")
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "HEAD"
            val input = connection.inputStream
            // Only logged; contentLength is -1 when the server sends no length, which integer
            // division shows as 0 KB, and a failed HEAD request does not stop the download.
            val fileSize = connection.contentLength
            Utils.printLog("$TAG, File Size Is: ${fileSize / 1024} KB")
            input.close()
            connection.disconnect()
        } catch (e: Exception) {
            Utils.printLog("$TAG, Get Size fail Cos: $e")
            connection?.disconnect()
        }

        try {
            // Text after the last slash names the saved file, e.g. .../core.jar is written to
            // pathName/core.jar, replacing any existing file.
            val fileName = urlPath.substring(urlPath.lastIndexOf('/') + 1, urlPath.length)

            BufferedInputStream(URL(urlPath).openStream()).use { inputStream ->
                run {
                    Utils.printLog("$TAG, Reading $fileName...")

                    FileOutputStream("$pathName${File.separator}$fileName").use { out ->
                        val data = ByteArray(1024)
                        var count = inputStream.read(data, 0, 1024)
                        while (count != -1) {
                            out.write(data, 0, count)
                            count = inputStream.read(data, 0, 1024)
                        }
                        out.flush()
                        out.close()
                        inputStream.close()
                        Utils.printLog("$TAG, Oppa Download Initial Core Finish")
                        messageProcessor.processMessage(MessageBody(Constants.Core.CORE_JAR_DOWNLOAD_DONE.value, null, null, null, fileName))
                    }
                }
            }
        } catch (e: IOException) {
            Utils.printLog("$TAG, $e Retry After 60s")
            // Retries only the file download with the same URL, not the link request.
            Task.delay(60000).continueWith { downloadCoreFromUrl(pathName, urlPath, messageProcessor) }
        }
    }

    fun downloadCore(pathName: String, messageProcessor: MessageProcessor) {
        // An empty directory path stops here without scheduling a retry.
        if (pathName.isEmpty()) {
            Utils.printLog("$TAG, Cannot perform download, please set log path first")
            return
        }

        messageProcessor.processMessage(MessageBody(Constants.Core.JAR_DOWNLOADING.value, null, null, null, "initialCore.jar"))
        var conn: HttpURLConnection
        try {
            Utils.printLog("$TAG, Try to get download Link")
            val url = if (BeepLoaderManager.getInstance().isDebug) URL("https://dev.vendor.example/v2/iot/core-jar/1_1_0") else URL("https://api.vendor.example/v2/iot/core-jar/1_1_0")
            conn = url.openConnection() as HttpURLConnection
        } catch (e: Exception) {
            Utils.printLog("$TAG, Request Initial Core Download Link Failure: $e Retry After 60 Seconds")
            // Reached when the URL cannot be built or the connection cannot be opened.
            Task.delay(60000).continueWith { downloadCore(pathName, messageProcessor) }
            return
        }

        try {
            conn.requestMethod = "GET"

            val responseStream = conn.inputStream
            val isr = InputStreamReader(responseStream)
            val rd = BufferedReader(isr)
            val response = StringBuffer()
            var line: String? = rd.readLine()
            while (line != null) {
                response.append(line)
                line = rd.readLine()
            }

            Utils.printLog("$TAG, $response")
            responseStream.close()

            // Expects a body like {"data":{"url":"..."}}; a non-object body or data value fails
            // its cast and a missing key throws, and either lands in the catch below.
            val jsonElement: JsonElement = JsonParser().parse(response.toString())
            val jsonArr: JsonObject = jsonElement as JsonObject
            val shortJson: JsonElement = jsonArr.get("data")
            val shortObj: JsonElement = JsonParser().parse(shortJson.toString())
            val shortJsonArr = shortObj as JsonObject
            val url = shortJsonArr.get("url").asString

            downloadCoreFromUrl(pathName, url, messageProcessor)
        } catch (e: Exception) {
            Utils.printLog("$TAG, Request Initial Core Download Link Failure: $e Retry After 60 Seconds")
            Task.delay(60000).continueWith { downloadCore(pathName, messageProcessor) }
        } finally {
            // Runs after downloadCoreFromUrl has returned or thrown, since that call is made
            // inside this try.
            conn.disconnect()
        }
    }
}
