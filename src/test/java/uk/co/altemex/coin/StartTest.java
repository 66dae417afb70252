package uk.co.altemex.coin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;

import uk.co.altemex.coin.entity.PlayerEntityExtension;
import uk.co.altemex.coin.item.ModItems;

class StartTest {

    @Test
    void clientStartWritesTheConfigAndJoinsWithAWallet() throws Exception {
        TestGame.boot(true);

        assertTrue(Files.readString(TestGame.configFile()).contains("\"conversionRate\": 10"));
        assertEquals(ModItems.IRON_COIN.get(), ModItems.COPPER_COIN.get().superiorCurrency);
        assertEquals(0, ((PlayerEntityExtension) Minecraft.getInstance().serverPlayer()).getCoinData().getValue(0));
    }
}
