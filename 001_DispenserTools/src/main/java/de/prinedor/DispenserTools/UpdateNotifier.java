/*
 * Listener that sends each joining operator one green chat line naming the newer version and the
 * installed one, both fixed when it is built; players without op are sent nothing.
 */
package de.prinedor.DispenserTools;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UpdateNotifier implements Listener{
	String version;
	String currentVersion;

	public UpdateNotifier(String version, String currentVersion){
		this.version = version;
		this.currentVersion = currentVersion;
	}

	//tell joining ops about the update
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		Player p = event.getPlayer();
		if(p.isOp()){
			p.sendMessage(ChatColor.GREEN+"[DispenserTools] Update available! Newest version: "+version+" (installed: "+currentVersion+")");
		}
	}
}
