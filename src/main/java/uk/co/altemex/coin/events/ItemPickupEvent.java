/*
 * Sends coins a player picks up into the wallet through CoinUtil.depositCoins instead of the
 * inventory, when both config flags and the player's own auto pickup setting allow it. The config
 * is read only once, when register is called, so later changes to the flags do not add or remove
 * the listener.
 */
package uk.co.altemex.coin.events;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.PlayerEvent;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.entity.PlayerEntityExtension;
import uk.co.altemex.coin.item.ModItems;

public class ItemPickupEvent {

    public static void register() {
        // If either flag is false, no listener is registered at all and every pickup behaves
        // normally.
        if (DCM.modConfig.loot.serverAllowAutoPickup && DCM.modConfig.gui.walletEnabled) {
            PlayerEvent.PICKUP_ITEM_PRE.register((player, entity, stack) -> {
                // The cast assumes every player object also implements PlayerEntityExtension.
                if (!player.f_19853_.m_5776_() && ((PlayerEntityExtension) player).isAutoPickupEnabled()) {
                    if (stack.m_41720_() == ModItems.COPPER_COIN.get()) {
                        // The second argument is the coin index, 0 for copper up to 3 for
                        // platinum, and the whole stack count is deposited. For example, a stack
                        // of 12 iron coins deposits 12 at index 1.
                        CoinUtil.depositCoins((ServerPlayer) player, 0, stack.m_41613_());
                        CriteriaTriggers.f_10571_.m_43149_((ServerPlayer) player, player.m_150109_(), stack);
                        // The stack is emptied and its entity discarded after the deposit, so the
                        // same coins cannot be collected twice.
                        stack.m_41764_(0);
                        entity.m_142687_(Entity.RemovalReason.DISCARDED);
                        // Interrupting ends handling of the event here, so the normal pickup does
                        // not also add the coins to the inventory.
                        return EventResult.interruptTrue();
                    } else if (stack.m_41720_() == ModItems.IRON_COIN.get()) {
                        CoinUtil.depositCoins((ServerPlayer) player, 1, stack.m_41613_());
                        CriteriaTriggers.f_10571_.m_43149_((ServerPlayer) player, player.m_150109_(), stack);
                        stack.m_41764_(0);
                        entity.m_142687_(Entity.RemovalReason.DISCARDED);
                        return EventResult.interruptTrue();
                    } else if (stack.m_41720_() == ModItems.GOLD_COIN.get()) {
                        CoinUtil.depositCoins((ServerPlayer) player, 2, stack.m_41613_());
                        CriteriaTriggers.f_10571_.m_43149_((ServerPlayer) player, player.m_150109_(), stack);
                        stack.m_41764_(0);
                        entity.m_142687_(Entity.RemovalReason.DISCARDED);
                        return EventResult.interruptTrue();
                    } else if (stack.m_41720_() == ModItems.PLATINUM_COIN.get()) {
                        CoinUtil.depositCoins((ServerPlayer) player, 3, stack.m_41613_());
                        CriteriaTriggers.f_10571_.m_43149_((ServerPlayer) player, player.m_150109_(), stack);
                        stack.m_41764_(0);
                        entity.m_142687_(Entity.RemovalReason.DISCARDED);
                        return EventResult.interruptTrue();
                    }
                }
                // Any stack that is not one of the four coins falls through unchanged.
                return EventResult.pass();
            });
        }
    }

}
