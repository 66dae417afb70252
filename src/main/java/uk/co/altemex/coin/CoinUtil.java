/*
 * Moves coins between a player's inventory and the CoinData wallet stored on the player. It also
 * answers config lookups for coin types, drop rates, entities and dimensions. Coin types are
 * integer ids 0 to 16: generateCoinStack, typeId and getDropratesFor map ids to items, names and
 * rates, and getCoinType maps an item back through BasicCoin. withdrawCoins and depositCoins
 * create a zeroed wallet when the player has none, change balances, then call sendChangedData and
 * broadcastChanges so the client sees the result. depositWithConversion and normalizeWallet climb
 * each coin's superiorCurrency chain, with canConvertInto deciding whether a step is allowed.
 */
package uk.co.altemex.coin;

import java.awt.Rectangle;
import java.util.Arrays;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ARGB;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import uk.co.altemex.coin.entity.CoinData;
import uk.co.altemex.coin.entity.PlayerEntityExtension;
import uk.co.altemex.coin.item.BasicCoin;
import uk.co.altemex.coin.item.ModItems;

public class CoinUtil {

    /**
     * Static per-type counters listed in the same order as type ids 0 to 16, each starting at
     * zero; no method in this class reads or writes them.
     */
    public static int copperCoinClient = 0;
    public static int ironCoinClient = 0;
    public static int goldCoinClient = 0;
    public static int platinumCoinClient = 0;
    public static int tokenClient = 0;

    public static int tinCoinClient = 0;
    public static int nickelCoinClient = 0;
    public static int silverCoinClient = 0;
    public static int steelCoinClient = 0;

    public static int bronzeCoinClient = 0;
    public static int brassCoinClient = 0;
    public static int osmiumCoinClient = 0;

    public static int diamondCoinClient = 0;
    public static int emeraldCoinClient = 0;
    public static int rubyCoinClient = 0;
    public static int sapphireCoinClient = 0;
    public static int topazCoinClient = 0;

