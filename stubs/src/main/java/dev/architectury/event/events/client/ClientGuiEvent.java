// Stand-in for Architectury's ClientGuiEvent.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public interface ClientGuiEvent {
    Event<ContainerScreenRenderBackground> RENDER_CONTAINER_BACKGROUND = new Event<>(ContainerScreenRenderBackground.class);

    interface ContainerScreenRenderBackground {
        void render(AbstractContainerScreen<?> screen, GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta);
    }
}
