/*
 * Adds three chat commands, sethome, home and delhome, that each take an optional name and keep a
 * player's named homes in a JSON file. Each command goes through an execute wrapper that turns any
 * exception into an error message and a result of 0. The core methods fill in a default name, load
 * the player's map from disk, read or change it, and write the whole map back. Nothing is cached
 * between calls, so the file is the only store and each command reads it again.
 */
package net.velmezo.homemod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;

public class HomeMod implements ModInitializer {
    /**
     * Pretty printing keeps the saved files readable; Gson writes HomeLocation and its class_243
     * position field by field through reflection.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // 定义默认家的后缀
    private static final String DEFAULT_HOME_SUFFIX = "的家";

    @Override
    public void onInitialize() {
        // Each command gets two branches: the bare form passes null, and the named form passes
        // everything after the command, spaces included, because greedyString takes the rest of
        // the input.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // 注册 /sethome [名称] 命令
            dispatcher.register(class_2170.method_9247("sethome")
                    .executes(context -> executeSetHome(context, null))
                    .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                            .executes(context -> executeSetHome(context, StringArgumentType.getString(context, "name")))));

            // 注册 /home [名称] 命令
            dispatcher.register(class_2170.method_9247("home")
                    .executes(context -> executeTeleportHome(context, null))
                    .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                            .executes(context -> executeTeleportHome(context, StringArgumentType.getString(context, "name")))));

            // 注册 /delhome [名称] 命令
            dispatcher.register(class_2170.method_9247("delhome")
                    .executes(context -> executeDeleteHome(context, null))
                    .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                            .executes(context -> executeDeleteHome(context, StringArgumentType.getString(context, "name")))));
        });
    }

    // 获取默认的家名称
    private String getDefaultHomeName(class_3222 player) {
        // For a player whose method_5477 string is "Steve", the default home is "Steve的家".
        return player.method_5477().getString() + DEFAULT_HOME_SUFFIX;
    }

    // 执行设置家命令
    private int executeSetHome(CommandContext<class_2168> context, String name) {
        // Any exception from setHome, including an IOException from the file, is shown with its
        // message and makes the command return 0 instead of propagating.
        try {
            return setHome(context, name);
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("§c设置家时出错: " + e.getMessage()));
            return 0;
        }
    }

    // 执行传送命令
    private int executeTeleportHome(CommandContext<class_2168> context, String name) {
        try {
            return teleportHome(context, name);
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("§c传送回家时出错: " + e.getMessage()));
            return 0;
        }
    }

    // 执行删除家命令
    private int executeDeleteHome(CommandContext<class_2168> context, String name) {
        try {
            return deleteHome(context, name);
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("§c删除家时出错: " + e.getMessage()));
            return 0;
        }
    }

    // 设置家
    private int setHome(CommandContext<class_2168> context, String name) throws Exception {
        class_3222 player = context.getSource().method_9207();

        // 如果未提供名称，使用默认名称
        if (name == null || name.trim().isEmpty()) {
            name = getDefaultHomeName(player);
        }

        // 验证名称，不允许包含斜杠
        if (name.contains("/") || name.contains("\\")) {
            context.getSource().method_9213(class_2561.method_43470("§c家名称不能包含特殊字符"));
            return 0;
        }

        // This is a read-modify-write of the whole file, so the map on disk is replaced by this
        // copy plus the new entry.
        Map<String, HomeLocation> homes = loadHomes(player);

        // The dimension is stored as the string form of method_27983().method_29177(), and
        // teleportHome matches worlds against exactly this string.
        HomeLocation location = new HomeLocation(
                player.method_19538(),
                player.method_37908().method_27983().method_29177().toString()
        );

        // put replaces an existing home of the same name, so repeating sethome with a name moves
        // that home.
        homes.put(name, location);
        saveHomes(player, homes);

        // The lambda needs an effectively final copy because name may have been reassigned above.
        String finalName = name;
        context.getSource().method_9226(() -> class_2561.method_43470("§b成功设置家！名称为" + finalName), false);
        return 1;
    }

    // 传送回家
    private int teleportHome(CommandContext<class_2168> context, String name) throws Exception {
        class_3222 player = context.getSource().method_9207();

        // 如果未提供名称，使用默认名称
        if (name == null || name.trim().isEmpty()) {
            name = getDefaultHomeName(player);
        }

        Map<String, HomeLocation> homes = loadHomes(player);
        HomeLocation home = homes.get(name);

        if (home == null) {
            context.getSource().method_9213(class_2561.method_43470("§c未找到名为 " + name + " 的家"));
            return 0;
        }

        // 获取世界并传送
        for (class_3218 world : player.method_5682().method_3738()) {
            if (world.method_27983().method_29177().toString().equals(home.dimension)) {
                player.method_14251(world, home.position.field_1352, home.position.field_1351, home.position.field_1350,
                        player.method_36454(), player.method_36455());

                String finalName = name;
                context.getSource().method_9226(() -> class_2561.method_43470("§a已传送至家 '" + finalName + "'"), false);
                return 1;
            }
        }

        // This is reached only when no world's key string matches; the home entry stays in the
        // file.
        context.getSource().method_9213(class_2561.method_43470("§c无法找到维度: " + home.dimension));
        return 0;
    }

    // 删除家命令实现
    private int deleteHome(CommandContext<class_2168> context, String name) throws Exception {
        class_3222 player = context.getSource().method_9207();

        // 如果未提供名称，使用默认名称
        if (name == null || name.trim().isEmpty()) {
            name = getDefaultHomeName(player);
        }

        Map<String, HomeLocation> homes = loadHomes(player);

        // An unknown name is reported without writing anything.
        if (!homes.containsKey(name)) {
            context.getSource().method_9213(class_2561.method_43470("§c未找到名为 " + name + " 的家"));
            return 0;
        }

        // Removing the last home still saves, leaving an empty JSON object in the file.
        homes.remove(name);
        saveHomes(player, homes);

        String finalName = name;
        context.getSource().method_9226(() -> class_2561.method_43470("§9已删除家 " + finalName + "！"), false);
        return 1;
    }

    // 获取存储家信息的文件路径
    private Path getHomesFile(class_3222 player) throws IOException {
        // 获取世界目录
        Path worldDirectory = player.method_5682().method_27050(class_5218.field_24188).getParent();
        // 创建home文件夹路径
        Path homeDir = worldDirectory.resolve("home");

        // 确保文件夹存在
        Files.createDirectories(homeDir);

        // 创建玩家文件路径
        return homeDir.resolve(player.method_5845() + ".json");
    }

    // 加载玩家的家
    private Map<String, HomeLocation> loadHomes(class_3222 player) throws IOException {
        // There is one JSON file per player, in a "home" folder inside the parent of the
        // class_5218.field_24188 path, named from method_5845().
        Path file = getHomesFile(player);
        // With no file yet, the player starts with an empty map; getHomesFile has already created
        // the folder.
        if (!Files.exists(file)) {
            return new HashMap<>();
        }

        try (Reader reader = new FileReader(file.toFile())) {
            Type type = new TypeToken<Map<String, HomeLocation>>(){}.getType();
            Map<String, HomeLocation> homes = GSON.fromJson(reader, type);
            // Gson gives null for an empty file, so callers always get a map they can change.
            return homes != null ? homes : new HashMap<>();
        }
    }

    // 保存玩家的家
    private void saveHomes(class_3222 player, Map<String, HomeLocation> homes) throws IOException {
        Path file = getHomesFile(player);
        // FileWriter truncates the file, so each save rewrites every home of the player.
        try (Writer writer = new FileWriter(file.toFile())) {
            GSON.toJson(homes, writer);
        }
    }

    // 存储家位置的类
    private static class HomeLocation {
        /**
         * The field names are the JSON keys, so renaming them would stop existing files from
         * loading.
         */
        class_243 position;
        String dimension;

        /**
         * The no-argument constructor lets Gson build instances before it fills in the fields.
         */
        public HomeLocation() {
            // 用于Gson反序列化
        }

        public HomeLocation(class_243 position, String dimension) {
            this.position = position;
            this.dimension = dimension;
        }
    }
}
