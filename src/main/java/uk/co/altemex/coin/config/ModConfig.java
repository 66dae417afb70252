/*
 * Root of the config file as Gson maps it: one field per JSON section, each starting from its
 * defaults.
 */
package uk.co.altemex.coin.config;

public class ModConfig {

    public ModConfigLoot loot = new ModConfigLoot();
    public ModConfigGUI gui = new ModConfigGUI();
    public ModConfigCoin coinConfig = new ModConfigCoin();
    public ModConfigEntities entities = new ModConfigEntities();
}
