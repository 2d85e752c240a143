// Stand-in for Brigadier's literal and argument builders: a node with its command and its argument.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import java.util.function.ToIntFunction;

public class ArgumentBuilder<S> {
	final String name;
	final StringArgumentType type;
	ToIntFunction<CommandContext<S>> command;
	ArgumentBuilder<S> argument;

	public ArgumentBuilder(String name, StringArgumentType type) {
		this.name = name;
		this.type = type;
	}

	public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
		this.command = command;
		return this;
	}

	public ArgumentBuilder<S> then(ArgumentBuilder<S> argument) {
		this.argument = argument;
		return this;
	}
}
