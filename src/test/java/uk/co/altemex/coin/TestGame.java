package uk.co.altemex.coin;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the game through the stand-in launcher and the mod's entrypoints, in a fresh game folder.
 * Surefire gives every test class its own JVM, so each class boots once.
 */
public final class TestGame {
    public static Path gameDir;
    public static MinecraftServer server;

    public static MinecraftServer boot(boolean client) {
        return boot(client, null);
    }

    /** configJson, when given, is the config file found at the start. */
    public static MinecraftServer boot(boolean client, String configJson) {
        try {
            gameDir = Files.createTempDirectory("game");
            System.setProperty("fabric.gameDir", gameDir.toString());
            if (configJson != null) {
                Files.writeString(Files.createDirectories(gameDir.resolve("config")).resolve("dot coin mod.json"), configJson);
            }
            server = Launcher.start(client);
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Path configFile() {
        return gameDir.resolve("config").resolve("dot coin mod.json");
    }
}
