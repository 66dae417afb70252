/*
 * Builds the menu for an open coin purse. The constructor finds the purse stack on the player and
 * records where it sits. It then loads the stack's MyItemHandler and adds nine coin slots, then
 * the 36 player slots. The recorded position drives func_75145_c, which stays true while that
 * position still holds a purse. Clicks on purse stacks and hotbar swaps are refused, and
 * shift-clicks move stacks between the coin block and the player block. If no purse or no
 * MyItemHandler is found, func_71053_j is called on the player and no slots are added.
 */
package uk.co.altemex.coin.containers;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import uk.co.altemex.coin.ModContainers;
import uk.co.altemex.coin.MyItemHandler;
import uk.co.altemex.coin.item.CoinPurseItem;

public class PurseContainer extends Container {


    // Client constructor
    public PurseContainer(int windowId, PlayerInventory playerInventory, PacketBuffer extra) {

        // The extra buffer is ignored, so the client runs the same purse search as the server
        // rather than reading data sent over.
        this(windowId, playerInventory, playerInventory.field_70458_d);
    }

    // Server and client constructor
    public PurseContainer(int windowId, PlayerInventory playerInventory, PlayerEntity playerEntity) {
        super(ModContainers.COIN_PURSE.get(), windowId);

        this.playerInv = playerInventory;

        // findBackpack also sets slotID; when nothing is found it returns the empty stack and
        // slotID keeps its default 0.
        ItemStack stack = findBackpack(playerEntity);

        if (stack == null || stack.func_190926_b()) {
            playerEntity.func_71053_j();
        } else {
            // A missing capability gives null, which fails the instanceof check and falls to the
            // else branch.
            IItemHandler tmp = stack.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).orElse(null);
            if(tmp instanceof MyItemHandler){
                handler = (MyItemHandler) tmp;
                handler.load();
                slotcount = tmp.getSlots();

                // Coin slots go in first so they take container indices 0 to 8, and the player
                // slots follow from index 9.
                addCoinSlots();
                addPlayerSlots(playerInv);

            }
            else{
                playerEntity.func_71053_j();
            }
        }
    }

    public PurseContainer(int openType, int windowId, World world, BlockPos pos, PlayerInventory playerInventory, PlayerEntity playerEntity) {
        this(windowId, playerInventory, playerEntity);
    }

    /**
     * Set from the handler's getSlots(); it stays 0 when no MyItemHandler was found.
     */
    public int slotcount = 0;
    /**
     * An inventory index from 0 to 35, or the -106 offhand marker, read by func_75145_c.
     */
    private int slotID;
    private PlayerInventory playerInv;
    public MyItemHandler handler;

    @Override
    public boolean func_75145_c(PlayerEntity playerIn) {
        // -106 marks a purse held in the offhand
        if (slotID == -106)
            return playerIn.func_184592_cb().func_77973_b() instanceof CoinPurseItem;
        else
            return playerIn.field_71071_by.func_70301_a(slotID).func_77973_b() instanceof CoinPurseItem;
    }

    @Override
    public ItemStack func_184996_a(int slot, int dragType, ClickType clickTypeIn, PlayerEntity player)//This stops the purse from moving in player inventory and modifying stuff
    {
        // Any slot holding a purse, including the open purse's own player slot, ignores clicks, so
        // it cannot be moved while open; negative slot numbers skip this lookup, since
        // func_75139_a cannot take them.
        if (slot >= 0 && this.func_75139_a(slot).func_75211_c().func_77973_b() instanceof CoinPurseItem) {
            return ItemStack.field_190927_a;
        }
        if (clickTypeIn == ClickType.SWAP)// Prevent hotbar swapping items with the purse open.
        {
            return ItemStack.field_190927_a;
        }
        if (slot >= 0) {
            // Marks the slot's backing inventory as changed before the default click handling
            // runs.
            this.func_75139_a(slot).field_75224_c.func_70296_d();
        }

        return super.func_184996_a(slot, dragType, clickTypeIn, player);
    }

    public void addCoinSlots() {
        // The coin slots form three rows at y 18, 36 and 54, holding 2, 4 and 3 slots, spaced 18
        // apart; for example, the middle row runs x 52, 70, 88, 106.
        this.func_75146_a(new CoinSlot(this.handler, 0, 70, 18));
        this.func_75146_a(new CoinSlot(this.handler, 1, 88, 18));
        this.func_75146_a(new CoinSlot(this.handler, 2, 52, 36));
        this.func_75146_a(new CoinSlot(this.handler, 3, 70, 36));
        this.func_75146_a(new CoinSlot(this.handler, 4, 88, 36));
        this.func_75146_a(new CoinSlot(this.handler, 5, 106, 36));
        this.func_75146_a(new CoinSlot(this.handler, 6, 61, 54));
        this.func_75146_a(new CoinSlot(this.handler, 7, 79, 54));
        this.func_75146_a(new CoinSlot(this.handler, 8, 97, 54));
    }

    protected void addPlayerSlots(PlayerInventory playerInventory) {
        // Player main inventory rows, then the hotbar as the last row
        for (int height = 0; height < 4; height++) {
            for (int width = 0; width < 9; width++) {
                // Rows 0 to 2 map to inventory indices 9 to 35 (row 1, column 4 gives 9 + 4 + 9 =
                // 22); row 3 holds the hotbar indices 0 to 8, drawn at y 84 + 54 + 4 = 142.
                if (height == 3)
                    this.func_75146_a(new Slot(playerInventory, width, 8 + width * 18, 4 + 84 + height * 18));
                else
                    this.func_75146_a(new Slot(playerInventory, 9 + width + height * 9, 8 + width * 18, 84 + height * 18));

            }
        }
    }

    @Override
    public ItemStack func_82846_b(PlayerEntity playerIn, int index) {
        ItemStack itemstack = ItemStack.field_190927_a;
        Slot slot = this.field_75151_b.get(index);
        if (slot != null && slot.func_75216_d()) {
            // Coin slots come first, so subtracting the 36 main-inventory stacks leaves the coin
            // count, for example 45 − 36 = 9.
            int purseslotcount = this.field_75151_b.size() - playerIn.field_71071_by.field_70462_a.size();
            ItemStack itemstack1 = slot.func_75211_c();
            // This copy is taken before merging, so the caller gets what the slot held.
            itemstack = itemstack1.func_77946_l();
            // From a coin slot the stack merges into the player slots, filling from the end; from
            // a player slot it merges into the coin slots from the start. If nothing moves, empty
            // is returned.
            if (index < purseslotcount) {
                if (!this.func_75135_a(itemstack1, purseslotcount, this.field_75151_b.size(), true)) {
                    return ItemStack.field_190927_a;
                }
            } else if (!this.func_75135_a(itemstack1, 0, purseslotcount, false)) {
                return ItemStack.field_190927_a;
            }

            // The merge shrinks itemstack1 in place: a fully moved stack clears the slot, while a
            // partial move only marks it changed.
            if (itemstack1.func_190926_b()) {
                slot.func_75215_d(ItemStack.field_190927_a);
            } else {
                slot.func_75218_e();
            }
        }

        return itemstack;
    }

    private ItemStack findBackpack(PlayerEntity playerEntity)// find the purse and remember its slot
    {
        PlayerInventory inv = playerEntity.field_71071_by;
        ItemStack stack;
        // Matching by reference over indices 0 to 35 makes slotID point at the exact held stack,
        // not any other purse.
        if (playerEntity.func_184614_ca().func_77973_b() instanceof CoinPurseItem) {// check main hand first
            for (int i = 0; i <= 35; i++) {
                stack = inv.func_70301_a(i);
                if (stack == playerEntity.func_184614_ca()) {
                    this.slotID = i;
                    return stack;
                }
            }
        } else if (playerEntity.func_184592_cb().func_77973_b() instanceof CoinPurseItem)// check offhand
        {
            // -106 tells func_75145_c to check the offhand instead of an inventory index.
            this.slotID = -106;
            return playerEntity.func_184592_cb();
        } else {// check entire inventory
            // When neither hand holds a purse, the first one in indices 0 to 35 is used.
            for (int i = 0; i <= 35; i++) {
                stack = inv.func_70301_a(i);
                if (stack.func_77973_b() instanceof CoinPurseItem) {
                    this.slotID = i;
                    return stack;
                }
            }
        }
        // Reached when no purse is found, leaving slotID unchanged.
        return ItemStack.field_190927_a;
    }
}
