/*
 * Holds the mod's settings in one static Data instance, stored as pretty-printed JSON at
 * inventorymod/config.json under the loader's config directory. load writes defaults when the file
 * is missing, and falls back to defaults and rewrites the file when it cannot be read or parsed.
 * Both save and a successful load pass the data through Data.clean, so the string fields are
 * non-null and trimmed to allowed characters and lengths.
 */
package com.welnora.inventorymod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import org.lwjgl.glfw.GLFW;

final class InventoryConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_FILE = FabricLoader.getInstance()
			.getConfigDir()
			.resolve("inventorymod")
			.resolve("config.json");

	/**
	 * data() returns this same mutable object, so changes callers make to it are what save later
	 * writes.
	 */
	private static Data data = new Data();

	private InventoryConfig() {
	}

	static Data data() {
		return data;
	}

	static void load() {
		if (!Files.exists(CONFIG_FILE)) {
			save();
			return;
		}

		try (BufferedReader reader = Files.newBufferedReader(CONFIG_FILE, StandardCharsets.UTF_8)) {
			Data loaded = GSON.fromJson(reader, Data.class);
			// Gson returns null for an empty file, which is treated like a missing one.
			data = loaded == null ? new Data() : loaded.clean();
		} catch (JsonSyntaxException | IOException exception) {
			data = new Data();
			save();
		}
	}

	/**
	 * Write failures are ignored, so the settings then live only in memory until a later save
	 * succeeds.
	 */
	static void save() {
		try {
			Files.createDirectories(CONFIG_FILE.getParent());
			try (BufferedWriter writer = Files.newBufferedWriter(CONFIG_FILE, StandardCharsets.UTF_8)) {
				GSON.toJson(data.clean(), writer);
			}
		} catch (IOException ignored) {
		}
	}

	static final class Data {
		String quickSavePrefix = "Inv";
		int nextQuickSaveIndex = 1;
		String quickExportName = "Inv1";
		String quickSaveKey = InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_L).getName();
		String quickExportKey = InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_O).getName();

		/**
		 * Normalises the fields in place and returns this. For example, a prefix of "My Inv!"
		 * becomes "MyInv", while "!!!" strips to blank and falls back to "Inv".
		 */
		Data clean() {
			if (quickSavePrefix == null || quickSavePrefix.isBlank()) {
				quickSavePrefix = "Inv";
			}

			quickSavePrefix = quickSavePrefix.replaceAll("[^A-Za-z0-9_-]", "");
			if (quickSavePrefix.isBlank()) {
				quickSavePrefix = "Inv";
			}
			if (quickSavePrefix.length() > 24) {
				quickSavePrefix = quickSavePrefix.substring(0, 24);
			}
			if (nextQuickSaveIndex < 1) {
				nextQuickSaveIndex = 1;
			}
			if (quickExportName == null || quickExportName.isBlank()) {
				// The default export name is built from the already-cleaned prefix, giving "Inv1"
				// for the default prefix.
				quickExportName = quickSavePrefix + "1";
			}
			quickExportName = quickExportName.replaceAll("[^A-Za-z0-9_-]", "");
			if (quickExportName.isBlank()) {
				quickExportName = quickSavePrefix + "1";
			}
			if (quickExportName.length() > 32) {
				quickExportName = quickExportName.substring(0, 32);
			}
			// Only null or blank key names are reset; a non-blank name is kept without checking
			// that it names a real key.
			if (quickSaveKey == null || quickSaveKey.isBlank()) {
				quickSaveKey = InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_L).getName();
			}
			if (quickExportKey == null || quickExportKey.isBlank()) {
				quickExportKey = InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_O).getName();
			}
			return this;
		}
	}
}
