/*
 * Carries the server's coin settings to the client as one comma-separated string and applies them
 * there. The long constructor writes the conversion rate as decimal text and joins the conversion
 * order with '#'. It turns each coin flag, plus the wallet and auto-pickup flags, into "1" or "0",
 * giving twenty fields. apply checks the environment. On a dedicated server it treats the payload
 * as a request: it builds a new packet from the live DCM config and sends it to the player who
 * asked. On the client it parses the twenty fields and then, on the game thread, updates the
 * disabled coins, the conversions, the overlay and the stored config.
 */
package uk.co.altemex.coin.packet;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;
import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;

import org.apache.commons.lang3.StringUtils;

import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.client.CoinScreenOverlay;
import uk.co.altemex.coin.config.ConfigHandler;
import uk.co.altemex.coin.item.ModItems;

public class SendServerCoinConfigPacket {

    public final String data;

    public SendServerCoinConfigPacket(ByteBuf buffer) {
        // The leading int is the length that encode wrote. The constructor then reads that many
        // bytes and decodes them with the platform default charset.
        int length = buffer.readInt();
        this.data = buffer.readCharSequence(length, Charset.defaultCharset()).toString();
    }

    /**
     * The parameter order matches the field order in data and the indices apply reads: rate at 0,
     * order at 1, the sixteen coin flags at 2 to 17, wallet at 18 and auto-pickup at 19.
     */
    public SendServerCoinConfigPacket(
            int conversionRate,
            String[] coinConversionOrder,
            boolean copperCoin,
            boolean ironCoin,
            boolean goldCoin,
            boolean platinumCoin,
            boolean tinCoin,
            boolean nickelCoin,
            boolean silverCoin,
            boolean steelCoin,
            boolean bronzeCoin,
            boolean brassCoin,
            boolean osmiumCoin,
            boolean diamondCoin,
            boolean emeraldCoin,
            boolean rubyCoin,
            boolean sapphireCoin,
            boolean topazCoin,
            boolean walletEnabled,
            boolean autoPickupEnabled
            ) {

        // Data list for unpacking
        // int conversionRate
        // String[] coinConversionOrder
        // boolean copperCoin
        // boolean ironCoin
        // boolean goldCoin
        // boolean platinumCoin
        // boolean tinCoin
        // boolean nickelCoin
        // boolean silverCoin
        // boolean steelCoin
        // boolean bronzeCoin
        // boolean brassCoin
        // boolean osmiumCoin
        // boolean diamondCoin
        // boolean emeraldCoin
        // boolean rubyCoin
        // boolean sapphireCoin
        // boolean topazCoin
        // boolean walletEnabled
        // boolean autoPickupEnabled

        String convRate = Integer.toString(conversionRate);
        // Each flag becomes "1" or "0" so the client can parse it back with Integer.parseInt and
        // compare it with 1.
        String copper = copperCoin ? "1" : "0";
        String iron = ironCoin ? "1" : "0";
        String gold = goldCoin ? "1" : "0";
        String platinum = platinumCoin ? "1" : "0";

        String tin = tinCoin ? "1" : "0";
        String nickel = nickelCoin ? "1" : "0";
        String silver = silverCoin ? "1" : "0";
        String steel = steelCoin ? "1" : "0";
        String bronze = bronzeCoin ? "1" : "0";
        String brass = brassCoin ? "1" : "0";
        String osmium = osmiumCoin ? "1" : "0";
        String diamond = diamondCoin ? "1" : "0";
        String emerald = emeraldCoin ? "1" : "0";
        String ruby = rubyCoin ? "1" : "0";
        String sapphire = sapphireCoin ? "1" : "0";
        String topaz = topazCoin ? "1" : "0";
        String wallet = walletEnabled ? "1" : "0";
        String autoPickup = autoPickupEnabled ? "1" : "0";

        // For example, rate 100, order {"copper","iron"}, every coin flag false and both trailing
        // flags true give "100,copper#iron," followed by sixteen "0" values and then "1,1". A
        // comma or '#' inside an order entry would shift the fields the client reads.
        this.data = String.join(",", 
            convRate, 
            StringUtils.join(coinConversionOrder, "#"),
            copper,
            iron,
            gold,
            platinum,

            tin,
            nickel,
            silver,
            steel,
            bronze,
            brass,
            osmium,
            diamond,
            emerald,
            ruby,
            sapphire,
            topaz,

            wallet,
            autoPickup
        );
    }

    public void encode(ByteBuf buffer) {

        // The length prefix tells the reading constructor where the text ends.
        buffer.writeInt(this.data.length());        
        buffer.writeCharSequence(this.data, Charset.defaultCharset());
    }

    public void apply(Supplier<NetworkManager.PacketContext> context) {
        // The server ignores this payload's own data and answers with values taken from its
        // current config.
        if (context.get().getEnv() == Dist.DEDICATED_SERVER) {
            context.get().queue(() -> {
                Player sender = context.get().getPlayer();
                PacketHandler.sendToClient(
                    new SendServerCoinConfigPacket(DCM.modConfig.coinConfig.conversionRate,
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
                        DCM.modConfig.loot.serverAllowAutoPickup),
                    sender);
            });
        } else if(context.get().getEnv() == Dist.CLIENT) {
            // Parsing happens before queueing, on the calling thread. A malformed field throws
            // here, and nothing in the queued block runs.
            String[] split = String.valueOf(this.data).split(",");

            int conversionRate = Integer.parseInt(split[0]);
            // Splitting on '#' reverses the join in the constructor and restores the conversion
            // order array.
            String[] conversionOrder = split[1].split("#");
            int copper = Integer.parseInt(split[2]);
            int iron = Integer.parseInt(split[3]);
            int gold = Integer.parseInt(split[4]);
            int platinum = Integer.parseInt(split[5]);

            int tin = Integer.parseInt(split[6]);
            int nickel = Integer.parseInt(split[7]);
            int silver = Integer.parseInt(split[8]);
            int steel = Integer.parseInt(split[9]);
            int bronze = Integer.parseInt(split[10]);
            int brass = Integer.parseInt(split[11]);
            int osmium = Integer.parseInt(split[12]);
            int diamond = Integer.parseInt(split[13]);
            int emerald = Integer.parseInt(split[14]);
            int ruby = Integer.parseInt(split[15]);
            int sapphire = Integer.parseInt(split[16]);
            int topaz = Integer.parseInt(split[17]);

            int wallet = Integer.parseInt(split[18]);
            int autoPickup = Integer.parseInt(split[19]);

            context.get().queue(() -> {
                // These updates run in order on the game thread, only after every field has
                // parsed.
                ModItems.updateDisabledCoins(copper, iron, gold, platinum, tin, nickel, silver, steel, bronze, brass, osmium, diamond, emerald, ruby, sapphire, topaz);
                ModItems.updateCoinConversions(conversionRate, conversionOrder);
                CoinScreenOverlay.build();
                // A flag counts as true only when it is exactly 1. Any other number counts as
                // false.
                DCM.modConfig.gui.walletEnabled = wallet == 1;
                DCM.modConfig.loot.serverAllowAutoPickup = autoPickup == 1;
                // The client's wallet display is switched on every time this config arrives,
                // whatever it was set to before.
                DCM.modConfig.gui.clientShowWallet = true;
                // Stores the server-sent wallet and auto-pickup values in place of the client's
                // own settings.
                ConfigHandler.save(); // save config back to client
            });
        }
    }
}
