/*
 * Syncs coin settings between server and client when a player joins. The server side pushes the
 * conversion rules, the per-coin disable flags, the wallet switch and the auto-pickup permission,
 * then the wallet contents. The client side sends its own auto-pickup and auto-convert preferences
 * to the server.
 */
package uk.co.altemex.coin.events;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.packet.PacketHandler;
import uk.co.altemex.coin.packet.SendAutoConvertPacket;
import uk.co.altemex.coin.packet.SendAutoPickupPacket;
import uk.co.altemex.coin.packet.SendCoinInventoryPacket;
import uk.co.altemex.coin.packet.SendServerCoinConfigS2CPacket;

public class WorldJoinEvent {

    /**
     * On the server the config packet is sent first, and the wallet contents follow it.
     */
    public static void onWorldLogin(Player player) {

        // This is the server side only
        Level level = player.level();

        // The client side sends nothing from here; onClientWorldLogin covers the client's part.
        if (!level.isClientSide()) {

            // On the server side the joining player is a ServerPlayer, which sendToClient takes as
            // its target.
            ServerPlayer serverPlayer = (ServerPlayer) player;

            // Send the coin config to the client
            PacketHandler.sendToClient(new SendServerCoinConfigS2CPacket(
                    DCM.modConfig.coinConfig.conversionRate,
                    DCM.modConfig.coinConfig.coinConversionOrder,

                    DCM.modConfig.coinConfig.disableCopperCoin,
                    DCM.modConfig.coinConfig.disableIronCoin,
                    DCM.modConfig.coinConfig.disableGoldCoin,
                    DCM.modConfig.coinConfig.disablePlatinumCoin,
                    DCM.modConfig.coinConfig.disableTinCoin,
                    DCM.modConfig.coinConfig.disableNickelCoin,
                    DCM.modConfig.coinConfig.disableSilverCoin,
                    DCM.modConfig.coinConfig.disableSteelCoin,
                    DCM.modConfig.coinConfig.disableBronzeCoin,
                    DCM.modConfig.coinConfig.disableBrassCoin,
                    DCM.modConfig.coinConfig.disableOsmiumCoin,
                    DCM.modConfig.coinConfig.disableDiamondCoin,
                    DCM.modConfig.coinConfig.disableEmeraldCoin,
                    DCM.modConfig.coinConfig.disableRubyCoin,
                    DCM.modConfig.coinConfig.disableSapphireCoin,
                    DCM.modConfig.coinConfig.disableTopazCoin,

                    DCM.modConfig.gui.walletEnabled,
                    DCM.modConfig.loot.serverAllowAutoPickup
            ), serverPlayer);

            // Send the player the coin inventory for synchronization
            if(DCM.modConfig.gui.walletEnabled) {
                // When the wallet is disabled the client gets only the config packet, whose
                // walletEnabled flag is false.
                PacketHandler.sendToClient(new SendCoinInventoryPacket(serverPlayer), serverPlayer);
            }
        }
    }

    /**
     * Sends the values from the client's own config; the serverAllowAutoPickup and
     * serverAllowAutoConvert settings are not checked here.
     */
    public static void onClientWorldLogin(){

        // Send the client's auto-pickup and auto-convert settings to the server
        PacketHandler.sendToServer(new SendAutoPickupPacket(DCM.modConfig.loot.autoPickup));
        PacketHandler.sendToServer(new SendAutoConvertPacket(DCM.modConfig.loot.autoConvert));
    }

}
