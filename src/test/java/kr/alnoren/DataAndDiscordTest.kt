/*
 * Checks that saved player data outlives a restart and that Discord.sendMessage posts a JSON
 * embed. For the embed tests, receive points the discord.webhook system property at a local HTTP
 * receiver, runs the post and returns what arrived.
 */
package kr.alnoren

import java.io.File
import java.io.IOException
import java.net.InetSocketAddress

import com.sun.net.httpserver.HttpServer

import kr.alnoren.tool.Discord

import org.json.simple.JSONArray
import org.json.simple.JSONObject
import org.json.simple.parser.JSONParser
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class DataAndDiscordTest {
    @Test
    fun `a restart keeps prefix, nickname and home`(@TempDir dir: File) {
        // The second serve reuses the same folder as a restart. Its join line is still the
        // first-join text, yet it already carries the saved prefix and nickname.
        serve(dir, "op Alice", "join Alice", "Alice /prefix Alice &aVIP", "Alice /nickname Alice Ally", "Alice tp 5 70 9", "Alice /sethome")
        serve(dir, "join Alice", "Alice /home", "Alice info").shows(
            "[server] §f§aVIP §fAlly§f님이 처음 들어오셨습니다.", "display name: §f§aVIP §fAlly§f", "location: world 5.0 70.0 9.0 0.0 0.0")
    }

    /** Runs post against a receiver on this machine that answers status, and gives back the body and content type it got. */
    private fun receive(status: Int, post: () -> Unit): List<String> {
        val got = mutableListOf<String>()
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        val receiver = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        receiver.createContext("/hook") {
            got += it.requestBody.readBytes().toString(Charsets.UTF_8)
            got += it.requestHeaders.getFirst("Content-Type")
            // Length -1 sends the status with no body. The handler records the body and header
            // before answering, so both are in got by the time the post returns.
            it.sendResponseHeaders(status, -1)
            it.close()
        }
        receiver.start()
        System.setProperty("discord.webhook", "http://127.0.0.1:${receiver.address.port}/hook")
        try {
            post()
        } finally {
            System.clearProperty("discord.webhook")
            receiver.stop(0)
        }
        return got
    }

    @Test
    fun `a Discord message is posted as an embed to the webhook`() {
        val (body, type) = receive(204) { Discord.sendMessage(16711680, "서버 시작") }
        val embed = (JSONParser().parse(body) as JSONObject)["embeds"].let { (it as JSONArray)[0] as JSONObject }
        // json-simple parses whole numbers as Long, hence the L.
        assertEquals(16711680L, embed["color"])
        assertEquals("서버 시작", (embed["author"] as JSONObject)["name"])
        assertTrue((embed["footer"] as JSONObject)["text"].toString().isNotEmpty())
        assertEquals("application/json; charset=UTF-8", type)
    }

    @Test
    fun `an error answer throws`() {
        // assertThrows runs inside post, so receive's finally block still clears the property and
        // stops the receiver.
        receive(500) { assertThrows(IOException::class.java) { Discord.sendMessage(1, "x") } }
    }
}
