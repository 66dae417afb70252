/*
 * A coin item that shows stored extra tooltip lines and, when it has a higher coin set, swaps a
 * held stack of 64 for one of that coin when used. The use handler reads and replaces the stack in
 * the hand that triggered it.
 */
package uk.co.altemex.coin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class BasicCoin extends Item {

    /**
     * Lines keep the order they were added in and are never removed, so each setTooltip call adds
     * one more line.
     */
    private ArrayList<StringTextComponent> tooltipNameList = new ArrayList<>();

    /**
     * The coin one tier up; null marks the top tier, whose use falls through to the inherited
     * behaviour.
     */
    private Item superiorCurrency;

    public BasicCoin(Item superiorCurrency) {
        super(new Item.Properties().func_200916_a(ItemGroup.field_78026_f));
        this.superiorCurrency = superiorCurrency;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void func_77624_a(ItemStack stack, World worldIn, List<ITextComponent> tooltip, ITooltipFlag flagIn) {
        super.func_77624_a(stack, worldIn, tooltip, flagIn);
        // The stored lines go after the inherited ones; an empty list adds nothing.
        if (tooltipNameList.size() > 0) {
            for (int i = 0; i < tooltipNameList.size(); i++) {
                tooltip.add(tooltipNameList.get(i));
            }
        }
    }

    public void setTooltip(StringTextComponent text) {
        tooltipNameList.add(text);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, PlayerEntity playerIn, Hand handIn) {
        if (superiorCurrency != null) {
            ItemStack currentItemstack = playerIn.func_184586_b(handIn);
            // Only an exact 64 converts: a stack of 63 is left untouched, and 64 coins become a
            // single coin of the next tier.
            if (currentItemstack.func_190916_E() == 64) {
                //Create a stack of the superior coin, set amount to 1. Then set the player's held item to the new itemstack.
                ItemStack newStack = new ItemStack(superiorCurrency);
                newStack.func_190920_e(1);
                playerIn.func_184611_a(handIn, newStack);
            }
            // The hand is read again, so the result is the new coin after a swap or the unchanged
            // stack otherwise.
            return ActionResult.func_226250_c_(playerIn.func_184586_b(handIn));
        }
        else
            return super.func_77659_a(worldIn, playerIn, handIn);
    }
}
