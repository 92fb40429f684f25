package org.bukkit.event;
// Stand-in for Bukkit's Event: something a handler may cancel.

public class Event {
	/**
	 * Any event can be cancelled here, while in Bukkit only those that implement Cancellable can.
	 */
	private boolean cancelled;

	public boolean isCancelled() {return cancelled;}
	public void setCancelled(boolean cancel) {cancelled = cancel;}
}
