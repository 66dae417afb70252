/*
 * Adds coin drops to the deaths of living entities on the server. The death hook decides
 * eligibility from config: the allowed dimensions, the entity blacklist and include list, the
 * spawner flag and the hostile-only option. dropCoins then builds a one-pool loot table at runtime
 * whose entries are the enabled coins in coinConversionOrder. Each coin is weighted by its drop
 * rate, optionally shifted by max-health brackets, and the table is rolled a number of times that
 * depends on the entity's max health. All config is read from DCM.modConfig at the moment of
 * death.
 */
package uk.co.altemex.coin.mixin;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.EnchantedCountIncreaseFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition;
import net.minecraft.world.level.storage.loot.providers.number.ints.ConstantValue;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.item.BasicCoin;
import uk.co.altemex.coin.item.ItemLikeAsSpecificItem;
import uk.co.altemex.coin.item.ModItems;

@Mixin(LivingEntity.class)
public abstract class MixinLivingEntity {

    /**
     * HEAD runs before vanilla's own death handling.
     */
    @Inject(
            method = "die",
            at = @At(value = "HEAD")
    )
    public void onDeath(DamageSource source, CallbackInfo callback) {
        Level level = getInstance().level();
        // Only the server spawns loot, and the ServerLevel casts in dropCoins rely on this check.
        if(!level.isClientSide()) {
            boolean shouldDropCoins = false;
            // The dimension is matched by its identifier string.
            if(DCM.modConfig.coinConfig.enableCoinDrops && CoinUtil.isCurrentDimensionAllowed(level.dimension().identifier().toString())) {
                String entityName = getInstance().getEncodeId();
                if(!CoinUtil.isEntityBlacklisted(entityName)) {
                    // An included entity drops coins regardless of the spawner and hostile-only
                    // settings, but a blacklist entry wins over inclusion.
                    if(CoinUtil.isIncluded(entityName)) {
                        shouldDropCoins = true;
                    } else {
                        // Entities tagged spawnedFromSpawner pass only when
                        // lootFromSpawnerEntities is on.
                        if((DCM.modConfig.loot.lootFromSpawnerEntities || !getInstance().entityTags().contains("spawnedFromSpawner")) || DCM.modConfig.loot.lootFromSpawnerEntities) {
                            if(DCM.modConfig.coinConfig.onlyHostileDrops) {
                                // Only the MONSTER category counts as hostile here.
                                if (getInstance().getType().getCategory().equals(MobCategory.MONSTER)) {
                                    shouldDropCoins = true;
                                }
                            } else {
                                shouldDropCoins = true;
                            }
                        }
                    }
                }
            }
            
            if(shouldDropCoins) {
                dropCoins(source);
            }
        }
    }

