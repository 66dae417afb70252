/*
 * Groups loot and wallet-pickup settings as mutable public fields with defaults; server-allow
 * flags sit beside the per-player autoPickup and autoConvert preferences.
 */
package uk.co.altemex.coin.config;

public class ModConfigLoot {

    // Runtime Loot Configuration
    public ModConfigDroprates droprates = new ModConfigDroprates();
    /**
     * When false, a respawned player keeps the old wallet rather than starting empty.
     */
    public boolean dropCoinsOnPlayerDeath = true;
    public boolean generateChestLoot = true;
    public int chestLootLimit = 3;
    public boolean lootFromSpawnerEntities = true;

    // Auto-pickup and auto-convert settings
    public boolean serverAllowAutoPickup = true;
    public boolean autoPickup = true;
    public boolean serverAllowAutoConvert = true;
    public boolean autoConvert = true;
}
