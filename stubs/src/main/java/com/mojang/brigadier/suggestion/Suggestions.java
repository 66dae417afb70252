// Stand-in for Brigadier's Suggestions: the completions for the word being typed.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
	private final List<Suggestion> list;

	public Suggestions(List<Suggestion> list) {
		this.list = list;
	}

	public List<Suggestion> getList() {
		return list;
	}
}
