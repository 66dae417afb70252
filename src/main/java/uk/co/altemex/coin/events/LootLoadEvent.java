/*
 * Adds one coin pool to each loot table whose name starts with minecraft:chests/ as it loads,
 * weighting each enabled coin by its config droprate with no health shift. Tables outside that
 * prefix are left unchanged.
 */
package uk.co.altemex.coin.events;

import java.util.Random;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import uk.co.altemex.coin.config.CoinCommonConfig;
import uk.co.altemex.coin.item.ItemLikeAsSpecificItem;
import uk.co.altemex.coin.item.ModItems;

@SuppressWarnings("All")
public class LootLoadEvent
{
	@SubscribeEvent
	public void onLootLoad(final LootTableLoadEvent event)
	{
		final String prefixName = "minecraft:chests/";

		final String name = event.getName().toString();
		if (name.startsWith(prefixName)) {
			int copperChance = CoinCommonConfig.copperCoinDroprate.get();
			int ironChance = CoinCommonConfig.ironCoinDroprate.get();
			int goldChance = CoinCommonConfig.goldCoinDroprate.get();
			int diamondChance = CoinCommonConfig.diamondCoinDroprate.get();

			// randomVal runs from 1 to chestLootLimit and is drawn once per table load, so it is
			// fixed into the built pool and shared by every use of that table.
			int randomVal = new Random().nextInt(CoinCommonConfig.chestLootLimit.get()) + 1;

			LootPool.Builder pool = LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(randomVal));
			if (!ModItems.COPPER_COIN.get().isDisabled) {
				pool.m_79076_(LootItem.m_79579_(new ItemLikeAsSpecificItem(ModItems.COPPER_COIN.get())).m_79707_(copperChance));
			}
			if (!ModItems.IRON_COIN.get().isDisabled) {
				pool.m_79076_(LootItem.m_79579_(new ItemLikeAsSpecificItem(ModItems.IRON_COIN.get())).m_79707_(ironChance));
			}
			if (!ModItems.GOLD_COIN.get().isDisabled) {
				pool.m_79076_(LootItem.m_79579_(new ItemLikeAsSpecificItem(ModItems.GOLD_COIN.get())).m_79707_(goldChance));
			}
			if (!ModItems.DIAMOND_COIN.get().isDisabled) {
				pool.m_79076_(LootItem.m_79579_(new ItemLikeAsSpecificItem(ModItems.DIAMOND_COIN.get())).m_79707_(diamondChance));
			}

			// The pool is built with m_79082_ and added beside the table's existing pools.
			event.getTable().addPool(pool.m_79082_());

		}
	}
}
