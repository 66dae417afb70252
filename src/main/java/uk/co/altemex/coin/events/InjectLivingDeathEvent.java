/*
 * Handles Forge events for a coin system. When an entity dies on the side where f_46443_ is false
 * and its damage source has a non-null m_7639_, the dimension whitelist, the entity blacklist and
 * the include list are checked. dropCoins then builds a one-off loot table of coin entries,
 * weighted by config droprates and shifted by the entity's m_21233_ value, and rolls it dropLevel
 * times onto the entity. The clone, dimension change and respawn handlers push CoinData to the
 * client, and clone first copies the four values from the old player.
 */
package uk.co.altemex.coin.events;

import java.util.List;
import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.LootingEnchantFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import uk.co.altemex.coin.capabilities.CoinData;
import uk.co.altemex.coin.capabilities.CoinDataProvider;
import uk.co.altemex.coin.config.CoinCommonConfig;
import uk.co.altemex.coin.item.ItemLikeAsSpecificItem;
import uk.co.altemex.coin.item.ModItems;

@SuppressWarnings("All")
public class InjectLivingDeathEvent {

	@SubscribeEvent
	public void onEntityDeath(LivingDeathEvent event){	
		LivingEntity livingEntity = event.getEntityLiving();
		Level level = livingEntity.f_19853_;
		if(!level.f_46443_){
			if(event.getSource().m_7639_() != null) {
				// A blacklisted name or a disallowed dimension stops the drop even for entities on
				// the include list, because this check wraps the include test.
				if(isCurrentDimensionAllowed(level.m_46472_().m_135782_().toString()) && !isEntityBlacklisted(event.getEntity().m_7755_().getString())) {
				// Entities on the include list drop coins whatever onlyHostileDrops says; any
				// other entity must be a Monster when that option is on.
				if(!isIncluded(event.getEntity().m_7755_().getString())) {
					if(CoinCommonConfig.onlyHostileDrops.get()) {
						if(livingEntity instanceof Monster){
							dropCoins(livingEntity, event.getSource());
						}
					} else {
						dropCoins(livingEntity, event.getSource());
					}
				} else {
					dropCoins(livingEntity, event.getSource());
				}
				}
			}
		}
	}
	
	@SubscribeEvent
	public void playerClone(PlayerEvent.Clone event)
	{
		if (!event.getOriginal().f_19853_.m_5776_())
		{
			ServerPlayer serverPlayer = (ServerPlayer) event.getPlayer();

			// Copies the four coin values onto the new player object after death or return from
			// the End, then pushes them to the client, so the balance survives the clone. The old
			// player's capabilities are invalidated by then, so they are revived for the copy.
			event.getOriginal().reviveCaps();
			CoinData coinsOld = event.getOriginal().getCapability(CoinDataProvider.DATA_HOLDER)
					.orElse(null);
			CoinData coinsNew = event.getPlayer().getCapability(CoinDataProvider.DATA_HOLDER)
					.orElse(null);

			// setAll receives the old values at indices 0 to 3 in order; both lookups use
			// orElse(null), so the copy expects both players to carry the capability.
			coinsNew.setAll(coinsOld.getValue(0), coinsOld.getValue(1), coinsOld.getValue(2), coinsOld.getValue(3));
			// Invalidated again after the copy, pairing with the reviveCaps call above.
			event.getOriginal().invalidateCaps();
			coinsNew.sendChangedData(serverPlayer);
		}
	}
	
	@SubscribeEvent
	public void playerChangeDim(PlayerEvent.PlayerChangedDimensionEvent event) {
		CoinData coinData = event.getPlayer().getCapability(CoinDataProvider.DATA_HOLDER)
				.orElse(null);
		// Sends the current values so the client's copy matches after the dimension change; the
		// handler casts the player to ServerPlayer.
		coinData.sendChangedData((ServerPlayer) event.getPlayer());
	}

