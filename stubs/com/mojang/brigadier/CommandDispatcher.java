// Stand-in for Brigadier's dispatcher: runs a typed line as a literal, then the greedy rest as its argument.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private final Map<String, ArgumentBuilder<S>> commands = new HashMap<>();

	public void register(ArgumentBuilder<S> literal) {
		commands.put(literal.name, literal);
	}

	public int execute(String line, S source) {
		String[] words = line.split(" ", 2);
		ArgumentBuilder<S> node = commands.get(words[0]);
		Map<String, String> arguments = new HashMap<>();
		if (node != null && words.length > 1) {
			node = node.argument;
			if (node != null) {
				arguments.put(node.name, node.type.parse(words[1]));
			}
		}
		// Unknown or incomplete lines throw IllegalArgumentException here, whereas real Brigadier
		// throws CommandSyntaxException.
		if (node == null || node.command == null) {
			throw new IllegalArgumentException("Unknown or incomplete command: " + line);
		}
		return node.command.applyAsInt(new CommandContext<>(source, arguments));
	}
}
