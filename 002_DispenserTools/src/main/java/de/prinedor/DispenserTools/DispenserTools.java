package de.prinedor.DispenserTools;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Dispenser;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Handles every command routed to this plugin. It reads two config keys: "enabledebug", which
 * prints progress to the console, and "splitFireworks", which spreads firework fills over several
 * stacks.
 */
public final class DispenserTools extends JavaPlugin {


	@Override
	public void onEnable() {
		// This writes the bundled config.yml only when none exists yet, so getConfig() below
		// always finds the keys it reads.
		saveDefaultConfig();


	}



	@Override
	public void onDisable() {

	}



	/**
	 * Always returns true, so Bukkit never adds its own usage line. The layout is
	 * <radius|selection> [id|action] [amount], or a single help/?/reload.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		//Permission checking
		if (!sender.hasPermission("DispenserTools.all") && !sender.hasPermission("DispenserTools.help") && !sender.hasPermission("DispenserTools.reload") && !sender.hasPermission("DispenserTools.interact")) 	{
			sender.sendMessage(ChatColor.DARK_RED + "You don't have access to this command!");
			return true; }


		//if there are no args or only help/?
		if (args.length < 1 || (args.length < 2 && (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")))) {

			//Permission checking
			if (!sender.hasPermission("DispenserTools.help") && !sender.hasPermission("DispenserTools.all")) 	{
				sender.sendMessage(ChatColor.DARK_RED + "You don't have access to this command!");
				return true; }

			// This is reached with no arguments, or with "help" or "?" given alone. The same words
			// with more arguments fall through.
			sender.sendMessage(ChatColor.DARK_GREEN +""+ ChatColor.BOLD + ChatColor.UNDERLINE + "DispenserTools Help");

			sender.sendMessage(ChatColor.GRAY + "Dispenser Tools modifys dispenser in a radius or in a cuboid selected with WorldEdit.");
			sender.sendMessage(ChatColor.DARK_GRAY + "/DispenserTools " +ChatColor.GRAY+ "is the main command. Aliases: " + ChatColor.DARK_GRAY + "/dt "+ChatColor.GRAY+" or  " + ChatColor.DARK_GRAY + "/dito"+ChatColor.GRAY+" or  " + ChatColor.DARK_GRAY + "/dispenser"+ChatColor.GRAY+" or " + ChatColor.DARK_GRAY + "/disp"+ChatColor.GRAY+" .");

			sender.sendMessage(ChatColor.DARK_GRAY + "/dt <radius> [id] [amount]"+ChatColor.GRAY+" Use a number for <radius> to modify all dispensers inside this radius or use 'selection' or 'sel' to use a WorldEdit selection. " +
					"Use a numeric itemid for [id] or the item-name to fill in that item in the dispensers or use 'clear' to delete the content of the dispenser or 'dispense' / 'disp' to dispense a item of all selected dispensers. " +
					"If you use an itemid for [id]. [id] is optional, if you leave it out the plugin will use the item in your hand instead. You can't define an amount then!. " +
					"[amount] ist the amount of items to fill in. [amount] is optional, if you leave it out the plugin will use 64 instead. ");

			sender.sendMessage(ChatColor.DARK_GREEN + "Examples:");

			sender.sendMessage(ChatColor.DARK_GRAY + "/dt 5 arrow"+ChatColor.GRAY+" will fill 64 arrows into all dispensers 5 blocks around the player");
			sender.sendMessage(ChatColor.DARK_GRAY + "/dt selection 1 100"+ChatColor.GRAY+" will fill 100 stone (id:1) into all dispensers in your worldedit selection.");
			sender.sendMessage(ChatColor.DARK_GRAY + "/dt sel"+ChatColor.GRAY+" will fill 64 of the item in your hand into all dispensers in your worldedit selection");
			sender.sendMessage(ChatColor.DARK_GRAY + "/dt sel clear"+ChatColor.GRAY+" deletes the content of all dispensers in you selection");
			sender.sendMessage(ChatColor.DARK_GRAY + "/dt sel disp 3"+ChatColor.GRAY+" all dispensers in your selection will eject 3 items");
			sender.sendMessage(ChatColor.DARK_GRAY + "/dt sel fw 10"+ChatColor.GRAY+" fills 10 random fireworks into all dispensers in your worldedit selection");

			sender.sendMessage(ChatColor.DARK_GRAY + "/dt reload"+ChatColor.GRAY+" reloads the config");



			return true;
		}

		//check for reload
		if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("r") ) {

			//Permission checking
			if (!sender.hasPermission("DispenserTools.reload") && !sender.hasPermission("DispenserTools.all")) 	{
				sender.sendMessage(ChatColor.DARK_RED + "You don't have access to this command!");
				return true; }

			//reloading teh config
			saveDefaultConfig();
			// The default config is saved first so that a deleted file is recreated before it is
			// read back from disk.
			reloadConfig();

			sender.sendMessage(ChatColor.GREEN + "Reloaded config");
			return true;

		}


		//DispenserTools <radius|selection> [id|action] [amount]
		if (args.length == 1 || args.length == 2  || args.length == 3) {

			//Permission checking
			if (!(sender instanceof Player)) { sender.sendMessage("Perform the command as player"); return true; }
			// Only players get this far, because the player's location and held item are needed.
			if (!sender.hasPermission("DispenserTools.interact") && !sender.hasPermission("DispenserTools.all")) 	{
				sender.sendMessage(ChatColor.DARK_RED + "You don't have access to this command!");
				return true; }

			//SETTING VARIABLES AND THOSE
			Player p = (Player) sender;

			//player loction
			Location loc = p.getLocation();

			//prepare the stack to spawn
			ItemStack items = p.getItemInHand();	// the items wanted to equip in the dispensers
			// The copy keeps setAmount below from acting on the stack returned for the player's
			// hand.
			items = items.clone();

			//options of the command
			int radius = 0;		// the radius arround the player (used as boundings if worldedit isn't used)
			int counter = 0;	// the amount of dispensers where the action was taken
			int amount = 64;	// the amount of items wanted to equip in it.
			int mode = 0;		// 0 = filling, 1 = dispensing, 2= clear, 3= Fireworks
			boolean selection = false;  // if worldedit selection is to use


			// The hand item always goes in as 64, because [amount] can only follow an explicit
			// [id].
			items.setAmount(amount);


			//is SELECTION a number ? or "selection" ?
			if (args[0].equalsIgnoreCase("selection") || args[0].equalsIgnoreCase("select") || args[0].equalsIgnoreCase("sel") || args[0].equalsIgnoreCase("s")) {
				if (this.getServer().getPluginManager().getPlugin("WorldEdit") == null) {
					sender.sendMessage(ChatColor.RED + "Please install WorldEdit to use the selection feature or use the numeric radius instead!");
					return true; }
				selection = true;
			}
			else {
				// Only up to nine plain digits are accepted, so the radius is never negative and fits an int.
				if (args[0].matches("[0-9]{1,9}")) {
					radius = Integer.parseInt(args[0]);
				}
				else {
					sender.sendMessage(ChatColor.DARK_RED + "<radius> has to be numeric (e.g. 232 or 10) or 'selection' if you use the worldedit selection!");
					sender.sendMessage(ChatColor.DARK_RED + "Syntax: /DispenserTools <radius> [id] [amount]");
				return true; }
			}



			//IS ACTION a dispense / clear oder fireworks ?
			if (args.length > 1) {
				if ((args[1].equalsIgnoreCase("dispense") || args[1].equalsIgnoreCase("disp") || args[1].equalsIgnoreCase("d"))) {
					mode = 1;
					// Dispense mode defaults to one dispense() call per dispenser. A third
					// argument sets how many.
					amount = 1;	//when dispensing only one Item
				}
				else {
					// Any other second argument leaves mode at 0 and is treated as an item id or
					// name further down.
					if (args[1].equalsIgnoreCase("clear") || args[1].equalsIgnoreCase("c")) { mode = 2; }
					else {
						if (args[1].equalsIgnoreCase("fireworks") || args[1].equalsIgnoreCase("fireworks") || args[1].equalsIgnoreCase("fw") || args[1].equalsIgnoreCase("fiwo")
								) { mode = 3; }
					}
				}
			}



			//is [amount] numeric
			if (args.length == 3)
				{
				if (!args[2].matches("[0-9]{1,9}")) {
					sender.sendMessage(ChatColor.DARK_RED + "[amount] has to be numeric (e.g. 5 or 10)!");
					sender.sendMessage(ChatColor.DARK_RED + "Syntax: /DispenserTools <radius> [id] [amount]");
					return true; }
				else {

					 // This runs after the mode is chosen, so a third argument also overrides the
					 // single-item default of dispense mode.
					 amount = Integer.parseInt(args[2]);}

				}


			//is ITEM entered?
			if (mode == 0 && args.length > 1) {
				// A digit string beyond the int range makes parseInt throw NumberFormatException.
				// The catch turns that into the usage message.
				try {

					if (args[1].matches("[0-9]+")) {
						 if (Material.getMaterial(Integer.parseInt(args[1])) == null) {
						 	sender.sendMessage(ChatColor.DARK_RED + "Item id not found!");
							return true; }
						items = new ItemStack(Integer.parseInt(args[1]), amount);
					}
					else {
						 // Locale.ENGLISH keeps uppercasing independent of the server locale, so
						 // "arrow" always becomes "ARROW".
						 if (Material.getMaterial(args[1].toUpperCase(Locale.ENGLISH)) == null)  {
							sender.sendMessage(ChatColor.DARK_RED + "Item name not found!");
						 	return true; }
						items = new ItemStack(Material.getMaterial(args[1].toUpperCase(Locale.ENGLISH)).getId(), amount);

					}

				} catch (Exception e) {	sender.sendMessage(ChatColor.DARK_RED + "[id] has to be numeric (e.g. 5 or 10) or an itemname like stone or arrow!");
										sender.sendMessage(ChatColor.DARK_RED + "Syntax: /DispenserTools <radius> [id] [amount]");
										return true; }
				}




			//DO the thing

			//prepare boundings
			int x1 = 0;
			int x2 = 0;
			int y1 = 0;
			// The loops below advance y1 and z1 in place, so their starting values are kept here
			// to reset the inner loops.
			int y1_org = 0;
			int y2 = 0;
			int z1 = 0;
			int z1_org = 0;
			int z2 = 0;


			//if selection than selection marks
			if (selection) {



				WorldEditPlugin we = (WorldEditPlugin) getServer().getPluginManager().getPlugin("WorldEdit");
				Selection sel = we.getSelection(p);

		        if (sel == null) {
		            p.sendMessage(ChatColor.RED + "You must make a WorldEdit Selection first");
		            return true;
		        }

		        // The WorldEdit minimum and maximum points are used as inclusive bounds.
		        Location max = sel.getMaximumPoint();
		        Location min = sel.getMinimumPoint();

		        //setting the boundings
		        x1 = min.getBlockX();
		        x2 = max.getBlockX();
		        y1 = min.getBlockY();
		        y2 = max.getBlockY();
		        z1 = min.getBlockZ();
		        z2 = max.getBlockZ();

		        if (getConfig().getBoolean("enabledebug")) { System.out.println("Using WorldEdit selection"); }
			}
			else {
				//if radius than radius...
            	x1 = loc.getBlockX() - radius;
				x2 = loc.getBlockX() + radius;
				y1 = loc.getBlockY() - radius;
				y2 = loc.getBlockY() + radius;
				z1 = loc.getBlockZ() - radius;
				z2 = loc.getBlockZ() + radius;

		        if (getConfig().getBoolean("enabledebug")) { System.out.println("Using radius selection"); }


			}

			//cloning the orignal y- and z-values for looping
			y1_org = y1;
			z1_org = z1;




			//loop for searching all blocks
			while (x1 <= x2) {

				// enabledebug is read again for every block, so debug output switches with a
				// reload even during a long scan.
				if (getConfig().getBoolean("enabledebug")) { System.out.println("x1 "+x1 + "  x2 " + x2); }


					while (y1 <= y2) {

						if (getConfig().getBoolean("enabledebug")) { System.out.println("y1 "+y1 + "  y2 " + y2); }

							while (z1 <= z2) {
								if (getConfig().getBoolean("enabledebug")) { System.out.println("z1 "+z1 + "  z2 " + z2); }


								// counter counts every dispenser found in the area, whatever the
								// mode does to it.
								if (loc.getWorld().getBlockAt(x1,y1,z1).getType() == Material.DISPENSER) {

									counter++;


									//GETTING THE DISPENSER AND HIS INV
									Dispenser d = (Dispenser) loc.getWorld().getBlockAt(x1,y1,z1).getState();


									//fill in or clear..
									if (mode == 0) { d.getInventory().addItem(items);}	//filling in
									else {
										if (mode == 1) {for (int dispense_counter = 1; dispense_counter <= amount; dispense_counter++) { d.dispense(); }	} //dispensing
										else {
											if (mode == 2) { d.getInventory().clear();} // clear
											else {

												if (mode == 3) {
													//for fireworks
													if (amount <= 9 && getConfig().getBoolean("splitFireworks")) {
														//if the amount is under 9 than the items will not be random splitted --> one item is filled in than
                                                        if (getConfig().getBoolean("enabledebug")) {System.out.println("Under 9 fireworks");}
                                                        // Nine or fewer fireworks become single-item stacks,
                                                        // each with its own random design.
                                                        for (int splitFireworkscounter = 1; splitFireworkscounter <= amount; splitFireworkscounter++) { d.getInventory().addItem(functions.random_fireworks(this, sender, 1));	}

                                                    }
                                                    else {

                                                    	if (getConfig().getBoolean("splitFireworks")) {
                                                    		//if splitFireworks are enabled
                                                    		if (getConfig().getBoolean("enabledebug")) {System.out.println("divided by 9 --> "+amount / 9);}
															// With splitting on, the amount is spread over 9
															// stacks of amount/9 each, the first amount%9 of them
															// one more. For example, 20 gives 2 stacks of 3 and
															// 7 of 2.
															for (int i = 1; i <= 9; i++) {
																d.getInventory().addItem(functions.random_fireworks(this, sender, amount / 9 + (i <= amount % 9 ? 1 : 0)));
															}
														}
                                                    	else {
                                                    	//else than put in the firework stacks
															if (getConfig().getBoolean("enabledebug")) {System.out.println("without splitting");}
															// Without splitting, every firework in the stack
															// shares one random design.
															d.getInventory().addItem(functions.random_fireworks(this, sender, amount));
                                                    	}
                                                    }

                                                    d.getInventory().addItem();

                                                }

                                            }

                                        }
									}

								}
								//inc z
								z1++;
							}//while z
							//z reset
							z1 = z1_org;
							//inc y
							y1++;
							}//while y
					//y reset
					y1 = y1_org;
				//inc x
				x1++;
				}//while x

			//sending result to sender


			if (mode == 0) {

				// This reports the requested amount per dispenser.
				sender.sendMessage(ChatColor.GREEN + "" + counter + " dispensers were filled with "+amount + " " + items.getType());
				return true;
			}
			if (mode == 1) {

				sender.sendMessage(ChatColor.GREEN + "" + counter + " dispensers dispensed "+amount + " items!");
				return true;
			}
			if (mode == 2) {

				sender.sendMessage(ChatColor.GREEN + "" + counter + " dispensers cleared!");
				return true;
			}
			if (mode == 3) {

				sender.sendMessage(ChatColor.GREEN + "" + counter + " dispensers were filled with "+amount + " random fireworks");
				return true;
			}



			// mode is only ever set to 0 to 3 above, so each of those cases returns first.
			sender.sendMessage(ChatColor.DARK_RED + "ERROR!");
			return true;
		}



		// This is reached with four or more arguments.
		sender.sendMessage(ChatColor.DARK_RED + "Error! " + "Type '/DispenserTools' for help.");
		return true;
	}

}
