/*
 * Builds the container for a coin bag or purse: it locates the bag stack, takes its MyItemHandler,
 * and adds nine coin slots followed by thirty-six player inventory slots. The bag comes either
 * from a stack passed in, flagged as opened through the Curios keybind, or from findBag, which
 * records where it found the bag in slotID. func_75145_c uses that record to keep the container
 * valid only while the bag is still there. The click and shift-click overrides stop the bag itself
 * from being moved.
 */
package uk.co.altemex.coin.containers;

import java.util.Optional;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import org.apache.commons.lang3.tuple.ImmutableTriple;

import top.theillusivec4.curios.api.CuriosApi;

import uk.co.altemex.coin.MyItemHandler;
import uk.co.altemex.coin.item.CoinBagItem;
import uk.co.altemex.coin.item.ModItems;

public class BagContainer extends Container {

    private boolean openedWithCuriosKeybind = false;
    public int slotcount = 0;
    /**
     * Inventory index of the bag as set by findBag, or -106 when the bag was taken from
     * func_184592_cb.
     */
    private int slotID;
    private PlayerInventory playerInv;
    public MyItemHandler handler;

    public BagContainer(final int windowId, final PlayerInventory playerInventory, final PacketBuffer extra) {
        // Used by the factory registered in ModContainers; passes the player from field_70458_d
        // and a null ContainerType, so the bag is found by findBag.
        this(windowId, playerInventory, playerInventory.field_70458_d, null);
    }

    public BagContainer(final int windowId, final PlayerInventory playerInventory, final PlayerEntity playerEntity, ItemStack stack, final ContainerType<?> containerType) {
        super(containerType, windowId);
        // playerInv must be assigned before openContainer runs, because addPlayerSlots is given
        // this.playerInv.
        playerInv = playerInventory;
        openedWithCuriosKeybind = true;
        openContainer(playerInventory, stack);
    }

    public BagContainer(final int windowId, final PlayerInventory playerInventory, final PlayerEntity playerEntity, final ContainerType<?> containerType) {
        super(containerType, windowId);
        playerInv = playerInventory;
        openContainer(playerInventory, findBag(playerEntity));
    }

    public BagContainer(final int openType, final int windowId, final World world, final BlockPos pos, final PlayerInventory playerInventory, final PlayerEntity playerEntity, final ContainerType<?> containerType) {
        this(windowId, playerInventory, playerEntity, containerType);
    }



