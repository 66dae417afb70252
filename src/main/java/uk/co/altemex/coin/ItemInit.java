/*
 * Registers four coin items under the mod namespace and links them into a chain in which copper
 * converts to iron, iron to gold and gold to diamond. postInit then attaches two formatted tooltip
 * lines to each coin. It calls get() on every registry object, so it can only work once
 * registration has filled them.
 */
package uk.co.altemex.coin;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.Item;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemInit {

    //Our Deferred Register of Items

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dotcoinmod");


    //---Coins

    public static final RegistryObject<BasicCoin> DIAMOND_COIN = ITEMS.register("diamond_coin", () -> new BasicCoin(null));

    /**
     * Each supplier calls get() on the tier above, so it relies on that tier being registered
     * first; declaring diamond first, then each lower tier in turn, keeps that order.
     */
    public static final RegistryObject<BasicCoin> GOLD_COIN = ITEMS.register("gold_coin",     () -> new BasicCoin(DIAMOND_COIN.get()));

    public static final RegistryObject<BasicCoin> IRON_COIN = ITEMS.register("iron_coin",     () -> new BasicCoin(GOLD_COIN.get()));

    public static final RegistryObject<BasicCoin> COPPER_COIN = ITEMS.register("copper_coin", () -> new BasicCoin(IRON_COIN.get()));

    /**
     * The text is formatted once here, with the colour codes filled into the %1$s and %2$s slots.
     * Because setTooltip appends, a second call would show every line twice.
     */
    public static void postInit()
    {
        //Modification for tooltips
        COPPER_COIN.get().setTooltip(new StringTextComponent(I18n.func_135052_a("%1$sThe cheapest form of currency", TextFormatting.GRAY, TextFormatting.RESET)));
        COPPER_COIN.get().setTooltip(new StringTextComponent(I18n.func_135052_a("%1$sRight click a stack to convert to 1 %2$siron coin", TextFormatting.GRAY, TextFormatting.WHITE)));
        IRON_COIN.get().setTooltip(new StringTextComponent(I18n.func_135052_a("%1$sEqual to 64 copper coins", TextFormatting.GRAY, TextFormatting.RESET)));
        IRON_COIN.get().setTooltip(new StringTextComponent(I18n.func_135052_a("%1$sRight click a stack of 64 to convert to 1 %2$sgold coin", TextFormatting.GRAY, TextFormatting.GOLD)));
        GOLD_COIN.get().setTooltip(new StringTextComponent(I18n.func_135052_a("%1$sEqual to 64 iron coins or 4096 copper coins", TextFormatting.GRAY, TextFormatting.RESET)));
        GOLD_COIN.get().setTooltip(new StringTextComponent(I18n.func_135052_a("%1$sRight click a stack to convert to 1 %2$sdiamond coin", TextFormatting.GRAY, TextFormatting.AQUA)));
        DIAMOND_COIN.get().setTooltip(new StringTextComponent(I18n.func_135052_a("%1$sWow! You're rich!", TextFormatting.GRAY, TextFormatting.RESET)));
        DIAMOND_COIN.get().setTooltip(new StringTextComponent(I18n.func_135052_a("%1$sEqual to 64 gold coins, 4096 iron coins or 262,144 copper coins", TextFormatting.GRAY, TextFormatting.RESET)));
    }

}
