/*
 * Builds each chat line from the Settings.chatFormat template and the best-ranked group whose
 * permission the sender holds, then sends it straight to every online player rather than letting
 * the event deliver it. Clicks in the chat color selector inventory write a color code into the
 * config for the group held in the static VCCommands.chosenGroup, save the config and tell the
 * clicker. The group is read when the click arrives, so whichever group was last stored there
 * receives the color.
 */
package me.venom.events;

import me.venom.cmds.VCCommands;
import me.venom.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * formats chat from the config groups and handles the chat color GUI clicks; both handlers are
 * synchronized, so chat, which runs off the main thread, never reads the config while a click
 * writes it
 */
public class Events implements Listener{
	public static int status = 0;
	
	@EventHandler
	public synchronized void onPlayerChat( AsyncPlayerChatEvent e ) {
		//cancel the default chat and send the formatted message to every online player
		e.setCancelled( true );
		Player p = e.getPlayer();
		String message = "";
		String prefix = "";
		String suffix = "";
		String permission = "";
		String chatColor = "";
		// A lower Priority wins, and the comparison is strict: with permitted groups at 5 and 1,
		// the 1 group ends up chosen in either key order, and on a tie the group met first keeps
		// its values.
		int chosenPriority = 999999;
		int groupPriority = 0;
		
		//make the recipients be empty
		for ( Player all : Bukkit.getServer().getOnlinePlayers() ) {
			// Emptying the recipients means the event itself delivers to no one, and the loop at
			// the end does the sending.
			e.getRecipients().remove( all );
		}
		for ( String groups : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys( false ) ) {
			permission = Main.getPlugin().getConfig().getString("Groups." + groups + ".Permission");
			if ( p.hasPermission( permission ) ) {
				// getInt gives 0 when a group has no Priority, so such a group outranks every
				// group with a positive one.
				groupPriority = Main.getPlugin().getConfig().getInt("Groups." + groups + ".Priority");
				if ( groupPriority < chosenPriority ) {
					// Prefix, suffix and chat color are only overwritten when the winning group
					// defines them. A group at 1 with no Prefix keeps the prefix of an earlier
					// group at 5.
					if ( Main.getPlugin().getConfig().contains("Groups." + groups + ".Prefix") ) {
						prefix = Main.getPlugin().getConfig().getString("Groups." + groups + ".Prefix").
								replaceAll("&", "§");
					}
					if ( Main.getPlugin().getConfig().contains("Groups." + groups + ".Suffix") ) {
						suffix = Main.getPlugin().getConfig().getString("Groups." + groups + ".Suffix").
								replaceAll("&", "§");
					}
					if ( Main.getPlugin().getConfig().contains("Groups." + groups + ".ChatColor") ) {
						chatColor = Main.getPlugin().getConfig().getString("Groups." + groups + ".ChatColor").
								replaceAll("&", "§");
					}
					chosenPriority = groupPriority;
				}
			}
		}
		// The & to § conversion runs before %message% is filled in, so the player's own &
		// characters stay as typed. Filling %message% last with a literal replace also leaves any
		// placeholder text the player types untouched.
		message = Main.getPlugin().getConfig().getString("Settings.chatFormat").
				replaceAll("&", "§").
				replaceAll("%prefix%", prefix).
				replaceAll("%player%", p.getName() ).
				replaceAll("%suffix%", suffix).
				replaceAll("%chatcolor%", chatColor).
				replace("%message%", e.getMessage() );
		for ( Player all : Bukkit.getServer().getOnlinePlayers() ) {
			all.sendMessage( message );
		}
	}
	
	@EventHandler
	public synchronized void onPlayerClickEvent( InventoryClickEvent e ) {
		HumanEntity p = e.getWhoClicked();
		String group = VCCommands.chosenGroup;
		String color = "";
		// In the groups window, a click on an empty slot returns without cancelling, while a click
		// on any item is cancelled.
		if ( e.getView().getTitle().equalsIgnoreCase("Groups - GUI") ) {
			if ( e.getCurrentItem() == null ) {
				return;
			}
			e.setCancelled( true );
		}
		if ( e.getView().getTitle().equalsIgnoreCase("Chat Color Selector") ) {
			if ( e.getCurrentItem() == null ) {
				return;
			}
			// an item without a name, such as one in the player's own inventory, picks no color
			if ( !e.getCurrentItem().getItemMeta().hasDisplayName() ) {
				e.setCancelled( true );
				return;
			}
			// Names are matched with contains, so every "Dark" color is tested before its plain
			// form. Otherwise "Dark Blue" would match "Blue". The Gray test excludes "Dark" so
			// that "Dark Gray" reaches its own branch, and "Light Purple" cannot match the earlier
			// "Dark Purple".
			if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Black") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&0");
				color = "§0";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Dark Blue") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&1");
				color = "§1";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Dark Green") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&2");
				color = "§2";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Dark Aqua") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&3");
				color = "§3";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Dark Red") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&4");
				color = "§4";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Dark Purple") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&5");
				color = "§5";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Gold") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&6");
				color = "§6";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Gray") &&
					!e.getCurrentItem().getItemMeta().getDisplayName().contains("Dark") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&7");
				color = "§7";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Dark Gray") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&8");
				color = "§8";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Blue") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&9");
				color = "§9";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Green") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&a");
				color = "§a";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Aqua") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&b");
				color = "§b";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Red") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&c");
				color = "§c";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Light Purple") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&d");
				color = "§d";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("Yellow") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&e");
				color = "§e";
			}
			else if ( e.getCurrentItem().getItemMeta().getDisplayName().contains("White") ) {
				Main.getPlugin().getConfig().set("Groups." + group + ".ChatColor", "&f");
				color = "§f";
			}
			// The config is saved even when no name matched. In that case nothing was set, and the
			// message below shows no color code.
			Main.getPlugin().saveConfig();
			e.setCancelled( true );
			// The word "color" is printed in the chosen color as a preview, and §f then resets the
			// rest of the line to white.
			p.sendMessage( "§6Venom Chat §f- §6" + group + "§f's chat color has been changed to: " 
					+ color + "color§f!");
		}
	}
}
