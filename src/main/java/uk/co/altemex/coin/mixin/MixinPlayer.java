/*
 * Gives each player a wallet of 17 coin counts plus auto-pickup and auto-convert flags, kept in
 * the player's save data and exposed through PlayerEntityExtension. The save and load hooks do
 * nothing unless the wallet is enabled in config. coinData is created lazily by the save hook, the
 * load hook or getCoinData, so it can be null until one of them runs. When the player dies, the
 * wallet's coins are dropped as item stacks, then the wallet is zeroed and synced to the client.
 */
package uk.co.altemex.coin.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.entity.CoinData;
import uk.co.altemex.coin.entity.PlayerEntityExtension;

@Mixin(Player.class)
public abstract class MixinPlayer implements PlayerEntityExtension {

    @Unique
    private CoinData coinData;

    /**
     * 1 means enabled; any other stored value reads as disabled.
     */
    @Unique
    private int autoPickup = 1;

    /**
     * Same encoding as autoPickup: only 1 is on.
     */
    @Unique
    private int autoConvert = 1;

    /**
     * RETURN writes the wallet after vanilla has written the player's own fields.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("RETURN"))
    public void injectWriteSaveData(ValueOutput valueOutput, CallbackInfo callback) {
        if(DCM.modConfig.gui.walletEnabled) {
            // Created here so that a player whose wallet was never touched still saves all 17
            // keys.
            if (this.coinData == null) {
                this.coinData = new CoinData();
            }

            // Key names and indices must match injectReadSaveData exactly, or a slot is lost on
            // reload.
            valueOutput.putInt("coinslot0", coinData.getValue(0));
            valueOutput.putInt("coinslot1", coinData.getValue(1));
            valueOutput.putInt("coinslot2", coinData.getValue(2));
            valueOutput.putInt("coinslot3", coinData.getValue(3));
            valueOutput.putInt("coinslot4", coinData.getValue(4));
            valueOutput.putInt("coinslot5", coinData.getValue(5));
            valueOutput.putInt("coinslot6", coinData.getValue(6));
            valueOutput.putInt("coinslot7", coinData.getValue(7));
            valueOutput.putInt("coinslot8", coinData.getValue(8));
            valueOutput.putInt("coinslot9", coinData.getValue(9));
            valueOutput.putInt("coinslot10", coinData.getValue(10));
            valueOutput.putInt("coinslot11", coinData.getValue(11));
            valueOutput.putInt("coinslot12", coinData.getValue(12));
            valueOutput.putInt("coinslot13", coinData.getValue(13));
            valueOutput.putInt("coinslot14", coinData.getValue(14));
            valueOutput.putInt("coinslot15", coinData.getValue(15));
            valueOutput.putInt("coinslot16", coinData.getValue(16));

            valueOutput.putInt("autoPickup", autoPickup);
            valueOutput.putInt("autoConvert", autoConvert);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("RETURN"))
    public void injectReadSaveData(ValueInput valueInput, CallbackInfo callback) {
        // With the wallet disabled, nothing is read, and coinData keeps whatever it held.
        if(DCM.modConfig.gui.walletEnabled) {
            // Replaces any existing wallet, so the loaded data wins over in-memory state; a
            // missing coin key reads as 0.
            this.coinData = new CoinData();

            coinData.setValue(0, valueInput.getIntOr("coinslot0", 0));
            coinData.setValue(1, valueInput.getIntOr("coinslot1", 0));
            coinData.setValue(2, valueInput.getIntOr("coinslot2", 0));
            coinData.setValue(3, valueInput.getIntOr("coinslot3", 0));
            coinData.setValue(4, valueInput.getIntOr("coinslot4", 0));
            coinData.setValue(5, valueInput.getIntOr("coinslot5", 0));
            coinData.setValue(6, valueInput.getIntOr("coinslot6", 0));
            coinData.setValue(7, valueInput.getIntOr("coinslot7", 0));
            coinData.setValue(8, valueInput.getIntOr("coinslot8", 0));
            coinData.setValue(9, valueInput.getIntOr("coinslot9", 0));
            coinData.setValue(10, valueInput.getIntOr("coinslot10", 0));
            coinData.setValue(11, valueInput.getIntOr("coinslot11", 0));
            coinData.setValue(12, valueInput.getIntOr("coinslot12", 0));
            coinData.setValue(13, valueInput.getIntOr("coinslot13", 0));
            coinData.setValue(14, valueInput.getIntOr("coinslot14", 0));
            coinData.setValue(15, valueInput.getIntOr("coinslot15", 0));
            coinData.setValue(16, valueInput.getIntOr("coinslot16", 0));

            // A missing flag keeps the field's current value, which is 1 for a new player.
            autoPickup = valueInput.getIntOr("autoPickup", autoPickup);
            autoConvert = valueInput.getIntOr("autoConvert", autoConvert);
        }
    }

    @Override
    public CoinData getCoinData() {
        if(coinData == null) {
            coinData = new CoinData();
            // Zeroes all 17 slots for a player who has neither loaded nor saved a wallet yet.
            coinData.setAll(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
        return this.coinData;
    }

    @Override
    public void setCoinData(CoinData coinData) {
        // Stores the given instance itself, so later changes to that object show in this player's
        // wallet.
        this.coinData = coinData;
    }

    @Override
    public void setAutoPickup(int autoPickup) {
        this.autoPickup = autoPickup;
    }

    @Override
    public boolean isAutoPickupEnabled() {
        // Only 1 counts; 0 or any other value is off.
        return autoPickup == 1;
    }

    @Override
    public void setAutoConvert(int autoConvert) {
        this.autoConvert = autoConvert;
    }

    @Override
    public boolean isAutoConvertEnabled() {
        // Only 1 counts, as with auto-pickup.
        return autoConvert == 1;
    }

    /**
     * Runs after vanilla equipment drops, so the wallet's coins drop alongside the player's items;
     * with the keep-inventory rule on, the wallet is kept like the items.
     */
    @Inject(
            method = "dropEquipment",
            at = @At(value = "TAIL")
    )
    public void dropCoins(CallbackInfo callback) {
        Level level = getInstance().level();
        if(!level.isClientSide()) {
            // Both config options must be on; the ServerLevel cast relies on the client-side check
            // above.
            if(DCM.modConfig.gui.walletEnabled && DCM.modConfig.loot.dropCoinsOnPlayerDeath && !((ServerLevel) level).getGameRules().get(GameRules.KEEP_INVENTORY)) {
                if (getInstance() instanceof Player) {
                    ServerPlayer attackedPlayer = (ServerPlayer) getInstance();
                    // A player whose wallet was never loaded, saved or queried has null coinData
                    // and drops nothing.
                    if (coinData != null) {
                        // Each wallet index from 0 to 16 is passed with its count to
                        // generateCoinStack, which turns it into a coin stack.
                        attackedPlayer.drop(CoinUtil.generateCoinStack(0, coinData.getValue(0)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(1, coinData.getValue(1)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(2, coinData.getValue(2)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(3, coinData.getValue(3)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(4, coinData.getValue(4)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(5, coinData.getValue(5)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(6, coinData.getValue(6)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(7, coinData.getValue(7)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(8, coinData.getValue(8)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(9, coinData.getValue(9)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(10, coinData.getValue(10)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(11, coinData.getValue(11)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(12, coinData.getValue(12)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(13, coinData.getValue(13)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(14, coinData.getValue(14)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(15, coinData.getValue(15)), true, Prediction.SERVER_ONLY);
                        attackedPlayer.drop(CoinUtil.generateCoinStack(16, coinData.getValue(16)), true, Prediction.SERVER_ONLY);

                        // Zeroing after the drops leaves the coins only as dropped items, and
                        // sendChangedData pushes the empty wallet to the client.
                        coinData.setAll(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                        coinData.sendChangedData(attackedPlayer);
                    }
                }
            }
        }
    }

    /**
     * Same Mixin cast idiom: at runtime this is the Player the mixin is merged into.
     */
    private Player getInstance() {
        return (Player) (Object) this;
    }

}
