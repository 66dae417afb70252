/*
 * Registers the coins, the token and the two pouch items under the dotcoinmod namespace, and keeps
 * the coin conversion chain in step with the configuration. updateDisabledCoins sets each coin's
 * disabled flag. updateCoinConversions then walks a list of coin names, resolves each through
 * getCoinFromString and links it to the nearest enabled coin on each side. Linking reads the
 * disabled flags, so the disabled update has to run first for a change to show up in the links.
 */
package uk.co.altemex.coin.item;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

import uk.co.altemex.coin.DCM;

public class ModItems {

    /**
     * Declared before the coin suppliers because static fields initialise top to bottom, and
     * registerCoin would otherwise see ITEMS still null.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create("dotcoinmod", Registries.ITEM);


    /**
     * Each coin gets the same number for currencyId and coinType. The call only queues the item,
     * so the BasicCoin, and its config read, is built when the register invokes the supplier.
     */
    public static final RegistrySupplier<BasicCoin> COPPER_COIN = registerCoin("copper_coin", 0, true, 0);
    public static final RegistrySupplier<BasicCoin> IRON_COIN = registerCoin("iron_coin", 1, true, 1);
    public static final RegistrySupplier<BasicCoin> GOLD_COIN = registerCoin("gold_coin", 2, true, 2);
    public static final RegistrySupplier<BasicCoin> PLATINUM_COIN = registerCoin("platinum_coin", 3, true, 3);
    /**
     * Registered with canConvert false, so its convert only sends the conversion-disabled message.
     * It is also absent from ALL_COINS, getCoinFromString and updateDisabledCoins.
     */
    public static final RegistrySupplier<BasicCoin> TOKEN = registerCoin("token", 4, false, 4);
    public static final RegistrySupplier<BasicCoin> TIN_COIN = registerCoin("tin_coin", 5, true, 5);
    public static final RegistrySupplier<BasicCoin> NICKEL_COIN = registerCoin("nickel_coin", 6, true, 6);
    public static final RegistrySupplier<BasicCoin> SILVER_COIN = registerCoin("silver_coin", 7, true, 7);
    public static final RegistrySupplier<BasicCoin> STEEL_COIN = registerCoin("steel_coin", 8, true, 8);
    public static final RegistrySupplier<BasicCoin> BRONZE_COIN = registerCoin("bronze_coin", 9, true, 9);
    public static final RegistrySupplier<BasicCoin> BRASS_COIN = registerCoin("brass_coin", 10, true, 10);
    public static final RegistrySupplier<BasicCoin> OSMIUM_COIN = registerCoin("osmium_coin", 11, true, 11);
    public static final RegistrySupplier<BasicCoin> DIAMOND_COIN = registerCoin("diamond_coin", 12, true, 12);
    public static final RegistrySupplier<BasicCoin> EMERALD_COIN = registerCoin("emerald_coin", 13, true, 13);
    public static final RegistrySupplier<BasicCoin> RUBY_COIN = registerCoin("ruby_coin", 14, true, 14);
    public static final RegistrySupplier<BasicCoin> SAPPHIRE_COIN = registerCoin("sapphire_coin", 15, true, 15);
    public static final RegistrySupplier<BasicCoin> TOPAZ_COIN = registerCoin("topaz_coin", 16, true, 16);

