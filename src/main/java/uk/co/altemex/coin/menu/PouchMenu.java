/*
 * Builds the container screen for a pouch held in one hand: nine tag-filtered pouch slots placed
 * by SLOT_POSITIONS, then the player's 27 main-inventory slots and nine hotbar slots. The server
 * passes the pouch's real container. The client builds the menu with an empty nine-slot container
 * and reads only the hand from the buffer. The hotbar slot holding the pouch is locked against
 * pickup, placement and number-key swaps, so the open pouch can't be moved out from under the
 * menu. The texture and tint are read from the held item once, at construction, and exposed to the
 * screen through the getters.
 */
package uk.co.altemex.coin.menu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;

import uk.co.altemex.coin.item.AbstractPouchItem;
import uk.co.altemex.coin.tags.ModTags;

public class PouchMenu extends AbstractContainerMenu {
    private final Container container;
    private final InteractionHand hand;
    /**
     * Inventory index of the hotbar slot holding the pouch, or -1 for the off hand; -1 matches no
     * slot because container indices start at 0.
     */
    private final int lockedSlot;
    private final int color;
    private final Identifier texture;

    /**
     * Pixel x,y of each pouch slot, indexed by container slot: two on top, four in the middle,
     * three at the bottom.
     */
    public static final int[][] SLOT_POSITIONS = {
            {70, 18}, {88, 18},
            {52, 36}, {70, 36}, {88, 36}, {106, 36},
            {61, 54}, {79, 54}, {97, 54}
    };

    public static final int IMAGE_HEIGHT = 168;
    /**
     * Top of the three main-inventory rows; the hotbar sits 58 below it, which is the 54 of three
     * 18-pixel rows plus a 4-pixel gap.
     */
    public static final int PLAYER_INV_Y = 85;

    public PouchMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Client factory used by ofExtended: the buffer carries only the hand, so the slots start
        // empty.
        this(id, inv, new SimpleContainer(9), buf.readEnum(InteractionHand.class));
    }

    public PouchMenu(int id, Inventory inv, Container container, InteractionHand hand) {
        super(ModMenus.POUCH_MENU.get(), id);
        this.container = container;
        this.hand = hand;
        this.lockedSlot = hand == InteractionHand.MAIN_HAND
                ? inv.getSelectedSlot()
                : -1;
        // Paired with stopOpen in removed.
        container.startOpen(inv.player);

        ItemStack held = inv.player.getItemInHand(hand);
        if (held.getItem() instanceof AbstractPouchItem pouch) {
            this.texture = pouch.getGuiTexture();
            // An undyed pouch is tinted 0xA06540; if the hand holds no pouch, the default bag
            // texture and white are used.
            this.color = DyedItemColor.getOrDefault(held, 0xA06540);
        } else {
            this.texture = Identifier.tryBuild("dotcoinmod", "textures/gui/coin_bag.png");
            this.color   = 0xFFFFFF;
        }

        for (int i = 0; i < 9; i++) {
            int[] pos = SLOT_POSITIONS[i];
            addSlot(new FilteredSlot(container, i, pos[0], pos[1]));
        }

        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                addSlot(new PlayerSlot(inv, c + r * 9 + 9,
                        8 + c * 18, PLAYER_INV_Y + r * 18));

        // Menu slots 36–44 map to hotbar indices 0–8, the only indices lockedSlot can match.
        for (int c = 0; c < 9; c++)
            addSlot(new PlayerSlot(inv, c, 8 + c * 18, PLAYER_INV_Y + 58));
    }

    @Override
    public void clicked(int slotId, int button,
                        ContainerInput containerInput, Player player) {
        // On a SWAP click the button is the pressed hotbar number, so this blocks number-key swaps
        // that would pull the held pouch out of its slot.
        if (containerInput == ContainerInput.SWAP && button == lockedSlot)
            return;
        super.clicked(slotId, button, containerInput, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();

        // Pouch slots 0–8 empty into the player slots, searched from the end so the hotbar fills
        // first; player slots fill the pouch, where FilteredSlot rejects untagged items.
        if (index < 9) {
            if (!moveItemStackTo(stack, 9, this.slots.size(), true))
                return ItemStack.EMPTY;
        } else {
            if (!moveItemStackTo(stack, 0, 9, false))
                return ItemStack.EMPTY;
        }

        // A source that has been moved in full is cleared, and a partial move only marks it
        // changed; returning the pre-move copy rather than EMPTY signals that something moved.
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        // Once the hand no longer holds any pouch, the menu counts as invalid.
        return player.getItemInHand(hand).getItem() instanceof AbstractPouchItem;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        container.stopOpen(player);
    }

    private static class FilteredSlot extends Slot {
        FilteredSlot(Container c, int i, int x, int y) { super(c, i, x, y); }
        @Override public boolean mayPlace(ItemStack stack) {
            return stack.is(ModTags.POUCH_STORABLE);
        }
    }

    /**
     * Non-static so it can read the enclosing menu's lockedSlot; every player slot is built from
     * this class, so the check covers all 36.
     */
    private class PlayerSlot extends Slot {
        PlayerSlot(Container c, int i, int x, int y) { super(c, i, x, y); }
        @Override public boolean mayPickup(Player p) {
            return getContainerSlot() != lockedSlot;
        }
        @Override public boolean mayPlace(ItemStack s) {
            return getContainerSlot() != lockedSlot;
        }
    }

    public Identifier getTexture() {
        return texture;
    }

    public Identifier getOverlayTexture() {
        // Derives a sibling texture by suffix; for example, textures/gui/coin_bag.png becomes
        // textures/gui/coin_bag_overlay.png in the same namespace, and every .png in the path is
        // replaced.
        String path = texture.getPath().replace(".png", "_overlay.png");
        return Identifier.tryBuild(texture.getNamespace(), path);
    }

    public Identifier getUntintedOverlayTexture() {
        // Same derivation with _untinted_overlay, giving for example
        // coin_bag_untinted_overlay.png.
        String path = texture.getPath().replace(".png", "_untinted_overlay.png");
        return Identifier.tryBuild(texture.getNamespace(), path);
    }

    public int getColor() { return color; }
}