    /**
     * If the stack is null, func_190926_b reports true, or it carries no MyItemHandler, no slots
     * are added and func_71053_j is called on the player.
     */
    private void openContainer(PlayerInventory playerInventory, ItemStack stack){
        if (stack != null && !stack.func_190926_b()) {
            IItemHandler tmp = stack.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).orElse(null);
            if (tmp instanceof MyItemHandler) {
                handler = (MyItemHandler) tmp;
                handler.load();
                slotcount = tmp.getSlots();
                // Coin slots are added first, so container indices 0 to 8 belong to the bag and
                // the player slots follow; func_82846_b relies on this order.
                addCoinSlots();
                addPlayerSlots(this.playerInv);
            } else {
                playerInventory.field_70458_d.func_71053_j(); //close gui, no item handler
            }
        } else {
            playerInventory.field_70458_d.func_71053_j();//close gui, no bag found
        }
    }

    public boolean func_75145_c(PlayerEntity playerIn) {
        // When the container was opened with a stack passed in, validity depends only on a coin
        // bag or coin purse being equipped as a Curios item, not on slotID.
        if (openedWithCuriosKeybind){
            Optional<ImmutableTriple<String, Integer, ItemStack>> bag = CuriosApi.getCuriosHelper().findEquippedCurio(ModItems.COIN_BAG.get(), playerIn);
            if (bag.isPresent())
                return true;
            bag = CuriosApi.getCuriosHelper().findEquippedCurio(ModItems.COIN_PURSE.get(), playerIn);
            if (bag.isPresent())
                return true;
            return false;
        }

        // -106 means the bag came from func_184592_cb, so that stack is checked instead of an
        // inventory index.
        if(slotID == -106) {
            return playerIn.func_184592_cb().func_77973_b() instanceof CoinBagItem;
        }
        return playerIn.field_71071_by.func_70301_a(this.slotID).func_77973_b() instanceof CoinBagItem;
    }

    public ItemStack func_184996_a(int slot, int dragType, ClickType clickTypeIn, PlayerEntity player) {
        //if you're clicking the bag, stop!
        if(slot >= 0 ) {
            if (this.func_75139_a(slot).func_75211_c().func_77973_b() instanceof CoinBagItem) {
                return ItemStack.field_190927_a;
            }
        }

        if(clickTypeIn == ClickType.SWAP)
            return ItemStack.field_190927_a;

        if(slot >= 0) {
            this.func_75139_a(slot).field_75224_c.func_70296_d();
        }

        return super.func_184996_a(slot, dragType, clickTypeIn, player);
    }

    public void addCoinSlots(){
        func_75146_a(new CoinSlot(handler, 0, 70, 18));
        func_75146_a(new CoinSlot(handler, 1, 88, 18));
        func_75146_a(new CoinSlot(handler, 2, 52, 36));
        func_75146_a(new CoinSlot(handler, 3, 70, 36));
        func_75146_a(new CoinSlot(handler, 4, 88, 36));
        func_75146_a(new CoinSlot(handler, 5, 106, 36));
        func_75146_a(new CoinSlot(handler, 6, 61, 54));
        func_75146_a(new CoinSlot(handler, 7, 79, 54));
        func_75146_a(new CoinSlot(handler, 8, 97, 54));
    }

    /**
     * Rows 0 to 2 map to inventory indices 9 to 35 and row 3 maps to indices 0 to 8, drawn 4
     * pixels lower; row 1, column 2 is index 20 at x 44, y 102, and row 3, column 0 is index 0 at
     * x 8, y 142.
     */
    protected void addPlayerSlots(PlayerInventory playerInventory) {
        for (int height = 0; height < 4; height++) {
            for (int width = 0; width < 9; width++) {
                if(height == 3)
                    func_75146_a(new Slot(playerInventory, width, width * 18 + 8, height * 18 + 4 + 84));
                else
                    func_75146_a(new Slot(playerInventory, width + height * 9 + 9, width * 18 + 8, height * 18 + 84));
            }
        }
    }

    public ItemStack func_82846_b(PlayerEntity playerIn, int index) {
        ItemStack itemstack = ItemStack.field_190927_a;
        Slot slot = this.field_75151_b.get(index);
        if (slot != null && slot.func_75216_d()) {
            // With 45 slots and a 36-stack main inventory this gives 9: bag slots below it move
            // into the player range, searched from the end, and player slots move into the bag
            // range.
            int bagslotcount = this.field_75151_b.size() - playerIn.field_71071_by.field_70462_a.size();
            ItemStack itemstack1 = slot.func_75211_c();
            itemstack = itemstack1.func_77946_l();
            //shift-clicking out of bag
            if (index < bagslotcount) {
                if (!this.func_75135_a(itemstack1, bagslotcount, this.field_75151_b.size(), true)) {
                    return ItemStack.field_190927_a;
                }
            } else if (!this.func_75135_a(itemstack1, 0, bagslotcount, false)) {
                return ItemStack.field_190927_a;
            }

            // On a CoinSlot, func_75218_e also marks the MyItemHandler dirty.
            if (itemstack1.func_190926_b()) {
                slot.func_75215_d(ItemStack.field_190927_a);
            } else {
                slot.func_75218_e();
            }
        }

        return itemstack;
    }

    /**
     * Checks func_184614_ca first, then func_184592_cb, then the first CoinBagItem in indices 0 to
     * 35, and sets slotID for whichever is used. The first case matches by reference, so if no
     * index holds that same instance the method returns ItemStack.field_190927_a and leaves slotID
     * unchanged.
     */
    private ItemStack findBag(final PlayerEntity playerEntity) {
        PlayerInventory inv = playerEntity.field_71071_by;
        if (playerEntity.func_184614_ca().func_77973_b() instanceof CoinBagItem){
            for (int i = 0; i <= 35; i++) {
                ItemStack stack = inv.func_70301_a(i);
                if (stack == playerEntity.func_184614_ca()) {
                    slotID = i;
                    return stack;
                }
            }
        }else if (playerEntity.func_184592_cb().func_77973_b() instanceof CoinBagItem){
            slotID = -106;
            return playerEntity.func_184592_cb();
        }else{
            for (int i = 0; i <= 35; i++) {
                ItemStack stack = inv.func_70301_a(i);
                if (stack.func_77973_b() instanceof CoinBagItem) {
                    slotID = i;
                    return stack;
                }
            }
        }

        return ItemStack.field_190927_a;
    }

}
