package uk.co.altemex.coin.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.packet.PacketHandler;
import uk.co.altemex.coin.packet.SendCoinInventoryPacket;

public class CoinData {

    /**
     * One count per coin type, indexed by coin id. The order of setAll's parameters fixes which
     * index is which coin.
     */
    int[] coinSlots;

    public CoinData() {
        // Set the array size to the number of coins supported
        this.coinSlots = new int[17];
    }

    public int getValue(int slotId) {
        // No bounds check: a slotId outside 0 to 16 throws ArrayIndexOutOfBoundsException.
        return coinSlots[slotId];
    }

    public void setValue(int slotId, int value) {
        coinSlots[slotId] = value;
    }

    /**
     * Adds to one slot but never past walletMaxSlotSize. The excess comes back as a coin stack,
     * otherwise ItemStack.EMPTY. Example: 990 held, 20 added, max 999 gives a slot of 999 and a
     * leftover of 11.
     */
    public ItemStack addToTotal(int slotId, int value) {
        ItemStack leftoverStack = ItemStack.EMPTY;

        // Determine if the addition would exceed the max stack size/value
        if (coinSlots[slotId] + value > DCM.modConfig.gui.walletMaxSlotSize) {
            // Work out how many coins are over the max size
            int remainingCoins = (coinSlots[slotId] + value) - DCM.modConfig.gui.walletMaxSlotSize;

            // Then set existing coins to max size
            coinSlots[slotId] = DCM.modConfig.gui.walletMaxSlotSize;

            // Manufacture the remaining coins for return purpose
            leftoverStack = CoinUtil.generateCoinStack(slotId, remainingCoins);
        } else {
            // Add the value
            coinSlots[slotId] += value;
        }

        return leftoverStack;
    }

    /**
     * Overwrites every slot; the parameter order is the slot order used everywhere else.
     */
    public void setAll(int copper, int iron, int gold, int platinum, int token, int tin, int nickel, int silver,
            int steel, int bronze, int brass, int osmium, int diamond, int emerald, int ruby, int sapphire, int topaz) {
        coinSlots[0] = copper;
        coinSlots[1] = iron;
        coinSlots[2] = gold;
        coinSlots[3] = platinum;
        coinSlots[4] = token;
        coinSlots[5] = tin;
        coinSlots[6] = nickel;
        coinSlots[7] = silver;
        coinSlots[8] = steel;
        coinSlots[9] = bronze;
        coinSlots[10] = brass;
        coinSlots[11] = osmium;
        coinSlots[12] = diamond;
        coinSlots[13] = emerald;
        coinSlots[14] = ruby;
        coinSlots[15] = sapphire;
        coinSlots[16] = topaz;
    }

    /**
     * Call after changing slots so the client's copy of the wallet is updated.
     */
    public void sendChangedData(Player player) {
        PacketHandler.sendToClient(new SendCoinInventoryPacket(player), player);
    }

}
