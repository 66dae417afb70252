/*
 * Single-stack item that, when used on the server, opens a CoinBagContainer backed by that very
 * stack and passes along which slot the bag was used from, so the container can lock it. open
 * pairs a server-side container factory with a packet writer whose value
 * CoinBagContainer.createClientContainer reads back. Extra tooltip lines come from a list kept on
 * the item.
 */
package uk.co.altemex.coin.coinbag;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.SimpleNamedContainerProvider;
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
import net.minecraftforge.fml.network.NetworkHooks;

public class CoinBagItem extends Item {

    /**
     * Held on the item, not the stack, so each line shows on every bag; each setTooltip call
     * appends, so a repeated line appears twice.
     */
    private ArrayList<StringTextComponent> tooltipNameList = new ArrayList();

    public CoinBagItem() {
        super(new Item.Properties().func_200916_a(ItemGroup.field_78026_f).func_200917_a(1));  // misc creative tab, stacks to 1

    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity playerEntity, Hand hand) {
        ItemStack stack = playerEntity.func_184586_b(hand);
        // The main hand passes the current hotbar index and the off hand -1, the value
        // CoinBagContainer maps to the off-hand slot.
        if(!world.field_72995_K && playerEntity instanceof ServerPlayerEntity) {
            this.open((ServerPlayerEntity)playerEntity, stack, hand == Hand.MAIN_HAND ? playerEntity.field_71071_by.field_70461_c : -1);
        }

        return ActionResult.func_226248_a_(stack);
    }

    public void open(ServerPlayerEntity playerEntity, ItemStack coinBagStack, int selectedSlot) {
        NetworkHooks.openGui(playerEntity, new SimpleNamedContainerProvider((id, playerInventory, player) -> {
            return new CoinBagContainer(id, playerInventory, this.getInventory(playerEntity, coinBagStack), selectedSlot);
        }, coinBagStack.func_200301_q()), (packetBuffer) -> {
            // Must match the read in createClientContainer.
            packetBuffer.func_150787_b(selectedSlot);
        });
    }

    public IInventory getInventory(ServerPlayerEntity player, ItemStack stack) {
        // Built with 9 slots, one for each bag slot the container adds.
        return new CoinBagInventory(stack, 9);
    }

    public void saveInventory(IInventory iInventory, ItemStack stack) {
        if (iInventory instanceof CoinBagInventory) ((CoinBagInventory)iInventory).writeItemStack();
    }

// TOOLTIP

    @Override
    @OnlyIn(Dist.CLIENT)
    public void func_77624_a(ItemStack stack, World worldIn, List<ITextComponent> tooltip, ITooltipFlag flagIn) {
        super.func_77624_a(stack, worldIn, tooltip, flagIn);
        if (tooltipNameList.size() > 0)
            for (int i = 0; i < tooltipNameList.size(); i++) {
                tooltip.add(tooltipNameList.get(i));
            }
    }

    public void setTooltip(StringTextComponent string) {
        tooltipNameList.add(string);
    }

// SELECTION/ANIMATION

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return !ItemStack.func_179545_c(oldStack, newStack);
    }


    // the bag can't be dropped while its container is open
    public boolean onDroppedByPlayer(ItemStack item, PlayerEntity player) {
        // Checks only the type of the open container, so any open coin bag menu blocks dropping
        // any bag.
        return !(player.field_71070_bA instanceof CoinBagContainer);
    }
}
