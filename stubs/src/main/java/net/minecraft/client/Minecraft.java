// Stand-in for Minecraft's client: the window size, font, local player, open screen, the integrated server
// it joins, and the mouse and key input that Architectury's screen events report.
package net.minecraft.client;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.client.ClientScreenInputEvent;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    /**
     * A fixed GUI size, where Minecraft reads the scaled size from its window.
     */
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    private static Minecraft instance;
    public final Font font = new Font();
    public LocalPlayer player;
    public Screen screen;
    public boolean shiftDown;
    private MinecraftServer server;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public boolean hasShiftDown() { return shiftDown; }

    public MinecraftServer getSingleplayerServer() { return server; }

    /** The server's twin of the local player. */
    public ServerPlayer serverPlayer() {
        return server.getPlayerList().getPlayerByName(player.getName().getString());
    }

    /** The local player, when the given server player is its twin. */
    public static LocalPlayer clientOf(Player serverPlayer) {
        Minecraft mc = instance;
        return mc != null && mc.player != null && mc.player.getName().getString().equals(serverPlayer.getName().getString()) ? mc.player : null;
    }

    public void joinIntegratedServer(MinecraftServer server, String name) {
        this.server = server;
        player = new LocalPlayer(new Level(true, Level.OVERWORLD), name);
        server.join(name);
        // The handler and packet sender are passed as null, where Fabric passes the connection's
        // own.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, this);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(WIDTH, HEIGHT);
    }

    public GuiGraphicsExtractor render(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (screen != null) screen.render(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    public EventResult mouseClicked(double x, double y, int button) {
        // Only Architectury's pre-click event fires: the screen never gets the click, and
        // double-click is always false.
        return ClientScreenInputEvent.MOUSE_CLICKED_PRE.invoker().mouseClicked(this, screen, new MouseButtonEvent(x, y, button), false);
    }

    public void keyReleased(int key) {
        ClientScreenInputEvent.KEY_RELEASED_POST.invoker().keyReleased(this, screen, new KeyEvent(key, 0, 0));
    }
}
