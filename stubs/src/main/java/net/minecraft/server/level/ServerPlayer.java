// Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.SavedValues;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    /**
     * Writes only what addAdditionalSaveData puts in, here the selected slot, unlike Minecraft's
     * full player save.
     */
    public SavedValues save() {
        SavedValues values = new SavedValues();
        addAdditionalSaveData(values);
        return values;
    }

    public void load(SavedValues values) {
        readAdditionalSaveData(values);
    }
}
