/*
 * Starts a host on settings that bind save to K and export to P. In a world, the defaults L and O
 * then do nothing, while K and P open their prompts.
 */
package com.welnora.inventorymod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StoredKeysTest {
    @Test
    void keysStoredInSettingsAreTheOnesBoundAtStart(@TempDir Path gameDir) throws IOException {
        ConsoleHost.writeSettings(gameDir, "{\"quickSaveKey\": \"key.keyboard.k\", \"quickExportKey\": \"key.keyboard.p\"}");
        ConsoleHost host = new ConsoleHost(gameDir);
        host.type(":join");
        // Prints nothing, because L and O are no longer bound to any mapping.
        assertEquals(List.of(), host.type(":key l", ":key o"));
        assertEquals(List.of(ConsoleHost.SAVE_PROMPT, "[InventoryMod] Cancelled.",
                "[InventoryMod] Type an inventory name in chat to export, or type cancel. You have 30 seconds."),
                host.type(":key k", "cancel", ":key p"));
    }
}
