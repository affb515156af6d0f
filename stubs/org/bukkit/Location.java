package org.bukkit;

/** Stand-in for the Bukkit API's location (no registry serves the Bukkit API): there is no world here, so it holds nothing. */
public class Location {
}
