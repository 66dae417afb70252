// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses input word by word, runs and completes it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>(null, null, s -> true, null, null);

	public void register(LiteralArgumentBuilder<S> command) {
		root.addChild(command.build());
	}

	public ParseResults<S> parse(String input, S source) {
		StringReader reader = new StringReader(input);
		Map<String, Object> args = new HashMap<>();
		CommandNode<S> node = root;
		while (true) {
			int start = reader.getCursor();
			CommandNode<S> next = null;
			CommandSyntaxException error = null;
			// Takes the first child that parses, whereas Brigadier tries every child and keeps the
			// best parse.
			if (reader.canRead()) for (CommandNode<S> child : node.children.values()) {
				if (!child.requirement.test(source)) continue;
				reader.setCursor(start);
				try {
					if (child.parse(reader, args)) {
						next = child;
						break;
					}
				} catch (CommandSyntaxException e) {
					// Only the last failing child's error is kept, while Brigadier keeps the error
					// of each failed node.
					error = e;
				}
			}
			CommandContext<S> context = new CommandContext<>(source, args);
			if (next == null) return new ParseResults<>(context, input, node, node, start, false, error);
			if (!reader.canRead()) return new ParseResults<>(context, input, next, node, start, true, null);
			reader.skipWhitespace();
			node = next;
		}
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		ParseResults<S> parse = parse(input, source);
		if (!parse.complete() || parse.node().command == null) {
			throw parse.error() != null ? parse.error() : new CommandSyntaxException("Unknown or incomplete command");
		}
		return parse.node().command.run(parse.context());
	}

	public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
		List<Suggestion> list = new ArrayList<>();
		for (CommandNode<S> child : parse.parent().children.values()) {
			if (!child.requirement.test(parse.context().getSource())) continue;
			SuggestionsBuilder builder = new SuggestionsBuilder(parse.input(), parse.start());
			if (child.suggests != null) list.addAll(child.suggests.getSuggestions(parse.context(), builder).join().getList());
			else if (child.type == null) list.addAll(builder.suggest(child.name).buildFuture().join().getList());
		}
		return CompletableFuture.completedFuture(new Suggestions(list));
	}
}
