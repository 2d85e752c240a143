// Stand-in for the game's server player: a name, a place in a world, and the messages it was sent.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 {
	public final List<String> messages = new ArrayList<>();
	private final MinecraftServer server;
	private final String name;
	private class_3218 world;
	private class_243 position;
	private float yaw;
	private float pitch;

	public class_3222(MinecraftServer server, String name, class_3218 world, class_243 position) {
		this.server = server;
		this.name = name;
		this.world = world;
		this.position = position;
	}

	public class_2561 method_5477() {
		return class_2561.method_43470(name);
	}

	/**
	 * Here the UUID is always derived from the name, as in offline mode, whereas a real player
	 * returns its own stored UUID.
	 */
	public String method_5845() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	public class_243 method_19538() {
		return position;
	}

	public class_3218 method_37908() {
		return world;
	}

	public MinecraftServer method_5682() {
		return server;
	}

	public float method_36454() {
		return yaw;
	}

	public float method_36455() {
		return pitch;
	}

	public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		position = new class_243(x, y, z);
		this.yaw = yaw;
		this.pitch = pitch;
	}
}
