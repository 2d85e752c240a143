// Stand-in for the game's registry key: the id of what it names, such as minecraft:overworld.
package net.minecraft;

public record class_5321(String id) {
	public String method_29177() {
		return id;
	}
}
