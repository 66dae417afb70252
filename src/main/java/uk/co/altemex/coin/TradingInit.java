/*
 * Adds coin-priced trades to villager trade lists when the trading config switch is on. For each
 * trades event it checks the profession against a fixed set of professions and appends coinForItem
 * trades to the list keyed 1. A profession that matches none of the branches gets no extra trades.
 * Each coinForItem holds an item and a coin with their counts, and builds a fresh offer from them
 * whenever a villager is given that trade.
 */
package uk.co.altemex.coin;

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

@Mod.EventBusSubscriber
public class TradingInit {

    @SubscribeEvent
    public static void registerTrades(VillagerTradesEvent e) {
        // The map is changed in place, so trades added here land in the lists the event hands
        // back.
        Int2ObjectMap<List<VillagerTrades.ITrade>> trades = e.getTrades();
        // When the switch is off, the map is left exactly as the event supplied it.
        if (CoinCommonConfig.enableTrading.get()) {
            // These three professions share one set of four trades.
            if (e.getType() == VillagerProfession.field_221152_b ||
                    e.getType() == VillagerProfession.field_221164_n ||
                    e.getType() == VillagerProfession.field_221165_o) {

                // The arguments are item, coin, item count and coin count: here a villager asks 30
                // copper coins and gives 2 of the item.
                trades.get(1).add(new coinForItem(Items.field_151044_h,
                        ItemInit.COPPER_COIN.get(),
                        2, 30));
                trades.get(1).add(new coinForItem(Items.field_151042_j,
                        ItemInit.IRON_COIN.get(),
                        2, 2));
                trades.get(1).add(new coinForItem(Items.field_151043_k,
                        ItemInit.IRON_COIN.get(),
                        2, 3));
                // This is the only trade priced in gold coins: one coin buys one item.
                trades.get(1).add(new coinForItem(Items.field_151045_i,
                        ItemInit.GOLD_COIN.get(),
                        1, 1));

            } else if (e.getType() == VillagerProfession.field_221153_c) {
                trades.get(1).add(new coinForItem(Items.field_151082_bd,
                        ItemInit.COPPER_COIN.get(),
                        2, 24));
                trades.get(1).add(new coinForItem(Items.field_151147_al,
                        ItemInit.COPPER_COIN.get(),
                        2, 30));
            } else if (e.getType() == VillagerProfession.field_221156_f) {
                trades.get(1).add(new coinForItem(Items.field_151015_O,
                        ItemInit.COPPER_COIN.get(),
                        3, 32));
                trades.get(1).add(new coinForItem(Items.field_185163_cU,
                        ItemInit.COPPER_COIN.get(),
                        2, 15));
                trades.get(1).add(new coinForItem(Items.field_151081_bc,
                        ItemInit.COPPER_COIN.get(),
                        1, 45));
                trades.get(1).add(new coinForItem(Items.field_151080_bb,
                        ItemInit.COPPER_COIN.get(),
                        1, 45));
                trades.get(1).add(new coinForItem(Items.field_151014_N,
                        ItemInit.COPPER_COIN.get(),
                        5, 10));
                // Here a single iron coin buys 3 of the item.
                trades.get(1).add(new coinForItem(Items.field_151025_P,
                        ItemInit.IRON_COIN.get(),
                        3, 1));
                trades.get(1).add(new coinForItem(Items.field_196130_bo,
                        ItemInit.IRON_COIN.get(),
                        3, 5));
                trades.get(1).add(new coinForItem(Items.field_151106_aX,
                        ItemInit.IRON_COIN.get(),
                        5, 1));
            } else if (e.getType() == VillagerProfession.field_221159_i) {
                trades.get(1).add(new coinForItem(Items.field_151116_aA,
                        ItemInit.COPPER_COIN.get(),
                        2, 40));
            } else if (e.getType() == VillagerProfession.field_221160_j) {
                trades.get(1).add(new coinForItem(Items.field_151121_aF,
                        ItemInit.COPPER_COIN.get(),
                        3, 50));
                trades.get(1).add(new coinForItem(Items.field_151122_aG,
                        ItemInit.IRON_COIN.get(),
                        2, 2));
                trades.get(1).add(new coinForItem(Items.field_221651_bN,
                        ItemInit.IRON_COIN.get(),
                        1, 7));
            }
        }
    }

    /**
     * The stored stacks act as templates. Each offer receives copies resized to the set counts, so
     * changes to one offer's stacks do not reach the templates or any other offer.
     */
    private static class coinForItem implements VillagerTrades.ITrade {
        private ItemStack sellingItem;
        private ItemStack coin;
        public int itemAmount, coinAmount;

        public coinForItem(IItemProvider item, IItemProvider coin, int itemAmount, int coinAmount) {
            // The stacks are built at their default size; the real counts live in itemAmount and
            // coinAmount and are applied only when an offer is made.
            this.sellingItem = new ItemStack(item);
            this.itemAmount = itemAmount;
            this.coinAmount = coinAmount;
            this.coin = new ItemStack(coin);
        }

        @Override
        public MerchantOffer func_221182_a(Entity entity, Random rand) {
            // The coin stack is the price and the item stack is the result, so the player pays in
            // coins; the three trailing values are the same for every trade.
            return new MerchantOffer(ItemHandlerHelper.copyStackWithSize(this.coin, this.coinAmount),
                    ItemHandlerHelper.copyStackWithSize(this.sellingItem, this.itemAmount),
                    16, 1, 0.2f);
        }
    }

}
