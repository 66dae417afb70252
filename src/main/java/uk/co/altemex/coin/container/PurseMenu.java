package uk.co.altemex.coin.container;

import io.netty.buffer.ByteBuf;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import uk.co.altemex.coin.MyItemHandler;
import uk.co.altemex.coin.item.CoinPurseItem;

public class PurseMenu extends AbstractContainerMenu {

    private MyItemHandler handler;
    private int slotID;

    /**
     * The extra data is ignored; this side always gets a fresh 9-slot container instead of the
     * purse's stored contents.
     */
    public PurseMenu(int windowId, Inventory playerInv, ByteBuf data) {
        this(windowId, playerInv, new SimpleContainer(9));
    }

    public PurseMenu(int windowId, Inventory playerInv, Container container) {
        super(ModContainers.COIN_PURSE.get(), windowId);

        m_38869_(container, 9);
        container.m_5856_(playerInv.f_35978_);

        // findBackpack also sets slotID, which m_6875_ reads, so it must run before any slot is
        // added.
        ItemStack backpack = findBackpack(playerInv.f_35978_);

        IItemHandler tmp = backpack.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).orElse(null);

        // If the handler is not a MyItemHandler, no slots are added at all, so the menu holds zero
        // slots.
        if (tmp instanceof MyItemHandler) {
            this.handler = (MyItemHandler) tmp;

            handler.load();

            addCoinSlots();
            addPlayerSlots(playerInv);
        } else {
            // Something went horribly wrong
            playerInv.f_35978_.m_6915_();
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // -106 marks a purse held in the offhand
        if (slotID == -106)
            return (player.m_21206_().m_41720_() instanceof CoinPurseItem);
        else
            return player.m_150109_().m_8020_(slotID).m_41720_() instanceof CoinPurseItem;
    }

    /**
     * Search order: main hand, then offhand (slotID -106), then the first purse in slots 0-35. The
     * main-hand match uses identity (==), so a main-hand purse not found in 0-35 returns f_41583_
     * without checking the offhand. On no match slotID keeps its previous value.
     */
    private ItemStack findBackpack(Player playerEntity) {
        Inventory inv = playerEntity.m_150109_();
        if (playerEntity.m_21205_().m_41720_() instanceof CoinPurseItem) {
            // If we are holding the purse then this must be the one that opened this menu
            for (int i = 0; i <= 35; i++) {
                ItemStack item = inv.m_8020_(i);
                if (item == playerEntity.m_21205_()) {
                    slotID = i;
                    return item;
                }
            }
        } else if (playerEntity.m_21206_().m_41720_() instanceof CoinPurseItem) {
            // If we are holding our purse in our offhand
            this.slotID = -106;
            return playerEntity.m_21206_();
        } else {
            // Otherwise take the first purse in the inventory
            for (int i = 0; i <= 35; i++) {
                ItemStack item = inv.m_8020_(i);
                if (item.m_41720_() instanceof CoinPurseItem) {
                    slotID = i;
                    return item;
                }
            }
        }
        return ItemStack.f_41583_;
    }


    /**
     * Coin slots are added first, so handler indices 0-8 are menu indices 0-8. They sit in rows of
     * 2, 4 and 3, each 18 px apart.
     */
    public void addCoinSlots() {
        this.m_38897_(new CoinSlot(this.handler, 0, 70, 18));
        this.m_38897_(new CoinSlot(this.handler, 1, 88, 18));

        this.m_38897_(new CoinSlot(this.handler, 2, 52, 36));
        this.m_38897_(new CoinSlot(this.handler, 3, 70, 36));
        this.m_38897_(new CoinSlot(this.handler, 4, 88, 36));
        this.m_38897_(new CoinSlot(this.handler, 5, 106, 36));

        this.m_38897_(new CoinSlot(this.handler, 6, 61, 54));
        this.m_38897_(new CoinSlot(this.handler, 7, 79, 54));
        this.m_38897_(new CoinSlot(this.handler, 8, 97, 54));


    }

    /**
     * Rows 0-2 map to inventory indices 9-35, so row 2, column 8 gives 8 + 2*9 + 9 = 35. Row 3 is
     * indices 0-8, drawn 4 px lower at y = 84 + 54 + 4 = 142.
     */
    protected void addPlayerSlots(Inventory playerInv) {
        // Main player inventory and hotbar
        for (int row = 0; row < 4; ++row)
            for (int col = 0; col < 9; ++col) {
                if (row == 3) {
                    this.m_38897_(new Slot(playerInv, col, 8 + col * 18, 84 + row * 18 + 4));
                } else {
                    this.m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
                }
            }
    }

    @Override
    public void m_150399_(int slotId, int dragType, ClickType clickTypeIn, Player player) {
        //Ignore clicks on a purse inside of an open purse
        if (slotId >= 0 && m_38853_(slotId).m_7993_().m_41720_() instanceof CoinPurseItem)
            return;

        if (clickTypeIn == ClickType.SWAP)
            return;

        // Mark the clicked slot as changed
        if (slotId >= 0) {
            this.m_38853_(slotId).m_6654_();
        }
        super.m_150399_(slotId, dragType, clickTypeIn, player);
    }


    @Override
    public ItemStack m_7648_(Player playerIn, int index) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            // bagslotcount serves as the index into the non-bag inventory slots
            // (e.g. index on the player inventory slots when clicking from bag slots into player inventory)
            // The size of the slot list accounts for the inventory slots and the slots in the bag
            int bagslotcount = this.f_38839_.size() - 36;


            ItemStack itemstack1 = slot.m_7993_();
            itemstack = itemstack1.m_41777_();
            // Coin slots 0-8 move into player slots, filling from the end because of the true
            // flag. Player slots move into the coin slots.
            if (index < bagslotcount) {
                if (!this.m_38903_(itemstack1, bagslotcount, this.f_38839_.size(), true))
                    return ItemStack.f_41583_;
            } else {
                if (!this.m_38903_(itemstack1, 0, bagslotcount, false))
                    return ItemStack.f_41583_;
            }

            if (itemstack1.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return itemstack;
    }
}
