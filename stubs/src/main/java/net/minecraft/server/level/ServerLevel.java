// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    /**
     * Each level gets its own default GameRules, not rules read from saved world data as in
     * Minecraft.
     */
    private final GameRules gameRules = new GameRules();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public GameRules getGameRules() { return gameRules; }
}
