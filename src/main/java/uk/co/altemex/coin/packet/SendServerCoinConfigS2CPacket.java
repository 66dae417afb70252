/*
 * Carries the server's coin settings to the client as one comma-separated UTF string. The
 * many-argument constructor packs a conversion rate, a '#'-joined conversion order and eighteen
 * "1"/"0" flags; CODEC writes and reads only that string. On receipt, apply splits and parses it
 * on the receiving thread, then queues the updates: disabled coins first, then conversions, then
 * the overlay rebuild that depends on them, then config flags and a save.
 */
package uk.co.altemex.coin.packet;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.apache.commons.lang3.StringUtils;

import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.client.CoinScreenOverlay;
import uk.co.altemex.coin.config.ConfigHandler;
import uk.co.altemex.coin.item.ModItems;

public class SendServerCoinConfigS2CPacket implements CustomPacketPayload {

    public static final Type<SendServerCoinConfigS2CPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("dotcoinmod", "send_server_coin_config_s2c"));

    /**
     * CODEC delegates to encode and to the FriendlyByteBuf constructor, so the wire form is a
     * single string and both sides must stay symmetric.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SendServerCoinConfigS2CPacket> CODEC = StreamCodec.of((
        (buf, value) -> value.encode(buf)), buf -> new SendServerCoinConfigS2CPacket(buf));
    /**
     * The packed field string; it is set once in either constructor and never changed.
     */
    public final String data;

    /**
     * Reverse of encode: reads back the one string written there, without checking its fields.
     */
    public SendServerCoinConfigS2CPacket (FriendlyByteBuf buf) {
        this.data = buf.readUtf();
    }

    /**
     * Field order here fixes the indexes apply reads, so adding or reordering a parameter needs
     * the same change to the indexes in apply.
     */
    public SendServerCoinConfigS2CPacket (
            int coinConversionRate, String[] coinConversionOrder, boolean disableCopperCoins,
            boolean disableIronCoins, boolean disableGoldCoins, boolean disablePlatinumCoins,
            boolean disableTinCoins, boolean disableNickelCoins, boolean disableSilverCoins,
            boolean disableSteelCoins, boolean disableBronzeCoins, boolean disableBrassCoins,
            boolean disableOsmiumCoins, boolean disableDiamondCoins, boolean disableEmeraldCoins,
            boolean disableRubyCoins, boolean disableSapphireCoins, boolean disableTopazCoins,
            boolean walletEnabled, boolean allowAutoPickup)
    {
        // Example: rate 100, order {"a","b"}, only iron disabled, wallet on, pickup off gives
        // "100,a#b,0,1,0,...,1,0". Order entries must not contain ',' or '#', since those separate
        // fields and entries.
        this.data = String.join(
            ",",
            Integer.toString(coinConversionRate),
            StringUtils.join(coinConversionOrder, "#"),
            disableCopperCoins ? "1" : "0",
            disableIronCoins ? "1" : "0",
            disableGoldCoins ? "1" : "0",
            disablePlatinumCoins ? "1" : "0",
            disableTinCoins ? "1" : "0",
            disableNickelCoins ? "1" : "0",
            disableSilverCoins ? "1" : "0",
            disableSteelCoins ? "1" : "0",
            disableBronzeCoins ? "1" : "0",
            disableBrassCoins ? "1" : "0",
            disableOsmiumCoins ? "1" : "0",
            disableDiamondCoins ? "1" : "0",
            disableEmeraldCoins ? "1" : "0",
            disableRubyCoins ? "1" : "0",
            disableSapphireCoins ? "1" : "0",
            disableTopazCoins ? "1" : "0",
            walletEnabled ? "1" : "0",
            allowAutoPickup ? "1" : "0"
        );
    }

    public void encode (FriendlyByteBuf buf) {
        buf.writeUtf(data);
    }

    public static void apply (SendServerCoinConfigS2CPacket packet, NetworkManager.PacketContext ctx) {
        // Exactly 20 fields are expected. A short string throws ArrayIndexOutOfBoundsException and
        // a non-number throws NumberFormatException, both before anything is queued. An empty
        // conversion order arrives as "" and is read as no entries, as the server has it.
        String[] data = packet.data.split(",");
        // Parsing happens here, before queueing, so the lambda only captures plain final locals.
        int coinConversionRate = Integer.parseInt(data[0]);
        String[] coinConversionOrder = data[1].isEmpty() ? new String[0] : data[1].split("#");
        // Flags are passed on as parsed ints, so any value, not just 0 or 1, reaches
        // updateDisabledCoins.
        int disableCopperCoins = Integer.parseInt(data[2]);
        int disableIronCoins = Integer.parseInt(data[3]);
        int disableGoldCoins = Integer.parseInt(data[4]);
        int disablePlatinumCoins = Integer.parseInt(data[5]);
        int disableTinCoins = Integer.parseInt(data[6]);
        int disableNickelCoins = Integer.parseInt(data[7]);
        int disableSilverCoins = Integer.parseInt(data[8]);
        int disableSteelCoins = Integer.parseInt(data[9]);
        int disableBronzeCoins = Integer.parseInt(data[10]);
        int disableBrassCoins = Integer.parseInt(data[11]);
        int disableOsmiumCoins = Integer.parseInt(data[12]);
        int disableDiamondCoins = Integer.parseInt(data[13]);
        int disableEmeraldCoins = Integer.parseInt(data[14]);
        int disableRubyCoins = Integer.parseInt(data[15]);
        int disableSapphireCoins = Integer.parseInt(data[16]);
        int disableTopazCoins = Integer.parseInt(data[17]);
        int walletEnabled = Integer.parseInt(data[18]);
        int allowAutoPickup = Integer.parseInt(data[19]);

        // queue hands the work to the context's thread, so the config and item updates below run
        // there rather than where the packet was decoded.
        ctx.queue(() -> {
            ModItems.updateDisabledCoins(
                    disableCopperCoins, disableIronCoins, disableGoldCoins,
                    disablePlatinumCoins, disableTinCoins, disableNickelCoins,
                    disableSilverCoins, disableSteelCoins, disableBronzeCoins,
                    disableBrassCoins, disableOsmiumCoins, disableDiamondCoins,
                    disableEmeraldCoins, disableRubyCoins, disableSapphireCoins,
                    disableTopazCoins
            );

            // Runs after the disabled-coin update and before the overlay rebuild, keeping the
            // overlay in line with both.
            ModItems.updateCoinConversions(coinConversionRate, coinConversionOrder);

            CoinScreenOverlay.build(); //update screen overlay with newly disabled coins

            // Only exactly 1 counts as true here; "0" or any other number turns these settings
            // off.
            DCM.modConfig.gui.walletEnabled = walletEnabled == 1;
            DCM.modConfig.loot.serverAllowAutoPickup = allowAutoPickup == 1;

            // Forced on at every sync, replacing whatever value the client had loaded.
            DCM.modConfig.gui.clientShowWallet = true;

            ConfigHandler.save(); //Save config file on the client

        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type () {
        return TYPE;
    }
}
