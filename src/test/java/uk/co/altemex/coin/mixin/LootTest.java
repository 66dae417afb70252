/*
 * Checks the coin loot: coins dropped by mobs a player kills, the spawner tag that stops such
 * drops, the coin pool added to chest loot tables, and how each config switch steers these. The
 * server boots with loot from spawner mobs turned off. Tests edit DCM.modConfig directly, and
 * ConfigHandler.load runs before each test to reload the config. Drops are found by comparing the
 * overworld's entity list before and after a death. The ender dragon is used for its 200 health,
 * which yields five coins.
 */
package uk.co.altemex.coin.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.phys.Vec3;

import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.TestGame;
import uk.co.altemex.coin.config.ConfigHandler;
import uk.co.altemex.coin.item.ModItems;

class LootTest {
    /**
     * Every mob spawns here, so the drop positions can be compared with it exactly.
     */
    static final Vec3 POS = new Vec3(3, 64, -5);
    static MinecraftServer server;
    static ServerPlayer player;

    @BeforeAll
    static void boot() {
        server = TestGame.boot(false, "{\"loot\": {\"lootFromSpawnerEntities\": false}}");
        player = server.join("Hunter");
    }

    @BeforeEach
    void resetConfig() {
        ConfigHandler.load();
    }

    static LivingEntity spawn(EntityType type, EntitySpawnReason reason) {
        return type.spawn(server.overworld, POS, reason);
    }

    /**
     * Every entity that appears after the death is cast to ItemEntity, so a death that spawns
     * anything else would throw ClassCastException.
     */
    static List<ItemEntity> kill(LivingEntity mob, Entity killer) {
        List<Entity> before = new ArrayList<>(server.overworld.entities);
        mob.die(new DamageSource(killer, killer));
        return server.overworld.entities.stream().filter(e -> !before.contains(e)).map(e -> (ItemEntity) e).toList();
    }

    static int drops(EntityType type) {
        return kill(spawn(type, EntitySpawnReason.NATURAL), player).size();
    }

    static List<Item> dragonDrops() {
        return kill(spawn(EntityType.ENDER_DRAGON, EntitySpawnReason.NATURAL), player).stream().map(e -> e.getItem().getItem()).toList();
    }

    @Test
    void mobKilledByAPlayerDropsCoinsAtItsPlace() {
        List<ItemEntity> drops = kill(spawn(EntityType.ENDER_DRAGON, EntitySpawnReason.NATURAL), player);

        assertEquals(5, drops.size()); // 200 health over minimumHealthDroprateMultiplier 20, halved
        List<Item> enabled = List.of(ModItems.COPPER_COIN.get(), ModItems.IRON_COIN.get(), ModItems.GOLD_COIN.get(), ModItems.PLATINUM_COIN.get());
        for (ItemEntity drop : drops) {
            assertTrue(enabled.contains(drop.getItem().getItem()));
            assertEquals(1, drop.getItem().getCount());
            // Each coin drops exactly where the mob died.
            assertEquals(POS, drop.position());
        }
    }

    @Test
    void spawnerMobsAreTaggedAndDropNothing() {
        LivingEntity fromSpawner = spawn(EntityType.ZOMBIE, EntitySpawnReason.SPAWNER);

        // A spawner spawn adds the spawnedFromSpawner tag. With spawner loot off, that tag stops
        // all drops.
        assertTrue(fromSpawner.entityTags().contains("spawnedFromSpawner"));
        assertTrue(kill(fromSpawner, player).isEmpty());
        assertFalse(spawn(EntityType.ZOMBIE, EntitySpawnReason.NATURAL).entityTags().contains("spawnedFromSpawner"));
    }

