/*
 * Stand-in for the Bukkit API's Event, holding the cancelled flag of the two events that the
 * plug-in cancels.
 */
package org.bukkit.event;

public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
