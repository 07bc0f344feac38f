/*
 * Registers a client-side inventory command with save, list, export, delete and rename
 * subcommands, built on InventoryStore. Saving reads the local player's 36 main slots, four armor
 * slots, offhand and selected slot, and encodes each stack as a JSON string through
 * ItemStack.CODEC with the current level's registry access. Export decodes those strings back into
 * stacks, writes them into the client inventory and sends each one to the server as a
 * creative-mode item add, so it needs creative mode. saveCurrent and exportNamed are
 * package-visible and return a Result instead of writing chat; the command handlers turn that
 * Result into a message and a 1 or 0 command result.
 */
package com.welnora.inventorymod;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.DetectedVersion;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

final class InventoryCommands {
	/**
	 * Fixed list lengths for a saved inventory: encodeList and decodeList pad or cut to these, so
	 * each stored and restored list has exactly 36, 4 and 1 entries.
	 */
	private static final int MAIN_SIZE = 36;
	private static final int ARMOR_SIZE = 4;
	private static final int OFFHAND_SIZE = 1;
	/**
	 * Index-aligned with ARMOR_EQUIPMENT_SLOTS: index 0 pairs FEET with screen slot 8 and index 3
	 * pairs HEAD with screen slot 5. encodeEquipment stores armor in this same feet-to-head order,
	 * and restoreArmor relies on that order.
	 */
	private static final int[] ARMOR_SCREEN_SLOTS = {8, 7, 6, 5};
	private static final EquipmentSlot[] ARMOR_EQUIPMENT_SLOTS = {
			EquipmentSlot.FEET,
			EquipmentSlot.LEGS,
			EquipmentSlot.CHEST,
			EquipmentSlot.HEAD
	};

	private InventoryCommands() {
	}

