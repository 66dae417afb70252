/*
 * Drives a booted game through wallet behaviour. This covers converting by using coins, picking
 * coins up into the wallet, saving across a rejoin, death drops and respawn, and the CoinUtil
 * helpers. Each test joins its own player name so wallets don't mix, but the server, the
 * overworld's entity list and the config are shared. Under the default config the enabled chain is
 * copper, iron, gold and platinum in slots 0 to 3. Ten of one coin make one of the next, and a
 * slot holds at most 999.
 */
package uk.co.altemex.coin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;

import uk.co.altemex.coin.entity.CoinData;
import uk.co.altemex.coin.entity.PlayerEntityExtension;
import uk.co.altemex.coin.item.ModItems;

class WalletTest {
    static MinecraftServer server;
    static Item copper;

    @BeforeAll
    static void boot() {
        server = TestGame.boot(true);
        copper = ModItems.COPPER_COIN.get();
    }

    static CoinData wallet(Player player) {
        return ((PlayerEntityExtension) player).getCoinData();
    }

    /** Copper, iron, gold and platinum, the enabled chain. */
    static List<Integer> chain(Player player) {
        // Slot index follows the coin order, so 0 is copper and 3 is platinum.
        return IntStream.range(0, 4).mapToObj(wallet(player)::getValue).toList();
    }

    /**
     * Spawns the stack at the origin and lets the player touch it, as a real pickup begins.
     * isRemoved on the result shows whether the stack was taken whole.
     */
    static ItemEntity touch(Player player, ItemStack stack) {
        ItemEntity entity = new ItemEntity(server.overworld, Vec3.ZERO, stack);
        server.overworld.addFreshEntity(entity);
        entity.playerTouch(player);
        return entity;
    }

