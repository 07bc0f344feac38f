// Stand-in for the game's EquipmentSlot: the armour slots and the offhand.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    HEAD,
    CHEST,
    LEGS,
    FEET,
    OFFHAND
}
