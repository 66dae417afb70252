/*
 * Drop tuning: a drop rate for each coin (copper 80, iron 10, gold 4, the rest 1), health-based
 * settings, a looting cap and limits on random extra drops.
 */
package uk.co.altemex.coin.config;

public class ModConfigDroprates {

    public int copper = 80;
    public int iron = 10;
    public int gold = 4;
    public int platinum = 1;
    public int tin = 1;
    public int nickel = 1;
    public int silver = 1;
    public int steel = 1;
    public int bronze = 1;
    public int brass = 1;
    public int osmium = 1;
    public int diamond = 1;
    public int emerald = 1;
    public int ruby = 1;
    public int sapphire = 1;
    public int topaz = 1;

    public int minimumHealthDroprateMultiplier = 20;
    public boolean enableHealthDroprates = false;
    /**
     * Sixteen values, as many as there are coin fields above.
     */
    public int dropboostHealth[] = { 20, 40, 60, 80, 100, 120, 140, 160, 180, 200, 220, 240, 260, 280, 300, 320 };
    public int lootingBonusMax = 1;
    public boolean shouldDropRandomExtra = false;
    public int dropExtraLimit = 3;
}
