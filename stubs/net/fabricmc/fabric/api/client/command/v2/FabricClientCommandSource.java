// Stand-in for Fabric API's FabricClientCommandSource: shows a command's feedback and errors in the
// console, which stands in for the chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.network.chat.Component;

public final class FabricClientCommandSource {
    public void sendFeedback(Component message) {
        System.out.println(message.getString());
    }

    public void sendError(Component message) {
        System.out.println("Error: " + message.getString());
    }
}
