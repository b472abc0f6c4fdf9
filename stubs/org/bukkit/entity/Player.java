/*
 * Stand-in for the Bukkit API's Player; all that the plug-in needs of it is in HumanEntity.
 */
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

public class Player extends HumanEntity {

	public Player(String name, Set<String> permissions, PrintStream out) {
		super(name, permissions, out);
	}
}
