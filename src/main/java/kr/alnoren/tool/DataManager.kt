/*
 * Keeps each player's PlayerData in a UUID-keyed map and mirrors the whole map to the plugin's
 * playerData file as JSON. Each save method follows the same steps: get or create the entry with
 * getPlayerData, change one field, put it back in the map, then rewrite the file. savePrefix and
 * saveNickname also refresh the player's list and display names. loadDataFile fills the map from
 * the file, and the two location helpers convert to and from each entry's JSON form.
 */
package kr.alnoren.tool

import java.util.UUID

import kr.alnoren.Survival

import org.bukkit.Location
import org.bukkit.entity.Player
import org.json.simple.JSONArray
import org.json.simple.JSONObject
import org.json.simple.parser.JSONParser

object DataManager {
//    После выкл, серва это будет очишается
    val playerDataList = HashMap<UUID, PlayerData>()

//    Проверка есть интерактивная настройка этого игрока
    fun existPlayerData(player: Player) : Boolean {
        return playerDataList.containsKey(player.uniqueId)
    }

//    Взять интерактивную настройку
    fun getPlayerData(player: Player) : PlayerData {
        // A player with no entry gets a fresh PlayerData that is not put in the map, so it only
        // persists once a save method stores it.
        return if (!playerDataList.containsKey(player.uniqueId)) PlayerData(player) else playerDataList[player.uniqueId]!!
    }

//    Новый префикс
    fun savePrefix(player: Player, prefix:String){
        val playerData = getPlayerData(player)
        playerData.prefix = prefix
        playerDataList[player.uniqueId] = playerData
        // Builds the name as prefix, §f, a space, then nickname; for example, prefix A and
        // nickname Bob give "A§f Bob".
        player.playerListName = playerData.prefix + "§f " + playerData.nickname
        player.displayName = playerData.prefix + "§f " + playerData.nickname
        saveDataFile()
    }

    //    Новый ник
    fun saveNickname(player: Player, nickname:String){
        val playerData = getPlayerData(player)
        playerData.nickname = nickname
        playerDataList[player.uniqueId] = playerData
        player.playerListName = playerData.prefix + "§f " + playerData.nickname
        player.displayName = playerData.prefix + "§f " + playerData.nickname
        saveDataFile()
    }

//    Новое место игрока
    fun saveLocation(player: Player, location: Location){
        val playerData = getPlayerData(player)
        playerData.location = location
        playerDataList[player.uniqueId] = playerData
        saveDataFile()
    }

//    Локация в объект JSON
    fun getLocationObject(location: Location) : JSONObject {
        val locationObject = JSONObject()
        locationObject["world"] = location.world!!.name
        locationObject["x"] = location.x
        locationObject["y"] = location.y
        locationObject["z"] = location.z
        locationObject["pitch"] = location.pitch
        locationObject["yaw"] = location.yaw
        return locationObject
    }

//    Получить локацию из объекта JSON
    fun getLocation(locationData:JSONObject) : Location {
        val plugin : Survival = Survival.plugin
        // Looks the world up by name on the running server, and narrows yaw and pitch to Float for
        // the Location constructor.
        return Location(plugin.server.getWorld((locationData["world"] as String)), (locationData["x"] as Double), (locationData["y"] as Double), (locationData["z"] as Double), (locationData["yaw"] as Double).toFloat(), (locationData["pitch"] as Double).toFloat())
    }

//    Сохранить информацию о каждом игроке в файле
    fun saveDataFile() {
        val mainObject = JSONObject()
        val dataObject = JSONArray()
        for (data in playerDataList) {
            dataObject.add(data.value.jsonObject)
        }
        // size is written so that loadDataFile knows how many data entries to read, and it equals
        // the number added above.
        mainObject["size"] = playerDataList.size
        mainObject["data"] = dataObject
        Survival.playerData.writeText(mainObject.toString())
    }

//    Загрузка информации игрока из файла
    fun loadDataFile() {
        // An empty file leaves the map unchanged. Loaded entries are added to the map, not swapped
        // in for it, and a repeated UUID keeps its later entry.
        if (Survival.playerData.readText() != ""){
            val parser = JSONParser()
            val objects = parser.parse(Survival.playerData.readText()) as JSONObject
            val size = objects["size"] as Number
            val dataList = objects["data"] as JSONArray
            for (i in 0 until size.toInt()){
                val data = PlayerData(dataList[i] as JSONObject)
                playerDataList[data.uuid] = data
            }
        }
    }

//    Префикс + имя
    fun Player.getFullName() : String {
        val playerData = getPlayerData(this)
        // Unlike the list and display names, this form also wraps both parts in §f, e.g. "§fA
        // §fBob§f".
        return "§f" + playerData.prefix + " §f" + playerData.nickname + "§f"
    }

    /**
     * The JvmName avoids a JVM signature clash with the extension above, which also compiles to
     * getFullName(Player).
     */
    @JvmName("getFullNameOf") fun getFullName(player: Player) : String = player.getFullName()
}
