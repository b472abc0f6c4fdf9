package me.venom.main;

import me.venom.cmds.VCCommands;
import me.venom.events.Events;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class: writes the default config, and starts the /vc executor and the chat
 * listener.
 */
public class Main extends JavaPlugin{
	
	private static Main plugin;
	
	@Override
	public void onEnable() {
		plugin = this;
		saveDefaultConfig();
		getCommand("vc").setExecutor(new VCCommands());
		getServer().getPluginManager().registerEvents(new Events(), this);
	}
	
	public static Main getPlugin() {
		return plugin;
	}
	
	/**
	 * "vip" and "VIP" both become "Vip".
	 */
	public static String capitalize(String name) {
		return name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
	}

}
