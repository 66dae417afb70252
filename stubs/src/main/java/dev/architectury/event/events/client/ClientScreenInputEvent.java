// Stand-in for Architectury's ClientScreenInputEvent.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public interface ClientScreenInputEvent {
    Event<MouseClicked> MOUSE_CLICKED_PRE = new Event<>(MouseClicked.class);
    Event<KeyReleased> KEY_RELEASED_POST = new Event<>(KeyReleased.class);

    interface MouseClicked {
        EventResult mouseClicked(Minecraft client, Screen screen, MouseButtonEvent click, boolean doubled);
    }

    interface KeyReleased {
        EventResult keyReleased(Minecraft client, Screen screen, KeyEvent key);
    }
}
