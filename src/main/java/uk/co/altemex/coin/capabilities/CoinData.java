/*
 * Keeps one player's four coin counts in an int array indexed 0 to 3, which setAll fills as
 * copper, iron, gold and platinum. addToTotal caps a slot at the configured maximum and returns
 * the excess as an item stack, and sendChangedData pushes the whole state to that player's client.
 */
package uk.co.altemex.coin.capabilities;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.config.CoinCommonConfig;
import uk.co.altemex.coin.packet.PacketHandler;
import uk.co.altemex.coin.packet.SendCoinInventoryPacket;

public class CoinData {

   	int[] coinSlots = new int[4];

    public int getValue(int slotId) {
        return coinSlots[slotId];
    }

    public void setValue(int slotId, int value) {
        coinSlots[slotId] = value;
    }

    /**
     * Example: with a cap of 100, a slot at 90 and 25 added, the slot becomes 100 and a 15-coin
     * stack comes back; below the cap the empty stack is returned.
     */
    public ItemStack addToTotal(int slotId, int value) {
    	ItemStack returnee = ItemStack.f_41583_;
        if ((coinSlots[slotId] + value) > CoinCommonConfig.maxWalletSlotSize.get()) {
        	int remainder = (coinSlots[slotId] + value) - CoinCommonConfig.maxWalletSlotSize.get();
        	coinSlots[slotId] = CoinCommonConfig.maxWalletSlotSize.get();
        	returnee = CoinUtil.generateCoinStack(slotId, remainder);

        }
        else {
        	coinSlots[slotId] += value;
        }
        return returnee;
    }

    public void setAll(int copperValue, int ironValue, int goldValue, int platinumValue) {
        coinSlots[0] = copperValue;
        coinSlots[1] = ironValue;
        coinSlots[2] = goldValue;
        coinSlots[3] = platinumValue;
    }

	public void sendChangedData(ServerPlayer player) {
        PacketHandler.sendToClient(new SendCoinInventoryPacket(player), player);
	}
}
