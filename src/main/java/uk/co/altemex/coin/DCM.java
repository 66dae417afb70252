/*
 * Bootstraps the mod. initCommon loads config, registers items, menus, recipes, commands, packets
 * and player events, then adds miscellaneous listeners. initClient captures the Minecraft client
 * and installs the coin overlay and client events. Shared state lives in static fields that other
 * classes read directly.
 */
package uk.co.altemex.coin;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.LifecycleEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntitySpawnReason;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.altemex.coin.client.CoinScreenOverlay;
import uk.co.altemex.coin.commands.ModCommands;
import uk.co.altemex.coin.config.ConfigHandler;
import uk.co.altemex.coin.config.ModConfig;
import uk.co.altemex.coin.events.ClientEvents;
import uk.co.altemex.coin.events.PlayerEvents;
import uk.co.altemex.coin.item.ModItems;
import uk.co.altemex.coin.menu.ModMenus;
import uk.co.altemex.coin.packet.PacketHandler;
import uk.co.altemex.coin.recipe.ModRecipes;

public class DCM {

    public static final String MOD_ID = "dotcoinmod";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);
    /**
     * Read statically across the mod, including by registerMiscEvents at the end of initCommon, so
     * it must be set before that call.
     */
    public static ModConfig modConfig;
    /**
     * Assigned in initClient and null until that runs; CoinUtil.drawString reads its font.
     */
    public static Minecraft mc;

    public static void initCommon() {
        ConfigHandler.load();

        ModItems.ITEMS.register();
        ModMenus.MENUS.register();
        ModRecipes.RECIPES.register();
        ModCommands.register();

        PacketHandler.registerAll();
        PlayerEvents.registerEvents();
        registerMiscEvents();
    }

    public static void initClient() {
        mc = Minecraft.getInstance();
        ClientEvents.overlay = new CoinScreenOverlay();
        ClientEvents.registerEvents();
    }

    public static void registerMiscEvents() {
        // The spawner-tagging listener is registered only when spawner loot is turned off. Mobs
        // with spawn reason SPAWNER get the spawnedFromSpawner tag, and the listener returns pass,
        // leaving the spawn decision to other listeners.
        if (!DCM.modConfig.loot.lootFromSpawnerEntities) {
            EntityEvent.LIVING_CHECK_SPAWN.register((entity, world, x, y, z, type, spawner) -> {
                if (type == EntitySpawnReason.SPAWNER) {
                    entity.addTag("spawnedFromSpawner");
                }
                return EventResult.pass();
            });
        }

        // Disabled flags and conversion rates are applied now, before the loot tables load, and
        // reapplied on each server start. The conversion checks in CoinUtil read these through
        // isDisabled and superiorCurrency.
        LifecycleEvent.ServerState applyCoinConfig = server -> {
            ModItems.updateDisabledCoins(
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
                    DCM.modConfig.coinConfig.disableTopazCoin);
            ModItems.updateCoinConversions(DCM.modConfig.coinConfig.conversionRate,
                    DCM.modConfig.coinConfig.coinConversionOrder);
        };
        // The lambda never reads its server argument, so calling it directly with null applies the
        // coin config at setup, before any server exists.
        applyCoinConfig.stateChanged(null);
        LifecycleEvent.SERVER_STARTED.register(applyCoinConfig);
    }
}
