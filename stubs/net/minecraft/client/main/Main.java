// Stand-in host start: does the loader's and the game's part for the mod in a console. It takes
// the game folder (--gameDir), calls the client entrypoints named in fabric.mod.json, gives the
// registered command callbacks a dispatcher, and ticks 20 times a second while it reads one line
// at a time: /commands, chat, and :lines that stand in for the player's actions.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public final class Main {
    private static final List<String> NEEDS_WORLD = List.of(":gamemode", ":give", ":select", ":inv", ":sent");
    private final Minecraft minecraft = Minecraft.getInstance();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source = new FabricClientCommandSource();

    public Main(Path gameDir) {
        FabricLoader.getInstance().setGameDir(gameDir);
        minecraft.options = new Options(gameDir);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, ClientLevel.REGISTRIES);
    }

    public static void main(String[] args) throws InterruptedException {
        // Only --gameDir is read, and only when it and its value are the sole two arguments; any
        // other arguments fall back to the working directory, unlike the game's launcher, which
        // parses many options.
        Main main = new Main(Path.of(args.length == 2 && args[0].equals("--gameDir") ? args[1] : "."));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
            }
            lines.add(":quit");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("InventoryMod console host started. Type :join, then /inventory commands.");
        // One line at most per tick, so a key press is seen by the tick before the next line.
        while (true) {
            Thread.sleep(50);
            String line = lines.poll();
            if (line != null && !main.handle(line)) {
                System.exit(0);
            }
            main.tick();
        }
    }

    public void tick() {
        // Only the end-of-tick event fires here, unlike the game with Fabric, which also fires
        // START_CLIENT_TICK at the start of each tick.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
    }

    /** Handles one typed line; false when the host should quit. */
    public boolean handle(String line) {
        String[] words = line.trim().split(" +");
        LocalPlayer player = minecraft.player;
        if (player == null && NEEDS_WORLD.contains(words[0])) {
            System.out.println("Join a world first (:join).");
            return true;
        }
        try {
            switch (words[0]) {
                case ":quit" -> {
                    return false;
                }
                case ":join" -> {
                    minecraft.level = new ClientLevel();
                    minecraft.player = new LocalPlayer();
                    minecraft.gameMode = new MultiPlayerGameMode();
                    System.out.println("Joined a single-player world (survival, empty inventory).");
                }
                case ":leave" -> {
                    minecraft.level = null;
                    minecraft.player = null;
                    minecraft.gameMode = null;
                    minecraft.setScreenAndShow(null);
                    System.out.println("Back at the title screen.");
                }
                case ":gamemode" -> {
                    player.getAbilities().instabuild = words[1].equals("creative");
                    System.out.println("Game mode: " + (player.getAbilities().instabuild ? "creative" : "survival"));
                }
                case ":give" -> give(player, words);
                case ":select" -> {
                    int slot = Integer.parseInt(words[1]);
                    if (slot < 0 || slot > 8) {
                        throw new IllegalArgumentException("Select a hotbar slot 0-8.");
                    }
                    player.getInventory().setSelectedSlot(slot);
                }
                case ":inv" -> {
                    List<ItemStack> main = player.getInventory().getNonEquipmentItems();
                    for (int slot = 0; slot < main.size(); slot++) {
                        if (!main.get(slot).isEmpty()) {
                            System.out.println(slot + ": " + main.get(slot));
                        }
                    }
                    for (EquipmentSlot slot : EquipmentSlot.values()) {
                        if (!player.getItemBySlot(slot).isEmpty()) {
                            System.out.println(slot.name().toLowerCase(Locale.ROOT) + ": " + player.getItemBySlot(slot));
                        }
                    }
                    System.out.println("selected: " + player.getInventory().getSelectedSlot());
                }
                case ":sent" -> minecraft.gameMode.sent.forEach(System.out::println);
                case ":key" -> {
                    InputConstants.Key key = InputConstants.getKey("key.keyboard." + words[1].toLowerCase(Locale.ROOT));
                    if (minecraft.screen != null) {
                        minecraft.screen.keyPressed(new KeyEvent(key.value()));
                    } else {
                        KeyMapping.click(key);
                    }
                }
                case ":modmenu" -> {
                    for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                        minecraft.setScreenAndShow(api.getModConfigScreenFactory().create(minecraft.screen));
                    }
                }
                case ":click" -> {
                    String label = line.trim().substring(":click".length()).trim();
                    minecraft.screen.children().stream()
                            .filter(button -> button.getMessage().getString().startsWith(label))
                            .findFirst()
                            .orElseThrow(() -> new IllegalArgumentException("No button '" + label + "'."))
                            .onPress();
                }
                case ":screen" -> {
                    if (minecraft.screen == null) {
                        System.out.println("No screen is open.");
                    } else {
                        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                        minecraft.screen.extractRenderState(graphics, 0, 0, 0);
                        graphics.texts.forEach(System.out::println);
                    }
                }
                default -> {
                    if (line.startsWith("/")) {
                        dispatcher.execute(line.substring(1), source);
                    } else {
                        chat(line);
                    }
                }
            }
        } catch (RuntimeException exception) {
            System.out.println("Error: " + exception.getMessage());
        }
        return true;
    }

    private void give(LocalPlayer player, String[] words) {
        String id = words[2].contains(":") ? words[2] : "minecraft:" + words[2];
        if (!minecraft.level.registryAccess().itemIds().contains(id)) {
            throw new IllegalArgumentException("Unknown item " + id + ".");
        }
        ItemStack stack = new ItemStack(id, words.length > 3 ? Integer.parseInt(words[3]) : 1);
        if (words[1].matches("\\d+")) {
            player.getInventory().setItem(Integer.parseInt(words[1]), stack);
        } else {
            player.setItemSlot(EquipmentSlot.valueOf(words[1].toUpperCase(Locale.ROOT)), stack);
        }
        System.out.println("Gave " + stack + " in " + words[1] + ".");
    }

    private void chat(String message) {
        if (minecraft.screen instanceof ChatScreen) {
            minecraft.setScreenAndShow(null);
        }
        // Only ALLOW_CHAT is asked, and an allowed message is printed rather than sent; the
        // MODIFY_CHAT, CHAT and CHAT_CANCELED events of Fabric's API never fire.
        if (ClientSendMessageEvents.ALLOW_CHAT.invoker().allowChat(message)) {
            System.out.println("<Player> " + message);
        }
    }
}
