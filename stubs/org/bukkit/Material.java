/*
 * Stand-in for the Bukkit API's Material, with only the items that the plug-in's menus use.
 */
package org.bukkit;

public enum Material {
	PAPER, INK_SAC, LAPIS_LAZULI, GREEN_DYE, LIGHT_BLUE_DYE, REDSTONE, PURPLE_DYE, GOLD_INGOT,
	LIGHT_GRAY_DYE, GRAY_DYE, CYAN_DYE, LIME_DYE, RED_DYE, MAGENTA_DYE, YELLOW_DYE, BONE_MEAL
}