	/**
	 * Every name argument is StringArgumentType.word(), so a name is one word with no spaces; only
	 * save and the new name in rename are then checked with InventoryStore.isValidName.
	 */
	static void register() {
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
				ClientCommands.literal("inventory")
						.then(ClientCommands.literal("save")
								.then(ClientCommands.argument("name", StringArgumentType.word())
										.executes(InventoryCommands::save)))
						.then(ClientCommands.literal("list")
								.executes(InventoryCommands::list))
						.then(ClientCommands.literal("export")
								.then(ClientCommands.argument("name", StringArgumentType.word())
										.executes(InventoryCommands::export)))
						.then(ClientCommands.literal("delete")
								.then(ClientCommands.argument("name", StringArgumentType.word())
										.executes(InventoryCommands::delete)))
						.then(ClientCommands.literal("rename")
								.then(ClientCommands.argument("oldName", StringArgumentType.word())
										.then(ClientCommands.argument("newName", StringArgumentType.word())
												.executes(InventoryCommands::rename))))
		));
	}

	private static int save(CommandContext<FabricClientCommandSource> context) {
		String name = StringArgumentType.getString(context, "name");
		Result result = saveCurrent(name);
		send(context, result);
		return result.success() ? 1 : 0;
	}

	/**
	 * The name is validated before the player and level are checked, and the level is needed
	 * because its registry access drives the codec. Any exception while encoding or storing
	 * becomes an error Result carrying the exception message.
	 */
	static Result saveCurrent(String name) {
		if (!InventoryStore.isValidName(name)) {
			return Result.error("Use a name with 1-32 letters, numbers, underscores, or dashes.");
		}

		Minecraft client = Minecraft.getInstance();
		LocalPlayer player = client.player;
		if (player == null || client.level == null) {
			return Result.error("Join a world or server before saving an inventory.");
		}

		try {
			// The saved inventory records the running game version's name alongside the stacks.
			SavedInventory saved = SavedInventory.create(name, DetectedVersion.tryDetectVersion().name());
			Inventory inventory = player.getInventory();
			HolderLookup.Provider lookup = client.level.registryAccess();
			saved.main = encodeList(inventory.getNonEquipmentItems(), MAIN_SIZE, lookup);
			saved.armor = encodeEquipment(player, lookup);
			saved.offhand = encodeSingle(player.getItemBySlot(EquipmentSlot.OFFHAND), lookup);
			// The selected slot is stored as-is; exportNamed clamps it when restoring.
			saved.selectedSlot = inventory.getSelectedSlot();
			InventoryStore.save(saved);

			return Result.ok("Saved inventory '" + name + "'.");
		} catch (Exception exception) {
			return Result.error("Could not save inventory: " + exception.getMessage());
		}
	}

	/**
	 * The command result is the number of saved inventories, or 1 when there are none, so an empty
	 * store still counts as success; an IOException returns 0.
	 */
	private static int list(CommandContext<FabricClientCommandSource> context) {
		try {
			var inventories = InventoryStore.list();
			if (inventories.isEmpty()) {
				feedback(context, "No saved inventories yet.");
				return 1;
			}

			feedback(context, "Saved inventories: " + String.join(", ", inventories.stream()
					.map(inventory -> inventory.name)
					.toList()));
			return inventories.size();
		} catch (IOException exception) {
			return fail(context, "Could not list inventories: " + exception.getMessage());
		}
	}

	private static int export(CommandContext<FabricClientCommandSource> context) {
		String name = StringArgumentType.getString(context, "name");
		Result result = exportNamed(name);
		send(context, result);
		return result.success() ? 1 : 0;
	}

	/**
	 * gameMode must be present as well as player and level, because the restore steps send every
	 * slot through it. The creative check runs before the store is read.
	 */
	static Result exportNamed(String name) {
		Minecraft client = Minecraft.getInstance();
		if (client.player == null || client.level == null || client.gameMode == null) {
			return Result.error("Join a world or server before exporting an inventory.");
		}

		if (!client.player.getAbilities().instabuild) {
			return Result.error("Export is only available while you are in creative mode.");
		}

		try {
			var saved = InventoryStore.get(name);
			if (saved.isEmpty()) {
				return Result.error("No saved inventory named '" + name + "'.");
			}

			SavedInventory inventory = saved.get();
			HolderLookup.Provider lookup = client.level.registryAccess();
			// All three lists are decoded before any slot is written, so a decode failure throws
			// into the catch below and leaves the inventory unchanged.
			List<ItemStack> main = decodeList(inventory.main, MAIN_SIZE, lookup);
			List<ItemStack> armor = decodeList(inventory.armor, ARMOR_SIZE, lookup);
			List<ItemStack> offhand = decodeList(inventory.offhand, OFFHAND_SIZE, lookup);

			restoreMain(client, main);
			restoreArmor(client, armor);
			restoreOffhand(client, offhand);
			// The stored index is clamped to 0–8, so 12 becomes 8 and -1 becomes 0.
			client.player.getInventory().setSelectedSlot(Math.max(0, Math.min(8, inventory.selectedSlot)));

			return Result.ok("Exported inventory '" + inventory.name + "'.");
		} catch (Exception exception) {
			return Result.error("Could not export inventory: " + exception.getMessage());
		}
	}

	/**
	 * A false result from InventoryStore.delete is reported as a missing name; only an IOException
	 * produces the delete error.
	 */
	private static int delete(CommandContext<FabricClientCommandSource> context) {
		String name = StringArgumentType.getString(context, "name");

		try {
			if (InventoryStore.delete(name)) {
				feedback(context, "Deleted inventory '" + name + "'.");
				return 1;
			}

			return fail(context, "No saved inventory named '" + name + "'.");
		} catch (IOException exception) {
			return fail(context, "Could not delete inventory: " + exception.getMessage());
		}
	}

	private static int rename(CommandContext<FabricClientCommandSource> context) {
		String oldName = StringArgumentType.getString(context, "oldName");
		String newName = StringArgumentType.getString(context, "newName");

		// Only the new name is validated; oldName is passed to the store exactly as typed.
		if (!InventoryStore.isValidName(newName)) {
			return fail(context, "Use a new name with 1-32 letters, numbers, underscores, or dashes.");
		}

		try {
			if (InventoryStore.rename(oldName, newName)) {
				feedback(context, "Renamed inventory '" + oldName + "' to '" + newName + "'.");
				return 1;
			}

			return fail(context, "No saved inventory named '" + oldName + "'.");
		} catch (IOException exception) {
			return fail(context, "Could not rename inventory: " + exception.getMessage());
		}
	}

	/**
	 * Pads or cuts to expectedSize: 40 stacks keep only the first 36, and 30 stacks gain six
	 * trailing "" entries for empty slots.
	 */
	private static List<String> encodeList(List<ItemStack> stacks, int expectedSize, HolderLookup.Provider lookup) {
		ArrayList<String> encoded = new ArrayList<>(expectedSize);
		for (int index = 0; index < expectedSize; index++) {
			ItemStack stack = index < stacks.size() ? stacks.get(index) : ItemStack.EMPTY;
			encoded.add(encodeStack(stack, lookup));
		}
		return encoded;
	}

	private static List<String> encodeEquipment(LocalPlayer player, HolderLookup.Provider lookup) {
		ArrayList<String> encoded = new ArrayList<>(ARMOR_SIZE);
		for (EquipmentSlot slot : ARMOR_EQUIPMENT_SLOTS) {
			encoded.add(encodeStack(player.getItemBySlot(slot), lookup));
		}
		return encoded;
	}

	private static List<String> encodeSingle(ItemStack stack, HolderLookup.Provider lookup) {
		ArrayList<String> encoded = new ArrayList<>(OFFHAND_SIZE);
		encoded.add(encodeStack(stack, lookup));
		return encoded;
	}

	/**
	 * Missing entries are read as "" and become ItemStack.EMPTY, and entries past expectedSize are
	 * ignored. For example, a stored armor list with two entries decodes to those two stacks
	 * followed by two empties.
	 */
	private static List<ItemStack> decodeList(List<String> encoded, int expectedSize, HolderLookup.Provider lookup) throws Exception {
		ArrayList<ItemStack> stacks = new ArrayList<>(expectedSize);
		for (int index = 0; index < expectedSize; index++) {
			String value = index < encoded.size() ? encoded.get(index) : "";
			stacks.add(decodeStack(value, lookup));
		}
		return stacks;
	}

	/**
	 * An empty stack is stored as "" rather than JSON, and decodeStack maps that back to
	 * ItemStack.EMPTY. getOrThrow raises on a codec failure, which saveCurrent catches.
	 */
	private static String encodeStack(ItemStack stack, HolderLookup.Provider lookup) {
		if (stack.isEmpty()) {
			return "";
		}

		RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, lookup);
		JsonElement encodedStack = ItemStack.CODEC.encodeStart(ops, stack).getOrThrow();
		return encodedStack.toString();
	}

	/**
	 * A null or blank value means an empty slot. Malformed JSON throws from JsonParser and codec
	 * errors throw from getOrThrow; both reach exportNamed's catch.
	 */
	private static ItemStack decodeStack(String encoded, HolderLookup.Provider lookup) throws Exception {
		if (encoded == null || encoded.isBlank()) {
			return ItemStack.EMPTY;
		}

		RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, lookup);
		JsonElement element = JsonParser.parseString(encoded);
		return ItemStack.CODEC.parse(ops, element).getOrThrow();
	}

	/**
	 * Inventory indices 0–8 map to screen slots 36–44 and 9–35 keep their own index, so inventory
	 * slot 3 is sent as screen slot 39.
	 */
	private static void restoreMain(Minecraft client, List<ItemStack> stacks) {
		for (int inventorySlot = 0; inventorySlot < MAIN_SIZE; inventorySlot++) {
			int screenSlot = inventorySlot < 9 ? 36 + inventorySlot : inventorySlot;
			// One copy goes into the client inventory and a separate one to the server call, so
			// the two never share a stack object.
			ItemStack stack = stacks.get(inventorySlot).copy();
			client.player.getInventory().setItem(inventorySlot, stack.copy());
			client.gameMode.handleCreativeModeItemAdd(stack, screenSlot);
		}
	}

	/**
	 * Sets each equipment slot locally, then sends the same stack to its paired screen slot, for
	 * example CHEST to screen slot 6.
	 */
	private static void restoreArmor(Minecraft client, List<ItemStack> stacks) {
		for (int index = 0; index < ARMOR_SIZE; index++) {
			ItemStack stack = stacks.get(index).copy();
			client.player.setItemSlot(ARMOR_EQUIPMENT_SLOTS[index], stack.copy());
			client.gameMode.handleCreativeModeItemAdd(stack, ARMOR_SCREEN_SLOTS[index]);
		}
	}

	private static void restoreOffhand(Minecraft client, List<ItemStack> stacks) {
		ItemStack stack = stacks.get(0).copy();
		client.player.setItemSlot(EquipmentSlot.OFFHAND, stack.copy());
		// The offhand stack is sent as screen slot 45.
		client.gameMode.handleCreativeModeItemAdd(stack, 45);
	}

	private static void send(CommandContext<FabricClientCommandSource> context, Result result) {
		if (result.success()) {
			feedback(context, result.message());
		} else {
			fail(context, result.message());
		}
	}

	/**
	 * Returns 0 so a handler can return it directly as a failed command result.
	 */
	private static int fail(CommandContext<FabricClientCommandSource> context, String message) {
		context.getSource().sendError(Component.literal("[InventoryMod] " + message));
		return 0;
	}

	private static void feedback(CommandContext<FabricClientCommandSource> context, String message) {
		context.getSource().sendFeedback(Component.literal("[InventoryMod] " + message));
	}

	/**
	 * Outcome of saveCurrent or exportNamed: the success flag chooses between feedback and error
	 * output in send, and the message text is shown to the player.
	 */
	record Result(boolean success, String message) {
		static Result ok(String message) {
			return new Result(true, message);
		}

		static Result error(String message) {
			return new Result(false, message);
		}
	}
}
