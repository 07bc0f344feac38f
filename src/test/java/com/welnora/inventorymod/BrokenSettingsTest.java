/*
 * Starts a host on a config.json cut off after a trailing comma, so it does not parse. At start
 * the file is rewritten with the default save key L, and in a world L then opens the save prompt.
 */
package com.welnora.inventorymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Makes its own host in a fresh JVM, since the mod keeps static state and the settings must be
 * broken before the host starts.
 */
class BrokenSettingsTest {
    @Test
    void settingsThatAreNotValidJsonAreResetToDefaultsAtStart(@TempDir Path gameDir) throws IOException {
        Path settings = ConsoleHost.writeSettings(gameDir, "{\"quickSaveKey\": \"key.keyboard.k\",");
        ConsoleHost host = new ConsoleHost(gameDir);
        assertTrue(Files.readString(settings).contains("\"quickSaveKey\": \"key.keyboard.l\""));
        host.type(":join");
        assertEquals(List.of(ConsoleHost.SAVE_PROMPT), host.type(":key l"));
    }
}
