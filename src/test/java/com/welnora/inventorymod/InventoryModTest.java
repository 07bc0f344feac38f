/*
 * Drives the mod end to end through one console host that the whole class shares. The host starts
 * once on a temporary game folder, and config.json is read right away, before any test can rebind
 * a key. Before each test the player leaves the world and inventories.json is deleted, so every
 * test starts outside a world with nothing saved. Tests type host lines, slash commands and chat,
 * then check the printed lines and the stored JSON. Key bindings and settings carry over between
 * tests, so a test that rebinds a key sets it back.
 */
package com.welnora.inventorymod;

import static com.welnora.inventorymod.ConsoleHost.SAVE_PROMPT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InventoryModTest {
    @TempDir
    static Path gameDir;
    private static ConsoleHost host;
    /**
     * Holds config.json as the host wrote it at start, because a later test rewrites the file.
     */
    private static String settingsAtStart;

    @BeforeAll
    static void start() throws IOException {
        host = new ConsoleHost(gameDir);
        settingsAtStart = Files.readString(file("config.json"));
    }

    @BeforeEach
    void leaveWorldAndClearInventories() throws IOException {
        // Typed even when no world is joined, since the refusal tests expect to start outside one.
        host.type(":leave");
        // The file is missing when the previous test saved nothing; the tests that assert no file
        // exists rely on this delete.
        Files.deleteIfExists(file("inventories.json"));
    }

    private static Path file(String name) {
        return gameDir.resolve("config").resolve("inventorymod").resolve(name);
    }

    private static JsonObject stored(String key) throws IOException {
        // Looks an entry up by its stored key, which is the lower-cased name, and gives null when
        // no entry has that key.
        return JsonParser.parseString(Files.readString(file("inventories.json")))
                .getAsJsonObject().getAsJsonObject("inventories").getAsJsonObject(key);
    }

    private static void store(String inventoriesJson) throws IOException {
        Files.createDirectories(file("inventories.json").getParent());
        Files.writeString(file("inventories.json"), inventoriesJson);
    }

    @Test
    void saveStoresEverySlotUnderTheName() throws IOException {
        // Fills main slots 0 and 35, the head and feet armor slots and the offhand, then selects
        // hotbar slot 4 before saving.
        assertTrue(host.type(":join", ":give 0 stone 5", ":give 35 arrow 9", ":give head iron_helmet",
                ":give feet iron_boots", ":give offhand shield", ":select 4", "/inventory save Kit")
                .contains("[InventoryMod] Saved inventory 'Kit'."));
        // The inventory is saved as 'Kit' but stored under the key 'kit', with its display name
        // kept.
        JsonObject kit = stored("kit");
        assertEquals("Kit", kit.get("name").getAsString());
        assertEquals(4, kit.get("selectedSlot").getAsInt());
        JsonArray main = kit.getAsJsonArray("main");
        // All 36 main slots are stored in order, and an empty slot is stored as an empty string.
        assertEquals(36, main.size());
        assertEquals("{\"id\":\"minecraft:stone\",\"count\":5}", main.get(0).getAsString());
        assertEquals("", main.get(1).getAsString());
        assertEquals("{\"id\":\"minecraft:arrow\",\"count\":9}", main.get(35).getAsString());
        JsonArray armor = kit.getAsJsonArray("armor");
        // Armor runs from feet to head, so the boots are at index 0 and the helmet at index 3.
        assertTrue(armor.get(0).getAsString().contains("minecraft:iron_boots"));
        assertTrue(armor.get(3).getAsString().contains("minecraft:iron_helmet"));
        assertTrue(kit.getAsJsonArray("offhand").get(0).getAsString().contains("minecraft:shield"));
    }

    @Test
    void saveIsRefusedForABadNameOrWithoutAWorld() {
        assertEquals(List.of("Error: [InventoryMod] Join a world or server before saving an inventory."),
                host.type("/inventory save Kit"));
        host.type(":join");
        // Thirty-three letters is one over the limit of 32.
        assertEquals(List.of("Error: [InventoryMod] Use a name with 1-32 letters, numbers, underscores, or dashes."),
                host.type("/inventory save " + "a".repeat(33)));
        assertFalse(Files.exists(file("inventories.json")));
    }

    @Test
    void listSortsNamesIgnoringCase() throws IOException {
        assertEquals(List.of("[InventoryMod] No saved inventories yet."), host.type("/inventory list"));
        // BETA replaces beta because names match ignoring case and the latest spelling is kept;
        // the list then sorts Alpha before BETA.
        host.type(":join", "/inventory save beta", "/inventory save Alpha", "/inventory save BETA");
        assertEquals(List.of("[InventoryMod] Saved inventories: Alpha, BETA"), host.type("/inventory list"));
        // A corrupt file turns list into an error instead of the empty-list message.
        Files.writeString(file("inventories.json"), "{not json");
        assertTrue(host.type("/inventory list").get(0).startsWith(
                "Error: [InventoryMod] Could not list inventories: Saved inventory file is not valid JSON"));
    }

    @Test
    void exportRestoresEverySlotAndSendsScreenSlots() {
        // Saves in survival, then leaves and rejoins, which starts with an empty inventory, and
        // switches to creative, which export needs.
        host.type(":join", ":give 2 stone 5", ":give 20 diamond 3", ":give head iron_helmet",
                ":give chest iron_chestplate", ":give legs iron_leggings", ":give feet iron_boots",
                ":give offhand shield", ":select 6", "/inventory save Kit", ":leave", ":join", ":gamemode creative");
        assertEquals(List.of("[InventoryMod] Exported inventory 'Kit'."), host.type("/inventory export kit"));
        assertEquals(List.of("2: minecraft:stone x5", "20: minecraft:diamond x3", "head: minecraft:iron_helmet x1",
                "chest: minecraft:iron_chestplate x1", "legs: minecraft:iron_leggings x1", "feet: minecraft:iron_boots x1",
                "offhand: minecraft:shield x1", "selected: 6"), host.type(":inv"));
        List<String> sent = host.type(":sent");
        // Counts 36 main, 4 armor and 1 offhand slot, so every slot is sent, filled or empty.
        assertEquals(41, sent.size());
        // Screen slots differ from inventory slots: hotbar 0-8 become 36-44 (2 becomes 38, and the
        // empty slot 0 is 36), slots 9-35 keep their numbers, head to feet become 5 to 8 and the
        // offhand is 45.
        assertTrue(sent.containsAll(List.of("36: empty", "38: minecraft:stone x5", "20: minecraft:diamond x3",
                "5: minecraft:iron_helmet x1", "6: minecraft:iron_chestplate x1", "7: minecraft:iron_leggings x1",
                "8: minecraft:iron_boots x1", "45: minecraft:shield x1")));
    }

    @Test
    void exportIsRefusedWithoutAWorldOutsideCreativeAndForAnUnknownName() {
        host.type(":join", ":give 0 stone", "/inventory save Kit", ":leave");
        assertEquals(List.of("Error: [InventoryMod] Join a world or server before exporting an inventory."),
                host.type("/inventory export Kit"));
        host.type(":join");
        assertEquals(List.of("Error: [InventoryMod] Export is only available while you are in creative mode."),
                host.type("/inventory export Kit"));
        host.type(":gamemode creative");
        assertEquals(List.of("Error: [InventoryMod] No saved inventory named 'gear'."), host.type("/inventory export gear"));
        assertEquals(List.of("selected: 0"), host.type(":inv"));
    }

    @Test
    void entryThatDoesNotDecodeLeavesTheInventoryAsItWas() throws IOException {
        // The main entry decodes to stone, but the armor entry names an id that is not known.
        store("""
                {"inventories": {"kit": {"name": "Kit", "main": ["{'id': 'minecraft:stone'}"],
                    "armor": ["{'id': 'minecraft:unknown'}"]}}}""");
        host.type(":join", ":gamemode creative", ":give 3 bread 2");
        assertEquals(List.of("Error: [InventoryMod] Could not export inventory: Unknown item id 'minecraft:unknown'"),
                host.type("/inventory export kit"));
        // The bread stays and the stone is not placed, so a failure in any slot leaves every slot
        // as it was.
        assertEquals(List.of("3: minecraft:bread x2", "selected: 0"), host.type(":inv"));
        assertEquals(List.of(), host.type(":sent"));
    }

    @Test
    void shortStoredListsArePaddedWithEmptySlotsAndTheSelectedSlotIsClamped() throws IOException {
        // Stores one main entry, no armor or offhand, and a selected slot past the last hotbar
        // index, which is 8.
        store("""
                {"inventories": {"kit": {"name": "Kit", "selectedSlot": 12, "main": ["{'id': 'minecraft:stone'}"]}}}""");
        host.type(":join", ":gamemode creative", ":give 5 bread", ":give head iron_helmet", "/inventory export kit");
        // Missing slots become empty, which clears the bread and the helmet. The stone, which has
        // no count, gets 1, and 12 is clamped to 8.
        assertEquals(List.of("0: minecraft:stone x1", "selected: 8"), host.type(":inv"));
    }

    @Test
    void deleteRemovesTheNamedInventory() {
        host.type(":join", "/inventory save Kit", "/inventory save other");
        // The name is found ignoring case, and the message echoes the typed 'KIT' rather than the
        // stored 'Kit'.
        assertEquals(List.of("[InventoryMod] Deleted inventory 'KIT'."), host.type("/inventory delete KIT"));
        assertEquals(List.of("[InventoryMod] Saved inventories: other"), host.type("/inventory list"));
        assertEquals(List.of("Error: [InventoryMod] No saved inventory named 'Kit'."), host.type("/inventory delete Kit"));
    }

    @Test
    void renameMovesTheInventoryIncludingOverItsOwnCase() {
        host.type(":join", "/inventory save Kit");
        assertEquals(List.of("[InventoryMod] Renamed inventory 'kit' to 'gear'."), host.type("/inventory rename kit gear"));
        host.type("/inventory rename gear GEAR");
        assertEquals(List.of("[InventoryMod] Saved inventories: GEAR"), host.type("/inventory list"));
        assertEquals(List.of("Error: [InventoryMod] Use a new name with 1-32 letters, numbers, underscores, or dashes."),
                host.type("/inventory rename GEAR a.b"));
        assertEquals(List.of("Error: [InventoryMod] No saved inventory named 'kit'."), host.type("/inventory rename kit tools"));
    }

    @Test
    void quickSaveKeyTakesTheNextChatMessageAsTheName() throws IOException {
        host.type(":join", ":give 0 bread 3");
        // L is the default save key; pressing it prints the prompt and opens the chat screen.
        assertEquals(List.of(SAVE_PROMPT), host.type(":key l"));
        assertInstanceOf(ChatScreen.class, Minecraft.getInstance().screen);
        // The next chat line is taken as the name instead of being sent.
        assertEquals(List.of("[InventoryMod] Saved inventory 'lunch'."), host.type("lunch"));
        assertEquals("{\"id\":\"minecraft:bread\",\"count\":3}", stored("lunch").getAsJsonArray("main").get(0).getAsString());
    }

    @Test
    void quickExportKeyExportsTheTypedName() {
        host.type(":join", ":give 4 torch 16", "/inventory save lights", ":leave", ":join", ":gamemode creative", ":key o");
        assertEquals(List.of("[InventoryMod] Exported inventory 'lights'."), host.type("LIGHTS"));
        assertEquals(List.of("4: minecraft:torch x16", "selected: 0"), host.type(":inv"));
    }

    @Test
    void promptEndsOnCancelOrABadName() {
        host.type(":join", ":key l");
        assertEquals(List.of("[InventoryMod] Cancelled."), host.type("cancel"));
        host.type(":key l");
        // A bad name ends the prompt too, so hello afterwards goes out as ordinary chat.
        assertEquals(List.of("[InventoryMod] Use 1-32 letters, numbers, underscores, or dashes."), host.type("a.b"));
        assertEquals(List.of("<Player> hello"), host.type("hello"));
        assertFalse(Files.exists(file("inventories.json")));
    }

    @Test
    void settingsScreenRebindsAKeyAtOnceAndSavesIt() throws IOException {
        // Opens the settings screen over the chat screen that the L prompt opened, then starts
        // listening for the save key.
        host.type(":join", ":key l", ":modmenu", ":click Save prompt");
        assertTrue(host.type(":screen").contains("[Press a key for save...]"));
        host.type(":key k");
        assertTrue(host.type(":screen").containsAll(List.of("Keybind updated.", "[Save prompt: K]")));
        // The new key is written to config.json straight away.
        assertTrue(Files.readString(file("config.json")).contains("\"quickSaveKey\": \"key.keyboard.k\""));

        host.type(":click Export prompt", ":key escape");
        assertTrue(host.type(":screen").containsAll(List.of("Keybind change cancelled.", "[Export prompt: O]")));
        // Done goes back to the parent screen, the chat screen of the earlier prompt.
        host.type(":click Done");
        assertInstanceOf(ChatScreen.class, Minecraft.getInstance().screen);
        host.type("cancel");
        assertEquals(List.of(SAVE_PROMPT), host.type(":key k"));

        // Back to L for the other tests; Escape closes the screen like Done.
        host.type("cancel", ":modmenu", ":click Save prompt", ":key l", ":key escape");
        assertNull(Minecraft.getInstance().screen);
        // L is stored again, so later tests that press the default key still get the prompt.
        assertTrue(Files.readString(file("config.json")).contains("\"quickSaveKey\": \"key.keyboard.l\""));
    }

    @Test
    void missingSettingsAreWrittenWithDefaultsAtStart() {
        // With no config.json in the folder, the start writes one that holds the defaults L and O.
        assertTrue(settingsAtStart.contains("\"quickSaveKey\": \"key.keyboard.l\""));
        assertTrue(settingsAtStart.contains("\"quickExportKey\": \"key.keyboard.o\""));
    }
}
