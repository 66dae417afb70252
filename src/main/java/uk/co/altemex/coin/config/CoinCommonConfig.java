/*
 * Declares the mod's common settings and builds them into one ForgeConfigSpec inside a static
 * initializer. Each public field is a handle whose get() returns the current loaded value.
 * BaseClass registers CONFIG_SPEC as the COMMON config, checks enableCoinDrops during setup and
 * sends coinConversionRate to each player at login. The remaining values cover drop rates,
 * health-based tiers, the looting cap and the entity include and block lists.
 */
package uk.co.altemex.coin.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class CoinCommonConfig {

    /**
     * All handles are final and are assigned exactly once in the static block below, before
     * CONFIG_SPEC is built.
     */
    public static final ForgeConfigSpec.BooleanValue enableCoinDrops;
    public static final ForgeConfigSpec.BooleanValue enableHealthBoosts;
    /**
     * Defined with plain define, so any integer is accepted; no range is checked for this or the
     * other integer settings.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> minimumHealthDroprateMultiplier;
    public static final ForgeConfigSpec.ConfigValue<Integer> coinConversionRate;

    public static final ForgeConfigSpec.ConfigValue<Integer> copperCoinDroprate;
    public static final ForgeConfigSpec.ConfigValue<Integer> copperCoinHealthBoost;
    public static final ForgeConfigSpec.ConfigValue<Integer> ironCoinDroprate;
    public static final ForgeConfigSpec.ConfigValue<Integer> ironCoinHealthBoost;
    public static final ForgeConfigSpec.ConfigValue<Integer> goldCoinDroprate;
    public static final ForgeConfigSpec.ConfigValue<Integer> goldCoinHealthBoost;
    public static final ForgeConfigSpec.ConfigValue<Integer> diamondCoinDroprate;
    public static final ForgeConfigSpec.ConfigValue<Integer> diamondCoinHealthBoost;

    public static final ForgeConfigSpec.ConfigValue<Integer> lootingBonusMax;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> includedEntities;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> blacklistedEntities;
    public static final ForgeConfigSpec.BooleanValue onlyHostileDrops;

    public static final ForgeConfigSpec CONFIG_SPEC;

    static {
        ForgeConfigSpec.Builder configBuilder = new ForgeConfigSpec.Builder();

        configBuilder.comment("This is the config for the Dot Coin Mod.");

        enableCoinDrops = configBuilder
                .comment("Should coin drops from entities be enabled? Default=true")
                .define("enableCoinDrops", true);

        // Going by its own text, a health of 45 with the default 20 passes the threshold, and 20/2
        // gives 10 coins.
        minimumHealthDroprateMultiplier = configBuilder
                .comment("The minimum amount of health required for more coins to drop. If the health goes over this number then it will drop this value/2 (closest to the lowest 10) coins. Default=20")
                .define("minimumHealthDroprateMultiplier", 20);

        // The key in the config file is enableHealthMultipliers, not the field name, so edits must
        // use that key.
        enableHealthBoosts = configBuilder
                .comment("Should the entity health affect the rarity of coins? Default=false")
                .define("enableHealthMultipliers", false);

        // This is the value BaseClass sends to each player at login, so clients use the server's
        // setting, not their own file.
        coinConversionRate = configBuilder
                .comment("How many coins are required to upgrade to the next tier? Default=10")
                .define("coinConversionRate", 10);

        onlyHostileDrops = configBuilder
                .comment("Set to true if you only want hostile mobs to drop coins. Default=false")
                .define("onlyHostileDrops", false);

        // Each coin tier has a drop-rate setting and a health-boost setting; the defaults are 80,
        // 10, 4 and 1 for the rates and 20, 40, 60 and 80 for the thresholds.
        copperCoinDroprate = configBuilder
                .comment("Drop rate for copper coin. Default=80")
                .define("copperCoinDroprate", 80);

        copperCoinHealthBoost = configBuilder
                .comment("If the health is between 0 and this number, drop rates will not change. Default=20")
                .define("copperCoinHealthBoost", 20);

        ironCoinDroprate = configBuilder
                .comment("Drop rate for iron coin. Default=10")
                .define("ironCoinDroprate", 10);

        ironCoinHealthBoost = configBuilder
                .comment("If the health is between copperCoinHealthBoost and this number, an iron coin is more likely to drop. Default=40")
                .define("ironCoinHealthBoost", 40);

        goldCoinDroprate = configBuilder
                .comment("Drop rate for gold coin. Default=4")
                .define("goldCoinDroprate", 4);

        // Stored under the key goldCoinHealthMultiplier, which differs from both the field name
        // and the naming of the other tiers.
        goldCoinHealthBoost = configBuilder
                .comment("If the health is between ironCoinHealthBoost and this number, a gold coin is more likely to drop. Default=60")
                .define("goldCoinHealthMultiplier", 60);

        diamondCoinDroprate = configBuilder
                .comment("Drop rate for diamond coin. Default=1")
                .define("diamondCoinDroprate", 1);

        diamondCoinHealthBoost = configBuilder
                .comment("If the health is greater than this number, a diamond coin is more likely to drop. Default=80")
                .define("diamondCoinHealthBoost", 80);

        lootingBonusMax = configBuilder
                .comment("Maximum bonus affected by the looting enchantment. Default=1")
                .define("lootingBonusMax", 1);

        includedEntities = configBuilder
                .comment("A list of entities that SHOULD drop loot. Used for entities that do not extend entityLiving. This can also bypass 'onlyHostileDrops'.",
                        "Example - blacklistedEntities = [\"minecraft:enderdragon\", \"modid:entityid\"]",
                        "Default - blacklistedEntities = [\"minecraft:enderdragon\", \"minecraft:slime\", \"minecraft:shulker\"]")
                .defineList("includedEntities", Arrays.asList("minecraft:enderdragon", "minecraft:slime", "minecraft:shulker"), o -> true);

        blacklistedEntities = configBuilder
                .comment("A list of entities that SHOULD NOT drop loot. This will bypass 'includedEntities'",
                        "Example - blacklistedEntities = [\"minecraft:zombie\", \"modid:entityid\"]")
                .defineList("blacklistedEntities", Arrays.asList(), o -> true);

        // Built last so the spec contains every value defined above; a value defined after this
        // call would not be part of it.
        CONFIG_SPEC = configBuilder.build();
    }
}