	@SubscribeEvent
	public void playerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		CoinData coinData = event.getPlayer().getCapability(CoinDataProvider.DATA_HOLDER)
				.orElse(null);
		coinData.sendChangedData((ServerPlayer) event.getPlayer());
	}

	/**
	 * Gives how many times the coin table is rolled: 1 below minimumHealthDroprateMultiplier,
	 * otherwise ceil(health / multiplier / 2). With a multiplier of 10, health 40 gives ceil(2.0)
	 * = 2 rolls and health 45 gives ceil(2.25) = 3.
	 */
	private float dropLevelFromHealth(float health) {
		if(health < CoinCommonConfig.minimumHealthDroprateMultiplier.get()) {
			return 1.0F;
		} else {
			return (float) Math.ceil((health / CoinCommonConfig.minimumHealthDroprateMultiplier.get() / 2));
		}
	}
	
	/**
	 * Case-insensitive match of the entity's name string against includedEntities; a null key
	 * never matches.
	 */
	private boolean isIncluded(String key) {
		for(int i = 0; i < CoinCommonConfig.includedEntities.get().size(); i++) {
			if(key != null && key.equalsIgnoreCase(CoinCommonConfig.includedEntities.get().get(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same matching as isIncluded, but against blacklistedEntities.
	 */
	private boolean isEntityBlacklisted(String key) {
		for(int i = 0; i < CoinCommonConfig.blacklistedEntities.get().size(); i++) {
			if(key != null && key.equalsIgnoreCase(CoinCommonConfig.blacklistedEntities.get().get(i))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * With the whitelist disabled every dimension passes; otherwise the key must equal a
	 * whitelistedDimensions entry ignoring case, so an empty list blocks all dimensions.
	 */
	private boolean isCurrentDimensionAllowed(String key) {
		if(CoinCommonConfig.enableDimensionWhitelist.get()) {
			for(int i = 0; i < CoinCommonConfig.whitelistedDimensions.get().size(); i++) {
				if(key.equalsIgnoreCase(CoinCommonConfig.whitelistedDimensions.get().get(i))) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}
	
	private void dropCoins(LivingEntity livingEntity, DamageSource source) {
		float dropLevel = dropLevelFromHealth(livingEntity.m_21233_());
		// dropMod is the amount moved between coin weights: the m_21233_ value divided by 10 and
		// rounded up, so 30 gives 3.
		int dropMod = (int) Math.ceil(((livingEntity.m_21233_()) / 10));
		int copperChance = CoinCommonConfig.copperCoinDroprate.get();
		int ironChance = CoinCommonConfig.ironCoinDroprate.get();
		int goldChance = CoinCommonConfig.goldCoinDroprate.get();
		int diamondChance = CoinCommonConfig.diamondCoinDroprate.get();
		if (CoinCommonConfig.enableHealthBoosts.get()) {
			// Values at or below copperCoinHealthBoost keep the base weights.
			if (!(livingEntity.m_21233_() <= CoinCommonConfig.copperCoinHealthBoost.get())) {
				// Health up to the iron boost shifts copper to iron; higher health moves on to the
				// gold and diamond shifts below.
				if (livingEntity.m_21233_() > CoinCommonConfig.copperCoinHealthBoost.get() && livingEntity.m_21233_() <= CoinCommonConfig.ironCoinHealthBoost.get()) {
					copperChance -= dropMod;
					ironChance += dropMod;
				} else {
					// The gold band takes dropMod from both copper and iron.
					if (livingEntity.m_21233_() > CoinCommonConfig.ironCoinHealthBoost.get() && livingEntity.m_21233_() <= CoinCommonConfig.goldCoinHealthBoost.get()) {
						copperChance -= dropMod;
						ironChance -= dropMod;
						goldChance += dropMod;
					} else {
						// Values above goldCoinHealthBoost but not above diamondCoinHealthBoost
						// match no band and keep the base weights.
						if (livingEntity.m_21233_() > CoinCommonConfig.diamondCoinHealthBoost.get()) {
							copperChance -= dropMod;
							ironChance -= dropMod;
							goldChance -= dropMod;
							diamondChance += dropMod;
						}
					}
				}
			}
		}
		if(source != null) {
			// lootingModifier runs from 1 to lootingBonusMax + 1, drawn from f_46441_, and is
			// handed to m_80806_ on the looting function below.
			int lootingModifier = livingEntity.f_19853_.f_46441_.nextInt(CoinCommonConfig.lootingBonusMax.get() + 1) + 1;
			// Starts the pool with a constant of 1.0 and attaches LootItemKilledByPlayerCondition,
			// which is checked against the context built below.
			LootPool.Builder poolBuilder = LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1.0F)).m_6509_(LootItemKilledByPlayerCondition.m_81901_());
			// A disabled coin gets no entry, so the remaining enabled coins share all the weight.
			if (!ModItems.COPPER_COIN.get().isDisabled) {
				poolBuilder.m_79076_(LootItem.m_79579_(new ItemLikeAsSpecificItem(ModItems.COPPER_COIN.get())).m_79707_(copperChance));
			}
			if (!ModItems.IRON_COIN.get().isDisabled) {
				poolBuilder.m_79076_(LootItem.m_79579_(new ItemLikeAsSpecificItem(ModItems.IRON_COIN.get())).m_79707_(ironChance));
			}
			if (!ModItems.GOLD_COIN.get().isDisabled) {
				poolBuilder.m_79076_(LootItem.m_79579_(new ItemLikeAsSpecificItem(ModItems.GOLD_COIN.get())).m_79707_(goldChance));
			}
			if (!ModItems.DIAMOND_COIN.get().isDisabled) {
				poolBuilder.m_79076_(LootItem.m_79579_(new ItemLikeAsSpecificItem(ModItems.DIAMOND_COIN.get())).m_79707_(diamondChance));
			}

			poolBuilder.m_5577_(LootingEnchantFunction.m_165229_(ConstantValue.m_165692_(1.0F)).m_80806_(lootingModifier));

			// When enabled, m_165133_ is called a second time with a random value from 1 to
			// dropExtraLimit, after the 1.0 given when the pool was started.
			if(CoinCommonConfig.shouldDropRandomExtra.get()) {
				int randValue = new Random().nextInt(CoinCommonConfig.dropExtraLimit.get()) + 1;
				poolBuilder.m_165133_(ConstantValue.m_165692_(randValue));
			}

			poolBuilder.name("coinPool");

			LootTable loottable = LootTable.m_79147_().m_79161_(poolBuilder).m_79167_();
			// The context carries the dying entity, its m_20182_ value, the damage source, and the
			// source's m_7639_ and m_7640_ values; the last two go through m_78984_ rather than
			// m_78972_.
			LootContext.Builder contextBuilder = (new LootContext.Builder((ServerLevel)livingEntity.f_19853_))
					.m_78977_(new Random()).m_78972_(LootContextParams.f_81455_, livingEntity)
					.m_78972_(LootContextParams.f_81460_, livingEntity.m_20182_()).m_78972_(LootContextParams.f_81457_, source)
					.m_78984_(LootContextParams.f_81458_, source.m_7639_())
					.m_78984_(LootContextParams.f_81459_, source.m_7640_());

			// A player killer is also added under f_81456_, together with its m_36336_ value.
			if (source.m_7639_() instanceof Player) {
				Player player = (Player) source.m_7639_();
				contextBuilder = contextBuilder.m_78972_(LootContextParams.f_81456_, player).m_78963_(player.m_36336_());
			}

			LootContext ctx = contextBuilder.m_78975_(LootContextParamSets.f_81415_);

			// Roll the coin table once per drop level
			for(int i = 0; i < dropLevel; i ++) {
				// Each generated stack goes to the entity's m_19983_.
				loottable.m_79129_(ctx).forEach(livingEntity::m_19983_);
			}

		}
	}
}
