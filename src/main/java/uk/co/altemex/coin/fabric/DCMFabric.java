/*
 * Fabric main entry point: points ConfigHandler at a JSON file in the Fabric config directory,
 * then registers two server hooks. A player joining a server is passed to WorldJoinEvent. Vanilla
 * chest loot tables get an extra coin pool built from the config and the coin registry.
 */
package uk.co.altemex.coin.fabric;

import dev.architectury.registry.registries.RegistrySupplier;

import java.io.File;
import java.util.Random;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ints.ConstantValue;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.config.ConfigHandler;
import uk.co.altemex.coin.events.WorldJoinEvent;
import uk.co.altemex.coin.item.BasicCoin;
import uk.co.altemex.coin.item.ItemLikeAsSpecificItem;
import uk.co.altemex.coin.item.ModItems;

public class DCMFabric implements ModInitializer {

	@Override
	public void onInitialize() {
		ConfigHandler.file = new File(FabricLoader.getInstance().getConfigDir().toFile(), "dot coin mod.json");
		registerFabricEvents();
	}

	private void registerFabricEvents() {
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> WorldJoinEvent.onWorldLogin(handler.player));
		// Adds a pool of enabled coins to every vanilla chest loot table
		LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
			// The config is read each time a table is modified, so the setting applies whenever
			// loot tables are loaded.
			if (DCM.modConfig.loot.generateChestLoot) {
				String prefix = "minecraft:chests/";
				String name = key.location().toString();
				if (name.startsWith(prefix)) {
					// The roll count ranges from 1 to chestLootLimit inclusive, so a limit of 3
					// gives 1, 2 or 3. The limit must be positive, because nextInt rejects zero or
					// below.
					int randomVal = new Random().nextInt(DCM.modConfig.loot.chestLootLimit) + 1;
					LootPool.Builder pool = LootPool.lootPool().setRolls(Holder.direct(new ConstantValue(randomVal)));
					for (RegistrySupplier<BasicCoin> coin : ModItems.ALL_COINS) {
						// Disabled coins are left out, so the weights only compete among enabled
						// coins.
						if (!coin.get().isDisabled) {
							pool.add(
									LootItem.lootTableItem(new ItemLikeAsSpecificItem(coin.get()))
											.setWeight(CoinUtil.getDropratesFor(coin.get().currencyId)));
						}
					}
					tableBuilder.withPool(pool);
				}
			}
		});
	}
}
