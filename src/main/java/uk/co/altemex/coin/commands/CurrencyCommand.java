/*
 * Registers two Brigadier roots: currency, with set, get and pay subcommands, and payCoins, a
 * shorter path to the same pay logic. Each branch parses a player, a currency name and an amount,
 * then hands off to a private handler. The handler reads the target's CoinData capability, changes
 * or reports it, and syncs through sendChangedData. Handlers return 0 only when the currency name
 * maps to no slot, and 1 otherwise.
 */
package uk.co.altemex.coin.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.capabilities.CoinData;
import uk.co.altemex.coin.capabilities.CoinDataProvider;
import uk.co.altemex.coin.config.CoinCommonConfig;

public class CurrencyCommand {

	LiteralArgumentBuilder<CommandSourceStack> currencyCommand = Commands.m_82127_("currency");
	LiteralArgumentBuilder<CommandSourceStack> payCommand = Commands.m_82127_("payCoins");

	public CurrencyCommand(CommandDispatcher<CommandSourceStack> dispatcher) {

		// The amount bounds read maxWalletSlotSize once, when this constructor runs, so later
		// config changes do not move the parser's limits. Both set and the player form of get are
		// gated by requires with level 4.
		currencyCommand.then(Commands.m_82127_("set").requires(cs -> cs.m_6761_(4))

				.then(Commands.m_82129_("player", EntityArgument.m_91466_())

						.then(Commands.m_82129_("type", CurrencyArgumentType.currency())

								.then(Commands.m_82129_("amount", IntegerArgumentType.integer(0, CoinCommonConfig.maxWalletSlotSize.get()))

										.executes((command) -> {
											return setCurrency(command.getSource(),
													EntityArgument.m_91474_(command, "player"),
													CurrencyArgumentType.getCurrency(command, "type"),
													IntegerArgumentType.getInteger(command, "amount"));
										})))))

				.then(Commands.m_82127_("get")

						.then(Commands.m_82129_("player", EntityArgument.m_91466_())
								.requires(cs -> cs.m_6761_(4))

								.executes((command) -> {
									return getCurrencyOther(command.getSource(),
											EntityArgument.m_91474_(command, "player"));
								}))
						.executes((command) -> {
							return getCurrency(command.getSource());
						}))
				.then(Commands.m_82127_("pay").then(
						Commands.m_82129_("player", EntityArgument.m_91466_()).then(
								Commands.m_82129_("type", CurrencyArgumentType.currency()).then(
										Commands.m_82129_("amount", IntegerArgumentType.integer(0, CoinCommonConfig.maxWalletSlotSize.get()))
												.executes((command) -> {
													return sendCurrency(command.getSource(),
															EntityArgument.m_91474_(command, "player"),
															CurrencyArgumentType.getCurrency(command, "type"),
															IntegerArgumentType.getInteger(command, "amount"));
												})))));

		// Uses the same argument chain and handler as currency pay, under its own root.
		payCommand.then(Commands.m_82129_("player", EntityArgument.m_91466_()).then(
				Commands.m_82129_("type", CurrencyArgumentType.currency()).then(
						Commands.m_82129_("amount", IntegerArgumentType.integer(0, CoinCommonConfig.maxWalletSlotSize.get()))
								.executes((command) -> {
									return sendCurrency(command.getSource(),
											EntityArgument.m_91474_(command, "player"),
											CurrencyArgumentType.getCurrency(command, "type"),
											IntegerArgumentType.getInteger(command, "amount"));
								}))));

		dispatcher.register(currencyCommand);
		dispatcher.register(payCommand);
	}

	/**
	 * Runs only for a Player source; otherwise nothing is sent and 1 is returned. The receiver is
	 * credited before the sender's slot is lowered and synced, so a sender with 10 gold paying 4
	 * ends with 6. An insufficient balance still returns 1.
	 */
	private int sendCurrency(CommandSourceStack source, ServerPlayer receiver, String type, int amount) {
		if (source.m_81373_() instanceof Player) {
			ServerPlayer sender = (ServerPlayer) source.m_81373_();
			CoinData senderCoins = sender.getCapability(CoinDataProvider.DATA_HOLDER).orElse(null);
			int typeInt = CoinUtil.typeId(type);

			if (typeInt == -1) {
				source.m_81352_(new TextComponent("Failed to send " + type + " to "
						+ receiver.m_7755_().m_6111_() + " using typeInt " + typeInt + "! Contact mod developer."));
				return 0;
			}

			if (senderCoins.getValue(typeInt) >= amount) {
				CoinUtil.depositCoins(receiver, typeInt, amount);
				senderCoins.setValue(typeInt, senderCoins.getValue(typeInt) - amount);
				senderCoins.sendChangedData(sender);
				source.m_81354_(
						new TextComponent("Sent " + amount + " " + type + " coins to " + receiver.m_7755_().m_6111_()),
						true);
				receiver.m_6352_(new TextComponent(
						sender.m_7755_().m_6111_() + " sent you " + amount + " " + type + " coins!"),
						UUID.randomUUID());
			} else {
				source.m_81352_(new TextComponent("Insufficient funds!"));
			}
		}
		return 1;
	}

	/**
	 * Overwrites the slot rather than adding to it. Like sendCurrency, it does nothing unless the
	 * source's entity is a Player.
	 */
	private int setCurrency(CommandSourceStack source, ServerPlayer player, String type, int value) {
		if (source.m_81373_() instanceof Player) {
			CoinData coins = player.getCapability(CoinDataProvider.DATA_HOLDER).orElse(null);

			if (CoinUtil.typeId(type) == -1) {
				source.m_81352_(new TextComponent("Failed to set " + type + " to " + value));
				return 0;
			}
			coins.setValue(CoinUtil.typeId(type), value);
			coins.sendChangedData(player);
			source.m_81354_(new TextComponent("Set " + type + " to " + value), true);

		}
		return 1;
	}

	/**
	 * Prints the slots in index order 0 to 3, with the labels setAll uses.
	 */
	private int getCurrency(CommandSourceStack source) {
		if (source.m_81373_() instanceof Player) 
		{
			ServerPlayer player = (ServerPlayer) source.m_81373_();
			CoinData coins = player.getCapability(CoinDataProvider.DATA_HOLDER).orElse(null);

			String info = "Copper: " + coins.getValue(0) + ", Iron: " + coins.getValue(1) + ", Gold: "
					+ coins.getValue(2) + ", Platinum: " + coins.getValue(3);
			source.m_81354_(new TextComponent(info), false);
		}
		return 1;
	}

	/**
	 * Unlike getCurrency, this has no Player check on the source, so any source passing the
	 * level-4 requirement can read another wallet.
	 */
	private int getCurrencyOther(CommandSourceStack source, ServerPlayer player) {
			CoinData coins = player.getCapability(CoinDataProvider.DATA_HOLDER).orElse(null);
			
			String info = player.m_7755_().m_6111_() + "'s wallet - Copper: " + coins.getValue(0) + ", Iron: " + coins.getValue(1) + ", Gold: "
					+ coins.getValue(2) + ", Platinum: " + coins.getValue(3);
			source.m_81354_(new TextComponent(info), false);
		return 1;
	}
}
