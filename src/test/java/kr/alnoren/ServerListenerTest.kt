/*
 * Checks the plugin's listeners through host lines: breaking crops and stems, chat format and
 * sound, join and quit messages, and death.
 */
package kr.alnoren

import java.io.File

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ServerListenerTest {
    @TempDir lateinit var dir: File

    @Test
    fun `a ripe crop broken while standing is replanted from its drops`() {
        serve(dir, "join Alice", "Alice break CARROTS", "Alice break POTATOES", "Alice break WHEAT").shows(
            "drops: CARROT x2", "block: CARROTS age 0", "drops: POTATO x2", "block: POTATOES age 0",
            "drops: WHEAT x1, WHEAT_SEEDS x1", "block: WHEAT age 0")
    }

    @Test
    fun `an unripe crop or a stem breaks only while sneaking, and then is not replanted`() {
        val unripe = "[Alice actionbar] 다 자라지 않은 작물은 웅크리기 키를 눌러 파괴 가능합니다."
        val stem = "[Alice actionbar] 수박 및 호박 줄기는 웅크리기 키를 눌러 파괴 가능합니다."
        // shows only proves that cancelled appears at least once, not once per break.
        serve(dir, "join Alice", "Alice break POTATOES 3", "Alice break MELON_STEM").shows(unripe, stem, "cancelled")
        serve(dir, "join Alice", "Alice sneak on", "Alice break CARROTS 2", "Alice break PUMPKIN_STEM", "Alice break WHEAT").run {
            shows("drops: CARROT x1", "block: AIR")
            // The wheat broken while sneaking must not come back at age 0 either.
            lacks("cancelled", "block: WHEAT age 0")
        }
    }

    @Test
    fun `chat carries prefix and nickname, pops for everyone and drops the ChatCraft lines`() {
        serve(dir, "join Alice", "join Bob", "Alice chat 50% done",
            "Bob chat I joined using ChatCraft from my Android device! Download it for free!",
            "Bob chat I joined using ChatCraft from my IOS device! Download it for free!").run {
            // If the message were put inside the format, its "% d" would become a number
            // conversion, so the intact "50% done" shows it is passed as an argument.
            shows("[server] §f뉴비 §fAlice §f: §f50% done ", "[Alice sound] BLOCK_LAVA_POP", "[Bob sound] BLOCK_LAVA_POP")
            lacks("[server] §f뉴비 §fBob §f: §fI joined using ChatCraft from my Android device! Download it for free! ",
                "[server] §f뉴비 §fBob §f: §fI joined using ChatCraft from my IOS device! Download it for free! ")
        }
    }

    @Test
    fun `a first join, a leave and a return are told apart`() {
        // A quit and a join in the same run must give the return line, not the first-join one.
        serve(dir, "join Alice", "quit Alice", "join Alice").shows("[server] §f뉴비 §fAlice§f님이 처음 들어오셨습니다.",
            "[server] §f뉴비 §fAlice§f님이 나가셨습니다.", "[server] §f뉴비 §fAlice§f님이 들어오셨습니다.")
    }

    @Test
    fun `a death tells where and keeps the level`() {
        // 12.7 and -3.2 print as 12 and -3, so the coordinates are cut toward zero; rounding down
        // would give -4.
        serve(dir, "join Alice", "Alice tp 12.7 70 -3.2", "Alice die").shows("[Alice] 사망 위치 (12, 70, -3)", "keepLevel true, droppedExp 0")
    }
}
