// Stand-in for the Minecraft server (stubs/), not the real one: it loads one plug-in jar and plays the
// server, its plug-in manager and its scheduler, with console words read from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private static final Logger LOG = Logger.getLogger("Minecraft");
	private final Consumer<String> out;
	private final Map<String, Player> players = new HashMap<>();
	private final List<Player> online = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();
	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			out.accept("[console] " + message);
		}

		@Override
		public String toString() {
			return "CONSOLE";
		}
	};

	private static class Task {
		JavaPlugin plugin;
		Runnable run;
		long next;
		long period;
	}

	/** Every message to a player, to the console and to the log goes to out. */
	public Server(Consumer<String> out) {
		this.out = out;
		Bukkit.server = this;
		LOG.setUseParentHandlers(false);
		Arrays.stream(LOG.getHandlers()).forEach(LOG::removeHandler);
		LOG.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.accept("[log] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	/** java -jar <this jar> <plug-in jar>; each line of standard input runs on the server's thread between ticks. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out::println);
		server.load(new File(args[0]));
		BlockingQueue<String> input = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in)).lines().forEach(input::add);
			input.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			for (String line; (line = input.poll()) != null;) {
				try {
					if (!server.run(line)) {
						return;
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			server.tick();
			Thread.sleep(50);
		}
	}

	/** Loads the plug-in jar (or folder) and enables it. */
	public void load(File jar) throws Exception {
		plugin = JavaPlugin.load(jar, commands);
		enablePlugin(plugin);
	}

	/**
	 * Carries out one console line: join, quit, perm, as, stop, or a command typed at the console.
	 * Returns false once the server stops.
	 */
	public boolean run(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "join" -> {
			Player player = player(words[1]);
			player.joins++;
			online.add(player);
			callEvent(new PlayerJoinEvent(player));
		}
		case "quit" -> online.remove(player(words[1]));
		case "perm" -> player(words[1]).permissions.add(words[2]);
		case "as" -> command(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
		case "stop" -> {
			disablePlugin(plugin);
			return false;
		}
		case "" -> { }
		default -> command(console, words);
		}
		return true;
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, key -> new Player(key, out));
	}

	private void command(CommandSender sender, String[] words) {
		Command command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** One server tick: runs each task that is due. */
	public void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.next <= tick && tasks.contains(task)) {
				if (task.period < 0) {
					tasks.remove(task);
				}
				task.next = tick + task.period;
				task.run.run();
			}
		}
	}

	private void callEvent(Object event) {
		for (Listener listener : new ArrayList<>(listeners.keySet())) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}

	public List<Player> getOnlinePlayers() {
		return online;
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	/** Calls onDisable, then cancels the plug-in's tasks and drops its listeners and command executors. */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		tasks.removeIf(task -> task.plugin == plugin);
		listeners.values().removeIf(owner -> owner == plugin);
		commands.values().forEach(command -> command.setExecutor(null));
	}

	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.run = run;
		task.next = tick + delay;
		task.period = period;
		tasks.add(task);
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable run, long delay) {
		scheduleSyncRepeatingTask(plugin, run, delay, -1);
	}
}
