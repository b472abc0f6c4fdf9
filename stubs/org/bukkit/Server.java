/*
 * Stand-in for a Minecraft server running the Bukkit API, and for the API's Server. It loads the
 * plug-in that plugin.yml names and enables it, then takes lines from standard input in which
 * players join, type commands, chat and click menus, and the console types commands. Every
 * message is printed with the name of who received it. The lines are listed in README.md.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			out.println("CONSOLE <- " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	private Server(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		Server server = start(new File("plugins"), out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.handle(line);
		}
	}

	/** Loads and enables the plug-in that plugin.yml names, with its data folder under pluginsFolder. */
	@SuppressWarnings("unchecked")
	public static Server start(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Server server = new Server(out);
		Bukkit.setServer(server);
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			server.commands.put(name, new Command(name));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(server, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
		out.println("Enabled " + description.get("name") + " " + description.get("version"));
		return server;
	}

	/** Carries out one input line; what goes wrong is printed, as a server logs it, and the server goes on. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].equals("join")) {
				players.put(words[1], new Player(words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length)), out));
			} else if (words[0].startsWith("/")) {
				command(console, line.trim());
			} else if (words[0].endsWith(":")) {
				Player player = player(words[0].substring(0, words[0].length() - 1));
				String text = line.substring(line.indexOf(':') + 1).trim();
				if (text.startsWith("/")) {
					command(player, text);
				} else {
					chat(player, text);
				}
			} else if (words.length == 3 && words[1].equals("click")) {
				click(player(words[0]), Integer.parseInt(words[2]));
			} else if (!line.isBlank()) {
				out.println("Unknown line: " + line);
			}
		} catch (Exception e) {
			out.println("Error: " + (e.getCause() == null ? e : e.getCause()));
		}
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.substring(1).split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Without a listener that cancels it, the line goes to its recipients as "<NAME> TEXT". */
	private void chat(Player player, String text) throws ReflectiveOperationException {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text, new HashSet<>(players.values()));
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			out.println(player.getName() + "'s chat event was cancelled");
			return;
		}
		for (Player recipient : event.getRecipients()) {
			recipient.sendMessage("<" + player.getName() + "> " + text);
		}
	}

	private void click(Player player, int slot) throws ReflectiveOperationException {
		InventoryView view = player.getOpenInventory();
		if (view == null) {
			throw new IllegalStateException(player.getName() + " has no menu open");
		}
		InventoryClickEvent event = new InventoryClickEvent(player, view, view.getTopInventory().getItem(slot));
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			out.println(player.getName() + "'s click was cancelled");
		}
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}
}
