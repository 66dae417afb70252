/*
 * Entity and dimension lists for coin drops, written as registry ids such as minecraft:slime.
 */
package uk.co.altemex.coin.config;

public class ModConfigEntities {

    public String includedEntities[] = { "minecraft:enderdragon", "minecraft:slime", "minecraft:shulker" };
    public String blacklistedEntities[] = {};
    public String whitelistedDimensions[] = {};

    /**
     * The whitelist is on only while it holds at least one dimension.
     */
    public boolean isDimensionWhitelistEnabled() {
        return whitelistedDimensions.length > 0;
    }
}
