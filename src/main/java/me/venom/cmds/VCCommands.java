/*
 * Handles the /vc command, which reads and edits chat groups stored under the "Groups" section of
 * the plugin configuration. Each group has Permission, Prefix, Suffix, ChatColor and Priority
 * entries. The first argument picks a branch: none prints help, "gui" shows every group as a paper
 * item in a chest view, "group" adds, removes or renames groups, and "update" changes one field of
 * one group. Every edit goes through Main.getPlugin().getConfig() and ends with saveConfig(), so
 * changes are written out at once. The chatcolor branch opens a shared 18-slot selector and
 * records the target group's key in the static chosenGroup field.
 */
package me.venom.cmds;

import java.util.ArrayList;

import me.venom.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Serves as the command executor and also as the holder of the inventories it builds, since each
 * one is created with this object as its holder.
 */
public class VCCommands implements CommandExecutor, InventoryHolder{
	
	/**
	 * One selector per executor instance, created with the object. Its 18 slots form two rows of
	 * nine. The chatcolor branch refills slots 0 to 15 on each use, so the same inventory object
	 * is opened every time.
	 */
	private Inventory inv = Bukkit.createInventory(this, 18, "Chat Color Selector");
	/**
	 * Static and public, so one value is shared by every instance and every sender. It is empty
	 * until the first chatcolor command matches a group, and each such command overwrites it with
	 * the group key as stored in the configuration.
	 */
	public static String chosenGroup = "";
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only the "vc" command is handled here; any other command name skips every branch and
		// still ends at the final return.
		if (cmd.getName().equalsIgnoreCase("vc")) {
			// With no arguments and without vc.help, the sender gets no reply at all, because
			// control drops through to the final return.
			if (args.length == 0 && sender.hasPermission("vc.help")) {
				sender.sendMessage("§f§l---------------[ §6§lVENOM CHAT §f§l]---------------");
				sender.sendMessage("§f/vc §6- Shows you this message");
				sender.sendMessage("§f/vc gui §6- Shows you a GUI with all groups");
				sender.sendMessage("§f/vc group add [Group Name] §6- Allows you to add a new group");
				sender.sendMessage("§f/vc group remove [Group Name] §6- Allows you to remove an existing group");
				sender.sendMessage("§f/vc group rename [Group Name] [New Group Name] §6- Allows you to change a name for an existing group");
				sender.sendMessage("§f/vc update permission [Group Name] [New Permission Name] §6- Allows you to change a permission for an existing group");
				sender.sendMessage("§f/vc update prefix [Group Name] [Prefix] §6- Allows you to change a prefix for an existing group");
				sender.sendMessage("§f/vc update suffix [Group Name] [Suffix] §6- Allows you to change a suffix for an existing group ");
				sender.sendMessage("§f/vc update chatcolor [Group Name] §6- Allows you to change a chat color for an existing group");
				sender.sendMessage("§f/vc update priority [Group Name] [Priority] §6- Allows you to update a priority of an existing group");
				return true;
			} else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("gui") && sender.hasPermission("vc.gui")) {
					// The view can only be opened for a Player, so console senders are turned away
					// before the configuration is read.
					if (!(sender instanceof Player)) {
						sender.sendMessage("§6Venom Chat §f- This command can only be used by players!");
						return true;
					}
					Player p = (Player) sender;
					// Counts the keys directly under "Groups" (getKeys(false) leaves out nested
					// keys) only to detect the empty case; the loop variable itself is not used.
					int n = 0;
					for (String groups : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {
						n++;
					}
					if (n == 0) {
						sender.sendMessage("§6Venom Chat §f- There are no groups!");
						return true;
					}
					// Fifty-four slots give a six-row chest view. Items are placed with addItem,
					// which fills the first free slot, so groups appear in the order the
					// configuration returns their keys.
					Inventory gui = Bukkit.createInventory(this, 54, "Groups - GUI");
					FileConfiguration conf = Main.getPlugin().getConfig();
					for (String groups : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {
						ItemStack paper = new ItemStack(Material.PAPER, 1);
						ItemMeta paper_m = paper.getItemMeta();
						ArrayList<String> lore = new ArrayList<String>();
						paper_m.setDisplayName(Main.capitalize(groups));
						lore.add("§6Permission§f: " + conf.getString("Groups." + groups + ".Permission"));
						// A group counts as having a prefix only if the key exists and its string
						// is non-empty. New groups are saved with "", so they show "No prefix".
						// The suffix and chat color lines below follow the same rule.
						if (conf.contains("Groups." + groups + ".Prefix") && !(conf.getString("Groups." + groups + ".Prefix").isEmpty())) {
							lore.add("§6Prefix§f: " + conf.getString("Groups." + groups + ".Prefix"));
						} else {
							lore.add("§6Prefix§f: No prefix");
						}
						if (conf.contains("Groups." + groups + ".Suffix") && !(conf.getString("Groups." + groups + ".Suffix").isEmpty())) {
							lore.add("§6Suffix§f: " + conf.getString("Groups." + groups + ".Suffix"));
						} else {
							lore.add("§6Suffix§f: No suffix");
						}
						if (conf.contains("Groups." + groups + ".ChatColor") && !(conf.getString("Groups." + groups + ".ChatColor").isEmpty())) {
							lore.add("§6ChatColor§f: " + conf.getString("Groups." + groups + ".ChatColor"));
						} else {
							lore.add("§6ChatColor§f: No chat color");
						}
						// getInt returns 0 when Priority is absent, so a group without that entry
						// shows priority 0.
						lore.add("§6Priority§f: " + conf.getInt("Groups." + groups + ".Priority"));
						paper_m.setLore(lore);
						paper.setItemMeta(paper_m);
						gui.addItem(paper);
					}
                    p.openInventory(gui);
                    return true;					
				} else if (args[0].equalsIgnoreCase("group") && sender.hasPermission("vc.group")) {
					sender.sendMessage("§f§l---------------[ §6§lVENOM CHAT §f§l]---------------");
					sender.sendMessage("§f/vc group add [Group Name] §6- Allows you to add a new group");
					sender.sendMessage("§f/vc group remove [Group Name] §6- Allows you to remove an existing group");
					sender.sendMessage("§f/vc group rename [Group Name] [New Group Name] §6- Allows you to change a name for an existing group");
					return true;
				} else if (args[0].equalsIgnoreCase("update") && sender.hasPermission("vc.update")) {
					sender.sendMessage("§f§l---------------[ §6§lVENOM CHAT §f§l]---------------");
					sender.sendMessage("§f/vc update permission [Group Name] [New Permission Name] §6- Allows you to change a permission for an existing group");
					sender.sendMessage("§f/vc update prefix [Group Name] [Prefix] §6- Allows you to change a prefix for an existing group");
					sender.sendMessage("§f/vc update suffix [Group Name] [Suffix] §6- Allows you to change a suffix for an existing group ");
					sender.sendMessage("§f/vc update chatcolor [Group Name] §6- Allows you to change a chat color for an existing group");
					sender.sendMessage("§f/vc update priority [Group Name] [Priority (NUMBER)] §6- Allows you to update a priority of an existing group");
					return true;
				}
			} else if (args.length > 1) {
				if (args[0].equalsIgnoreCase("group")) {
					// Exactly three arguments are required: "group", "add" and the new name.
					if (args[1].equalsIgnoreCase("add") && args.length == 3 && sender.hasPermission("vc.group.add")) {
						int groupCount = 0;
						// The existence check ignores case, so adding "admin" is refused when
						// "Admin" already exists. The reply echoes the name as the sender typed
						// it.
						for (String groups : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {
							if (args[2].equalsIgnoreCase(groups)) {
								sender.sendMessage("§6Venom Chat §f- Group §6" + args[2] + " §falready exists!");
								return true;
							}
						}
						// The name is passed through Main.capitalize before it becomes a key, and
						// that form is used for every path and in the reply.
						args[2] = Main.capitalize(args[2]);
						// createSection builds each path first; the set calls that follow replace
						// each sub-entry with a plain value. Priority gets its value only after
						// the groups are counted.
						Main.getPlugin().getConfig().createSection("Groups." + args[2]);
						Main.getPlugin().getConfig().createSection("Groups." + args[2] + ".Permission");
						Main.getPlugin().getConfig().createSection("Groups." + args[2] + ".Prefix");
						Main.getPlugin().getConfig().createSection("Groups." + args[2] + ".Suffix");
						Main.getPlugin().getConfig().createSection("Groups." + args[2] + ".ChatColor");
						Main.getPlugin().getConfig().createSection("Groups." + args[2] + ".Priority");
						// The default permission is "vc." plus the lowercased name, so a group
						// named Builder gets vc.builder. Prefix, suffix and chat color start as
						// empty strings, which the gui branch shows as "No ...".
						Main.getPlugin().getConfig().set("Groups." + args[2] + ".Permission", "vc." + args[2].toLowerCase());
						Main.getPlugin().getConfig().set("Groups." + args[2] + ".Prefix", "");
						Main.getPlugin().getConfig().set("Groups." + args[2] + ".Suffix", "");
						Main.getPlugin().getConfig().set("Groups." + args[2] + ".ChatColor", "");
						// The count is taken after the new section exists, so it includes the new
						// group. With three groups already present, the new one gets priority 4.
						for (String groups : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {
							groupCount++;
						}
						Main.getPlugin().getConfig().set("Groups." + args[2] + ".Priority", groupCount);
						Main.getPlugin().saveConfig();
						sender.sendMessage("§6Venom Chat §f- Group §6" + args[2] + " §fhas been created!");
						return true;
					} else if (args[1].equalsIgnoreCase("add") && args.length != 3 && sender.hasPermission("vc.group.add")) {
						sender.sendMessage("§f/vc group add [Group Name] §6- Allows you to add a new group");
						return true;
					}
					// Removal matches the name case-insensitively and deletes the stored group.
					// The reply names the group by its stored key.
					if (args[1].equalsIgnoreCase("remove") && args.length == 3 && sender.hasPermission("vc.group.remove")) {
						int n = 0;
						int priority = 0;
						// n becomes 1 once a match is found, and priority keeps the removed
						// group's value for the renumbering that follows.
						for (String groups : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {
							if (args[2].equalsIgnoreCase(groups)) {
								n = 1;
								Main.getPlugin().getConfig().set("Groups." + groups + ".Permission", null);
								if (Main.getPlugin().getConfig().contains("Groups." + groups + ".Prefix")) {
									Main.getPlugin().getConfig().set("Groups." + groups + ".Prefix", null);
								}
								if (Main.getPlugin().getConfig().contains("Groups." + groups + ".Suffix")) {
									Main.getPlugin().getConfig().set("Groups." + groups + ".Suffix", null);
								}
								if (Main.getPlugin().getConfig().contains("Groups." + groups + ".ChatColor")) {
									Main.getPlugin().getConfig().set("Groups." + groups + ".ChatColor", null);
								}
								// Priority is read before its entry is cleared, because once the
								// group is gone getInt would return 0.
								priority = Main.getPlugin().getConfig().getInt("Groups." + groups + ".Priority");
								Main.getPlugin().getConfig().set("Groups." + groups + ".Priority", null);
								// Setting the group path itself to null removes the whole section,
								// including any keys that were not cleared one by one above.
								Main.getPlugin().getConfig().set("Groups." + groups, null);
								sender.sendMessage("§6Venom Chat §f- Group §6" + groups + " §fhas been removed!");
							}
						}
						if (n == 1) {
							// Close the gap left by the removed group's priority
							for (String groups : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {
								// For example, removing the group with priority 2 from groups at
								// 1, 2, 3 and 4 turns 3 into 2 and 4 into 3, leaving 1, 2, 3.
								// Groups at or below the removed value keep their priority.
								if (Main.getPlugin().getConfig().getInt("Groups." + groups + ".Priority") > priority) {
									Main.getPlugin().getConfig().set("Groups." + groups + ".Priority", Main.getPlugin().getConfig().getInt("Groups." + groups + ".Priority") - 1);
								}
							}
						}
						// The config is saved whether or not a group matched. On success nothing
						// returns here, so control passes the later branches, whose checks on
						// args[1] or args[0] fail, and reaches the final return.
						Main.getPlugin().saveConfig();
						if (n == 0) {
							sender.sendMessage("§6Venom Chat §f- Group §6" + args[2] + " §fdoesn't exist");
							return true;
						}
					} else if (args[1].equalsIgnoreCase("remove") && args.length != 3 && sender.hasPermission("vc.group.remove")) {
						sender.sendMessage("§f/vc group remove [Group Name] §6- Allows you to remove an existing group");
						return true;
					}
					// Needs four arguments: "group", "rename", the current name and the new name.
					if (args[1].equalsIgnoreCase("rename") && args.length == 4 && sender.hasPermission("vc.group.rename")) {
						int n = 0;
						// The new name is checked first, ignoring case, so a name that matches any
						// existing group is refused before anything changes. This includes a
						// different casing of the group being renamed.
						for (String groups : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {
							if (args[3].equalsIgnoreCase(groups)) {
								sender.sendMessage("§6Venom Chat §f- There is already a group with name: §6" + args[3]);
								return true;
							}
						}
						// The group is moved by copying its values into locals, deleting the old
						// section and writing a new section under the new key.
						for (String groupName : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {
							if (args[2].equalsIgnoreCase(groupName)) {
								n = 1;
								int priority = 0;
								String prefix = "";
								String suffix = "";
								String chatColor = "";
								// A missing prefix, suffix or chat color falls back to "", so the
								// new group always gets all three entries.
								if (Main.getPlugin().getConfig().contains("Groups." + groupName + ".Prefix")) {
									prefix = Main.getPlugin().getConfig().getString("Groups." + groupName + ".Prefix");
								}
								if (Main.getPlugin().getConfig().contains("Groups." + groupName + ".Suffix")) {
									suffix = Main.getPlugin().getConfig().getString("Groups." + groupName + ".Suffix");
								}
								if (Main.getPlugin().getConfig().contains("Groups." + groupName + ".ChatColor")) {
									chatColor = Main.getPlugin().getConfig().getString("Groups." + groupName + ".ChatColor");
								}
								// Priority is copied so the group keeps its place in the ordering;
								// getInt gives 0 if the entry is absent.
								priority = Main.getPlugin().getConfig().getInt("Groups." + groupName + ".Priority");
								Main.getPlugin().getConfig().set("Groups." + groupName + ".Permission", null);
								if (Main.getPlugin().getConfig().contains("Groups." + groupName + ".Prefix")) {
									Main.getPlugin().getConfig().set("Groups." + groupName + ".Prefix", null);
								}
								if (Main.getPlugin().getConfig().contains("Groups." + groupName + ".Suffix")) {
									Main.getPlugin().getConfig().set("Groups." + groupName + ".Suffix", null);
								}
								if (Main.getPlugin().getConfig().contains("Groups." + groupName + ".ChatColor")) {
									Main.getPlugin().getConfig().set("Groups." + groupName + ".ChatColor", null);
								}
								Main.getPlugin().getConfig().set("Groups." + groupName + ".Priority", null);
								Main.getPlugin().getConfig().set("Groups." + groupName, null);
								// The new name is normalized with Main.capitalize, as in add,
								// after the old section has been removed.
								args[3] = Main.capitalize(args[3]);
								Main.getPlugin().getConfig().createSection("Groups." + args[3]);
								Main.getPlugin().getConfig().createSection("Groups." + args[3] + ".Permission");
								Main.getPlugin().getConfig().createSection("Groups." + args[3] + ".Prefix");
								Main.getPlugin().getConfig().createSection("Groups." + args[3] + ".Suffix");
								Main.getPlugin().getConfig().createSection("Groups." + args[3] + ".ChatColor");
								Main.getPlugin().getConfig().createSection("Groups." + args[3] + ".Priority");
								// The permission is not copied; it is reset to "vc." plus the
								// lowercased new name. Renaming a group to Helper sets vc.helper
								// even if the group had a custom node before.
								Main.getPlugin().getConfig().set("Groups." + args[3] + ".Permission", "vc." + args[3].toLowerCase());
								Main.getPlugin().getConfig().set("Groups." + args[3] + ".Prefix", prefix);
								Main.getPlugin().getConfig().set("Groups." + args[3] + ".Suffix", suffix);
								Main.getPlugin().getConfig().set("Groups." + args[3] + ".ChatColor", chatColor);
								Main.getPlugin().getConfig().set("Groups." + args[3] + ".Priority", priority);
								Main.getPlugin().saveConfig();						
								// The reply uses the old key as stored and the normalized new
								// name.
								sender.sendMessage("§6Venom Chat §f- Group §6" + groupName + " §fhas been renamed to: §6" + args[3] + "§f!");
								return true;
							}
						}
						// Reached only when no key matched, since a match returns inside the loop.
						if (n == 0) {
							sender.sendMessage("§6Venom Chat §f- Group §6" + args[2] + " §fdoesn't exist!");
							return true;
						}
					} else if (args[1].equalsIgnoreCase("rename") && args.length != 4 && sender.hasPermission("vc.group.rename")) {
						sender.sendMessage("§f/vc group rename [Group Name] [New Group Name] §6- Allows you to change a name of an existing group!");
						return true;
					}
				}
				// This check also runs when args[0] was "group", but then it fails. Each update
				// action needs its own permission under vc.update.
				if (args[0].equalsIgnoreCase("update")) {
					// Four arguments: "update", "permission", the group and the new permission
					// node.
					if (args[1].equalsIgnoreCase("permission") && args.length == 4 && sender.hasPermission("vc.update.permission")) {
						int n = 0;
						for (String groups : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {
							if (args[2].equalsIgnoreCase(groups)) {
								n = 1;
								// Every group, the target included, is compared case-insensitively
								// with the new node. Two groups therefore cannot share a
								// permission, and setting a group's current node again is also
								// refused.
								for (String group : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {							
									if (Main.getPlugin().getConfig().getString("Groups." + group + ".Permission").equalsIgnoreCase(args[3])) {
										sender.sendMessage("§6Venom Chat §f- There is already a group with permission: §6" + args[3]);
										return true;
									}
								}
								// The node is stored exactly as typed, keeping its case.
								Main.getPlugin().getConfig().set("Groups." + groups + ".Permission", args[3]);
								Main.getPlugin().saveConfig();
								sender.sendMessage("§6Venom Chat §f- §6" + groups + "§f's permission has been changed to: §6" + args[3]);
								return true;
							}
						}
						if (n == 0) {
							sender.sendMessage("§6Venom Chat §f- Group §6" + args[2] + " §fdoesn't exist!");
							return true;
						}
					} else if (args[1].equalsIgnoreCase("permission") && args.length != 4 && sender.hasPermission("vc.update.permission")) {
						sender.sendMessage("§f/vc update permission [Group Name] [New Permission Name] §6- Allows you to change a permission for an existing group");
						return true;
					}
					// Every word after the group name becomes part of the prefix, so at least four
					// arguments are needed.
					if (args[1].equalsIgnoreCase("prefix") && args.length > 3 && sender.hasPermission("vc.update.prefix")) {
						int n = 0;
						for (String groups : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {
							if (args[2].equalsIgnoreCase(groups)) {
								n = 1;
								String prefix = "";
								// Joins the remaining arguments with single spaces. For example,
								// the words &c[Admin] and &l give "&c[Admin] &l " before trimming.
								for (int i = 3; i < args.length; i++) {
									prefix += args[i] + " ";
								}
								// Removes the one trailing space the loop added. At least one word
								// was joined, so the string is never empty here.
								prefix = prefix.substring(0, prefix.length()-1);
								Main.getPlugin().getConfig().set("Groups." + groups + ".Prefix", prefix);
								// The stored prefix keeps its & codes; only the confirmation
								// message swaps & for § so the sender sees the result colored.
								sender.sendMessage("§6Venom Chat §f- §6" + groups + "§f's prefix has been changed to: " + prefix.replaceAll("&", "§"));
								Main.getPlugin().saveConfig();
								return true;
							}
						}
						if (n == 0) {
							sender.sendMessage("§6Venom Chat §f- Group §6" + args[2] + " §fdoesn't exist!");
							return true;
						}
					} else if (args[1].equalsIgnoreCase("prefix") && args.length <= 3 && sender.hasPermission("vc.update.prefix")) {
						sender.sendMessage("§f/vc update prefix [Group Name] [Prefix] §6- Allows you to change a prefix for an existing group");
						return true;
					}
					// Uses the same joining and trimming as prefix, but stores the result under
					// Suffix.
					if (args[1].equalsIgnoreCase("suffix") && args.length > 3 && sender.hasPermission("vc.update.suffix")) {
						int n = 0;
						for (String groups : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {
							if (args[2].equalsIgnoreCase(groups)) {
								n = 1;
								String suffix = "";
								for (int i = 3; i < args.length; i++) {
									suffix += args[i] + " ";
								}
								// Drops the last space; for example, the words "&7" and "[VIP]"
								// become "&7 [VIP]".
								suffix = suffix.substring(0, suffix.length()-1);
								Main.getPlugin().getConfig().set("Groups." + groups + ".Suffix", suffix);
								sender.sendMessage("§6Venom Chat §f- §6" + groups + "§f's suffix has been changed to: " + suffix.replaceAll("&", "§"));
								Main.getPlugin().saveConfig();
								return true;
							}
						}
						if (n == 0) {
							sender.sendMessage("§6Venom Chat §f- Group §6" + args[2] + " §fdoesn't exist!");
							return true;
						}
					} else if (args[1].equalsIgnoreCase("suffix") && args.length <= 3 && sender.hasPermission("vc.update.suffix")) {
						sender.sendMessage("§f/vc update suffix [Group Name] [Suffix] §6- Allows you to change a suffix for an existing group");
						return true;
					}
					// Exactly three arguments are needed, because the color is picked in the
					// selector rather than typed.
					if (args[1].equalsIgnoreCase("chatcolor") && args.length == 3 && sender.hasPermission("vc.update.chatcolor")) {
						// This runs before the group lookup, since only a Player can open the
						// selector.
						if (!(sender instanceof Player)) {
							sender.sendMessage("§6Venom Chat §f- This command can only be used by players!");
							return true;
						}
						int n = 0;
						for (String groups : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {
							if (args[2].equalsIgnoreCase(groups)) {
								n = 1;
								// Sixteen items, one per standard chat color, each given a
								// labelled display name. The materials serve only as icons.
								ItemStack black = new ItemStack(Material.INK_SAC, 1);
								ItemStack dark_blue = new ItemStack(Material.LAPIS_LAZULI, 1);
								ItemStack dark_green = new ItemStack(Material.GREEN_DYE, 1);
								ItemStack dark_aqua = new ItemStack(Material.LIGHT_BLUE_DYE, 1);
								ItemStack dark_red = new ItemStack(Material.REDSTONE, 1);
								ItemStack dark_purple = new ItemStack(Material.PURPLE_DYE, 1);
								ItemStack gold = new ItemStack(Material.GOLD_INGOT, 1);
								ItemStack gray = new ItemStack(Material.LIGHT_GRAY_DYE, 1);
								ItemStack dark_gray = new ItemStack(Material.GRAY_DYE, 1);
								ItemStack blue = new ItemStack(Material.CYAN_DYE, 1);
								ItemStack green = new ItemStack(Material.LIME_DYE, 1);
								ItemStack aqua = new ItemStack(Material.LIGHT_BLUE_DYE, 1);
								ItemStack red = new ItemStack(Material.RED_DYE, 1);
								ItemStack light_purple = new ItemStack(Material.MAGENTA_DYE, 1);
								ItemStack yellow = new ItemStack(Material.YELLOW_DYE, 1);
								ItemStack white = new ItemStack(Material.BONE_MEAL, 1);
								ItemMeta black_m = black.getItemMeta();
								ItemMeta dark_blue_m = dark_blue.getItemMeta();
								ItemMeta dark_green_m = dark_green.getItemMeta();
								ItemMeta dark_aqua_m = dark_aqua.getItemMeta();
								ItemMeta dark_red_m = dark_red.getItemMeta();
								ItemMeta dark_purple_m = dark_purple.getItemMeta();
								ItemMeta gold_m = gold.getItemMeta();
								ItemMeta gray_m = gray.getItemMeta();
								ItemMeta dark_gray_m = dark_gray.getItemMeta();
								ItemMeta blue_m = blue.getItemMeta();
								ItemMeta green_m = green.getItemMeta();
								ItemMeta aqua_m = aqua.getItemMeta();
								ItemMeta red_m = red.getItemMeta();
								ItemMeta light_purple_m = light_purple.getItemMeta();
								ItemMeta yellow_m = yellow.getItemMeta();
								ItemMeta white_m = white.getItemMeta();
								black_m.setDisplayName("§fBlack");
								dark_blue_m.setDisplayName("§1Dark Blue");
								dark_green_m.setDisplayName("§2Dark Green");
								dark_aqua_m.setDisplayName("§3Dark Aqua");
								dark_red_m.setDisplayName("§4Dark Red");
								dark_purple_m.setDisplayName("§5Dark Purple");
								gold_m.setDisplayName("§6Gold");
								gray_m.setDisplayName("§7Gray");
								dark_gray_m.setDisplayName("§8Dark Gray");
								blue_m.setDisplayName("§9Blue");
								green_m.setDisplayName("§aGreen");
								aqua_m.setDisplayName("§bAqua");
								red_m.setDisplayName("§cRed");
								light_purple_m.setDisplayName("§dLight Purple");
								yellow_m.setDisplayName("§eYellow");
								white_m.setDisplayName("§fWhite");
								black.setItemMeta(black_m);
								dark_blue.setItemMeta(dark_blue_m);
								dark_green.setItemMeta(dark_green_m);
								dark_aqua.setItemMeta(dark_aqua_m);
								dark_red.setItemMeta(dark_red_m);
								dark_purple.setItemMeta(dark_purple_m);
								gold.setItemMeta(gold_m);
								gray.setItemMeta(gray_m);
								dark_gray.setItemMeta(dark_gray_m);
								blue.setItemMeta(blue_m);
								green.setItemMeta(green_m);
								aqua.setItemMeta(aqua_m);
								red.setItemMeta(red_m);
								light_purple.setItemMeta(light_purple_m);
								yellow.setItemMeta(yellow_m);
								white.setItemMeta(white_m);
								// Slot order follows the chat color order, from 0 for black to 15
								// for white. Each call overwrites these same slots of the shared
								// selector.
								inv.setItem(0, black);
								inv.setItem(1, dark_blue);
								inv.setItem(2, dark_green);
								inv.setItem(3, dark_aqua);
								inv.setItem(4, dark_red);
								inv.setItem(5, dark_purple);
								inv.setItem(6, gold);
								inv.setItem(7, gray);
								inv.setItem(8, dark_gray);
								inv.setItem(9, blue);
								inv.setItem(10, green);
								inv.setItem(11, aqua);
								inv.setItem(12, red);
								inv.setItem(13, light_purple);
								inv.setItem(14, yellow);
								inv.setItem(15, white);
								// The Player check at the start of this branch makes this cast
								// valid.
								Player p = (Player) sender;
			                    p.openInventory(inv);
			                    // Remembered so the selector click can apply the color to this group
			                    chosenGroup = groups;
			                    return true;
							}
						}
						if (n == 0) {
							sender.sendMessage("§6Venom Chat §f- Group §6" + args[2] + " §fdoesn't exist!");
							return true;
						}
					} else if (args[1].equalsIgnoreCase("chatcolor") && args.length != 3 && sender.hasPermission("vc.update.chatcolor")) {
						sender.sendMessage("§f/vc update chatcolor [Group Name] §6- Allows you to change a chat color for an existing group");
						return true;
					}
					// Four arguments: "update", "priority", the group and a number.
					if (args[1].equalsIgnoreCase("priority") && args.length == 4 && sender.hasPermission("vc.update.priority")) {
						int n = 0;
						int priority = 0;
						try {
							// The number is parsed before the group lookup, so "high" is refused
							// even for a group that does not exist. Negative numbers such as -1
							// parse and are accepted.
							priority = Integer.parseInt(args[3]);
						} catch (NumberFormatException e) {
							sender.sendMessage("§6Venom Chat §f- Priority level can only be a number!");
							return true;
						}
						for (String groups : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {
							if (args[2].equalsIgnoreCase(groups)) {
								n = 1;
								// The new value is compared with every group's priority, the
								// target's own included, so each priority stays unique. If Admin
								// has 1 and Mod has 2, setting Mod to 1 is refused with a message
								// naming Admin.
								for (String group : Main.getPlugin().getConfig().getConfigurationSection("Groups").getKeys(false)) {							
									if (priority == Main.getPlugin().getConfig().getInt("Groups." + group + ".Priority")) {
										sender.sendMessage("§6Venom Chat §f- Priority level §6" + priority + " §fis used by group: §6" + group);
										return true;
									}
								}
								// Only the target group changes and the others are not renumbered;
								// moving a group from 2 to 5 leaves priority 2 unused.
								Main.getPlugin().getConfig().set("Groups." + groups + ".Priority", priority);
								Main.getPlugin().saveConfig();
								sender.sendMessage("§6Venom Chat §f- §6" + groups + "§f's priority has been changed to §6" + priority + "§f!");
								return true;
							}
						}
						if (n == 0) {
							sender.sendMessage("§6Venom Chat §f- Group §6" + args[2] + " §fdoesn't exist!");
							return true;
						}
					} else if (args[1].equalsIgnoreCase("priority") && args.length != 4 && sender.hasPermission("vc.update.priority")) {
						sender.sendMessage("§f/vc update priority [Group Name] [Priority] §6- Allows you to update a priority of an existing group");
						return true;
					}
				}
			}
		}
		// Every path ends with true, including unknown sub-commands and missing permissions, so
		// Bukkit never prints the command's registered usage text.
		return true;
	}

	@Override
	public Inventory getInventory() {
		return null;
	}

}