    /**
     * Shapes the per-coin weights, then rolls a generated loot table; when source is null, the
     * weights are computed but nothing drops.
     */
    private void dropCoins(DamageSource source) {
        float dropLevel = CoinUtil.dropLevelFromHealth(getInstance().getMaxHealth());
        // One weight step per ten health, rounded up: 20 health gives 2, and 25 gives 3.
        int dropMod = (int) Math.ceil(getInstance().getMaxHealth() / 10f);

        // Setup List
        ArrayList<Integer> dropWeights = new ArrayList<>();
        // Index i of dropWeights matches index i of coinConversionOrder, which the bracket loop
        // and the pool entries both rely on.
        for(int i = 0; i < DCM.modConfig.coinConfig.coinConversionOrder.length; i++) {
            dropWeights.add(CoinUtil.getDropratesFor(DCM.modConfig.coinConfig.coinConversionOrder[i]));
        }

        // Add scaling if configured
        if(DCM.modConfig.loot.droprates.enableHealthDroprates &&
                DCM.modConfig.loot.droprates.dropboostHealth.length == DCM.modConfig.coinConfig.coinConversionOrder.length) {
            float maxHealth = getInstance().getMaxHealth();
            float lastMaxHealthCheck = 0;
            // Each threshold below the mob's max health takes dropMod from that coin; the first
            // threshold at or above it adds dropMod to its coin unless it is index 0. For example,
            // thresholds {10, 20, 40}, max health 20 and dropMod 2: coin 0 loses 2, coin 1 gains
            // 2, and coin 2 is unchanged. Above every threshold, all coins lose dropMod.
            for(int i = 0; i < DCM.modConfig.loot.droprates.dropboostHealth.length; i++) {
                int dropboostTarget = DCM.modConfig.loot.droprates.dropboostHealth[i];
                if(maxHealth > lastMaxHealthCheck && maxHealth <= dropboostTarget) {
                    // Mob is within the defined bracket.
                    if (i != 0) dropWeights.set(i, dropWeights.get(i) + dropMod);
                    break;
                }
                lastMaxHealthCheck = dropboostTarget;
                dropWeights.set(i, dropWeights.get(i) - dropMod);
            }
        }

        if (source != null) {
            // Setup Loot Table
            Level level = getInstance().level();
            // Random cap for the looting bonus, from 1 to lootingBonusMax + 1 inclusive.
            int lootingEnchant = level.getRandom().nextInt(DCM.modConfig.loot.droprates.lootingBonusMax + 1) + 1;

            var registries = level.registryAccess();
            var enchantments = registries.lookupOrThrow(Registries.ENCHANTMENT);

            var pool = LootPool.lootPool()
                    .setRolls(Holder.direct(new ConstantValue(1)))
                    .when(LootItemKilledByPlayerCondition.killedByPlayer());
            for(int i = 0; i < DCM.modConfig.coinConfig.coinConversionOrder.length; i++) {
                // get() expects every name in coinConversionOrder to map to a coin; a disabled
                // coin gets no entry, so its weight goes unused.
                BasicCoin coin = ModItems.getCoinFromString(DCM.modConfig.coinConfig.coinConversionOrder[i]).get();
                if(!coin.isDisabled) {
                    pool.add(LootItem.lootTableItem(new ItemLikeAsSpecificItem(coin))
                            .setWeight(dropWeights.get(i)));
                }
            }
            // Adds extra coins per looting level of the attacking entity, with each stack's count
            // capped at lootingEnchant.
            pool.apply(EnchantedCountIncreaseFunction.lootingMultiplier(enchantments,
                            Holder.direct(new net.minecraft.world.level.storage.loot.providers.number.floats.ConstantValue(1.0F)))
                    .setLimit(lootingEnchant));

            // Roll a random number of times to reward more coins
            if(DCM.modConfig.loot.droprates.shouldDropRandomExtra) {
                int randValue = new Random().nextInt(DCM.modConfig.loot.droprates.dropExtraLimit) + 1;
                // Replaces the single roll before build(), giving 1 to dropExtraLimit rolls;
                // dropExtraLimit must be positive or nextInt throws.
                pool.setRolls(Holder.direct(new ConstantValue(randValue)));
            }

            LootTable lootTable = LootTable.lootTable()
                    .withPool(pool).build();

            LootParams.Builder lootParamsBuilder = new LootParams.Builder((ServerLevel) getInstance().level());
            lootParamsBuilder.withParameter(LootContextParams.THIS_ENTITY, getInstance())
                    .withParameter(LootContextParams.ORIGIN, getInstance().position())
                    .withParameter(LootContextParams.DAMAGE_SOURCE, source)
                    .withOptionalParameter(LootContextParams.ATTACKING_ENTITY, source.getEntity())
                    .withOptionalParameter(LootContextParams.DIRECT_ATTACKING_ENTITY, source.getDirectEntity());
            // The killed-by-player condition needs LAST_DAMAGE_PLAYER, which is only added here,
            // so the pool drops nothing when the source's entity isn't a player.
            if (source.getEntity() instanceof Player player) {
                lootParamsBuilder = lootParamsBuilder.withParameter(LootContextParams.LAST_DAMAGE_PLAYER, player)
                        .withLuck(player.getLuck());
            }

            // Rolls the table once per started step of dropLevel: a dropLevel of 2.5 runs i = 0, 1
            // and 2, three rolls, and 0 or less runs none.
            for (int i = 0; i < dropLevel; i++) {
                lootTable.getRandomItems(lootParamsBuilder.create(LootContextParamSets.ENTITY))
                        .forEach((stack) -> getInstance().spawnAtLocation((ServerLevel) getInstance().level(), stack));
            }
        }
    }

    /**
     * Mixin cast idiom: at runtime this class is merged into LivingEntity, so this is the dying
     * entity; the cast goes through Object because the compiler sees unrelated types.
     */
    private LivingEntity getInstance() {
        return (LivingEntity) (Object) this;
    }

}
