/*
 * Registers the server chat commands for viewing, setting and transferring a player's stored
 * coins. `register` hooks the command registration event, and the callback builds the command
 * trees into two static builders before handing them to the dispatcher. `currency get`, `currency
 * set` and `pay` each lead to a handler that reads or changes the player's coin data. Changes are
 * then sent to the affected client. The string coin type is mapped to an index with
 * `CoinUtil.typeId`, and that index is used with the coin data and the two parallel display
 * arrays.
 */
package uk.co.altemex.coin.commands;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import java.util.concurrent.CompletableFuture;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.player.Player;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.entity.CoinData;
import uk.co.altemex.coin.entity.PlayerEntityExtension;

public class ModCommands {

	/**
	 * Root builders filled in by `loadCommands`; they must hold their children before the
	 * dispatcher registers them.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> currencyCommand = Commands.literal("currency");
	private static LiteralArgumentBuilder<CommandSourceStack> payCommand = Commands.literal("pay");

	/**
	 * Translation keys indexed by currency id; `buildWallet` uses the same index for `COIN_COLORS`
	 * and coin data, so the two arrays must stay in the same order and length.
	 */
	private static final String[] COIN_KEYS = {
		"item.dotcoinmod.copper_coin",
		"item.dotcoinmod.iron_coin",
		"item.dotcoinmod.gold_coin",
		"item.dotcoinmod.platinum_coin",
		"item.dotcoinmod.token",
		"item.dotcoinmod.tin_coin",
		"item.dotcoinmod.nickel_coin",
		"item.dotcoinmod.silver_coin",
		"item.dotcoinmod.steel_coin",
		"item.dotcoinmod.bronze_coin",
		"item.dotcoinmod.brass_coin",
		"item.dotcoinmod.osmium_coin",
		"item.dotcoinmod.diamond_coin",
		"item.dotcoinmod.emerald_coin",
		"item.dotcoinmod.ruby_coin",
		"item.dotcoinmod.sapphire_coin",
		"item.dotcoinmod.topaz_coin"
	};

	private static final ChatFormatting[] COIN_COLORS = {
		ChatFormatting.GOLD,
		ChatFormatting.GRAY,
		ChatFormatting.YELLOW,
		ChatFormatting.WHITE,
		ChatFormatting.LIGHT_PURPLE,
		ChatFormatting.DARK_GRAY,
		ChatFormatting.GREEN,
		ChatFormatting.WHITE,
		ChatFormatting.DARK_GRAY,
		ChatFormatting.GOLD,
		ChatFormatting.YELLOW,
		ChatFormatting.DARK_AQUA,
		ChatFormatting.AQUA,
		ChatFormatting.GREEN,
		ChatFormatting.RED,
		ChatFormatting.BLUE,
		ChatFormatting.GOLD
	};

	public static void register() {
		CommandRegistrationEvent.EVENT
			.register(
					(dispatcher, registry, selection) -> {
						// The tree is built inside the callback, so the amount limits read from
						// the config come from its value at registration time.
						loadCommands();
						// Register the commands
						dispatcher.register(currencyCommand);
						dispatcher.register(payCommand);
					}
			);
	}

	private static void loadCommands() {

		/************ "currency" command ************/

		currencyCommand.then(
			Commands
				.literal("get")
				.then(
					Commands
						.argument("player", EntityArgument.player())
						.requires(
							(source) -> source
								.permissions()
								.hasPermission(
									Permissions.COMMANDS_OWNER
								)
						)
						.executes(command -> getCurrencyOther(
							command.getSource(),
							EntityArgument.getPlayer(command, "player")
						))
				)
				.executes(command -> getCurrency(command.getSource()))
		);

		// The permission check is on the `set` literal, so the whole subtree is hidden from
		// sources without owner permission.
		currencyCommand.then(
				Commands.literal("set")
						.requires((source) -> source.permissions().hasPermission(Permissions.COMMANDS_OWNER))
						.then(
								Commands.argument(
										"player", EntityArgument.player()
								).then(Commands.argument(
									"type", StringArgumentType.word()
								).suggests(ModCommands::wordArgumentSuggestions).then(Commands.argument(
										"amount", IntegerArgumentType.integer(0, DCM.modConfig.gui.walletMaxSlotSize)
								).executes(command -> setCurrency(
										command.getSource(),
										EntityArgument.getPlayer(command, "player"),
										StringArgumentType.getString(command, "type"),
										IntegerArgumentType.getInteger(command, "amount")
								)))))
		);

		// `pay` has no permission check. The amount argument rejects values outside 0 to the
		// wallet slot maximum before the handler runs.
		payCommand.then(
				Commands.argument(
						"player", EntityArgument.player()
				).then(Commands.argument(
						"type", StringArgumentType.word()
				).suggests(ModCommands::wordArgumentSuggestions).then(Commands.argument(
								"amount", IntegerArgumentType.integer(0, DCM.modConfig.gui.walletMaxSlotSize)
				).executes(command -> sendCurrency(
						command.getSource(),
						EntityArgument.getPlayer(command, "player"),
						StringArgumentType.getString(command, "type"),
						IntegerArgumentType.getInteger(command, "amount")
				))))
		);
	}

