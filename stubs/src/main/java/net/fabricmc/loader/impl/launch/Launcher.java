// Stand-in for the Fabric loader's launcher (the host's part only): runs the entrypoints that the
// class path's fabric.mod.json files name (the mixins are applied by MixinAgent, the -javaagent), starts
// the server (integrated on the client, dedicated on the server), joins the client's local player, then
// runs each line of standard input as a command and prints what the player or the console is sent.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class Launcher {
    public static final String PLAYER_NAME = "Player";

    public static MinecraftServer start(boolean client) throws Exception {
        entrypoints("main");
        Minecraft minecraft = client ? new Minecraft() : null;
        entrypoints(client ? "client" : "server");
        MinecraftServer server = new MinecraftServer(!client);
        server.start();
        if (client) minecraft.joinIntegratedServer(server, PLAYER_NAME);
        return server;
    }

    private static void entrypoints(String kind) throws Exception {
        for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(kind)) continue;
                for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                    Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                    if (entrypoint instanceof ModInitializer main) main.onInitialize();
                    else if (entrypoint instanceof ClientModInitializer clientInit) clientInit.onInitializeClient();
                    else ((DedicatedServerModInitializer) entrypoint).onInitializeServer();
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        boolean client = args.length == 0 || args[0].equals("client");
        MinecraftServer server = start(client);
        ServerPlayer player = client ? Minecraft.getInstance().serverPlayer() : null;
        List<Component> sent = client ? player.messages : server.consoleMessages;
        System.out.println((client ? "Client" : "Dedicated server") + " started; type commands, one a line.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            int seen = sent.size();
            server.runCommand(line.trim(), server.createCommandSourceStack(player));
            sent.subList(seen, sent.size()).forEach(message -> System.out.println(message.getString()));
        }
    }
}
