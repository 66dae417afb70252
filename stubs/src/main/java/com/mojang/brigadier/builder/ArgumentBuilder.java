// Stand-in for Brigadier's ArgumentBuilder: collects children, requirement and command, then builds a node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final CommandNode<S> arguments = new CommandNode<>(null, null, null, null, null);
	private Predicate<S> requirement = s -> true;
	private Command<S> command;

	public T then(ArgumentBuilder<S, ?> argument) {
		arguments.addChild(argument.build());
		return (T) this;
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return (T) this;
	}

	public T executes(Command<S> command) {
		this.command = command;
		return (T) this;
	}

	public abstract CommandNode<S> build();

	protected CommandNode<S> build(String name, ArgumentType<?> type, SuggestionProvider<S> suggests) {
		CommandNode<S> node = new CommandNode<>(name, type, requirement, command, suggests);
		arguments.children.values().forEach(node::addChild);
		return node;
	}
}
