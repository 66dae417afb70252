/*
 * Boots the test game once and drives the /currency and /pay commands through the server. Each
 * check reads back the newest chat message a player received and the coin counts in that player's
 * wallet. The tests share one server and one owner player, so each test joins its own new player
 * to keep wallets apart. Any gold the owner gains stays in its wallet across tests.
 */
package uk.co.altemex.coin.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.suggestion.Suggestion;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import uk.co.altemex.coin.TestGame;
import uk.co.altemex.coin.entity.CoinData;
import uk.co.altemex.coin.entity.PlayerEntityExtension;

class ModCommandsTest {
    static MinecraftServer server;
    static ServerPlayer owner;

    @BeforeAll
    static void boot() {
        server = TestGame.boot(true);
        // The client's own server-side player, which the commands address by the name Player and
        // which alone passes the owner-only /currency branches here.
        owner = Minecraft.getInstance().serverPlayer();
    }

    static CoinData wallet(Player player) {
        return ((PlayerEntityExtension) player).getCoinData();
    }

    /**
     * Returns only the newest message, so a command that sent nothing would yield an older one. A
     * player with no messages at all makes get(-1) throw.
     */
    static String run(ServerPlayer player, String line) {
        server.runCommand(line, server.createCommandSourceStack(player));
        return player.messages.get(player.messages.size() - 1).getString();
    }

    @Test
    void currencyGetSetPayAndTypeSuggestions() {
        ServerPlayer other = server.join("Other");
        assertEquals("Set gold to 5", run(owner, "/currency set Other gold 5"));
        assertEquals(5, wallet(other).getValue(2));
        // Read rather than assumed to be zero, because the shared owner may already hold gold from
        // another test.
        int ownerGold = wallet(owner).getValue(2);
        assertEquals("Sent 2 gold coins to Player", run(other, "/pay Player gold 2"));
        assertEquals(3, wallet(other).getValue(2));
        assertEquals(ownerGold + 2, wallet(owner).getValue(2));
        assertEquals("Other sent you 2 gold coins!", owner.messages.get(owner.messages.size() - 1).getString());
        String own = run(other, "/currency get");
        // Wallet slot 2 is gold, matching the set above: copper and iron read 0, and gold reads 5
        // - 2 = 3.
        assertTrue(own.startsWith("Other's Wallet\nCopper Coin: 0\nIron Coin: 0\nGold Coin: 3\n"), own);
        // split drops the trailing empty string, so the header plus 17 coin lines give 18 parts,
        // and minus one gives 17 coin types, the same count as the type suggestions below.
        assertEquals(17, own.split("\n").length - 1);
        assertEquals(own, run(owner, "/currency get Other"));

        CommandSourceStack source = server.createCommandSourceStack(other);
        // The trailing space leaves nothing to read after Player, so the parse ends with the
        // cursor at the empty coin-type word and suggestions come from that argument.
        List<String> types = server.dispatcher.getCompletionSuggestions(server.dispatcher.parse("pay Player ", source))
                .join().getList().stream().map(Suggestion::getText).toList();
        assertEquals(17, types.size());
        assertEquals(List.of("copper", "iron", "gold", "platinum", "token"), types.subList(0, 5));
    }

    @Test
    void ownerOnlyBranchesAreRefusedToOtherPlayers() {
        ServerPlayer guest = server.join("Guest");
        // The owner-only nodes fail their requirement and are skipped while parsing, so the guest
        // sees the same error as for a mistyped command. Plain /currency get still works for a
        // non-owner.
        assertEquals("Unknown or incomplete command", run(guest, "/currency set Guest gold 5"));
        assertEquals("Unknown or incomplete command", run(guest, "/currency get Player"));
        assertEquals(0, wallet(guest).getValue(2));
    }

    @Test
    void badTypesShortFundsAndAmountsOutOfRangeFail() {
        ServerPlayer payer = server.join("Payer");
        wallet(payer).setValue(0, 4);
        assertEquals("Insufficient funds!", run(payer, "/pay Player copper 5"));
        assertEquals(4, wallet(payer).getValue(0));
        // The type word parses but names no coin, so the command reports index -1 instead of
        // paying.
        assertEquals("Failed to send bogus to Player using typeInt -1! Contact mod developer.", run(payer, "/pay Player bogus 1"));
        assertEquals("Failed to set bogus to 5", run(owner, "/currency set Payer bogus 5"));
        // 1000 is rejected at parse time because the amount argument is bounded to 0..999.
        assertEquals("Integer must not be more than 999, found 1000", run(owner, "/currency set Payer copper 1000"));
        assertEquals("Integer must not be less than 0, found -1", run(payer, "/pay Player copper -1"));
        assertEquals("No player was found", run(payer, "/pay Nobody copper 1"));
        // None of the failed commands touched the 4 copper set at the start.
        assertEquals(4, wallet(payer).getValue(0));
    }
}
