/*
 * Runs the home commands end to end on the stub server, checking return values, the saved JSON,
 * the player's position and dimension, and its messages. One server and one temporary world folder
 * serve every test, so each test uses its own player name and so its own homes file.
 */
package net.velmezo.homemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HomeModTest {
	@TempDir
	static Path world;
	static MinecraftServer server;

	@BeforeAll
	static void start() throws Exception {
		// Must be set before the server is built, because its constructor reads this property to
		// decide whether to run the data generator entrypoints that the pack test counts.
		System.setProperty("fabric-api.datagen", "true");
		server = new MinecraftServer(world);
	}

	static class_3222 player(String name) {
		return new class_3222(server, name, server.world("minecraft:overworld"), new class_243(10.5, 64, -3));
	}

	static Path homes(class_3222 player) {
		// The file is named by the player's UUID string, which the stub derives from the name
		// alone.
		return world.resolve("home/" + player.method_5845() + ".json");
	}

	static void moveAway(class_3222 player) {
		// Sends the player to x 0 in the nether, so a later x of 10.5 in the overworld can only
		// come from a teleport home.
		player.method_14251(server.world("minecraft:the_nether"), 0, 70, 0, 0, 0);
	}

	static void assertAt(class_3222 player, double x, String dimension) {
		assertEquals(x, player.method_19538().field_1352);
		assertEquals(dimension, player.method_37908().id());
	}

	@Test
	void setHomeSavesPositionAndDimension() throws Exception {
		class_3222 steve = player("Steve");
		// The server strips the leading slash, and the greedy argument keeps the space in My Base.
		assertEquals(1, server.run(steve, "/sethome My Base"));
		JsonObject home = JsonParser.parseString(Files.readString(homes(steve))).getAsJsonObject().getAsJsonObject("My Base");
		assertEquals(10.5, home.getAsJsonObject("position").get("field_1352").getAsDouble());
		assertEquals("minecraft:overworld", home.get("dimension").getAsString());
	}

	@Test
	void homeBringsPlayerBack() {
		class_3222 alex = player("Alex");
		server.run(alex, "sethome My Base");
		moveAway(alex);
		assertEquals(1, server.run(alex, "home My Base"));
		assertAt(alex, 10.5, "minecraft:overworld");
	}

	@Test
	void delHomeRemovesItAndMissingHomesGiveZero() throws Exception {
		class_3222 kai = player("Kai");
		server.run(kai, "sethome My Base");
		assertEquals(1, server.run(kai, "delhome My Base"));
		assertFalse(Files.readString(homes(kai)).contains("My Base"));
		assertEquals(0, server.run(kai, "delhome My Base"));
		assertEquals(0, server.run(kai, "home My Base"));
	}

	@Test
	void dataGeneratorMakesOnePackWithoutProviders() {
		assertEquals(1, server.generator.packs.size());
		assertTrue(server.generator.packs.get(0).providers.isEmpty());
	}

	@Test
	void missingOrBlankNameIsTheDefaultHome() throws Exception {
		class_3222 noor = player("Noor");
		server.run(noor, "sethome");
		assertTrue(Files.readString(homes(noor)).contains("Noor的家"));
		moveAway(noor);
		// Two spaces leave an argument of one blank space, which is expected to mean the default
		// home.
		assertEquals(1, server.run(noor, "home  "));
		assertAt(noor, 10.5, "minecraft:overworld");
	}

	@Test
	void namesWithSlashesAreRefused() {
		class_3222 lee = player("Lee");
		assertEquals(0, server.run(lee, "sethome a/b"));
		assertEquals(0, server.run(lee, "sethome a\\b"));
		assertFalse(Files.exists(homes(lee)));
	}

	@Test
	void unloadedDimensionLeavesPlayerInPlace() throws Exception {
		class_3222 sam = player("Sam");
		server.run(sam, "sethome x");
		// Points the saved dimension at an id the server lacks, since it knows only the overworld,
		// the nether and the end.
		Files.writeString(homes(sam), Files.readString(homes(sam)).replace("overworld", "moon"));
		moveAway(sam);
		assertEquals(0, server.run(sam, "home x"));
		assertAt(sam, 0, "minecraft:the_nether");
	}

	@Test
	void unreadableHomesFileIsAnErrorMessage() throws Exception {
		class_3222 ana = player("Ana");
		server.run(ana, "sethome");
		Files.writeString(homes(ana), "x");
		assertEquals(0, server.run(ana, "home"));
		// Messages pile up on the player, so index 1 assumes sethome sent exactly one reply first;
		// §c is the game's red colour code.
		assertTrue(ana.messages.get(1).startsWith("§c传送回家时出错"));
	}
}
