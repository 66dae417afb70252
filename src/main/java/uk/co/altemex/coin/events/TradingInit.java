/*
 * When CoinCommonConfig.enableTrading is on, adds fixed coin-for-goods offers to the level-1 trade
 * lists of smith, butcher, farmer, leatherworker and librarian villagers. Forge fires
 * VillagerTradesEvent once per profession, and registerTrades appends coinForItem factories to
 * that profession's list. Each factory builds a new MerchantOffer when a villager gets that trade:
 * the player pays a set count of one item and receives a set count of one coin.
 */
package uk.co.altemex.coin.events;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.merchant.villager.VillagerProfession;
import net.minecraft.entity.merchant.villager.VillagerTrades;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.MerchantOffer;
import net.minecraft.util.IItemProvider;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemHandlerHelper;

import uk.co.altemex.coin.config.CoinCommonConfig;
import uk.co.altemex.coin.item.ModItems;

@Mod.EventBusSubscriber
public class TradingInit {


	@SubscribeEvent
	public static void registerTrades(VillagerTradesEvent e) {
		// Keyed by trade level; level 1 is the novice tier named in the comments below.
		Int2ObjectMap<List<VillagerTrades.ITrade>> 	trades = e.getTrades();
		
		// With the option off, the event leaves every list untouched.
		if(CoinCommonConfig.enableTrading.get()) {
			//add coin trades to novice smith villagers
			if(e.getType() == VillagerProfession.field_221152_b || e.getType() == VillagerProfession.field_221164_n|| e.getType() == VillagerProfession.field_221165_o) {
				// Example: 2 of the item buy 30 copper coins; all three professions matched above
				// get the same four trades.
				trades.get(1).add(new coinForItem(Items.field_151044_h, ModItems.COPPER_COIN.get(),2,30));
				trades.get(1).add(new coinForItem(Items.field_151042_j, ModItems.IRON_COIN.get(),2,2));
				trades.get(1).add(new coinForItem(Items.field_151043_k, ModItems.IRON_COIN.get(),2,3));
				trades.get(1).add(new coinForItem(Items.field_151045_i, ModItems.GOLD_COIN.get(),1,1));
			}
			// add copper coins to novice butcher
			else if(e.getType() == VillagerProfession.field_221153_c) {
				trades.get(1).add(new coinForItem(Items.field_151082_bd, ModItems.COPPER_COIN.get(),2,24));
				trades.get(1).add(new coinForItem(Items.field_151147_al, ModItems.COPPER_COIN.get(),2,30));
			}
			//add coin trades to novice farmer
			else if(e.getType() == VillagerProfession.field_221156_f) {
				// Farmers mix coin tiers, from 3 items for 32 copper down to 5 items for 1 iron
				// coin.
				trades.get(1).add(new coinForItem(Items.field_151015_O, ModItems.COPPER_COIN.get(),3,32));
				trades.get(1).add(new coinForItem(Items.field_185163_cU, ModItems.COPPER_COIN.get(),2,15));
				trades.get(1).add(new coinForItem(Items.field_151081_bc, ModItems.COPPER_COIN.get(),1,45));
				trades.get(1).add(new coinForItem(Items.field_151080_bb, ModItems.COPPER_COIN.get(),1,45));
				trades.get(1).add(new coinForItem(Items.field_151014_N, ModItems.COPPER_COIN.get(),5,10));
				trades.get(1).add(new coinForItem(Items.field_151025_P, ModItems.IRON_COIN.get(),3,1));
				trades.get(1).add(new coinForItem(Items.field_196130_bo, ModItems.IRON_COIN.get(),3,5));
				trades.get(1).add(new coinForItem(Items.field_151106_aX, ModItems.IRON_COIN.get(),5,1));
			}
			//add copper coins to novice leatherworker
			else if(e.getType() == VillagerProfession.field_221159_i) {
				trades.get(1).add(new coinForItem(Items.field_151116_aA, ModItems.COPPER_COIN.get(),2,40));
			}
			//add coin trades to novice librarian
			else if(e.getType() == VillagerProfession.field_221160_j) {
				trades.get(1).add(new coinForItem(Items.field_151121_aF, ModItems.COPPER_COIN.get(),3,50));
				trades.get(1).add(new coinForItem(Items.field_151122_aG, ModItems.IRON_COIN.get(),2,2));
				trades.get(1).add(new coinForItem(Items.field_221651_bN, ModItems.IRON_COIN.get(),1,7));
			}
			
		}
		
	}
	

	/**
	 * Fixed-price factory: the same offer every time, with no use of randomness.
	 */
	private static class coinForItem implements VillagerTrades.ITrade{

		/**
		 * The stack the player pays with, despite the name; coin is what the villager hands over.
		 */
		private ItemStack sellingItem;
		private ItemStack coin;
		public int itemAmount;
		public int coinAmount;
		
		public coinForItem(IItemProvider item,IItemProvider coin, int itemAmount, int coinAmount) {
			this.sellingItem = new ItemStack(item);
			this.itemAmount = itemAmount;
			this.coinAmount = coinAmount;
			this.coin = new ItemStack(coin);
		}
		
		
		@Override
		public MerchantOffer func_221182_a(Entity entity, Random rand) {
			// Copies both templates at their counts on each call, so offers never share stacks;
			// e.g. (…, 2, 30) becomes 2 items in, 30 coins out, with 16 uses, 1 experience and a
			// 0.2 price multiplier.
			return new MerchantOffer(ItemHandlerHelper.copyStackWithSize(sellingItem, itemAmount), ItemHandlerHelper.copyStackWithSize(coin, coinAmount), 16, 1, 0.2f);
		}
		
	}
}
