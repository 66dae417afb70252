/*
 * Sends the mod's payloads through PacketHandler between the test game's client and its integrated
 * server and checks what each one changes. It covers the client-side coin counts in CoinUtil, the
 * server's per-player auto pickup and auto convert flags, withdrawing and depositing coins, and
 * the server's coin settings applied on the client. The settings payload is a comma-separated
 * string of twenty fields. After each test, the config is replaced by a fresh ModConfig and the
 * join handler runs again for the client's player, so the next test starts from default settings.
 */
package uk.co.altemex.coin.packet;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.TestGame;
import uk.co.altemex.coin.config.ModConfig;
import uk.co.altemex.coin.entity.CoinData;
import uk.co.altemex.coin.entity.PlayerEntityExtension;
import uk.co.altemex.coin.events.WorldJoinEvent;
import uk.co.altemex.coin.item.ModItems;

class NetworkTest {
    /**
     * Sixteen ",0" fields, used to build raw settings strings.
     */
    static final String FLAGS = ",0".repeat(16);

    @BeforeAll
    static void boot() {
        TestGame.boot(true);
    }

    @AfterEach
    void defaults() {
        DCM.modConfig = new ModConfig();
        WorldJoinEvent.onWorldLogin(player());
    }

    static ServerPlayer player() {
        return Minecraft.getInstance().serverPlayer();
    }

    /**
     * Leaving and joining again as Player runs the join-time syncing. The player is then looked up
     * again rather than reusing the old reference.
     */
    static ServerPlayer rejoin() {
        TestGame.server.leave(player());
        Minecraft.getInstance().joinIntegratedServer(TestGame.server, "Player");
        return player();
    }

    static CoinData wallet(ServerPlayer player) {
        return ((PlayerEntityExtension) player).getCoinData();
    }

    /**
     * Builds the settings payload from a raw string, so malformed field lists can be fed in.
     */
    static SendServerCoinConfigS2CPacket s2c(String data) {
        return new SendServerCoinConfigS2CPacket(new RegistryFriendlyByteBuf(Unpooled.buffer()).writeUtf(data));
    }

