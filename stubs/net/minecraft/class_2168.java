// Stand-in for the game's command source: the player who typed a command, who gets its replies.
package net.minecraft;

import java.util.function.Supplier;

public class class_2168 {
	private final class_3222 player;

	public class_2168(class_3222 player) {
		this.player = player;
	}

	public class_3222 method_9207() {
		return player;
	}

	public void method_9213(class_2561 error) {
		player.messages.add(error.getString());
	}

	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		player.messages.add(feedback.get().getString());
	}
}
