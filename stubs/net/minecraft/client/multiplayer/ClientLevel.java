// Stand-in for the game's ClientLevel: a world whose item registry is a short list of ids.
package net.minecraft.client.multiplayer;

import java.util.Set;

import net.minecraft.core.HolderLookup;

public final class ClientLevel {
    public static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider(Set.of(
            "minecraft:stone", "minecraft:dirt", "minecraft:oak_planks", "minecraft:torch", "minecraft:bread",
            "minecraft:arrow", "minecraft:bow", "minecraft:shield", "minecraft:diamond", "minecraft:diamond_sword",
            "minecraft:diamond_pickaxe", "minecraft:iron_helmet", "minecraft:iron_chestplate",
            "minecraft:iron_leggings", "minecraft:iron_boots", "minecraft:elytra"));

    public HolderLookup.Provider registryAccess() {
        return REGISTRIES;
    }
}
