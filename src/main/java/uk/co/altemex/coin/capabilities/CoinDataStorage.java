/*
 * Saves and restores an ICoinData as a CompoundNBT with one integer per slot under the keys
 * coinslot0 to coinslot3, so both methods must keep the same key names and slot order.
 */
package uk.co.altemex.coin.capabilities;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.util.Direction;
import net.minecraftforge.common.capabilities.Capability;

public class CoinDataStorage implements Capability.IStorage<ICoinData>{
    @Override
    public INBT writeNBT(Capability<ICoinData> capability, ICoinData instance, Direction side) {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74768_a("coinslot" + 0, instance.getValue(0));
        tag.func_74768_a("coinslot" + 1, instance.getValue(1));
        tag.func_74768_a("coinslot" + 2, instance.getValue(2));
        tag.func_74768_a("coinslot" + 3, instance.getValue(3));
        return tag;
    }

    @Override
    public void readNBT(Capability<ICoinData> capability, ICoinData instance, Direction side, INBT nbt) {
        // The cast throws ClassCastException if the stored tag is not a CompoundNBT; the four
        // values are passed to setAll in slot order 0 to 3.
        CompoundNBT tag = (CompoundNBT) nbt;
        instance.setAll(tag.func_74762_e("coinslot" + 0),
                tag.func_74762_e("coinslot" + 1),
                tag.func_74762_e("coinslot" + 2),
                tag.func_74762_e("coinslot" + 3));
    }
}