    /**
     * Gives the last chat message the player has had, or an empty string if there is none, so a
     * refusal can be checked by its text.
     */
    static String use(Player player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.useItem(InteractionHand.MAIN_HAND);
        return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1).getString();
    }

    @Test
    void usingACoinConvertsUpOrCrouchingDown() {
        ServerPlayer p = server.join("User");
        ItemStack coppers = new ItemStack(copper, 25);
        // At rate 10 one use takes ten of the 25 copper, leaving 15, and puts one iron into wallet
        // slot 1.
        use(p, coppers);
        assertEquals(15, coppers.getCount());
        assertEquals(1, wallet(p).getValue(1));
        // Crouching converts down: one gold becomes ten iron, which join the one already there to
        // make 11.
        p.setShiftKeyDown(true);
        ItemStack golds = new ItemStack(ModItems.GOLD_COIN.get(), 2);
        use(p, golds);
        assertEquals(1, golds.getCount());
        assertEquals(11, wallet(p).getValue(1));
        ((PlayerEntityExtension) p).setAutoPickup(0);
        use(p, golds);
        ItemEntity dropped = (ItemEntity) server.overworld.entities.get(server.overworld.entities.size() - 1);
        assertEquals("10 dotcoinmod:iron_coin", dropped.getItem().toString());
    }

    @Test
    void aCoinThatCannotConvertSaysWhy() {
        ServerPlayer p = server.join("Refused");
        // Three reasons, in turn: fewer coins than the rate, tin being disabled because this class
        // loads no config, and the token having no place in the chain.
        assertEquals("You need at least 10 coins to convert", use(p, new ItemStack(copper, 9)));
        assertEquals("This coin is disabled", use(p, new ItemStack(ModItems.TIN_COIN.get(), 10)));
        assertEquals("Coin conversion is disabled", use(p, new ItemStack(ModItems.TOKEN.get(), 10)));
        // No refused use credits anything.
        assertEquals(0, wallet(p).getValue(1));
    }

    @Test
    void pickedUpCoinsGoIntoTheWalletCarriedUp() {
        ServerPlayer p = server.join("Picker");
        // 8 copper plus 25 picked up makes 33. Thirty of them carry up as 3 iron, leaving 3
        // copper.
        wallet(p).setValue(0, 8);
        assertTrue(touch(p, new ItemStack(copper, 25)).isRemoved());
        assertEquals(List.of(3, 3, 0, 0), chain(p));
    }

    @Test
    void otherPickupsTakeTheNormalWayAndOverflowSpills() {
        ServerPlayer p = server.join("Spill");
        // The disabled tin and the bag, which is not a coin, take the normal pickup into inventory
        // slots 0 and 1.
        assertTrue(touch(p, new ItemStack(ModItems.TIN_COIN.get(), 3)).isRemoved());
        assertEquals("3 dotcoinmod:tin_coin", p.getInventory().getItem(0).toString());
        assertTrue(touch(p, new ItemStack(ModItems.COIN_BAG.get())).isRemoved());
        assertTrue(p.getInventory().getItem(1).is(ModItems.COIN_BAG.get()));
        // While a pickup delay runs, a touch takes nothing and the wallet stays at zero.
        ItemEntity delayed = new ItemEntity(server.overworld, Vec3.ZERO, new ItemStack(copper, 5));
        delayed.setPickUpDelay(10);
        delayed.playerTouch(p);
        assertFalse(delayed.isRemoved());
        assertEquals(0, wallet(p).getValue(0));

        ((PlayerEntityExtension) p).setAutoConvert(0);
        // With auto-convert off the copper slot fills to its 999 cap. Of 990 plus 20, nine fit and
        // the other 11 land in the inventory.
        wallet(p).setValue(0, 990);
        touch(p, new ItemStack(copper, 20));
        assertEquals(List.of(999, 0, 0, 0), chain(p));
        assertEquals("11 dotcoinmod:copper_coin", p.getInventory().getItem(2).toString());
    }

    @Test
    void theWalletIsSavedAndReadBackOnJoin() {
        ServerPlayer p = server.join("Saver");
        // Slot 16 is checked along with slot 2, and the two flags survive the rejoin as well.
        wallet(p).setValue(2, 7);
        wallet(p).setValue(16, 4);
        ((PlayerEntityExtension) p).setAutoPickup(0);
        ((PlayerEntityExtension) p).setAutoConvert(0);
        server.leave(p);
        ServerPlayer back = server.join("Saver");
        assertEquals(7, wallet(back).getValue(2));
        assertEquals(4, wallet(back).getValue(16));
        assertFalse(((PlayerEntityExtension) back).isAutoPickupEnabled());
        assertFalse(((PlayerEntityExtension) back).isAutoConvertEnabled());
    }

    @Test
    void deathDropsTheWalletAndRespawnGivesAnEmptyOneWithTheFlags() {
        // Death drops each non-empty slot as one stack, in slot order, and empties the wallet.
        // Respawn gives a new wallet object but keeps the auto-convert flag.
        ServerPlayer p = server.join("Dier");
        wallet(p).setValue(0, 30);
        wallet(p).setValue(3, 2);
        ((PlayerEntityExtension) p).setAutoConvert(0);
        int before = server.overworld.entities.size();
        p.die(new DamageSource(null, null));
        List<ItemStack> drops = server.overworld.entities.subList(before, server.overworld.entities.size()).stream()
                .map(e -> ((ItemEntity) e).getItem()).toList();
        assertEquals("[30 dotcoinmod:copper_coin, 2 dotcoinmod:platinum_coin]", drops.toString());
        assertEquals(0, wallet(p).getValue(0));
        ServerPlayer next = server.respawn(p, false);
        assertFalse(((PlayerEntityExtension) next).isAutoConvertEnabled());
        assertTrue(wallet(next) != wallet(p));
    }

    @Test
    void respawnKeepsTheWalletAfterWinningOrWithDeathDropsOff() {
        ServerPlayer p = server.join("Winner");
        wallet(p).setValue(1, 5);
        // Respawning after a win (true) keeps the very same wallet object.
        ServerPlayer won = server.respawn(p, true);
        assertSame(wallet(p), wallet(won));
        // With death drops off, the balance carries over to the player after respawn. finally
        // restores the shared flag for the other tests.
        DCM.modConfig.loot.dropCoinsOnPlayerDeath = false;
        try {
            won.die(new DamageSource(null, null));
            ServerPlayer next = server.respawn(won, false);
            assertEquals(5, wallet(next).getValue(1));
        } finally {
            DCM.modConfig.loot.dropCoinsOnPlayerDeath = true;
        }
    }

    @Test
    void keepInventoryKeepsTheWalletThroughDeathAndRespawn() {
        ServerPlayer p = server.join("Keeper");
        wallet(p).setValue(0, 30);
        // keepInventory spawns no drops, and all 30 copper survive respawn. finally resets the
        // rule in the shared world.
        server.overworld.getGameRules().set(GameRules.KEEP_INVENTORY, true, server);
        try {
            int before = server.overworld.entities.size();
            p.die(new DamageSource(null, null));
            assertEquals(before, server.overworld.entities.size());
            assertEquals(30, wallet(server.respawn(p, false)).getValue(0));
        } finally {
            server.overworld.getGameRules().set(GameRules.KEEP_INVENTORY, false, server);
        }
    }

    @Test
    void conversionWalksUpTheChainAndStopsAtTheTop() {
        ServerPlayer p = server.join("Walker");
        // 12345 copper splits to 5 copper, 1234 iron to 4 iron, 123 gold to 3 gold, and the last
        // 12 stay as platinum because platinum is the top.
        CoinUtil.depositWithConversion(p, copper, 12345);
        assertEquals(List.of(5, 4, 3, 12), chain(p));
        // Only the 7 deposited are split up the chain, and 7 is below the rate. They land as
        // copper, so the slot shows 12 and nothing carries.
        CoinUtil.depositWithConversion(p, copper, 7);
        assertEquals(12, wallet(p).getValue(0));
    }

    @Test
    void normalisingCascadesUpAndSpillsAFullTier() {
        ServerPlayer p = server.join("Normal");
        // 25 copper leaves 5 and carries 2 iron. The resulting 100 iron becomes 10 gold, and those
        // 10 gold become 1 platinum.
        wallet(p).setValue(0, 25);
        wallet(p).setValue(1, 98);
        CoinUtil.normalizeWallet(p);
        assertEquals(List.of(5, 0, 0, 1), chain(p));
        // 10 gold carry one platinum into a slot already at 999, so that platinum spills into
        // inventory slot 0.
        wallet(p).setValue(2, 10);
        wallet(p).setValue(3, 999);
        CoinUtil.normalizeWallet(p);
        assertEquals(List.of(5, 0, 0, 999), chain(p));
        assertEquals("1 dotcoinmod:platinum_coin", p.getInventory().getItem(0).toString());
    }

    @Test
    void withdrawPaysOutAShortBalance() {
        ServerPlayer p = server.join("Taker");
        wallet(p).setValue(1, 5);
        // Asking for 8 iron when 5 are held pays out all 5 and leaves the slot at 0.
        CoinUtil.withdrawCoins(p, 1, 8);
        assertEquals(0, wallet(p).getValue(1));
        assertEquals("5 dotcoinmod:iron_coin", p.getInventory().getItem(0).toString());
    }
}
