/*
 * Client startup: loads the config before registering commands and keybinds, since keybind
 * registration reads stored keys.
 */
package com.welnora.inventorymod;

import net.fabricmc.api.ClientModInitializer;

public final class InventoryModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        InventoryConfig.load();
        InventoryCommands.register();
        InventoryKeybinds.register();
    }
}
