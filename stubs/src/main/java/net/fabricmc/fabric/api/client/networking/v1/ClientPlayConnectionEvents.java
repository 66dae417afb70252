// Stand-in for Fabric API's ClientPlayConnectionEvents (the client's connection and sender are not modelled here).
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(Join.class, listeners -> (handler, sender, client) -> {
        for (Join listener : listeners) listener.onPlayReady(handler, sender, client);
    });

    public interface Join {
        void onPlayReady(Object handler, Object sender, Minecraft client);
    }
}
