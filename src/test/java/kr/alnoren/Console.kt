package kr.alnoren

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

import org.junit.jupiter.api.Assertions.assertTrue

import standin.StandInServer

/** Starts the stand-in server on the built plugin in folder, types the lines and stop, and gives back what it printed. */
fun serve(folder: File, vararg lines: String): List<String> {
    val output = ByteArrayOutputStream()
    val server = StandInServer(File("target/classes"), folder, PrintStream(output, true, Charsets.UTF_8))
    for (line in lines) server.run(line)
    server.run("stop")
    return output.toString(Charsets.UTF_8).lines()
}

fun List<String>.shows(vararg lines: String) = lines.forEach { assertTrue(it in this) { "missing: $it\n" + joinToString("\n") } }

fun List<String>.lacks(vararg lines: String) = lines.forEach { assertTrue(it !in this) { "unexpected: $it\n" + joinToString("\n") } }
