/*
 * Builds the container menu for a coin bag. It gets the bag stack, either handed over on the
 * Curios keybind path or found by findBag, loads its MyItemHandler, and adds nine coin slots
 * before the 36 player slots. Which path opened the menu decides how m_6875_ later checks that the
 * bag is still present.
 */
package uk.co.altemex.coin.container;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import org.apache.commons.lang3.tuple.ImmutableTriple;

import top.theillusivec4.curios.api.CuriosApi;

import uk.co.altemex.coin.MyItemHandler;
import uk.co.altemex.coin.item.CoinBagItem;
import uk.co.altemex.coin.item.ModItems;

public class BagMenu extends AbstractContainerMenu {

	private boolean openedWithCuriosKeybind = false;
	private MyItemHandler handler;
	private int slotID;

	/**
	 * This is the buffer constructor used by the registered menu factories; it builds an empty
	 * nine-slot container and passes no menu type.
	 */
	public BagMenu(final int windowId, final Inventory playerInventory, ByteBuf data) {
		this(windowId, playerInventory, new SimpleContainer(9), null);
	}

	/**
	 * Marks the menu as opened through Curios, so m_6875_ checks equipped curios instead of an
	 * inventory slot.
	 */
	public BagMenu(final int windowId, final Inventory playerInventory, Container container, ItemStack itemStack,
			MenuType<?> menuType) {
		super(menuType, windowId);
		m_38869_(container, 9);
		this.openedWithCuriosKeybind = true;

		container.m_5856_(playerInventory.f_35978_);
		openContainer(playerInventory, itemStack);
	}

	public BagMenu(final int windowId, final Inventory playerInventory, Container container, MenuType<?> menuType) {
		super(menuType, windowId);
		m_38869_(container, 9);
		container.m_5856_(playerInventory.f_35978_);
		openContainer(playerInventory, findBag(playerInventory.f_35978_));
	}

	/**
	 * A null or empty stack, or a handler capability that is not a MyItemHandler, triggers the
	 * player's m_6915_ and adds no slots. load runs before the slots are built.
	 */
	private void openContainer(final Inventory playerInventory, ItemStack itemStack) {
		if (itemStack == null || itemStack.m_41619_()) {
			playerInventory.f_35978_.m_6915_();
			return;
		}
		IItemHandler tmp = itemStack.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).orElse(null);

		if (tmp instanceof MyItemHandler) {
			handler = (MyItemHandler) tmp;
			handler.load();
			addCoinSlots();
			addPlayerSlots(playerInventory);
		} else {
			playerInventory.f_35978_.m_6915_();
		}
	}

	@Override
	public boolean m_6875_(Player player) {
		// The menu stays valid while either a COIN_BAG or a COIN_PURSE item is found among the
		// equipped curios.
		if (openedWithCuriosKeybind) {
			Optional<ImmutableTriple<String, Integer, ItemStack>> optional = CuriosApi.getCuriosHelper()
					.findEquippedCurio(ModItems.COIN_BAG.get(), player);
			if (optional.isPresent()) {
				return true;
			} else {
				optional = CuriosApi.getCuriosHelper().findEquippedCurio(ModItems.COIN_PURSE.get(), player);
				if (optional.isPresent()) {
					return true;
				} else
					return false;
			}
		} else {
			// Otherwise the remembered slot must still hold a CoinBagItem, so moving the bag away
			// invalidates the menu.
			if (slotID == -106) {
				return (player.m_21206_().m_41720_() instanceof CoinBagItem);
			}
			return (player.m_150109_().m_8020_(slotID).m_41720_() instanceof CoinBagItem);
		}
	}

	/**
	 * Search order is the main hand, located by identity among slots 0 to 35, then the offhand,
	 * then the first bag in slots 0 to 35. If no bag is found, the empty stack is returned and
	 * slotID stays as it was.
	 */
	private ItemStack findBag(Player playerEntity) {
		Inventory inv = playerEntity.m_150109_();
		if (playerEntity.m_21205_().m_41720_() instanceof CoinBagItem) {
			for (int i = 0; i <= 35; i++) {
				ItemStack stack = inv.m_8020_(i);
				if (stack == playerEntity.m_21205_()) {
					slotID = i;
					return stack;
				}
			}
		} else if (playerEntity.m_21206_().m_41720_() instanceof CoinBagItem) {
			// -106 marks a bag held in the offhand
			slotID = -106;
			return playerEntity.m_21206_();
		} else {
			for (int i = 0; i <= 35; i++) {
				ItemStack stack = inv.m_8020_(i);
				if (stack.m_41720_() instanceof CoinBagItem) {
					slotID = i;
					return stack;
				}
			}
		}
		return ItemStack.f_41583_;
	}

	public void addCoinSlots() {
		this.m_38897_(new CoinSlot(handler, 0, 70, 18));
		this.m_38897_(new CoinSlot(handler, 1, 88, 18));

		this.m_38897_(new CoinSlot(handler, 2, 52, 36));
		this.m_38897_(new CoinSlot(handler, 3, 70, 36));
		this.m_38897_(new CoinSlot(handler, 4, 88, 36));
		this.m_38897_(new CoinSlot(handler, 5, 106, 36));

		this.m_38897_(new CoinSlot(handler, 6, 61, 54));
		this.m_38897_(new CoinSlot(handler, 7, 79, 54));
		this.m_38897_(new CoinSlot(handler, 8, 97, 54));
	}

	/**
	 * Rows 0 to 2 map to inventory indices 9 to 35; for example row 1, column 2 is index 20 at y
	 * 102. Row 3 is the hotbar, indices 0 to 8, set 4 pixels lower at y 142.
	 */
	protected void addPlayerSlots(Inventory playerInventory) {
		for (int height = 0; height < 4; height++) {
			for (int width = 0; width < 9; width++) {
				if (height == 3) {
					this.m_38897_(new Slot(playerInventory, width, 8 + width * 18, 4 + height * 18 + 84));
				} else {
					this.m_38897_(new Slot(playerInventory, width + height * 9 + 9, 8 + width * 18, height * 18 + 84));
				}
			}
		}
	}

	@Override
	public void m_150399_(int slot, int dragType, ClickType clickTypeIn, Player player) {

		// Clicks on any slot currently holding a CoinBagItem, and all swap clicks, are dropped
		// before the default handling.
		if (slot >= 0 && this.m_38853_(slot).m_7993_().m_41720_() instanceof CoinBagItem) {
			return;
		}
		if (clickTypeIn == ClickType.SWAP) {
			return;
		}
			if (slot >= 0) {
				this.m_38853_(slot).m_6654_();
			}
			super.m_150399_(slot, dragType, clickTypeIn, player);
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		ItemStack itemstack = ItemStack.f_41583_;
		Slot slot = this.f_38839_.get(index);
		if (slot != null && slot.m_6657_()) {
			// The player slots are always the last 36, so with nine coin slots bagslotcount is 9.
			// Indices below it move into 9 to 44, filled from the end; all others move into 0 to
			// 8.
			int bagslotcount = this.f_38839_.size() - 36;
			ItemStack itemstack1 = slot.m_7993_();
			itemstack = itemstack1.m_41777_();
			if (index < bagslotcount) {
				if (!this.m_38903_(itemstack1, bagslotcount, this.f_38839_.size(), true)) {
					return ItemStack.f_41583_;
				}
			} else if (!this.m_38903_(itemstack1, 0, bagslotcount, false)) {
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
