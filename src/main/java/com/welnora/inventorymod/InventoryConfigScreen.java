/*
 * Settings screen for rebinding the save-prompt and export-prompt keys. Clicking a key button sets
 * captureTarget, and the next key press goes to InventoryKeybinds, or Escape cancels; either way
 * capture ends and updateButtons relabels both buttons. Rendering draws a dark panel behind the
 * widgets, and closing writes InventoryConfig and shows the parent screen again.
 */
package com.welnora.inventorymod;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

final class InventoryConfigScreen extends Screen {
	private final Screen parent;
	private Button quickSaveKeyButton;
	private Button quickExportKeyButton;
	/**
	 * While this is NONE, key presses go to the normal Screen handling.
	 */
	private CaptureTarget captureTarget = CaptureTarget.NONE;
	/**
	 * Shown below the help text only when not blank.
	 */
	private String status = "";

	InventoryConfigScreen(Screen parent) {
		super(Component.literal("InventoryMod"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		// The panel is at most 420 wide and keeps 24 px on each side: a 300-wide screen gives
		// panelWidth 252 and panelX 24. extractRenderState uses the same formula, so both must
		// change together to keep the buttons on the drawn panel.
		int panelWidth = Math.min(420, this.width - 48);
		int panelX = (this.width - panelWidth) / 2;
		int y = 96;

		// Labels are built from the current key text whenever init runs, including on a resize.
		quickSaveKeyButton = Button.builder(keyText("Save prompt", InventoryKeybinds.quickSaveKeyText()), button -> {
					captureTarget = CaptureTarget.SAVE;
					updateButtons();
				})
				.bounds(panelX + 32, y, panelWidth - 64, 24)
				.build();
		addRenderableWidget(quickSaveKeyButton);

		quickExportKeyButton = Button.builder(keyText("Export prompt", InventoryKeybinds.quickExportKeyText()), button -> {
					captureTarget = CaptureTarget.EXPORT;
					updateButtons();
				})
				.bounds(panelX + 32, y + 38, panelWidth - 64, 24)
				.build();
		addRenderableWidget(quickExportKeyButton);

		// Back and Done both close the screen, so both save the config.
		addRenderableWidget(Button.builder(Component.literal("< Back"), button -> onClose())
				.bounds(panelX + 32, y + 138, 92, 22)
				.build());
		addRenderableWidget(Button.builder(Component.literal("Done"), button -> onClose())
				.bounds(panelX + panelWidth - 124, y + 138, 92, 22)
				.build());
	}

	@Override
	public boolean keyPressed(KeyEvent keyInput) {
		// During capture every key is consumed and true is returned without calling super, so
		// Escape cancels the capture instead of closing the screen.
		if (captureTarget != CaptureTarget.NONE) {
			if (keyInput.key() == GLFW.GLFW_KEY_ESCAPE) {
				status = "Keybind change cancelled.";
			} else {
				InputConstants.Key key = InputConstants.getKey(keyInput);
				if (captureTarget == CaptureTarget.SAVE) {
					InventoryKeybinds.setQuickSaveKey(key);
				} else {
					InventoryKeybinds.setQuickExportKey(key);
				}
				status = "Keybind updated.";
			}
			// Capture always ends after one key, whether it was applied or cancelled.
			captureTarget = CaptureTarget.NONE;
			updateButtons();
			return true;
		}

		return super.keyPressed(keyInput);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		// The whole screen is filled first, then the panel border, body and header strip are
		// layered inside it.
		context.fill(0, 0, this.width, this.height, 0xE8000000);
		int panelWidth = Math.min(420, this.width - 48);
		int panelX = (this.width - panelWidth) / 2;
		int panelY = 46;
		int panelHeight = 214;
		context.fill(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xFF050609);
		context.fill(panelX + 1, panelY + 1, panelX + panelWidth - 1, panelY + panelHeight - 1, 0xFF11141A);
		context.fill(panelX + 1, panelY + 1, panelX + panelWidth - 1, panelY + 36, 0xFF181D25);

		context.text(this.font, "InventoryMod Keybinds", panelX + 18, panelY + 14, 0xFFFFFF, true);
		context.text(this.font, "Developed by Jordan Vale", panelX + 18, panelY + 38, 0xAEB4C2, true);
		context.text(this.font, "Save key: opens chat for 30 seconds. Type a name or cancel.", panelX + 32, panelY + 132, 0xD6DAE4, true);
		context.text(this.font, "Export key: opens chat for 30 seconds. Type saved name or cancel.", panelX + 32, panelY + 148, 0xD6DAE4, true);
		context.text(this.font, "Click a keybind button, then press the new key.", panelX + 32, panelY + 164, 0xAEB4C2, true);

		if (!status.isBlank()) {
			context.text(this.font, status, panelX + 32, panelY + 176, 0x87F5A3, true);
		}

		// Widgets are drawn by super after the panel, so the buttons appear on top of it.
		super.extractRenderState(context, mouseX, mouseY, delta);
	}

	@Override
	public void onClose() {
		// The config is written to disk on every close through this method.
		InventoryConfig.save();
		this.minecraft.setScreenAndShow(this.parent);
	}

	/**
	 * The button being captured shows a prompt, and the other shows its current key. The null
	 * checks guard against a call before init has created the buttons.
	 */
	private void updateButtons() {
		if (quickSaveKeyButton != null) {
			quickSaveKeyButton.setMessage(captureTarget == CaptureTarget.SAVE
					? Component.literal("Press a key for save...")
					: keyText("Save prompt", InventoryKeybinds.quickSaveKeyText()));
		}
		if (quickExportKeyButton != null) {
			quickExportKeyButton.setMessage(captureTarget == CaptureTarget.EXPORT
					? Component.literal("Press a key for export...")
					: keyText("Export prompt", InventoryKeybinds.quickExportKeyText()));
		}
	}

	private static Component keyText(String label, Component key) {
		return Component.literal(label + ": ").append(key);
	}

	private enum CaptureTarget {
		NONE,
		SAVE,
		EXPORT
	}
}
