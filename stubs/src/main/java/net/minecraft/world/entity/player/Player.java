// Stand-in for Minecraft's Player: hands, crouching, inventory, menus, messages and save data.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    /** Every message the player was sent, in order. */
    public final List<Component> messages = new ArrayList<>();
    private boolean crouching;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override public Component getName() { return Component.literal(name); }

    @Override public String getEncodeId() { return null; }

    public Inventory getInventory() { return inventory; }

    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.OFFHAND, stack);
    }

    public boolean isCrouching() { return crouching; }

    public void setShiftKeyDown(boolean down) { crouching = down; }

    /**
     * Always 0 here, where Minecraft reads the player's luck attribute.
     */
    public float getLuck() { return 0; }

    /**
     * Recorded in messages rather than sent to a client.
     */
    public void sendSystemMessage(Component message) { messages.add(message); }

    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().use(level(), this, hand);
    }

    /** A slot click in the open menu; a menu that is no longer valid is closed instead. */
    public void clickMenu(int slot, int button, ContainerInput input) {
        if (!containerMenu.stillValid(this)) closeContainer();
        else containerMenu.clicked(slot, button, input, this);
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    /**
     * throwRandomly and prediction are ignored: the item gets no motion and appears at the feet,
     * not near the eyes as in Minecraft.
     */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly, Prediction prediction) {
        if (stack.isEmpty()) return null;
        ItemEntity entity = new ItemEntity(level(), position(), stack);
        entity.setPickUpDelay(40);
        level().addFreshEntity(entity);
        return entity;
    }

    protected void addAdditionalSaveData(ValueOutput output) {
        output.putInt("SelectedItemSlot", inventory.getSelectedSlot());
    }

    protected void readAdditionalSaveData(ValueInput input) {
        inventory.setSelectedSlot(input.getIntOr("SelectedItemSlot", 0));
    }

    @Override
    protected void dropEquipment() {
        if (!((ServerLevel) level()).getGameRules().get(GameRules.KEEP_INVENTORY)) inventory.dropAll();
    }
}
