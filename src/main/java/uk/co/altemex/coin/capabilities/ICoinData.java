/*
 * Contract for a four-slot coin store, implemented by CoinDataFactory and saved slot by slot
 * through CoinDataStorage.
 */
package uk.co.altemex.coin.capabilities;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;

public interface ICoinData {
    int getValue(int slotId);

    void setValue(int slotId, int value);

    void setAll(int copper, int iron, int gold, int platinum);

    ItemStack addToTotal(int slotId, int value);

    void sendChangedData(ServerPlayerEntity player);
}
