// Stand-in for the game's ChatScreen: the open chat box, which the console host closes when a
// message is sent.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public final class ChatScreen extends Screen {
    public ChatScreen(String initial, boolean isDraft) {
        super(Component.literal("Chat"));
    }
}
