// Stand-in for the game's GuiGraphicsExtractor: keeps the texts a screen draws, in order, for the
// console; there is no renderer, so filled rectangles are not kept.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public final class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
    }
}
