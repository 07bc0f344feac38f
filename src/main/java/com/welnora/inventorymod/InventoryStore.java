/*
 * Keeps named inventories in one pretty-printed JSON file at inventorymod/inventories.json under
 * the config directory. Every public operation reads the whole file into SaveData, changes the
 * map, and writes it all back, so there is no in-memory cache and each call sees the latest file.
 * Map keys are lower-cased names, making lookups case-insensitive while each SavedInventory keeps
 * the name as typed. clean runs on every load and write to drop invalid entries.
 */
package com.welnora.inventorymod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;

final class InventoryStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * One to 32 ASCII letters, digits, underscores or dashes; e.g. my-kit_2 matches, my kit does
     * not.
     */
    private static final Pattern VALID_NAME = Pattern.compile("[A-Za-z0-9_-]{1,32}");
    private static final Path SAVE_FILE = FabricLoader.getInstance().getConfigDir()
            .resolve("inventorymod")
            .resolve("inventories.json");

    private InventoryStore() {
    }

    static boolean isValidName(String name) {
        return VALID_NAME.matcher(name).matches();
    }

    static void save(SavedInventory inventory) throws IOException {
        SaveData data = loadData();
        // An existing entry whose name differs only in case is replaced, so saving Kit after kit
        // overwrites it.
        data.inventories.put(normalize(inventory.name), inventory);
        writeData(data);
    }

    static Optional<SavedInventory> get(String name) throws IOException {
        return Optional.ofNullable(loadData().inventories.get(normalize(name)));
    }

    static boolean delete(String name) throws IOException {
        SaveData data = loadData();
        boolean removed = data.inventories.remove(normalize(name)) != null;
        if (removed) {
            writeData(data);
        }
        return removed;
    }

    static boolean rename(String oldName, String newName) throws IOException {
        SaveData data = loadData();
        SavedInventory inventory = data.inventories.remove(normalize(oldName));
        if (inventory == null) {
            return false;
        }

        // The new name is stored as given and keyed in lower case; if it matches another entry's
        // key, that entry is replaced.
        inventory.name = newName;
        data.inventories.put(normalize(newName), inventory);
        writeData(data);
        return true;
    }

    static List<SavedInventory> list() throws IOException {
        ArrayList<SavedInventory> inventories = new ArrayList<>(loadData().inventories.values());
        // Sorted case-insensitively by name rather than in file order.
        inventories.sort(Comparator.comparing(inventory -> inventory.name.toLowerCase(Locale.ROOT)));
        return inventories;
    }

    private static SaveData loadData() throws IOException {
        // A missing file reads as an empty store rather than an error.
        if (!Files.exists(SAVE_FILE)) {
            return new SaveData();
        }

        try (BufferedReader reader = Files.newBufferedReader(SAVE_FILE, StandardCharsets.UTF_8)) {
            SaveData data = GSON.fromJson(reader, SaveData.class);
            // Gson yields null for an empty file, which is treated as an empty store.
            return data == null ? new SaveData() : data.clean();
        } catch (JsonSyntaxException exception) {
            // Malformed JSON is reported as an IOException so callers handle a single failure
            // type.
            throw new IOException("Saved inventory file is not valid JSON: " + SAVE_FILE, exception);
        }
    }

    private static void writeData(SaveData data) throws IOException {
        // Creates the inventorymod folder on first write.
        Files.createDirectories(SAVE_FILE.getParent());
        try (BufferedWriter writer = Files.newBufferedWriter(SAVE_FILE, StandardCharsets.UTF_8)) {
            GSON.toJson(data.clean(), writer);
        }
    }

    private static String normalize(String name) {
        return name.toLowerCase(Locale.ROOT);
    }

    private static final class SaveData {
        int version = 1;
        Map<String, SavedInventory> inventories = new LinkedHashMap<>();

        // Drops entries with missing or invalid names, fills in missing slot lists and re-keys by normalized name.
        SaveData clean() {
            if (inventories == null) {
                inventories = new LinkedHashMap<>();
            }

            // Rebuilding the map means two stored entries whose names differ only in case collapse
            // into one, with the later entry winning.
            LinkedHashMap<String, SavedInventory> cleaned = new LinkedHashMap<>();
            for (SavedInventory inventory : inventories.values()) {
                if (inventory == null || inventory.name == null || !InventoryStore.isValidName(inventory.name)) {
                    continue;
                }
                if (inventory.main == null) {
                    inventory.main = new ArrayList<>();
                }
                if (inventory.armor == null) {
                    inventory.armor = new ArrayList<>();
                }
                if (inventory.offhand == null) {
                    inventory.offhand = new ArrayList<>();
                }
                cleaned.put(normalize(inventory.name), inventory);
            }
            inventories = cleaned;
            return this;
        }
    }
}
