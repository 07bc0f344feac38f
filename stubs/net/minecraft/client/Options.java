// Stand-in for the game's Options: saves the key bindings to options.txt in the game folder.
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Options {
    private final Path file;

    public Options(Path gameDir) {
        this.file = gameDir.resolve("options.txt");
    }

    public void save() {
        StringBuilder lines = new StringBuilder();
        for (KeyMapping mapping : KeyMapping.ALL) {
            lines.append("key_").append(mapping.name).append(':').append(mapping.key.getName()).append('\n');
        }
        try {
            Files.writeString(file, lines);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
