package kr.alnoren

import java.io.File

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class CommandTest {
    @TempDir lateinit var dir: File

    @Test
    fun `tpaccept teleports the player who asked, and an older request's timer leaves a newer one`() {
        // Trace: the first request starts at tick 0 and the second at tick 300. At tick 600 the
        // first request's 30 seconds (600 ticks) are up while the second is still pending. So no
        // timeout line may show, and Bob's accept moves Alice from 10 70 10 to Bob at the spawn.
        serve(dir, "join Alice", "join Bob", "Alice /tpa Bob", "Bob /tpaccept Alice", "tick 300", "Alice tp 10 70 10",
            "Alice /tpa Bob", "tick 300", "Bob /tpaccept Alice", "Alice info").run {
            shows("[Bob] §a§l[수락 하기] (click: /tpaccept Alice)",
                "[Alice] §f뉴비 §fBob§f님에게 텔레포트 요청을 보냈습니다! 30초 안에 수락 할 수 있습니다!",
                "[Bob] 이동 중입니다..",
                "location: world 0.5 64.0 0.5 0.0 0.0")
            lacks("[Alice] 요청 시간을 초과했습니다.")
        }
    }

    @Test
    fun `a request moves nobody once expired or when another player accepts it`() {
        val out = serve(dir, "join Alice", "join Bob", "join Carol", "Alice tp 10 70 10", "Alice /tpa Bob", "Carol /tpaccept Alice",
            "tick 600", "Bob /tpaccept Alice", "Alice info", "Bob /tpaccept", "Bob /tpaccept Nobody")
        // shows only checks that a line appears somewhere, so the one expired-or-offline line
        // covers Bob's late accept, the unknown name, or both.
        out.shows("[Alice] 요청 시간을 초과했습니다.", "[Bob] 요청 시간을 초과했습니다.", "location: world 10.0 70.0 10.0 0.0 0.0",
            "[Bob] 사용법 : /tpaccept <수락 할 유저 닉네임>", "[Bob] 요청이 만료되거나 상대방이 오프라인 입니다!")
    }

    @Test
    fun `only an operator sets the fly speed, and a word that is no number shows the usage`() {
        serve(dir, "join Alice", "Alice /speed 0.5", "Alice info", "op Alice", "Alice /speed 0.5", "Alice info", "Alice /speed fast").shows(
            "game mode: SURVIVAL, fly speed: 0.1", "game mode: SURVIVAL, fly speed: 0.5",
            "[Alice] /speed")
    }

    @Test
    fun `an operator names another player, and others only themselves`() {
        val out = serve(dir, "op Alice", "join Alice", "join Bob", "Alice /prefix Bob &aVIP", "Alice /nickname Bob Bobby",
            "Bob /prefix Alice &bHi", "Bob /nickname Alice", "Alice info", "Bob info")
        // A non-operator's first word is taken for himself: Bob's prefix becomes Alice and his
        // nickname Alice, replacing the VIP and Bobby that Alice gave him.
        out.shows("[Bob] 별명이 §aVIP§f로  변경 되었습니다.", "[Alice] Bob§f의 이름이 Bobby§f로 변경 되었습니다.",
            "display name: §f뉴비 §fAlice§f", "display name: Alice§f Alice", "list name: Alice§f Alice")
        assertTrue("\"prefix\":\"Alice\"" in File(dir, "plugins/Survival/player_data.json").readText())
    }

    @Test
    fun `w msg and tell whisper to the named player`() {
        serve(dir, "join Alice", "join Bob", "Alice /w Bob hi there", "Bob /msg Alice yo", "Bob /tell Alice ok").shows(
            "[Alice] §a<= 보냄 뉴비§f Bob§f : hi there ", "[Bob] §3받음 => 뉴비§f Alice§f : hi there ",
            "[console] 뉴비 §fAlice§f -> 뉴비§f Bob§f  : hi there ", "[Alice] §3받음 => 뉴비§f Bob§f : yo ", "[Alice] §3받음 => 뉴비§f Bob§f : ok ")
    }

    @Test
    fun `home returns to the saved location`() {
        serve(dir, "join Alice", "Alice tp 5 70 9", "Alice /sethome", "Alice tp 100 80 -5", "Alice /home", "Alice info").shows(
            "[Alice] 저장된 위치로 이동했습니다!", "location: world 5.0 70.0 9.0 0.0 0.0")
    }

    @Test
    fun `test shows its words in the action bar`() {
        serve(dir, "join Alice", "Alice /test hello world").shows("[Alice actionbar] hello world ")
    }
}
