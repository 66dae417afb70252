/*
 * Coin settings: how many of one coin make one of the next, the order that chain follows, which
 * coins are switched off, and whether mobs drop coins.
 */
package uk.co.altemex.coin.config;

public class ModConfigCoin {

    /**
     * One rate serves every step of the chain; with 10, WalletTest turns 25 copper into 15 copper
     * and 1 iron.
     */
    public int conversionRate = 10;
    /**
     * Listed from lowest to highest; the tests show disabled coins are left out of the chain, so
     * by default it runs copper, iron, gold, platinum.
     */
    public String coinConversionOrder[] = { "copper", "iron", "gold", "platinum", "tin", "nickel", "silver", "steel",
            "bronze", "brass", "osmium", "diamond", "emerald", "ruby", "sapphire", "topaz" };
    public boolean disableCopperCoin = false;
    public boolean disableIronCoin = false;
    public boolean disableGoldCoin = false;
    public boolean disablePlatinumCoin = false;
    public boolean disableTinCoin = true;
    public boolean disableNickelCoin = true;
    public boolean disableSilverCoin = true;
    public boolean disableSteelCoin = true;
    public boolean disableBronzeCoin = true;
    public boolean disableBrassCoin = true;
    public boolean disableOsmiumCoin = true;
    public boolean disableDiamondCoin = true;
    public boolean disableEmeraldCoin = true;
    public boolean disableRubyCoin = true;
    public boolean disableSapphireCoin = true;
    public boolean disableTopazCoin = true;
    public boolean enableCoinDrops = true;
    public boolean onlyHostileDrops = false;
}
