// Stand-in for the game's ItemStack: an item id and a count. Its codec writes {"id", "count"} JSON
// and refuses, when parsing, an id that the registries do not hold.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.resources.RegistryOps;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0);
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            // Builds a Gson object whatever ops is passed, unlike the game's codec, which encodes
            // through the given ops.
            JsonObject json = new JsonObject();
            json.addProperty("id", stack.id);
            json.addProperty("count", stack.count);
            return DataResult.success((T) json);
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            JsonObject json = ((JsonElement) input).getAsJsonObject();
            String id = json.has("id") ? json.get("id").getAsString() : "";
            if (!((RegistryOps<T>) ops).lookup().itemIds().contains(id)) {
                return DataResult.error("Unknown item id '" + id + "'");
            }
            return DataResult.success(new ItemStack(id, json.has("count") ? json.get("count").getAsInt() : 1));
        }
    };

    private final String id;
    private final int count;

    public ItemStack(String id, int count) {
        this.id = id;
        this.count = count;
    }

    public boolean isEmpty() {
        return count <= 0 || id.equals(EMPTY.id);
    }

    public ItemStack copy() {
        return new ItemStack(id, count);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : id + " x" + count;
    }
}
