// Stand-in for Bukkit's Command: handed to onCommand; the plug-ins call nothing on it.
package org.bukkit.command;

public class Command {
}
