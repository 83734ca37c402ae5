package kr.alnoren.tool

import java.util.UUID

import kr.alnoren.Survival

import org.bukkit.Location
import org.bukkit.entity.Player
import org.json.simple.JSONObject

/**
 * The default location is computed in every constructor, so a world named "world" must be loaded
 * even when loading from JSON. Only the secondary constructors set uuid and nickname.
 */
class PlayerData() {
//    UUID
    lateinit var uuid: UUID
//    Сохранённое место (по умолчанию точка спавна мира)
    var location : Location = Survival.plugin.server.getWorld("world")!!.spawnLocation
//    Префикс кокой есть у игрока
    var prefix = "뉴비"
//    Ник который выставил сам игрок
    lateinit var nickname: String

//    Создать из готовых данных
    constructor(uuid: UUID, locationData: JSONObject, prefix: String, nickname: String) : this() {
        this.uuid = uuid
        this.location = DataManager.getLocation(locationData)
        this.prefix = prefix
        this.nickname = nickname
    }

//    Создать информацию
    constructor(player: Player) : this() {
        this.uuid = player.uniqueId
        // The prefix keeps its default, and the nickname starts as the account name.
        nickname = player.name
    }

//    Перевод из объекта запроса в объект
    constructor(jsonObject: JSONObject) : this() {
        this.uuid = UUID.fromString(jsonObject["uuid"] as String)
        this.location = DataManager.getLocation(jsonObject["location"] as JSONObject)
        prefix = jsonObject["prefix"] as String
        nickname = jsonObject["nickname"] as String
    }

//    Перевод текушей информации в объект запроса
    @get:JvmName("getJSONObject")
    val jsonObject get() : JSONObject {
        // These keys must match the ones read by the JSON constructor.
        val dataObject = JSONObject()
        dataObject["location"] = DataManager.getLocationObject(location)
        dataObject["uuid"] = uuid.toString()
        dataObject["prefix"] = prefix
        dataObject["nickname"] = nickname
        return dataObject
    }
}
