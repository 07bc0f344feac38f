/*
 * Lets Mod Menu open the mod's settings by handing it the InventoryConfigScreen constructor as the
 * config screen factory.
 */
package com.welnora.inventorymod;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class InventoryModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return InventoryConfigScreen::new;
    }
}