    static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, payload);
        T back = codec.decode(buf);
        // Decoding must use up every byte that encoding wrote.
        assertEquals(0, buf.readableBytes());
        return back;
    }

    @Test
    void registeredPayloadsReachTheOtherSide() {
        ServerPlayer player = player();
        wallet(player).setAll(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17);
        PacketHandler.sendToClient(new SendCoinInventoryPacket(player), player);
        // Copper is the first of the 17 values and token the fifth, so the client gets 1 and 5.
        assertEquals(1, CoinUtil.copperCoinClient);
        assertEquals(5, CoinUtil.tokenClient);
        PacketHandler.sendToServer(new SendAutoConvertPacket(false));
        assertFalse(((PlayerEntityExtension) player).isAutoConvertEnabled());
    }

    @Test
    void joiningSyncsTheServerCoinSettingsAndTheWallet() throws Exception {
        wallet(player()).setValue(2, 7);
        CoinUtil.goldCoinClient = 0;
        // Client-side coin state is changed here so that the sync on join has something to
        // overwrite.
        ModItems.TIN_COIN.get().setDisabled(false);
        ModItems.updateCoinConversions(10, DCM.modConfig.coinConfig.coinConversionOrder);
        DCM.modConfig.gui.clientShowWallet = false;
        // The config file is deleted, so finding it again after the rejoin shows that joining
        // wrote it, with clientShowWallet back to true.
        Files.delete(TestGame.configFile());
        rejoin();
        assertEquals(7, CoinUtil.goldCoinClient);
        assertTrue(ModItems.TIN_COIN.get().isDisabled);
        // After the rejoin, tin is disabled again and platinum has no superior currency.
        assertNull(ModItems.PLATINUM_COIN.get().superiorCurrency);
        assertTrue(Files.readString(TestGame.configFile()).contains("\"clientShowWallet\": true"));
    }

    @Test
    void theClientsAutoPreferencesReachTheServerOnJoin() {
        // These client preferences are sent to the server on join, so the rejoined player has both
        // flags off.
        DCM.modConfig.loot.autoPickup = false;
        DCM.modConfig.loot.autoConvert = false;
        PlayerEntityExtension player = (PlayerEntityExtension) rejoin();
        assertFalse(player.isAutoPickupEnabled());
        assertFalse(player.isAutoConvertEnabled());
    }

    @Test
    void withdrawAndDepositMoveCoinsBetweenWalletAndInventory() {
        ServerPlayer player = rejoin();
        wallet(player).setValue(0, 50);
        // Withdraws 32 of the 50 copper into inventory slot 0, leaving 50 - 32 = 18 on the client.
        PacketHandler.sendToServer(new SendCoinWithdrawPacket(0, 32));
        ItemStack paid = player.getInventory().getItem(0);
        assertTrue(paid.is(ModItems.COPPER_COIN.get()));
        assertEquals(32, paid.getCount());
        assertEquals(18, CoinUtil.copperCoinClient);
        player.containerMenu.setCarried(new ItemStack(ModItems.COPPER_COIN.get(), 5));
        // The 5 carried copper are deposited, giving 18 + 5 = 23 both on the server and in the
        // client copy.
        PacketHandler.sendToServer(new SendCoinDepositPacket(0, 5));
        assertTrue(player.containerMenu.getCarried().isEmpty());
        assertEquals(23, wallet(player).getValue(0));
        assertEquals(23, CoinUtil.copperCoinClient);
    }

    @Test
    void payloadsSurviveTheirCodecs() {
        // Each payload carries its values as a comma-separated string, with booleans written as 0
        // or 1.
        assertEquals("3,64", roundTrip(SendCoinWithdrawPacket.CODEC, new SendCoinWithdrawPacket(3, 64)).data);
        assertEquals("16,5", roundTrip(SendCoinDepositPacket.CODEC, new SendCoinDepositPacket(16, 5)).data);
        assertEquals("0", roundTrip(SendAutoPickupPacket.CODEC, new SendAutoPickupPacket(false)).data);
        assertEquals("1", roundTrip(SendAutoConvertPacket.CODEC, new SendAutoConvertPacket(true)).data);
        SendCoinInventoryPacket wallet = new SendCoinInventoryPacket(player());
        assertEquals(wallet.data, roundTrip(SendCoinInventoryPacket.CODEC, wallet).data);
        // The fields are a rate of 4, the order iron then copper, and eighteen flags. The third
        // flag is the only coin flag set, and it disables gold. The order makes copper iron's
        // superior currency, and copper's conversion rate becomes 4.
        PacketHandler.sendToClient(new SendServerCoinConfigS2CPacket(4, new String[] {"iron", "copper"}, false, false,
                true, false, false, false, false, false, false, false, false, false, false, false, false, false, true, false), player());
        assertTrue(ModItems.GOLD_COIN.get().isDisabled);
        assertEquals(ModItems.COPPER_COIN.get(), ModItems.IRON_COIN.get().superiorCurrency);
        assertEquals(4, ModItems.COPPER_COIN.get().conversionRate);
        assertFalse(DCM.modConfig.loot.serverAllowAutoPickup);
    }

    @Test
    void serverSettingsNeedTwentyFieldsAndMayHaveAnEmptyOrder() {
        ServerPlayer player = player();
        DCM.modConfig.gui.clientShowWallet = false;
        // "10,copper" plus sixteen flags plus ",1" makes 19 fields, one short of twenty, so
        // reading the last field throws. The error reaches the caller of sendToClient.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> PacketHandler.sendToClient(s2c("10,copper" + FLAGS + ",1"), player));
        // Twenty fields, but a rate that is not a number fails to parse.
        assertThrows(NumberFormatException.class, () -> PacketHandler.sendToClient(s2c("ten,copper" + FLAGS + ",1,1"), player));
        // Neither failed payload changed clientShowWallet.
        assertFalse(DCM.modConfig.gui.clientShowWallet);
        // An empty order field is accepted. The first flag, set to 1, disables copper.
        PacketHandler.sendToClient(s2c("10,,1" + ",0".repeat(15) + ",2,1"), player);
        assertTrue(ModItems.COPPER_COIN.get().isDisabled);
        assertFalse(DCM.modConfig.gui.walletEnabled);
        assertTrue(DCM.modConfig.gui.clientShowWallet);
    }
}
