/*
 * Plain holder for one saved inventory, read and written field by field with Gson by
 * InventoryStore.
 */
package com.welnora.inventorymod;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

final class SavedInventory {
    String name;
    String minecraftVersion;
    String savedAt;
    int selectedSlot;
    List<String> main = new ArrayList<>();
    List<String> armor = new ArrayList<>();
    List<String> offhand = new ArrayList<>();

    static SavedInventory create(String name, String minecraftVersion) {
        SavedInventory inventory = new SavedInventory();
        inventory.name = name;
        inventory.minecraftVersion = minecraftVersion;
        // Timestamp in ISO-8601 UTC form, as Instant.toString gives.
        inventory.savedAt = Instant.now().toString();
        return inventory;
    }
}
