/*
 * Draws a toggle for the automatic pickup option and flips that option on a left click. render
 * layers the base texture, the inherited hover texture while isHovered is set, then an indicator
 * chosen from the shared DCM.modConfig.loot flags. click changes the client flag, sends it to the
 * server and saves the config, so the next render shows the new indicator.
 */
package uk.co.altemex.coin.client.module;

import dev.architectury.event.EventResult;

import java.awt.Rectangle;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.client.CoinScreenOverlay;
import uk.co.altemex.coin.config.ConfigHandler;
import uk.co.altemex.coin.packet.PacketHandler;
import uk.co.altemex.coin.packet.SendAutoPickupPacket;

public class CoinOverlayModuleAutoPickup extends CoinOverlayModuleClickable {

    /**
     * Where the 20x9 indicator sits relative to the render position, kept apart from the hover
     * offset.
     */
    private int enabledTextureOffsetX = 0;
    private int enabledTextureOffsetY = 0;

    public CoinOverlayModuleAutoPickup(Rectangle textureBounds,
            Rectangle hoverTextureBounds, int hoverTextureOffsetX, int hoverTextureOffsetY, int enabledTextureOffsetX,
            int enabledTextureOffsetY,
            int offsetX, int offsetY) {
        super(textureBounds, hoverTextureBounds, hoverTextureOffsetX, hoverTextureOffsetY, offsetX, offsetY);

        this.enabledTextureOffsetX = enabledTextureOffsetX;
        this.enabledTextureOffsetY = enabledTextureOffsetY;
    }

    @Override
    public void render(GuiGraphicsExtractor g) {
        CoinScreenOverlay.renderToOverlay(g, renderX, renderY, textureBounds);
        if (isHovered) {
            CoinScreenOverlay.renderToOverlay(g, renderX + hoverTextureOffsetX, renderY + hoverTextureOffsetY,
                    hoverTextureBounds);
        }
        // The (70, 0) region needs both the player's setting and the server's permission;
        // otherwise (50, 0) is drawn, so a server-disallowed option looks the same as one switched
        // off.
        if (DCM.modConfig.loot.autoPickup && DCM.modConfig.loot.serverAllowAutoPickup) {
            CoinScreenOverlay.renderToOverlay(g, renderX + enabledTextureOffsetX, renderY + enabledTextureOffsetY,
                    new Rectangle(70, 0, 20, 9));
        } else {
            CoinScreenOverlay.renderToOverlay(g, renderX + enabledTextureOffsetX, renderY + enabledTextureOffsetY,
                    new Rectangle(50, 0, 20, 9));
        }
    }

    @Override
    public EventResult click(double mouseX, double mouseY, int button) {
        // Only button 0, the left button, acts, and only while the server allows the option;
        // interruptTrue marks the click as handled, while pass leaves it to other handlers.
        if (DCM.modConfig.loot.serverAllowAutoPickup&&button==0) {
            DCM.modConfig.loot.autoPickup = !DCM.modConfig.loot.autoPickup;
            PacketHandler.sendToServer(new SendAutoPickupPacket(DCM.modConfig.loot.autoPickup));
            ConfigHandler.save();
            return EventResult.interruptTrue();
        }

        return EventResult.pass();
    }
}