    /**
     * The register name and the ResourceKey path are written twice and must stay equal.
     */
    public static final RegistrySupplier<Item> COIN_BAG = ITEMS.register("coin_bag",
        () -> new CoinBagItem(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("dotcoinmod", "coin_bag"))));
    public static final RegistrySupplier<Item> COIN_PURSE = ITEMS.register("coin_purse",
        () -> new CoinPurseItem(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("dotcoinmod", "coin_purse"))));

    /**
     * Declared after the suppliers so it holds them rather than nulls. Arrays.asList gives a
     * fixed-size list, and the field itself is not final.
     */
    public static List<RegistrySupplier<BasicCoin>> ALL_COINS = Arrays.asList(
            ModItems.COPPER_COIN,
            ModItems.IRON_COIN,
            ModItems.GOLD_COIN,
            ModItems.PLATINUM_COIN,
            ModItems.TIN_COIN,
            ModItems.NICKEL_COIN,
            ModItems.SILVER_COIN,
            ModItems.STEEL_COIN,
            ModItems.BRONZE_COIN,
            ModItems.BRASS_COIN,
            ModItems.OSMIUM_COIN,
            ModItems.DIAMOND_COIN,
            ModItems.EMERALD_COIN,
            ModItems.RUBY_COIN,
            ModItems.SAPPHIRE_COIN,
            ModItems.TOPAZ_COIN
    );

    /**
     * Read from the config when the class loads, and replaced on every updateCoinConversions call.
     */
    public static String[] coinConfigOrder = DCM.modConfig.coinConfig.coinConversionOrder;


    /**
     * Only coins named in conversionOrder get the new rate and links; any other coin keeps its
     * previous values. Disabled coins in the order are still linked, but their own convert refuses
     * before using those links.
     */
    public static void updateCoinConversions(int conversionRate, String[] conversionOrder) {
        coinConfigOrder = conversionOrder;

        // For each coin, link it to the nearest enabled coins below and above it in the order
        for (int i = 0; i < coinConfigOrder.length; i++) {
            // getCoinFromString returns null for any name outside its sixteen coins, so every
            // entry must be one of them.
            RegistrySupplier<BasicCoin> current = getCoinFromString(coinConfigOrder[i]);
            current.get().setConversionRate(conversionRate);
            BasicCoin superiorCurrency = null;
            BasicCoin inferiorCurrency = null;
            int inferiorCurrencyCountDown = 1;

            // Scans downward from i-1 and skips disabled coins. With order copper, iron, gold and
            // iron disabled, gold (i=2) checks iron, skips it, then links to copper. If nothing
            // below is enabled, the inferior link stays null.
            while(inferiorCurrency == null && i - inferiorCurrencyCountDown >= 0) {
                BasicCoin c = getCoinFromString(coinConfigOrder[i - inferiorCurrencyCountDown]).get();
                if (!c.isDisabled) {
                    inferiorCurrency = c;
                    break;
                }
                else {
                    inferiorCurrencyCountDown++;
                }
            }

            int superiorCurrencyCountUp = 1;
            // Mirrors the downward scan. In the same example, copper skips iron and links up to
            // gold, while gold, being last, gets no superior.
            while(superiorCurrency == null && i + superiorCurrencyCountUp < coinConfigOrder.length) {
                BasicCoin c = getCoinFromString(coinConfigOrder[i + superiorCurrencyCountUp]).get();
                if (!c.isDisabled) {
                    superiorCurrency = c;
                    break;
                }
                else {
                    superiorCurrencyCountUp++;
                }
            }

            current.get().setCurrencyConversions(superiorCurrency, inferiorCurrency);
        }
    }

    /**
     * Parameters follow ALL_COINS order. Call this before updateCoinConversions so the links skip
     * newly disabled coins.
     */
    public static void updateDisabledCoins(boolean copperDisabled, boolean ironDisabled, boolean goldDisabled, boolean platinumDisabled, boolean tinDisabled, boolean nickelDisabled, boolean silverDisabled, boolean steelDisabled, boolean bronzeDisabled, boolean brassDisabled, boolean osmiumDisabled, boolean diamondDisabled, boolean emeraldDisabled, boolean rubyDisabled, boolean sapphireDisabled, boolean topazDisabled) {
        COPPER_COIN.get().setDisabled(copperDisabled);
        IRON_COIN.get().setDisabled(ironDisabled);
        GOLD_COIN.get().setDisabled(goldDisabled);
        PLATINUM_COIN.get().setDisabled(platinumDisabled);
        TIN_COIN.get().setDisabled(tinDisabled);
        NICKEL_COIN.get().setDisabled(nickelDisabled);
        SILVER_COIN.get().setDisabled(silverDisabled);
        STEEL_COIN.get().setDisabled(steelDisabled);
        BRONZE_COIN.get().setDisabled(bronzeDisabled);
        BRASS_COIN.get().setDisabled(brassDisabled);
        OSMIUM_COIN.get().setDisabled(osmiumDisabled);
        DIAMOND_COIN.get().setDisabled(diamondDisabled);
        EMERALD_COIN.get().setDisabled(emeraldDisabled);
        RUBY_COIN.get().setDisabled(rubyDisabled);
        SAPPHIRE_COIN.get().setDisabled(sapphireDisabled);
        TOPAZ_COIN.get().setDisabled(topazDisabled);
    }

    /**
     * Only exactly 1 counts as disabled. Values 0, 2 or -1 all leave the coin enabled.
     */
    public static void updateDisabledCoins(int copperDisabled, int ironDisabled, int goldDisabled, int platinumDisabled, int tinDisabled, int nickelDisabled, int silverDisabled, int steelDisabled, int bronzeDisabled, int brassDisabled, int osmiumDisabled, int diamondDisabled, int emeraldDisabled, int rubyDisabled, int sapphireDisabled, int topazDisabled) {
        updateDisabledCoins(
                copperDisabled == 1,
                ironDisabled == 1,
                goldDisabled == 1,
                platinumDisabled == 1,
                tinDisabled == 1,
                nickelDisabled == 1,
                silverDisabled == 1,
                steelDisabled == 1,
                bronzeDisabled == 1,
                brassDisabled == 1,
                osmiumDisabled == 1,
                diamondDisabled == 1,
                emeraldDisabled == 1,
                rubyDisabled == 1,
                sapphireDisabled == 1,
                topazDisabled == 1
        );
    }


    public static RegistrySupplier<BasicCoin> getCoinFromString(String str) {

        // Locale.ROOT keeps the upper-casing independent of the default locale, where a Turkish
        // locale would turn the i in "tin" into a dotted capital and miss the case.
        return switch (str.toUpperCase(Locale.ROOT)) {
            case "COPPER" -> COPPER_COIN;
            case "IRON" -> IRON_COIN;
            case "GOLD" -> GOLD_COIN;
            case "PLATINUM" -> PLATINUM_COIN;
            case "TIN" -> TIN_COIN;
            case "NICKEL" -> NICKEL_COIN;
            case "SILVER" -> SILVER_COIN;
            case "STEEL" -> STEEL_COIN;
            case "BRONZE" -> BRONZE_COIN;
            case "BRASS" -> BRASS_COIN;
            case "OSMIUM" -> OSMIUM_COIN;
            case "DIAMOND" -> DIAMOND_COIN;
            case "EMERALD" -> EMERALD_COIN;
            case "RUBY" -> RUBY_COIN;
            case "SAPPHIRE" -> SAPPHIRE_COIN;
            case "TOPAZ" -> TOPAZ_COIN;
            // Unknown names, including "token", come back as null.
            default -> null;
        };
    }

    /**
     * The key serves as both the register name and the item id path, so the two always match.
     */
    private static RegistrySupplier<BasicCoin> registerCoin(String key, int currencyId, boolean canConvert, int coinType) {
        return ITEMS.register(key, () -> new BasicCoin(
                ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("dotcoinmod", key)),
                currencyId,
                canConvert,
                coinType
        ));
    }
}
