package kr.alnoren

import java.io.File

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class StartTest {
    @Test
    fun `the server starts the plugin from its plugin yml and a player joins`(@TempDir dir: File) {
        serve(dir, "join Alice", "Alice info").shows(
            "[server] Enabling Survival v1.0",
            "[server] §f뉴비 §fAlice§f님이 처음 들어오셨습니다.",
            "display name: §f뉴비 §fAlice§f")
        // serve has already typed stop, so the saved file is read only after the server has shut
        // down.
        assertTrue("\"nickname\":\"Alice\"" in File(dir, "plugins/Survival/player_data.json").readText())
    }
}
