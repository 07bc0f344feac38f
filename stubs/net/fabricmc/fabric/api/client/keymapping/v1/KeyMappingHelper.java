// Stand-in for Fabric API's KeyMappingHelper. The KeyMapping constructor already lists the mapping,
// and the stand-in game keeps no controls screen to add it to.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        return keyMapping;
    }
}
