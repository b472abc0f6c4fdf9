/*
 * Stand-in for the Bukkit API's HumanEntity: a player of the stand-in server. What it is sent and
 * the menus it opens are printed with its name.
 */
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class HumanEntity implements CommandSender {

	private final String name;
	private final Set<String> permissions;
	private final PrintStream out;
	private InventoryView view;

	public HumanEntity(String name, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		out.println(name + " <- " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only the names given at join count here; Bukkit also applies permission defaults and
		// operator status.
		return permissions.contains(permission);
	}

	public InventoryView openInventory(Inventory inventory) {
		view = new InventoryView(inventory);
		out.println(name + " opens menu: " + inventory.getTitle());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				List<String> lore = item.getItemMeta().getLore();
				out.println("  " + slot + ": " + item.getType() + " " + item.getItemMeta().getDisplayName() + (lore == null ? "" : " " + lore));
			}
		}
		return view;
	}

	public InventoryView getOpenInventory() {
		return view;
	}
}
