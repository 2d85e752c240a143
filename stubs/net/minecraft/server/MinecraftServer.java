// Stand-in for the game's server with the Fabric loader: loads the mod, then runs what its one player types.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;

public class MinecraftServer {
	public final FabricDataGenerator generator = new FabricDataGenerator();
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	/**
	 * Only these three worlds ever exist here, whereas a real server's worlds follow the
	 * dimensions it loads, which can include others.
	 */
	private final List<class_3218> worlds = List.of(new class_3218("minecraft:overworld"),
			new class_3218("minecraft:the_nether"), new class_3218("minecraft:the_end"));
	private final Path worldFolder;

	public MinecraftServer(Path worldFolder) throws Exception {
		this.worldFolder = worldFolder;
		JsonObject entrypoints;
		try (Reader reader = new InputStreamReader(MinecraftServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		// A real dedicated server never runs client entrypoints, but this stub runs them, and it
		// loads entrypoints itself, which is Fabric Loader's job.
		for (Object entrypoint : create(entrypoints, "main")) {
			((ModInitializer) entrypoint).onInitialize();
		}
		for (Object entrypoint : create(entrypoints, "client")) {
			((ClientModInitializer) entrypoint).onInitializeClient();
		}
		if (Boolean.getBoolean("fabric-api.datagen")) {
			for (Object entrypoint : create(entrypoints, "fabric-datagen")) {
				((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
			}
			System.out.println("Data generator: " + generator.packs.size() + " pack(s), providers in each: "
					+ generator.packs.stream().map(pack -> pack.providers.size()).toList());
		}
		for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners) {
			// Both extra arguments are always null here, whereas Fabric API passes the registry
			// access and the registration environment.
			callback.register(dispatcher, null, null);
		}
	}

	private static List<Object> create(JsonObject entrypoints, String kind) throws ReflectiveOperationException {
		List<Object> created = new ArrayList<>();
		for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
			created.add(Class.forName(name.getAsString()).getConstructor().newInstance());
		}
		return created;
	}

	public Iterable<class_3218> method_3738() {
		return worlds;
	}

	public Path method_27050(class_5218 savePath) {
		return worldFolder.resolve(savePath.relativePath());
	}

	public class_3218 world(String id) {
		return worlds.stream().filter(world -> world.id().equals(id)).findFirst().orElseThrow();
	}

	public int run(class_3222 player, String line) {
		return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, new class_2168(player));
	}

	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer(Path.of(args[0]));
		class_243 start = new class_243(Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]));
		class_3222 player = new class_3222(server, args[1], server.world(args[5]), start);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = input.readLine()) != null; ) {
			String result;
			try {
				result = "Result: " + server.run(player, line);
			} catch (IllegalArgumentException e) {
				result = "Error: " + e.getMessage();
			}
			player.messages.forEach(System.out::println);
			player.messages.clear();
			class_243 at = player.method_19538();
			System.out.println(result + "\nPosition: " + at.field_1352 + " " + at.field_1351 + " " + at.field_1350
					+ " in " + player.method_37908().method_27983().method_29177());
		}
	}
}
