// Stand-in for Brigadier's ParseResults: how far the input matched the command tree.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/** parent's children are the candidates for the word starting at start; node is the last node matched. */
public record ParseResults<S>(CommandContext<S> context, String input, CommandNode<S> node, CommandNode<S> parent,
		int start, boolean complete, CommandSyntaxException error) {
}
