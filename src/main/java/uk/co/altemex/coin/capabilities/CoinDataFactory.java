/*
 * Holds a player's coin counts in four integer slots behind ICoinData. addToTotal caps each slot
 * at the configured wallet maximum and returns any excess as a coin stack. sendChangedData pushes
 * the current state to that player's client in a SendCoinInventoryPacket.
 */
package uk.co.altemex.coin.capabilities;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.config.CoinCommonConfig;
import uk.co.altemex.coin.packet.PacketHandler;
import uk.co.altemex.coin.packet.SendCoinInventoryPacket;

public class CoinDataFactory implements ICoinData{
    /**
     * Indexed 0 to 3 in the copper, iron, gold, platinum order used by setAll; any other slotId
     * throws ArrayIndexOutOfBoundsException.
     */
    int[] coinSlots = new int[4];


    @Override
    public int getValue(int slotId) {
        return coinSlots[slotId];
    }

    @Override
    public void setValue(int slotId, int value) {
        coinSlots[slotId] = value;
    }

    /**
     * With a maximum of 100, a slot at 90 plus 25 is set to 100 and a 15-coin stack from
     * CoinUtil.generateCoinStack is returned; a sum at or under the maximum is stored and
     * ItemStack.field_190927_a is returned.
     */
    @Override
    public ItemStack addToTotal(int slotId, int value) {
        ItemStack remainder = ItemStack.field_190927_a;
        if (coinSlots[slotId] + value > CoinCommonConfig.maxWalletSlotSize.get()) {//if overflow
            int remaining = coinSlots[slotId] + value - CoinCommonConfig.maxWalletSlotSize.get();
            coinSlots[slotId] = CoinCommonConfig.maxWalletSlotSize.get();
            remainder = CoinUtil.generateCoinStack(slotId, remaining);
        } else {
            coinSlots[slotId] = coinSlots[slotId] + value;
        }
        return remainder;
    }

    @Override
    public void setAll(int copper, int iron, int gold, int platinum) {
        coinSlots[0] = copper;
        coinSlots[1] = iron;
        coinSlots[2] = gold;
        coinSlots[3] = platinum;
    }

    @Override
    public void sendChangedData(ServerPlayerEntity player) {
        PacketHandler.sendToClient(new SendCoinInventoryPacket(player), player);
    }
}