    @Test
    void chestTablesGetAPoolOfEnabledCoinsWeightedByDroprates() {
        LootTable dungeon = server.lootTables.get(Identifier.withDefaultNamespace("chests/simple_dungeon"));

        // The first pool of the dungeon table holds the four enabled coins, weighted 80, 10, 4 and
        // 1 from copper up to platinum.
        assertEquals(List.of(new LootItem(ModItems.COPPER_COIN.get(), 80), new LootItem(ModItems.IRON_COIN.get(), 10),
                new LootItem(ModItems.GOLD_COIN.get(), 4), new LootItem(ModItems.PLATINUM_COIN.get(), 1)), dungeon.pools().get(0).entries());
        // A roll yields between one and three coins.
        List<ItemStack> rolled = dungeon.getRandomItems(new LootParams.Builder(server.overworld).create(new ContextKeySet(Set.of())));
        assertTrue(rolled.size() >= 1 && rolled.size() <= 3);
        // Only tables whose path starts with chests/ get a pool, and each gets exactly one, so the
        // coin pool is the only pool in this setup.
        server.lootTables.forEach((id, table) -> assertEquals(id.getPath().startsWith("chests/") ? 1 : 0, table.pools().size(), id.toString()));

        // The changed flag is checked on a second, freshly started server, whose tables then have
        // no pools at all.
        DCM.modConfig.loot.generateChestLoot = false;
        MinecraftServer restarted = new MinecraftServer(true);
        restarted.start();
        restarted.lootTables.values().forEach(table -> assertTrue(table.pools().isEmpty()));
    }

    @Test
    void dropDecisionRules() {
        // The slime drops a coin despite its spawner tag, because included mobs skip the spawner
        // check.
        LivingEntity taggedSlime = spawn(EntityType.SLIME, EntitySpawnReason.SPAWNER);
        assertEquals(1, kill(taggedSlime, player).size(), "included mobs skip the spawner check");
        DCM.modConfig.entities.blacklistedEntities = new String[] {"minecraft:slime"};
        assertEquals(0, drops(EntityType.SLIME), "blacklist wins over included");
        DCM.modConfig.entities.blacklistedEntities = new String[0];

        DCM.modConfig.loot.lootFromSpawnerEntities = true;
        // With spawner loot on, a tagged zombie drops like any other.
        assertEquals(1, kill(spawn(EntityType.ZOMBIE, EntitySpawnReason.SPAWNER), player).size(), "tag ignored while spawner loot is on");

        // With hostile-only drops on, the cow gives nothing while the zombie still gives one coin.
        DCM.modConfig.coinConfig.onlyHostileDrops = true;
        assertEquals(0, drops(EntityType.COW));
        assertEquals(1, drops(EntityType.ZOMBIE));
        DCM.modConfig.coinConfig.onlyHostileDrops = false;

        // The dimension whitelist decides drops: a list naming only the nether blocks the
        // overworld cow, and one naming the overworld lets it drop.
        DCM.modConfig.entities.whitelistedDimensions = new String[] {"minecraft:the_nether"};
        assertEquals(0, drops(EntityType.COW));
        DCM.modConfig.entities.whitelistedDimensions = new String[] {"minecraft:overworld"};
        assertEquals(1, drops(EntityType.COW));

        LivingEntity skeleton = spawn(EntityType.SKELETON, EntitySpawnReason.NATURAL);
        // A mob killed by a skeleton drops nothing, because a player kill is required.
        assertTrue(kill(spawn(EntityType.ZOMBIE, EntitySpawnReason.NATURAL), skeleton).isEmpty(), "no player kill");

        // The master switch turns off drops even for a natural zombie killed by a player.
        DCM.modConfig.coinConfig.enableCoinDrops = false;
        assertEquals(0, drops(EntityType.ZOMBIE));
    }

    @Test
    void dropWeightsFollowHealthBracketsAndSkipDisabledCoins() {
        var rates = DCM.modConfig.loot.droprates;
        rates.copper = 2;
        rates.iron = rates.gold = rates.platinum = 0;
        // With only copper weighted, all five dragon drops are copper.
        assertEquals(Collections.nCopies(5, ModItems.COPPER_COIN.get()), dragonDrops());

        // 200 health, dropMod 20: copper's bracket (10) lies below and drops to -18, iron's (300) gains 20.
        rates.enableHealthDroprates = true;
        rates.dropboostHealth = new int[16];
        Arrays.fill(rates.dropboostHealth, 300);
        rates.dropboostHealth[0] = 10;
        // Iron had weight 0 before the boost, yet it now takes all five drops.
        assertEquals(Collections.nCopies(5, ModItems.IRON_COIN.get()), dragonDrops());

        rates.enableHealthDroprates = false;
        rates.copper = 0;
        rates.platinum = 1;
        rates.tin = 1000; // tin is disabled by default
        // A disabled coin is skipped whatever its weight, so platinum's weight of 1 wins every
        // roll.
        assertEquals(Collections.nCopies(5, ModItems.PLATINUM_COIN.get()), dragonDrops());
    }
}
