// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission, and where the
// feedback goes (the player's messages, or the server console's).
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public record CommandSourceStack(MinecraftServer getServer, Entity getEntity, PermissionSet permissions) {
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        send(message.get());
    }

    public void sendFailure(Component message) {
        send(message);
    }

    private void send(Component message) {
        if (getEntity instanceof Player player) player.sendSystemMessage(message);
        else getServer.consoleMessages.add(message);
    }
}
