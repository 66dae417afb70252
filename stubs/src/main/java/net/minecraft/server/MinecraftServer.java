// Stand-in for Minecraft's server (integrated or dedicated): one level, players joining, leaving and
// respawning with their save data, the command dispatcher, loot tables and recipes.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.SavedValues;
import net.minecraft.world.level.storage.loot.LootTable;

public class MinecraftServer {
    /**
     * Only these five tables are built, each from a fresh LootTable.lootTable() builder rather
     * than loaded game data.
     */
    public static final String[] VANILLA_LOOT_TABLES = {"chests/simple_dungeon", "chests/abandoned_mineshaft",
            "chests/desert_pyramid", "chests/village/village_weaponsmith", "entities/zombie"};
    public final boolean dedicated;
    public final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final Map<Identifier, LootTable> lootTables = new HashMap<>();
    public final RecipeManager recipes = new RecipeManager();
    public final List<Component> consoleMessages = new ArrayList<>();
    private final PlayerList playerList = new PlayerList();
    /**
     * Player data stays in memory by name rather than on disk as in Minecraft, so it lasts only as
     * long as this server object.
     */
    private final Map<String, SavedValues> savedPlayers = new HashMap<>();

    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
    }

    public void start() {
        CommandRegistrationEvent.EVENT.invoker().register(dispatcher, overworld.registryAccess(),
                dedicated ? Commands.CommandSelection.DEDICATED : Commands.CommandSelection.INTEGRATED);
        for (String name : VANILLA_LOOT_TABLES) {
            ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace(name));
            LootTable.Builder builder = LootTable.lootTable();
            LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, LootTableSource.VANILLA, overworld.registryAccess());
            lootTables.put(key.location(), builder.build());
        }
        recipes.load();
        LifecycleEvent.SERVER_STARTED.invoker().stateChanged(this);
    }

    public PlayerList getPlayerList() { return playerList; }

    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(this, overworld, name);
        SavedValues saved = savedPlayers.get(name);
        if (saved != null) player.load(saved);
        playerList.getPlayers().add(player);
        overworld.addFreshEntity(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, null, this);
        return player;
    }

    public void leave(ServerPlayer player) {
        savedPlayers.put(player.getName().getString(), player.save());
        playerList.getPlayers().remove(player);
        overworld.removeEntity(player);
    }

    /** A new player object replaces the old one, after death or after leaving the End. */
    public ServerPlayer respawn(ServerPlayer old, boolean wonGame) {
        ServerPlayer player = new ServerPlayer(this, overworld, old.getName().getString());
        PlayerEvent.PLAYER_CLONE.invoker().clone(old, player, wonGame);
        playerList.getPlayers().set(playerList.getPlayers().indexOf(old), player);
        overworld.removeEntity(old);
        overworld.addFreshEntity(player);
        return player;
    }

    /** Owner permission for the console and the client's own player, none for other players. */
    public CommandSourceStack createCommandSourceStack(ServerPlayer player) {
        boolean owner = player == null || (!dedicated && playerList.getPlayers().indexOf(player) == 0);
        return new CommandSourceStack(this, player, new PermissionSet(owner ? Permissions.COMMANDS_OWNER : 0));
    }

    public void runCommand(String line, CommandSourceStack source) {
        try {
            dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }
}
