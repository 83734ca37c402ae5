/*
 * Posts a single-embed message to a Discord webhook through Http.post, with the given color, the
 * text as the embed author's name and the send time as the footer.
 */
package kr.alnoren.tool

import java.util.Date

import org.json.simple.JSONArray
import org.json.simple.JSONObject

class Discord {
    companion object {
        fun sendMessage(color: Int, message: String) {
            val date = Date()
            val data = JSONObject()
            val embeds = JSONArray()
            val embed = JSONObject()
            val footer = JSONObject()
            val author = JSONObject()
            embed["color"] = color
            // The footer holds Date.toString of the send time, in the JVM's default time zone.
            footer["text"] = date.toString()
            embed["footer"] = footer
            author["name"] = message
            embed["author"] = author
            embeds.add(embed)
            data["embeds"] = embeds
            // The JVM system property discord.webhook points the post elsewhere, e.g. at a local receiver.
            Http.post(System.getProperty("discord.webhook", "https://discord.com/api/webhooks/WEBHOOK_ID/WEBHOOK_TOKEN"), data)
        }
    }
}
