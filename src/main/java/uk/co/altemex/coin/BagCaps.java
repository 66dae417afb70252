/*
 * Gives one item stack a fixed-size inventory and offers it through Forge's item-handler
 * capability. The constructor builds a MyItemHandler over the stack and wraps it in a single
 * LazyOptional, which every matching capability query shares. Saving and loading go to the
 * handler's own save and load calls, not to the tag Forge passes in.
 */
package uk.co.altemex.coin;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

public class BagCaps implements ICapabilitySerializable {

    private int size;
    private ItemStack itemStack;
    private MyItemHandler inventory;
    private LazyOptional<IItemHandler> optional;

    public BagCaps(ItemStack itemStack, int size, CompoundTag nbt) {
        this.itemStack = itemStack;
        this.size = size;
        inventory = new MyItemHandler(this.itemStack, this.size);
        // The supplier always returns the handler built on the line above, so every caller sees
        // the same inventory object.
        optional = LazyOptional.of(() -> inventory);
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable final Direction side) {
        // Any other capability gets an empty optional, so the bag answers only as an item handler.
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            return optional.cast();
        }
        return LazyOptional.empty();
    }

    // The item handler keeps its own contents on the stack, so an empty tag is returned here
    @Override
    public Tag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        inventory.save();
        return nbt;
    }

    @Override
    public void deserializeNBT(Tag nbt) {
        // The incoming tag is not read; restoring contents is left entirely to inventory.load().
        inventory.load();
    }
}
