package uk.co.altemex.coin.events;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.PlayerEvent;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.gamerules.GameRules;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.entity.CoinData;
import uk.co.altemex.coin.entity.PlayerEntityExtension;

/**
 * Keeps wallet state across player respawns and sends coin pickups straight into the wallet.
 */
public class PlayerEvents {

        public static void registerEvents() {

                // Auto flags are always copied. The old wallet is kept after winning, or on any
                // clone when death drops are off or the keep-inventory rule is on; in every other
                // case the player gets an empty wallet.
                PlayerEvent.PLAYER_CLONE.register((oldPlayer, newPlayer, wonGame) -> {
                        // The player is recreated as a new instance, so the data has to be
                        // transferred from the old player to the new one.

                        // Transfer auto-pickup and auto-convert status
                        PlayerEntityExtension oldPlayerExtension = (PlayerEntityExtension) oldPlayer;
                        PlayerEntityExtension newPlayerExtension = (PlayerEntityExtension) newPlayer;
                        // Booleans are passed as 1 or 0, the form the setters take.
                        newPlayerExtension.setAutoPickup(oldPlayerExtension.isAutoPickupEnabled() ? 1 : 0);
                        newPlayerExtension.setAutoConvert(oldPlayerExtension.isAutoConvertEnabled() ? 1 : 0);

                        // Attempt to grab the original wallet pouch
                        if(wonGame || !DCM.modConfig.loot.dropCoinsOnPlayerDeath || ((ServerLevel) oldPlayer.level()).getGameRules().get(GameRules.KEEP_INVENTORY)) {

                                // Grab the old contents and store them in the new player
                                CoinData oldCoinData = oldPlayerExtension.getCoinData();
                                if (oldCoinData != null) {
                                        // Store our recovered pouch in the new instance
                                        newPlayerExtension.setCoinData(oldCoinData);
                                        // The old CoinData object itself is handed over, and
                                        // returning skips the empty-wallet step below.
                                        return;
                                }

                        }

                        // If all else fails, create a fresh wallet for the player
                        CoinData newCoinData = new CoinData();
                        // A new CoinData already holds zeros; this sets all 17 slots explicitly.
                        newCoinData.setAll(0,0,0,
                                0,0,0,0,
                                0,0,0,0,
                                0,0,0,0,
                                0,0);
                        newPlayerExtension.setCoinData(newCoinData);
                });

                // Coins that qualify skip the normal inventory. Returning pass leaves every other
                // pickup to vanilla.
                PlayerEvent.PICKUP_ITEM_PRE.register((player, entity, stack) -> {

                        // Get the player's coin extension
                        PlayerEntityExtension playerExtension = (PlayerEntityExtension) player;

                        // Server side only
                        if (player instanceof ServerPlayer serverPlayer) {

                                // Check auto-pickup and the wallet are enabled
                                if (playerExtension.isAutoPickupEnabled() && DCM.modConfig.gui.walletEnabled) {

                                        // Ensure the dropped item can be picked up yet
                                        if(!entity.hasPickUpDelay()) {

                                                // Is the item a coin and can it go into the wallet
                                                int coinId = CoinUtil.getCoinType(stack);
                                                // -1 means the stack is not a coin. Disabled coins,
                                                // and coins that can't go in the wallet, fall
                                                // through to normal pickup.
                                                if (coinId != -1 && !CoinUtil.isCoinDisabled(stack) && CoinUtil.canPlaceInWallet(stack)) {

                                                        int amount = stack.getCount();
                                                        Item item = stack.getItem();

                                                        // Plays the usual pickup for the item before the
                                                        // entity is removed below.
                                                        serverPlayer.take(entity, amount);

                                                        // Conversion is followed by normalizing the whole
                                                        // wallet.
                                                        if (playerExtension.isAutoConvertEnabled()) {
                                                                CoinUtil.depositWithConversion(serverPlayer, item, amount);
                                                                CoinUtil.normalizeWallet(serverPlayer);
                                                        } else {
                                                                CoinUtil.depositCoins(serverPlayer, coinId, amount);
                                                        }

                                                        // Empty the stack and discard the dropped item entity
                                                        stack.setCount(0);
                                                        entity.remove(Entity.RemovalReason.DISCARDED);
                                                        return EventResult.interruptTrue();
                                                }
                                        }
                                }
                        }
                        return EventResult.pass();
                });

        }
}
