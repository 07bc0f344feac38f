// Stand-in for the game's RegistryOps: a format joined to the registries that codecs check ids against.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

public final class RegistryOps<T> implements DynamicOps<T> {
    private final HolderLookup.Provider lookup;

    private RegistryOps(HolderLookup.Provider lookup) {
        this.lookup = lookup;
    }

    /** Every codec of the stand-in reads and writes Gson JSON, so the format is not kept. */
    public static <T> RegistryOps<T> create(DynamicOps<T> format, HolderLookup.Provider lookup) {
        return new RegistryOps<>(lookup);
    }

    public HolderLookup.Provider lookup() {
        return lookup;
    }
}
