package com.welnora.inventorymod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;

/**
 * Starts the console host on a game folder and types lines into it, one tick after each, as its
 * game loop does. The mod keeps static state, so each test class starts one host in its own JVM.
 */
final class ConsoleHost {
    static final String SAVE_PROMPT =
            "[InventoryMod] Type an inventory name in chat to save, or type cancel. You have 30 seconds.";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Main main;

    ConsoleHost(Path gameDir) {
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        main = new Main(gameDir);
    }

    /** Writes config.json into the game folder before a host starts there, and returns its path. */
    static Path writeSettings(Path gameDir, String json) throws IOException {
        Path settings = gameDir.resolve("config/inventorymod/config.json");
        Files.createDirectories(settings.getParent());
        return Files.writeString(settings, json);
    }

    /** Returns the lines printed while the given lines were handled. */
    List<String> type(String... lines) {
        out.reset();
        for (String line : lines) {
            main.handle(line);
            main.tick();
        }
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }
}