    /**
     * Moves up to value coins of the given type from the wallet into the inventory, capped at the
     * balance. With balance 5 and value 8 the player gets 5 and the balance drops to 0. With
     * balance 10 and value 3 the player gets 3 and 7 remain. A balance below 1 changes nothing and
     * sends nothing.
     */
    public static void withdrawCoins(Player player, int type, int value) {
        CoinData coinData = ((PlayerEntityExtension) player).getCoinData();
        // A player without a wallet gets one with all 17 type balances at zero, stored on the
        // player, so the balance lookup below always has an object to read.
        if (coinData == null) {
            coinData = new CoinData();
            coinData.setAll(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            ((PlayerEntityExtension) player).setCoinData(coinData);
        }

        int balance = coinData.getValue(type);

        if (balance >= 1) {
            // Short balance: pay out everything that is left and return early, so the full-amount
            // branch below cannot also run.
            if (balance < value) {
                player.getInventory().placeItemBackInInventory(generateCoinStack(type, balance),
                        Prediction.SERVER_ONLY);
                coinData.setValue(type, 0);
                coinData.sendChangedData(player);

                // Pushes the player's changed inventory slots to the client after the wallet
                // itself has been synced.
                player.inventoryMenu.broadcastChanges();
                return;
            }
            // Reached only when the balance covers the request, so this test always holds at this
            // point.
            if (balance >= value) {
                player.getInventory().placeItemBackInInventory(generateCoinStack(type, value),
                        Prediction.SERVER_ONLY);
                coinData.setValue(type, balance - value);
                coinData.sendChangedData(player);

                player.inventoryMenu.broadcastChanges();
            }
        }
    }

    /**
     * Adds value coins of the type id to the wallet. addToTotal returns a stack, and any stack
     * other than the shared ItemStack.EMPTY instance is put into the inventory. The check is by
     * identity, not by emptiness.
     */
    public static void depositCoins(Player player, int type, int value) {
        CoinData coinData = ((PlayerEntityExtension) player).getCoinData();
        if (coinData == null) {
            coinData = new CoinData();
            coinData.setAll(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            ((PlayerEntityExtension) player).setCoinData(coinData);
        }

        ItemStack remainder = coinData.addToTotal(type, value);
        // The wallet is synced both before and after the returned stack is placed, and the menu
        // broadcast comes last.
        coinData.sendChangedData(player);

        if (remainder != ItemStack.EMPTY) {
            player.getInventory().placeItemBackInInventory(remainder, Prediction.SERVER_ONLY);
        }
        coinData.sendChangedData(player);

        player.inventoryMenu.broadcastChanges();
    }

    /**
     * Deposits value coins of currency, first folding whole groups into its superiorCurrency while
     * each step passes the loop guards. For a coin with rate 100, a value of 250 gives claim 2 and
     * overflow 50. The 50 are deposited as this coin and 2 move up one level, where the loop
     * repeats with the superior coin's own rate.
     */
    public static void depositWithConversion(ServerPlayer player, Item currency, int value) {
        Item conversionItem = currency;
        int conversionClaim = value;

        while (conversionClaim > 0
                && conversionItem instanceof BasicCoin basicCoin
                && basicCoin.canConvert
                && !basicCoin.isDisabled
                && basicCoin.conversionRate > 0
                && basicCoin.superiorCurrency != null
                && canConvertInto(basicCoin.superiorCurrency)) {

            // claim is how many superior coins the current amount buys; overflow is what is left
            // over in the current coin.
            int claim = conversionClaim / basicCoin.conversionRate;
            int overflow = conversionClaim % basicCoin.conversionRate;

            // Less than one superior coin's worth, for example 40 at rate 100: stop climbing and
            // let the final deposit store the whole amount as the current coin.
            if (claim == 0) {
                break;
            }

            // The leftover is stored right away at the current level; only the claim continues up
            // the chain.
            if (overflow > 0) {
                depositCoins(player, getCoinType(new ItemStack(conversionItem)), overflow);
            }

            conversionItem = basicCoin.superiorCurrency;
            conversionClaim = claim;
        }

        // Deposits whatever survived the climb as the last coin reached. This also covers the case
        // where the loop never ran, which deposits value unchanged.
        if (conversionClaim > 0) {
            depositCoins(player, getCoinType(new ItemStack(conversionItem)), conversionClaim);
        }
    }

    /**
     * Rewrites stored balances so each convertible coin holds less than its conversion rate,
     * pushing whole groups up the chain. Players without a wallet are left alone. Syncing happens
     * once at the end, and only when something moved.
     */
    public static void normalizeWallet(Player player) {
        CoinData coinData = ((PlayerEntityExtension) player).getCoinData();
        if (coinData == null) {
            return;
        }

        boolean changed = false;
        // Visits every type id 0 to 16 but starts a walk only at coins with no inferiorCurrency,
        // the bottom of a chain, so each chain is walked once from its lowest coin upward.
        for (int type = 0; type <= 16; type++) {
            Item startItem = generateCoinStack(type, 1).getItem();
            if (!(startItem instanceof BasicCoin startCoin) || startCoin.inferiorCurrency != null) {
                continue;
            }

            Item currentItem = startItem;
            // Same guards as depositWithConversion: stop at a coin that cannot convert, is
            // disabled, or has no positive rate or usable superior.
            while (currentItem instanceof BasicCoin basicCoin
                    && basicCoin.canConvert
                    && !basicCoin.isDisabled
                    && basicCoin.conversionRate > 0
                    && basicCoin.superiorCurrency != null
                    && canConvertInto(basicCoin.superiorCurrency)) {

                int fromType = getCoinType(new ItemStack(currentItem));
                int toType = getCoinType(new ItemStack(basicCoin.superiorCurrency));
                int balance = coinData.getValue(fromType);

                // With rate 100 and balance 250, this coin keeps 50 and 2 are added to the
                // superior. The next step reads the superior's now larger balance, so surplus can
                // carry up several levels in one pass.
                int converted = balance / basicCoin.conversionRate;
                if (converted > 0) {
                    coinData.setValue(fromType, balance % basicCoin.conversionRate);

                    // As in depositCoins, any stack addToTotal hands back other than
                    // ItemStack.EMPTY goes into the inventory.
                    ItemStack remainder = coinData.addToTotal(toType, converted);
                    if (remainder != ItemStack.EMPTY) {
                        player.getInventory().placeItemBackInInventory(remainder, Prediction.SERVER_ONLY);
                    }

                    changed = true;
                }

                currentItem = basicCoin.superiorCurrency;
            }
        }

        if (changed) {
            coinData.sendChangedData(player);
            player.inventoryMenu.broadcastChanges();
        }
    }

    /**
     * A conversion target qualifies only when it is a BasicCoin, is not disabled and is currently
     * accepted by the wallet, so balances are never moved into a coin the wallet refuses.
     */
    private static boolean canConvertInto(Item superior) {
        ItemStack stack = new ItemStack(superior);
        return getCoinType(stack) != -1
                && !isCoinDisabled(stack)
                && canPlaceInWallet(stack);
    }

    /**
     * Returns -1 for any item that is not a BasicCoin.
     */
    public static int getCoinType(ItemStack item) {
        return item.getItem() instanceof BasicCoin coin ? coin.getCoinType() : -1;
    }

    /**
     * Items that are not a BasicCoin count as disabled.
     */
    public static boolean isCoinDisabled(ItemStack item) {
        return !(item.getItem() instanceof BasicCoin coin) || coin.isDisabled;
    }

    /**
     * False whenever the wallet is turned off. Type 4 is allowed when walletDisplay lists tokens;
     * every other type, including -1 for non-coins, needs coins.
     */
    public static boolean canPlaceInWallet(ItemStack item) {
        if (!DCM.modConfig.gui.walletEnabled)
            return false;
        int type = getCoinType(item);
        if (type == 4) {
            return Arrays.asList(DCM.modConfig.gui.walletDisplay).contains("tokens");
        } else {
            return Arrays.asList(DCM.modConfig.gui.walletDisplay).contains("coins");
        }
    }

    /**
     * Type ids 0 to 16 each map to one coin item, matching typeId; any other id yields
     * ItemStack.EMPTY.
     */
    public static ItemStack generateCoinStack(int type, int value) {
        if (type == 0) {
            return new ItemStack(ModItems.COPPER_COIN.get(), value);
        } else if (type == 1) {
            return new ItemStack(ModItems.IRON_COIN.get(), value);
        } else if (type == 2) {
            return new ItemStack(ModItems.GOLD_COIN.get(), value);
        } else if (type == 3) {
            return new ItemStack(ModItems.PLATINUM_COIN.get(), value);
        } else if (type == 4) {
            return new ItemStack(ModItems.TOKEN.get(), value);
        } else if (type == 5) {
            return new ItemStack(ModItems.TIN_COIN.get(), value);
        } else if (type == 6) {
            return new ItemStack(ModItems.NICKEL_COIN.get(), value);
        } else if (type == 7) {
            return new ItemStack(ModItems.SILVER_COIN.get(), value);
        } else if (type == 8) {
            return new ItemStack(ModItems.STEEL_COIN.get(), value);
        } else if (type == 9) {
            return new ItemStack(ModItems.BRONZE_COIN.get(), value);
        } else if (type == 10) {
            return new ItemStack(ModItems.BRASS_COIN.get(), value);
        } else if (type == 11) {
            return new ItemStack(ModItems.OSMIUM_COIN.get(), value);
        } else if (type == 12) {
            return new ItemStack(ModItems.DIAMOND_COIN.get(), value);
        } else if (type == 13) {
            return new ItemStack(ModItems.EMERALD_COIN.get(), value);
        } else if (type == 14) {
            return new ItemStack(ModItems.RUBY_COIN.get(), value);
        } else if (type == 15) {
            return new ItemStack(ModItems.SAPPHIRE_COIN.get(), value);
        } else if (type == 16) {
            return new ItemStack(ModItems.TOPAZ_COIN.get(), value);
        }
        return ItemStack.EMPTY;
    }

    /**
     * Case-insensitive name lookup returning the same ids as generateCoinStack: copper or COPPER
     * gives 0 and token gives 4. Unknown names give -1, and input must not be null.
     */
    public static int typeId(String input) {
        if (input.equalsIgnoreCase("copper")) {
            return 0;
        } else if (input.equalsIgnoreCase("iron")) {
            return 1;
        } else if (input.equalsIgnoreCase("gold")) {
            return 2;
        } else if (input.equalsIgnoreCase("platinum")) {
            return 3;
        } else if (input.equalsIgnoreCase("token")) {
            return 4;
        } else if (input.equalsIgnoreCase("tin")) {
            return 5;
        } else if (input.equalsIgnoreCase("nickel")) {
            return 6;
        } else if (input.equalsIgnoreCase("silver")) {
            return 7;
        } else if (input.equalsIgnoreCase("steel")) {
            return 8;
        } else if (input.equalsIgnoreCase("bronze")) {
            return 9;
        } else if (input.equalsIgnoreCase("brass")) {
            return 10;
        } else if (input.equalsIgnoreCase("osmium")) {
            return 11;
        } else if (input.equalsIgnoreCase("diamond")) {
            return 12;
        } else if (input.equalsIgnoreCase("emerald")) {
            return 13;
        } else if (input.equalsIgnoreCase("ruby")) {
            return 14;
        } else if (input.equalsIgnoreCase("sapphire")) {
            return 15;
        } else if (input.equalsIgnoreCase("topaz")) {
            return 16;
        }

        return -1;
    }

    /**
     * Reads the configured drop rate for a coin name, ignoring case. Token has no entry and, like
     * unknown names, returns 0. input must not be null.
     */
    public static int getDropratesFor(String input) {
        if (input.equalsIgnoreCase("copper")) {
            return DCM.modConfig.loot.droprates.copper;
        } else if (input.equalsIgnoreCase("iron")) {
            return DCM.modConfig.loot.droprates.iron;
        } else if (input.equalsIgnoreCase("gold")) {
            return DCM.modConfig.loot.droprates.gold;
        } else if (input.equalsIgnoreCase("platinum")) {
            return DCM.modConfig.loot.droprates.platinum;
        } else if (input.equalsIgnoreCase("tin")) {
            return DCM.modConfig.loot.droprates.tin;
        } else if (input.equalsIgnoreCase("nickel")) {
            return DCM.modConfig.loot.droprates.nickel;
        } else if (input.equalsIgnoreCase("silver")) {
            return DCM.modConfig.loot.droprates.silver;
        } else if (input.equalsIgnoreCase("steel")) {
            return DCM.modConfig.loot.droprates.steel;
        } else if (input.equalsIgnoreCase("bronze")) {
            return DCM.modConfig.loot.droprates.bronze;
        } else if (input.equalsIgnoreCase("brass")) {
            return DCM.modConfig.loot.droprates.brass;
        } else if (input.equalsIgnoreCase("osmium")) {
            return DCM.modConfig.loot.droprates.osmium;
        } else if (input.equalsIgnoreCase("diamond")) {
            return DCM.modConfig.loot.droprates.diamond;
        } else if (input.equalsIgnoreCase("emerald")) {
            return DCM.modConfig.loot.droprates.emerald;
        } else if (input.equalsIgnoreCase("ruby")) {
            return DCM.modConfig.loot.droprates.ruby;
        } else if (input.equalsIgnoreCase("sapphire")) {
            return DCM.modConfig.loot.droprates.sapphire;
        } else if (input.equalsIgnoreCase("topaz")) {
            return DCM.modConfig.loot.droprates.topaz;
        }

        return 0;
    }

    /**
     * Id-based form of the name lookup: id 4 and ids outside 0 to 16 return 0.
     */
    public static int getDropratesFor(int input) {
        if (input == 0) {
            return DCM.modConfig.loot.droprates.copper;
        } else if (input == 1) {
            return DCM.modConfig.loot.droprates.iron;
        } else if (input == 2) {
            return DCM.modConfig.loot.droprates.gold;
        } else if (input == 3) {
            return DCM.modConfig.loot.droprates.platinum;
        } else if (input == 5) {
            return DCM.modConfig.loot.droprates.tin;
        } else if (input == 6) {
            return DCM.modConfig.loot.droprates.nickel;
        } else if (input == 7) {
            return DCM.modConfig.loot.droprates.silver;
        } else if (input == 8) {
            return DCM.modConfig.loot.droprates.steel;
        } else if (input == 9) {
            return DCM.modConfig.loot.droprates.bronze;
        } else if (input == 10) {
            return DCM.modConfig.loot.droprates.brass;
        } else if (input == 11) {
            return DCM.modConfig.loot.droprates.osmium;
        } else if (input == 12) {
            return DCM.modConfig.loot.droprates.diamond;
        } else if (input == 13) {
            return DCM.modConfig.loot.droprates.emerald;
        } else if (input == 14) {
            return DCM.modConfig.loot.droprates.ruby;
        } else if (input == 15) {
            return DCM.modConfig.loot.droprates.sapphire;
        } else if (input == 16) {
            return DCM.modConfig.loot.droprates.topaz;
        }

        return 0;
    }

    /**
     * True when entityType matches an includedEntities entry, ignoring case; a null type or an
     * empty list gives false.
     */
    public static boolean isIncluded(String entityType) {
        for (int i = 0; i < DCM.modConfig.entities.includedEntities.length; i++) {
            if (entityType == null) {
                continue;
            }
            if (entityType.equalsIgnoreCase(DCM.modConfig.entities.includedEntities[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same matching as isIncluded, against blacklistedEntities instead.
     */
    public static boolean isEntityBlacklisted(String entityType) {
        for (int i = 0; i < DCM.modConfig.entities.blacklistedEntities.length; i++) {
            if (entityType == null) {
                continue;
            }
            if (entityType.equalsIgnoreCase(DCM.modConfig.entities.blacklistedEntities[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * With the whitelist off, every dimension passes. With it on, only names in
     * whitelistedDimensions pass, so an empty list blocks all, and currentDimension must be
     * non-null when the list has entries.
     */
    public static boolean isCurrentDimensionAllowed(String currentDimension) {
        if (DCM.modConfig.entities.isDimensionWhitelistEnabled()) {
            for (int i = 0; i < DCM.modConfig.entities.whitelistedDimensions.length; i++) {
                if (currentDimension.equalsIgnoreCase(DCM.modConfig.entities.whitelistedDimensions[i])) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Turns health into a drop level. Below minimumHealthDroprateMultiplier the level is 1;
     * otherwise it is ceil(health / threshold / 2). With a threshold of 10, health 45 gives
     * ceil(2.25) = 3 and health 10 gives ceil(0.5) = 1.
     */
    public static float dropLevelFromHealth(float healthIn) {
        if (healthIn < DCM.modConfig.loot.droprates.minimumHealthDroprateMultiplier) {
            return 1;
        }
        return (float) Math
                .ceil(healthIn / DCM.modConfig.loot.droprates.minimumHealthDroprateMultiplier / 2.0F);
    }

    /**
     * Draws the uv region at x, y. textureWidth and textureHeight are the full texture sheet size
     * used to scale the uv coordinates.
     */
    public static void renderPartialTexture(GuiGraphicsExtractor g, Identifier texture, int x, int y, Rectangle uv,
            int textureWidth, int textureHeight) {

        // The region's width and height serve as both the on-screen size and the source size, so
        // the region is drawn unscaled.
        g.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, uv.x, uv.y,
                uv.width, uv.height, textureWidth, textureHeight);
    }

    public static void drawString(GuiGraphicsExtractor g, String string, int x, int y, int colorIn) {
        // ARGB.opaque forces full alpha, so callers can pass a plain RGB colour. DCM.mc is
        // assigned in DCM.initClient, which must have run first.
        g.text(DCM.mc.font, string, x, y, ARGB.opaque(colorIn));
    }
}
