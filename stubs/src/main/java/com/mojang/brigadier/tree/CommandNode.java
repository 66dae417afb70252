// Stand-in for Brigadier's command tree nodes: one class for root, literal (type null) and argument nodes.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
	public final String name;
	public final ArgumentType<?> type;
	public final Predicate<S> requirement;
	public final SuggestionProvider<S> suggests;
	public Command<S> command;
	public final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

	public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command, SuggestionProvider<S> suggests) {
		this.name = name;
		this.type = type;
		this.requirement = requirement;
		this.command = command;
		this.suggests = suggests;
	}

	/** Merges a child of the same name into the existing one, as a second registration does. */
	public void addChild(CommandNode<S> node) {
		CommandNode<S> old = children.putIfAbsent(node.name, node);
		if (old == null) return;
		if (node.command != null) old.command = node.command;
		node.children.values().forEach(old::addChild);
	}

	/** Reads this node's word; true (storing an argument's value) when it matched up to a space or the end. */
	public boolean parse(StringReader reader, Map<String, Object> args) throws CommandSyntaxException {
		Object value = null;
		if (type != null) value = type.parse(reader);
		else if (reader.getString().startsWith(name, reader.getCursor())) reader.setCursor(reader.getCursor() + name.length());
		else return false;
		if (reader.canRead() && reader.peek() != ' ') return false;
		if (value != null) args.put(name, value);
		return true;
	}
}
