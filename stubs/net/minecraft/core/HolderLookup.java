// Stand-in for the game's HolderLookup: a world's registries, reduced to the item ids they hold.
package net.minecraft.core;

import java.util.Set;

public interface HolderLookup {
    record Provider(Set<String> itemIds) {
    }
}
