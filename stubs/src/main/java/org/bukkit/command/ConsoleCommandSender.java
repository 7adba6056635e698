// Stand-in for Bukkit's console sender: what it is sent is printed as it is.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
	public ConsoleCommandSender() {
		super("CONSOLE", true);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println(message);
	}
}
