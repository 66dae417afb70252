/*
 * Menu for an open coin bag: nine bag slots (indices 0–8) followed by the player's 36 inventory
 * slots. On the server it wraps a CoinBagInventory built from the held stack, and each
 * detectAndSendChanges writes the slots back into that stack's tag. On the client,
 * createClientContainer rebuilds it with a plain nine-slot Inventory and the selected slot read
 * from the open packet. Clicks on the slot holding the bag, and key swaps of it, are ignored.
 */
package uk.co.altemex.coin.coinbag;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;

import uk.co.altemex.coin.ModContainers;

public class CoinBagContainer extends Container {

    private final IInventory inventory;
    private final int selectedSlot;

    public static CoinBagContainer createClientContainer(int id, PlayerInventory playerInventory, PacketBuffer buffer) {
        // Reads the only value CoinBagItem.open writes, so the write and this read must change
        // together.
        int selectedSlot = buffer.func_150792_a(); // readVarInt
        return new CoinBagContainer(id, playerInventory, new Inventory(9), selectedSlot);
    }

    public CoinBagContainer(int id, PlayerInventory playerInventory, IInventory inventory, int selectedSlot) {
        super(ModContainers.COIN_BAG.get(), id);

        this.inventory = inventory;
        this.selectedSlot = selectedSlot;

        // Bag slots must be added first: transferStackInSlot treats indices 0–8 as the bag and 9
        // upward as the player.
        appendCoinBagInventory();
        appendPlayerInventory(playerInventory, 8, 84);
    }


    /**
     * Rows of 2, 4 and 3 slots at y 18, 36 and 54, 18 px apart; each row spans x 52–122 or a
     * centred part of it (61 + 3 × 18 − 2 = 113, centre 87).
     */
    public void appendCoinBagInventory() {
        this.func_75146_a(new CoinBagSlot(this.inventory, 0, 70, 18));
        this.func_75146_a(new CoinBagSlot(this.inventory, 1, 88, 18));

        this.func_75146_a(new CoinBagSlot(this.inventory, 2, 52, 36));
        this.func_75146_a(new CoinBagSlot(this.inventory, 3, 70, 36));
        this.func_75146_a(new CoinBagSlot(this.inventory, 4, 88, 36));
        this.func_75146_a(new CoinBagSlot(this.inventory, 5, 106, 36));

        this.func_75146_a(new CoinBagSlot(this.inventory, 6, 61, 54));
        this.func_75146_a(new CoinBagSlot(this.inventory, 7, 79, 54));
        this.func_75146_a(new CoinBagSlot(this.inventory, 8, 97, 54));
    }


    /**
     * Player inventory
     */
    protected void appendPlayerInventory(PlayerInventory playerInventory, int x, int y) {
        // main player inventory, then the hotbar as the last row
        for (int row = 0; row < 4; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Rows 0–2 are inventory indices 9–35 (row 1, column 4 is 4 + 9 + 9 = 22, drawn at
                // 80, 102); row 3 is the hotbar, indices 0–8, drawn 4 px lower at y 142.
                if(row == 3) this.func_75146_a(new Slot(playerInventory, column, x + column * 18, y + row * 18 + 4));
                else this.func_75146_a(new Slot(playerInventory, column + row * 9 + 9, x + column * 18, y + row * 18));
            }
        }
    }


    @Override
    public void func_75142_b() { // detectAndSendChanges
        super.func_75142_b();
        // Only the server's CoinBagInventory is rewritten; the client's plain Inventory is
        // skipped.
        if (this.inventory instanceof CoinBagInventory) ((CoinBagInventory)this.inventory).writeItemStack();
    }

    @Override
    public ItemStack func_82846_b(PlayerEntity playerEntity, int index) { // transferStackInSlot
        ItemStack stack = ItemStack.field_190927_a;
        Slot slot = this.field_75151_b.get(index);
        if (slot != null && slot.func_75216_d()) {
            ItemStack stackInSlot = slot.func_75211_c();
            stack = stackInSlot.func_77946_l();
            if (index < 9) { // from coin bag slots into the player inventory
                if (!this.func_75135_a(stackInSlot, 9, this.field_75151_b.size(), true))
                    return ItemStack.field_190927_a;
            }
            else if (!this.func_75135_a(stackInSlot, 0, 9, false)) // from player inventory into the coin bag slots
                return ItemStack.field_190927_a;

            if (stackInSlot.func_190926_b()) {
                slot.func_75215_d(ItemStack.field_190927_a);
            }
            else {
                slot.func_75218_e();
            }
        }

        return stack;
    }

    @Override
    public ItemStack func_184996_a(int slotId, int dragType, ClickType clickTypeIn, PlayerEntity player) {
        // the slot holding the open coin bag can't be clicked
        Slot tmpSlot;
        if(slotId >= 0 && slotId < this.field_75151_b.size()) tmpSlot = this.field_75151_b.get(slotId);
        else tmpSlot = null;

        // A player slot at the bag's index: returning its stack without calling super ignores the
        // click; with selectedSlot -1 no slot matches.
        if (tmpSlot != null && tmpSlot.field_75224_c == player.field_71071_by && tmpSlot.getSlotIndex() == this.selectedSlot)
            return tmpSlot.func_75211_c();

        // block swapping the open coin bag away with a hotbar key
        else if (clickTypeIn == ClickType.SWAP) {

            ItemStack keySlotItem = player.field_71071_by.func_70301_a(dragType);
            ItemStack selectedItem;
            // selectedSlot -1 is CoinBagItem's off-hand value, read from slot 0 of field_184439_c;
            // other values leave the check disabled.
            if (PlayerInventory.func_184435_e(this.selectedSlot)) selectedItem = player.field_71071_by.field_70462_a.get(this.selectedSlot);
            else if (this.selectedSlot == -1) selectedItem = player.field_71071_by.field_184439_c.get(0);
            else selectedItem = ItemStack.field_190927_a;

            // Identity, not equality: only a key pointing at the bag's own stack is refused, so
            // another identical bag can still be swapped.
            if (!selectedItem.func_190926_b() && keySlotItem == selectedItem)
                return ItemStack.field_190927_a;
        }

        // super call
        return super.func_184996_a(slotId, dragType, clickTypeIn, player);
    }

    @Override
    public boolean func_75145_c(PlayerEntity playerEntity) { // canInteractWith
        // The server keeps the menu open only while the backing stack is non-empty and still a
        // CoinBagItem.
        if (this.inventory instanceof CoinBagInventory) {
            ItemStack stack = ((CoinBagInventory)this.inventory).getStack();
            return !stack.func_190926_b() && stack.func_77973_b() instanceof CoinBagItem;
        }

        return true;
    }
}
