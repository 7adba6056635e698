// Stand-in for Bukkit's CommandSender: ops, the console and command blocks have every permission, others those given them.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

public abstract class CommandSender {
	private final String name;
	private boolean op;
	private final Set<String> permissions = new HashSet<>();

	protected CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	/** Prints the message, marked with the receiver's name. */
	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}
}