	/**
	 * Suggests the short type names in currency id order; each must be accepted by
	 * `CoinUtil.typeId` or the handlers report a failure.
	 */
	private static CompletableFuture<Suggestions> wordArgumentSuggestions(
	   CommandContext<CommandSourceStack> context,
	   SuggestionsBuilder builder
	) {
		return builder.suggest("copper")
			.suggest("iron")
			.suggest("gold")
			.suggest("platinum")
			.suggest("token")
			.suggest("tin")
			.suggest("nickel")
			.suggest("silver")
			.suggest("steel")
			.suggest("bronze")
			.suggest("brass")
			.suggest("osmium")
			.suggest("diamond")
			.suggest("emerald")
			.suggest("ruby")
			.suggest("sapphire")
			.suggest("topaz")
			.buildFuture();
	}

	private static int sendCurrency(
			CommandSourceStack source,
			ServerPlayer receiver,
			String type,
			int amount
	) {
		// Only player sources can pay, because the sender's own coins are spent; other sources do
		// nothing and still get a result of 1.
		if (source.getEntity() instanceof Player) {
			ServerPlayer sender = (ServerPlayer) source.getEntity();
			CoinData senderCoins = ((PlayerEntityExtension) sender).getCoinData();
			int typeInt = CoinUtil.typeId(type);
			// A result of -1 from `typeId` means the name is unknown, so nothing is changed and
			// the command reports failure with result 0.
			if (typeInt == -1) {
				source.sendFailure(Component.literal(
							"Failed to send " + type + " to " + receiver.getName().getString() + " using typeInt " + typeInt + "! Contact mod developer."
				));
				return 0;
			}
			// An amount of 0 always passes this check. Example: a sender with 50 gold paying 20
			// passes, the receiver is credited 20, and the sender is left with 30.
			if (senderCoins.getValue(typeInt) >= amount) {
				// The receiver is credited before the sender is debited, and the sender's balance
				// is read again afterwards rather than taken from the earlier check.
				CoinUtil.depositCoins(receiver, typeInt, amount);
				senderCoins.setValue(typeInt, senderCoins.getValue(typeInt) - amount);
				// Sends the sender's updated coin data to their client so the overlay counts
				// match; the receiver's update is left to `depositCoins`.
				senderCoins.sendChangedData(sender);

				source.sendSuccess(() -> Component.literal("Sent " + amount + " " + type + " coins to " + receiver.getName().getString()), true);

				receiver.sendSystemMessage(Component.literal(sender.getName().getString() + " sent you " + amount + " " + type + " coins!"));
			} else {
				source.sendFailure(Component.literal("Insufficient funds!"));
			}
		}
		return 1;
	}

	private static int setCurrency(CommandSourceStack source, ServerPlayer player, String type, int value) {
		// The source must be a player even though the target can be anyone; a console source
		// returns 1 with no change.
		if (source.getEntity() instanceof Player) {
			CoinData coins = ((PlayerEntityExtension) player).getCoinData();
			if (CoinUtil.typeId(type) == -1) {
				source.sendFailure(Component.literal(
							"Failed to set " + type + " to " + value
				));
				return 0;
			}
			// Replaces the stored value outright instead of adding to it, then syncs only the
			// target player.
			coins.setValue(CoinUtil.typeId(type), value);
			coins.sendChangedData(player);
			source.sendSuccess(() -> Component.literal("Set " + type + " to " + value), true);
		}
		return 1;
	}

	private static MutableComponent buildWallet(ServerPlayer target) {
		CoinData coins = ((PlayerEntityExtension) target).getCoinData();

		MutableComponent message = Component.empty()
			.append(
				Component.translatable(
					"dotcoinmod.command.currency",
					target.getDisplayName()
				)
				.withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD)
			);

		// One line per entry of `COIN_KEYS`, each showing the translated coin name in its colour,
		// a grey separator and the stored count.
		for (int i = 0; i < COIN_KEYS.length; i++) {
			message
				.append(Component.literal("\n"))
				.append(Component.translatable(COIN_KEYS[i]).withStyle(COIN_COLORS[i]))
				.append(Component.literal(": ").withStyle(ChatFormatting.GRAY))
				.append(Component.literal(String.valueOf(coins.getValue(i))).withStyle(ChatFormatting.WHITE));
		}

		return message;
	}

	private static int getCurrency(CommandSourceStack source) {
		if (source.getEntity() instanceof ServerPlayer player) {
			// The message is built lazily by the supplier and not broadcast to operators, unlike
			// the set and pay results.
			source.sendSuccess(() -> buildWallet(player), false);
		}
		return 1;
	}

	private static int getCurrencyOther(CommandSourceStack source, ServerPlayer player) {
		// Unlike `getCurrency`, this needs no player source, because the permission check on the
		// argument already controls access.
		source.sendSuccess(() -> buildWallet(player), false);
		return 1;
	}
}
