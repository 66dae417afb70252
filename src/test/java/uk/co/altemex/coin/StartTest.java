/*
 * Boots a dedicated server with a config that turns tin on and checks the coin chain built from
 * it. It also checks that a missing config file is written with the defaults, and that
 * updateCoinConversions skips disabled coins. Every test in the class shares one booted game.
 * Tests that change ConfigHandler.file or the chain therefore restore them before returning.
 */
package uk.co.altemex.coin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;

import uk.co.altemex.coin.config.ConfigHandler;
import uk.co.altemex.coin.entity.PlayerEntityExtension;
import uk.co.altemex.coin.item.BasicCoin;
import uk.co.altemex.coin.item.ModItems;

/** A dedicated server start; the client start is the one NetworkTest boots. */
class StartTest {
    /**
     * Only this key is given, and Gson keeps every other default, so tin joins the chain after
     * copper, iron, gold and platinum.
     */
    static final String CONFIG = "{\"coinConfig\": {\"disableTinCoin\": false}}";

    @BeforeAll
    static void boot() {
        TestGame.boot(false, CONFIG);
    }

    @Test
    void dedicatedServerStartReadsTheConfigAndChainsTheEnabledCoins() throws Exception {
        assertTrue(TestGame.server.dedicated);
        assertNull(Minecraft.getInstance());
        assertEquals(10, ModItems.TIN_COIN.get().conversionRate);
        // Tin sits above platinum and has nothing above it, because nickel and every later coin
        // stay disabled.
        assertEquals(ModItems.TIN_COIN.get(), ModItems.PLATINUM_COIN.get().superiorCurrency);
        assertEquals(ModItems.PLATINUM_COIN.get(), ModItems.TIN_COIN.get().inferiorCurrency);
        assertNull(ModItems.TIN_COIN.get().superiorCurrency);
        // A freshly joined player starts with an empty copper slot.
        assertEquals(0, ((PlayerEntityExtension) TestGame.server.join("Guest")).getCoinData().getValue(0));
    }

    @Test
    void aMissingConfigFileIsWrittenWithTheDefaults() throws Exception {
        File read = ConfigHandler.file;
        // A file that does not exist sends load down its write-defaults branch.
        ConfigHandler.file = TestGame.gameDir.resolve("missing.json").toFile();
        ConfigHandler.load();
        assertTrue(DCM.modConfig.coinConfig.disableTinCoin);
        // Pretty printing puts a space after the colon, and this check relies on that.
        assertTrue(Files.readString(ConfigHandler.file.toPath()).contains("\"disableTinCoin\": true"));
        // Point back at the booted file and reload it, so later tests see tin enabled again.
        ConfigHandler.file = read;
        ConfigHandler.load();
    }

    @Test
    void theChainSkipsDisabledCoinsAndEndsWithTheOrder() {
        BasicCoin gold = ModItems.GOLD_COIN.get(), iron = ModItems.IRON_COIN.get(), copper = ModItems.COPPER_COIN.get();
        iron.setDisabled(true);
        // Iron is disabled but still listed. It gets links to gold and copper on either side,
        // while gold and copper link straight to each other. The uppercase IRON still matches the
        // iron coin.
        ModItems.updateCoinConversions(5, new String[] {"gold", "IRON", "copper"});
        assertNull(gold.inferiorCurrency);
        assertEquals(copper, gold.superiorCurrency);
        assertEquals(gold, iron.inferiorCurrency);
        assertEquals(copper, iron.superiorCurrency);
        assertEquals(gold, copper.inferiorCurrency);
        assertNull(copper.superiorCurrency);
        assertEquals(5, copper.conversionRate);
        iron.setDisabled(false);
        // Restore the configured rate and order for the other tests.
        ModItems.updateCoinConversions(10, DCM.modConfig.coinConfig.coinConversionOrder);
    }
}
