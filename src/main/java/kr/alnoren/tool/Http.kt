/*
 * Sends a JSON body by HTTP POST and waits for the reply without returning or reading its content.
 */
package kr.alnoren.tool

import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL

import org.json.simple.JSONObject

object Http {

    //    POST-запрос с JSON
    fun post(url: String, data: JSONObject) {
        val connection =  URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "User-Agent")
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        connection.doOutput = true
        try {
            val outputStream = DataOutputStream(connection.outputStream)
            // Kotlin's toByteArray encodes as UTF-8, which matches the declared Content-Type
            // charset.
            outputStream.write(data.toJSONString().toByteArray())
            outputStream.flush()
            outputStream.close()
            // Opening the input stream makes the exchange complete, and an error status throws
            // here; the exception reaches the caller after disconnect.
            connection.inputStream.close()
        } finally {
            connection.disconnect()
        }
    }
}
