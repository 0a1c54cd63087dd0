/*
 * Runs the server entry point on scripted console input, then checks the captured standard output
 * and the config file on disk. Each test first deletes the config so that the plugin writes its
 * default copy. Input lines naming the plugin's command reach its executor. Any other line,
 * including each ban the plugin dispatches, is echoed as "Server command: ...", which the
 * assertions match.
 */
package com.fenrador.massban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;

public class MassBanTest {

    /**
     * Relative to the working directory, so the tests read and delete the file the plugin writes
     * there.
     */
    private static final Path CONFIG = Path.of("plugins/MassBan/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        Files.deleteIfExists(CONFIG);
        // Autoflush puts every println into out before the assertions read it.
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    private String run(String input) throws Exception {
        // main reads until this stream ends, so it returns after the last line, once onDisable has
        // run.
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        Bukkit.main(new String[0]);
        return out.toString("UTF-8");
    }

    @Test
    public void serverLoadsAndEnablesPlugin() throws Exception {
        assertTrue(run("").matches("(?s)\\[MassBan] Initialising MassBan v1.0\n.*\u00a7aRegistering commands.*loaded in \\d+ms.\n"));
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(CONFIG));
    }

    @Test
    public void massbanBansEachListedName() throws Exception {
        // "alice,bob" gives two bans that share the reason and flag; each dispatched line ends
        // with a space.
        assertTrue(run("massban alice,bob griefing -s\nmassban carol x\n").endsWith("Server command: ban alice griefing -s \nServer command: ban bob griefing -s \nServer command: ban carol x \n"));
    }

    @Test
    public void missingArgumentsOrPermissionBanNobody() throws Exception {
        // The console holds every permission, so only these two calls print usage; the senders
        // without permission must print nothing.
        run("massban\nmassban alice,bob\n");
        // commands is static, so the executor registered during run still handles this call.
        Bukkit.dispatchCommand((permission) -> false, "massban");
        Bukkit.dispatchCommand((permission) -> false, "massban alice,bob griefing");
        String usage = "\u00a7cUsage: /massban <name1,name2,...> <reason> [-s|-p]\n";
        assertTrue(out.toString("UTF-8").endsWith("ms.\n" + usage + usage));
    }

    @Test
    public void modifierFollowsFlags() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // With both flags -s wins: "-p -s" gives "-s", "-p" alone gives "-p" and no flag gives an
        // empty modifier.
        Files.writeString(CONFIG, "ban-command: \"ban %target% %modifier%\"\npermission: massban.use\n");
        String log = run("massban a,b x -p -s\nmassban c,d x -p\nmassban e,f x\n");
        Files.delete(CONFIG);
        assertTrue(log.replace("Server command: ", "").endsWith("ban a -s\nban b -s\nban c -p\nban d -p\nban e \nban f \n"));
    }

}
