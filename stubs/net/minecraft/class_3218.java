// Stand-in for the game's server world: a loaded dimension, known by its id.
package net.minecraft;

public record class_3218(String id) {
	public class_5321 method_27983() {
		return new class_5321(id);
	}
}
