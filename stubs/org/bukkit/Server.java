package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server (no registry serves a server or the Bukkit API): it loads the
 * plugin named by the plugin.yml on its class path, with PlaceholderAPI present unless
 * -Dstandin.placeholderapi=false, answers as the version -Dstandin.version (1.21.4 by default), and
 * turns each input line into an event; every line it prints is also kept for the caller of
 * {@link #handle(String)}. See the README for the input lines.
 */
public class Server {

    private static final PrintStream OUT = new PrintStream(System.out, true, StandardCharsets.UTF_8);

    private final List<String> output = new ArrayList<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Map<UUID, String> seenNames = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Scheduler scheduler = new Scheduler();
    /** Set by "protect on": every block break is cancelled before plugins see it, as a region-protection plugin would. */
    private boolean protect;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public static void main(String[] args) throws IOException {
        Server server = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) server.handle(line);
        server.stop();
    }

    /** Starts the server in the working folder: bStats is kept off, then the plugins load and enable. */
    public static Server start() throws IOException {
        Server server = new Server();
        Bukkit.setServer(server);
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) root.removeHandler(handler);
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                StringWriter thrown = new StringWriter();
                if (record.getThrown() != null) record.getThrown().printStackTrace(new PrintWriter(thrown));
                server.print(String.format("[%s] %s: %s", record.getLoggerName(), record.getLevel(), new SimpleFormatter().formatMessage(record))
                        + (thrown.toString().isEmpty() ? "" : System.lineSeparator() + thrown.toString().stripTrailing()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });

        File bStatsConfig = new File("plugins/bStats/config.yml");
        if (!bStatsConfig.exists()) {
            bStatsConfig.getParentFile().mkdirs();
            Files.writeString(bStatsConfig.toPath(), "enabled: false\n");
        }

        if (!"false".equals(System.getProperty("standin.placeholderapi"))) {
            JavaPlugin placeholderApi = new PlaceholderAPIPlugin();
            placeholderApi.init(server, new PluginDescriptionFile(Map.of("name", "PlaceholderAPI", "version", "stand-in")));
            server.pluginManager.loadPlugin(placeholderApi);
        }
        try (InputStream pluginYml = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(pluginYml));
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.init(server, description);
            server.pluginManager.loadPlugin(plugin);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot load the plugin of plugin.yml", ex);
        }
        server.pluginManager.getPlugins().forEach(server.pluginManager::enablePlugin);
        return server;
    }

    public void stop() {
        List<JavaPlugin> plugins = pluginManager.getPlugins();
        Collections.reverse(plugins);
        plugins.forEach(pluginManager::disablePlugin);
        Logger.getLogger("Server").info("Stopped");
    }

    public void print(String line) {
        OUT.println(line);
        output.add(line);
    }

    /** Handles one input line and returns the lines printed meanwhile. */
    public List<String> handle(String line) {
        output.clear();
        String[] words = line.trim().split("\\s+");
        if (line.isBlank() || words[0].startsWith("#")) return List.of();
        try {
            switch (words[0]) {
                case "join" -> {
                    Player player = new Player(uniqueId(words[1]), words[1], Set.of(Arrays.copyOfRange(words, 2, words.length)));
                    online.put(player.getName(), player);
                    seenNames.put(player.getUniqueId(), player.getName());
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                }
                case "quit" -> {
                    pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
                    online.remove(words[1]);
                }
                case "gamemode" -> player(words[1]).setGameMode(GameMode.valueOf(words[2].toUpperCase()));
                case "hold" -> {
                    ItemStack item = new ItemStack(Material.valueOf(words[2]));
                    for (String enchantment : Arrays.copyOfRange(words, 3, words.length)) {
                        ItemMeta meta = item.getItemMeta();
                        meta.addEnchant(Enchantment.getByName(enchantment), 1, true);
                        item.setItemMeta(meta);
                    }
                    player(words[1]).getInventory().setItemInHand(item);
                }
                case "break" -> {
                    BlockBreakEvent event = new BlockBreakEvent(new Block(Material.valueOf(words[2])), player(words[1]));
                    event.setCancelled(protect);
                    pluginManager.callEvent(event);
                    print("[" + words[1] + "] breaks " + words[2] + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
                }
                case "cmd" -> command(words[1].equals("console") ? console : player(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
                case "click" -> {
                    Player player = player(words[1]);
                    Inventory top = openInventory(player);
                    Inventory clicked = words.length > 3 && words[3].equals("bottom") ? player.getInventory() : top;
                    InventoryClickEvent event = new InventoryClickEvent(top, clicked, Integer.parseInt(words[2]), player);
                    pluginManager.callEvent(event);
                    print("[" + words[1] + "] clicks " + words[2] + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
                }
                case "drag" -> {
                    InventoryDragEvent event = new InventoryDragEvent(openInventory(player(words[1])));
                    pluginManager.callEvent(event);
                    print("[" + words[1] + "] drags " + String.join(" ", Arrays.copyOfRange(words, 2, words.length)) + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
                }
                case "protect" -> protect = words[1].equals("on");
                case "papi" -> print("[papi] " + PlaceholderAPIPlugin.setPlaceholders(getOfflinePlayer(uniqueId(words[1])), line.trim().split("\\s+", 3)[2]));
                case "tick" -> scheduler.tick(Integer.parseInt(words[1]));
                case "stop" -> stop();
                default -> throw new IllegalArgumentException("unknown event");
            }
        } catch (RuntimeException ex) {
            print("error: " + ex.getMessage() + ": " + line.trim());
        }
        return new ArrayList<>(output);
    }

    private void command(CommandSender sender, String label, String[] args) {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            for (PluginCommand command : plugin.getDescription().getCommands()) {
                // Unlike Bukkit, no permission that the command declares is tested before its
                // executor runs, and the "plugin:command" form of a label is not matched.
                if (!command.getName().equalsIgnoreCase(label) && !command.getAliases().contains(label.toLowerCase())) continue;
                if (!plugin.isEnabled() || command.getExecutor() == null) {
                    throw new IllegalStateException("Cannot execute command '" + label + "' in plugin " + plugin.getName() + " - plugin is disabled.");
                }
                try {
                    // The usage line goes to the server's output here, while Bukkit sends each of
                    // its lines to the sender.
                    if (!command.getExecutor().onCommand(sender, command, label, args)) print(command.getUsage().replace("<command>", label));
                } catch (RuntimeException ex) {
                    plugin.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin " + plugin.getName(), ex);
                }
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    private Player player(String name) {
        if (!online.containsKey(name)) throw new IllegalArgumentException(name + " is not online");
        return online.get(name);
    }

    private Inventory openInventory(Player player) {
        if (player.getOpenInventory() == null) throw new IllegalArgumentException(player.getName() + " has no open inventory");
        return player.getOpenInventory();
    }

    /** As an offline-mode server does, so a player keeps its UUID across runs. */
    public static UUID uniqueId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(online.values());
    }

    public OfflinePlayer getOfflinePlayer(UUID uniqueId) {
        Player player = Bukkit.getPlayer(uniqueId);
        return player != null ? player : new OfflinePlayer(uniqueId, seenNames.get(uniqueId));
    }

    public String getBukkitVersion() {
        return System.getProperty("standin.version", "1.21.4") + "-R0.1-SNAPSHOT";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public void cancelTasks(Plugin plugin) {
        scheduler.tasks.stream().filter(task -> task.plugin == plugin).forEach(Task::cancel);
    }

    private static final class Task implements BukkitTask {
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        private Task(Plugin plugin, Runnable runnable, long nextRun, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    /** Time moves only when the input says "tick"; a delay of 0 runs on the next tick. */
    private static final class Scheduler implements BukkitScheduler {
        private final List<Task> tasks = new ArrayList<>();
        private long currentTick;

        @Override
        public BukkitTask runTask(Plugin plugin, Runnable runnable) {
            return runTaskTimer(plugin, runnable, 0, 0);
        }

        @Override
        public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
            Task task = new Task(plugin, runnable, currentTick + Math.max(1, delay), period);
            tasks.add(task);
            return task;
        }

        private void tick(int ticks) {
            for (int i = 0; i < ticks; i++) {
                currentTick++;
                for (Task task : new ArrayList<>(tasks)) {
                    if (task.cancelled || task.nextRun > currentTick) continue;
                    if (task.period > 0) task.nextRun += task.period;
                    else task.cancel();
                    try {
                        task.runnable.run();
                    } catch (RuntimeException ex) {
                        task.plugin.getLogger().log(Level.WARNING, "Task of " + task.plugin.getName() + " threw an exception", ex);
                    }
                }
                tasks.removeIf(task -> task.cancelled);
            }
        }
    }
}
