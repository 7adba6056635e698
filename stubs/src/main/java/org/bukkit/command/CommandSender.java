// Stand-in for Bukkit's CommandSender: ops, the console and command blocks have every permission, others none.
package org.bukkit.command;

public abstract class CommandSender {
	private final String name;
	private boolean op;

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
		return op;
	}

	/** Prints the message, marked with the receiver's name. */
	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}
}
