/*
 * Binds two client keys that open a timed chat prompt for naming an inventory to save or export.
 * register creates the mappings, loads their keys from InventoryConfig, and hooks a tick handler
 * and a chat listener. It must run before the setters or text getters, which dereference the
 * mappings. The tick handler turns key presses into a prompt by setting promptMode and
 * promptExpiresAt. The chat listener reads and resets that same state when the next message
 * arrives, passing a valid name to InventoryCommands.
 */
package com.welnora.inventorymod;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

final class InventoryKeybinds {
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("inventorymod", "keys"));
    private static final long PROMPT_MS = 30_000L;

    private static KeyMapping quickSave;
    private static KeyMapping quickExport;
    /**
     * Shared between the tick handler and the chat listener; NONE means chat passes through
     * untouched.
     */
    private static PromptMode promptMode = PromptMode.NONE;
    /**
     * Wall-clock deadline in milliseconds; e.g. a prompt opened at 1000 expires once the time
     * passes 31000.
     */
    private static long promptExpiresAt;

    private InventoryKeybinds() {
    }

    static void register() {
        quickSave = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.inventorymod.quick_save",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_L,
                CATEGORY
        ));
        quickExport = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.inventorymod.quick_export",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_O,
                CATEGORY
        ));

        // Overrides the L and O defaults with the keys stored in the config.
        applyConfigKeys();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each queued press reopens the prompt, and export presses are handled after save
            // ones, so if both keys are pressed in one tick the prompt ends up in export mode.
            while (quickSave.consumeClick()) {
                openPrompt(client, PromptMode.SAVE);
            }
            while (quickExport.consumeClick()) {
                openPrompt(client, PromptMode.EXPORT);
            }
            // Clears a stale prompt even if the player never chats, so a later unrelated message
            // is not taken as a name.
            if (promptMode != PromptMode.NONE && System.currentTimeMillis() > promptExpiresAt) {
                promptMode = PromptMode.NONE;
                send(client, "Name prompt expired.", false);
            }
        });

        // Returning false from this listener keeps the message from being sent to the server.
        ClientSendMessageEvents.ALLOW_CHAT.register(InventoryKeybinds::handleChatName);
    }

    static void setQuickSaveKey(InputConstants.Key key) {
        InventoryConfig.data().quickSaveKey = key.getName();
        quickSave.setKey(key);
        KeyMapping.resetMapping();
        saveKeyChanges();
    }

    static void setQuickExportKey(InputConstants.Key key) {
        InventoryConfig.data().quickExportKey = key.getName();
        quickExport.setKey(key);
        KeyMapping.resetMapping();
        saveKeyChanges();
    }

    static Component quickSaveKeyText() {
        return quickSave.getTranslatedKeyMessage();
    }

    static Component quickExportKeyText() {
        return quickExport.getTranslatedKeyMessage();
    }

    private static void applyConfigKeys() {
        quickSave.setKey(InputConstants.getKey(InventoryConfig.data().quickSaveKey));
        quickExport.setKey(InputConstants.getKey(InventoryConfig.data().quickExportKey));
        KeyMapping.resetMapping();
    }

    private static void openPrompt(Minecraft client, PromptMode mode) {
        // No prompt is opened without a player, since send would drop the instructions.
        if (client.player == null) {
            return;
        }

        promptMode = mode;
        promptExpiresAt = System.currentTimeMillis() + PROMPT_MS;
        String action = mode == PromptMode.SAVE ? "save" : "export";
        send(client, "Type an inventory name in chat to " + action + ", or type cancel. You have 30 seconds.", true);
        client.setScreenAndShow(new ChatScreen("", false));
    }

    // Consumes the next chat message as an inventory name while a prompt is open.
    private static boolean handleChatName(String message) {
        if (promptMode == PromptMode.NONE) {
            return true;
        }

        Minecraft client = Minecraft.getInstance();
        // The mode is reset before any check, so every message, even an invalid name, ends the
        // prompt and the key must be pressed again.
        PromptMode mode = promptMode;
        promptMode = PromptMode.NONE;

        String name = message.trim();
        // Checked here too because a message can arrive before the tick handler notices expiry.
        if (System.currentTimeMillis() > promptExpiresAt) {
            send(client, "Name prompt expired.", false);
            return false;
        }
        if (name.equalsIgnoreCase("cancel")) {
            send(client, "Cancelled.", true);
            return false;
        }
        if (!InventoryStore.isValidName(name)) {
            send(client, "Use 1-32 letters, numbers, underscores, or dashes.", false);
            return false;
        }

        InventoryCommands.Result result = mode == PromptMode.SAVE
                ? InventoryCommands.saveCurrent(name)
                : InventoryCommands.exportNamed(name);
        send(client, result.message(), result.success());
        return false;
    }

    private static void saveKeyChanges() {
        InventoryConfig.save();
        Minecraft client = Minecraft.getInstance();
        if (client.options != null) {
            client.options.save();
        }
    }

    private static void send(Minecraft client, String message, boolean success) {
        if (client.player != null) {
            client.player.sendSystemMessage(Component.literal("[InventoryMod] " + message));
        }
    }

    private enum PromptMode {
        NONE,
        SAVE,
        EXPORT
    }
}
