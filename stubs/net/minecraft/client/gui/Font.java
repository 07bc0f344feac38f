// Stand-in for the game's Font: the console host draws text as plain lines, so it holds nothing.
package net.minecraft.client.gui;

public final class Font {
}
