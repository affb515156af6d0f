package org.bukkit.event;

/** Stand-in for the Bukkit API's event (no registry serves the Bukkit API): what the server hands to listeners. */
public abstract class Event {
}
