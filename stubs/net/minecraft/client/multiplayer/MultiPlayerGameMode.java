// Stand-in for the game's MultiPlayerGameMode: records the creative slot updates sent to the server.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class MultiPlayerGameMode {
    /** One "screen slot: stack" line per update, in the order they were sent. */
    public final List<String> sent = new ArrayList<>();

    public void handleCreativeModeItemAdd(ItemStack stack, int slot) {
        sent.add(slot + ": " + stack);
    }
}
