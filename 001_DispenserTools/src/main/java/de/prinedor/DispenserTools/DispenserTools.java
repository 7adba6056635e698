/*
 * Bukkit plugin class that runs a config step through a shared helper on enable and, if the
 * updateinfo setting is on, posts server details to a remote endpoint and compares the version
 * string it gets back with its own. All commands go through one onCommand method. It first rejoins
 * and re-splits the raw arguments so that text inside curly braces stays in one argument. The
 * first argument then selects help, reload, the color list, the enchantment list or a dispenser
 * edit. A dispenser edit builds a block box from a radius or a WorldEdit selection, reads a mode
 * and an amount, builds the item stack and passes each matching block in the box to the helper's
 * editDispenser.
 */
package de.prinedor.DispenserTools;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Dropper;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class DispenserTools extends JavaPlugin implements Listener{
    /**
     * One helper instance serves the whole plugin: onEnable calls its configupdate, and the
     * command path calls its itemmeta and editDispenser.
     */
    Functions functions = new Functions();

	/**
	 * The config step runs before the updateinfo flag is read, so that flag is read from the
	 * config only after the helper has had its turn.
	 */
	@Override
	public void onEnable(){
		// check if config has been updated
		functions.configupdate(this);
		// check for updates
		if(this.getConfig().getBoolean("updateinfo")==true){
			
			// An empty string means no answer was received; it stays empty if the request fails or
			// the response has no line.
			String version = "";
			// Each field is URL-encoded on its own and the fields are joined with '&' to make an
			// application/x-www-form-urlencoded body.
			try {
	            // Construct data
	            String data = "s_name=" + URLEncoder.encode(getServer().getServerName(), "UTF-8")+
	            		"&"+"s_port=" + URLEncoder.encode(String.valueOf(getServer().getPort()), "UTF-8")+
	            		"&"+"s_motd=" + URLEncoder.encode(getServer().getMotd(), "UTF-8")+
	            		"&"+"s_version=" + URLEncoder.encode(getServer().getVersion(), "UTF-8")+
	            		"&"+"p_version=" + URLEncoder.encode(getDescription().getVersion(), "UTF-8")+
	            		"&"+"p_name=" + URLEncoder.encode(getName(), "UTF-8")+
	            		"&"+"error=" + URLEncoder.encode("start", "UTF-8");
	            
	            // Send data
	            URL url = new URL("http://logger.example/version_mc/?logger=true");
	            // The POST is sent synchronously inside onEnable, so a slow endpoint delays
	            // startup until the request returns or fails.
	            HttpURLConnection conn=(HttpURLConnection)url.openConnection();
	            conn.setRequestMethod("POST");
	            conn.setDoInput(true);
	            conn.setDoOutput(true);
	            conn.setUseCaches (false);
	            conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
	            // After URL encoding the body is plain ASCII, so its character count equals its
	            // byte count, which is why data.length() works as Content-Length.
	            conn.setRequestProperty("Content-Length", String.valueOf(data.length()));
	            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
	            wr.write(data);
	            wr.flush();
	            // Get the response
	            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	            // The writer is closed only after getInputStream has been called, once the body
	            // has been flushed and the response requested.
	            wr.close();
	            // Only the first line of the response is used as the version string.
	            String result = rd.readLine();
	            if(result!=null){
	            	version= result;
	            }
	            rd.close();
			} catch (IOException e) {
			}
			// An update is reported only when a real answer came back that is neither "error" nor
			// equal to this plugin's version, ignoring case. UpdateNotifier is registered as a
			// listener with both version strings.
			if(!version.equals("") && !version.equals("error") && !version.equalsIgnoreCase(this.getDescription().getVersion())){
				//send to ops
				getServer().getPluginManager().registerEvents(new UpdateNotifier(version,this.getDescription().getVersion()), this);
				System.out.println("["+getName()+"] "+"Update available!");
			} else if(!version.equals("") && !version.equals("error")){
				//up to date
				System.out.println("["+getName()+"] "+"is up to date!");
			}
		}
	}
	@Override
    public void onDisable(){
    }
	
	/**
	 * Always returns true, so Bukkit never prints the command's usage text; every error is sent as
	 * a message instead.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,String[] args) {
		// o is reassigned to the console sender for command blocks further down, so later replies
		// go through this variable.
		CommandSender o = sender;
		//generate args tmp
		int argid = 0;
		// The flag flips on every '{' or '}', and the braces themselves are dropped. Example: "5
		// potion:9:{name[Axe Sword]} 3" becomes "5", "potion:9:name[Axe Sword]" and "3".
		boolean quote = false;
		// Joining with single spaces means no input gives an empty string, and that yields zero
		// arguments, which leads to the help text.
		String all_args = StringUtils.join(args, " ");
		List<String> tmp_args = new ArrayList<String>();
		for(int i=0;i<all_args.length();i++){
			String c =Character.toString(all_args.charAt(i));
			if(c.equals("{") || c.equals("}")){
				quote = !quote;
			} else {
				//not { or }
				if(c.equals(" ") && !quote){
					// A space outside braces only points argid at the next free slot, so several
					// spaces in a row never create empty arguments.
					argid=tmp_args.size();
				}else{
					//not '{' and '}' not ' ' or in a {} block
					if(tmp_args.size()>argid){
						// A slot is created by its first character and extended by each later
						// character.
						tmp_args.set(argid, tmp_args.get(argid)+c);
					} else {
						tmp_args.add(argid,c);
					}
				}
			}
		}
		args = tmp_args.toArray(new String[0]);
		//Help /DispenserTools (help (?))
		if(args.length<1 || (args.length<2 && (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")))){
			// Help is shown for no arguments or for exactly one "help" or "?". Each sub-command
			// accepts its own permission or DispenserTools.all.
			if(o.hasPermission("DispenserTools.help") || o.hasPermission("DispenserTools.all")){
				o.sendMessage(ChatColor.DARK_GREEN+ "" + ChatColor.BOLD + ""+ChatColor.UNDERLINE + "DispenserTools Help");
				o.sendMessage(ChatColor.GRAY+"Dispenser Tools modifys dispenser in a radius or in a cuboid selected with WorldEdit.");
				o.sendMessage(ChatColor.DARK_GRAY+"/DispenserTools "+ChatColor.GRAY+"is the main command. " +
						"Aliases: "+ChatColor.DARK_GRAY+"/dt "+ChatColor.GRAY+" or  "+ChatColor.DARK_GRAY+"/dito"+ChatColor.GRAY+" or  "+ChatColor.DARK_GRAY+"/dispenser"+ChatColor.GRAY+" or "+ChatColor.DARK_GRAY+"/disp"+ChatColor.GRAY+" .");
				o.sendMessage(ChatColor.DARK_GRAY+"/dt <radius> [id] [amount]"
						+ChatColor.GRAY+" Use a number for <radius> to modify all dispensers inside this radius or use 'selection' or 'sel' to use a WorldEdit selection. Use a numeric itemid for [id] or the item-name with a optional data value to fill in that item in the dispensers or use 'clear' / 'c' to delete the content of the dispenser or 'dispense' / 'd' to dispense a item of all selected dispensers or 'firework' / 'fw' / 'f' to use a random firework or 'number' / 'n' / 'count' / 'co' to change the amount of every stack in the dispenser to [amount]. [id] is optional, if you leave it out or use 'hand' / 'h' the plugin will use the item in your hand instead. [amount] is the amount of items to fill in or dispense or to change the count to. You can use 'infinite' / 'inf' / 'i' to use an infinite number of items. [amount] is optional, if you leave it out the plugin will use 64 instead and 1 for dispensing items. ");
				o.sendMessage(ChatColor.DARK_GREEN+ "Examples:");
				o.sendMessage(ChatColor.DARK_GRAY+"/dt 5 potion:9"
						+ChatColor.GRAY+" fills 64 Potions of Strength into all dispensers 5 blocks around the player");
				o.sendMessage(ChatColor.DARK_GRAY+"/dt selection 35:11 inf"
						+ChatColor.GRAY+" fills infinite blue wool (id 35:11) into all dispensers in your worldedit selection.");
				o.sendMessage(ChatColor.DARK_GRAY+"/dt sel"
						+ChatColor.GRAY+" fills 64 of the item in your hand into all dispensers in your worldedit selection");
				o.sendMessage(ChatColor.DARK_GRAY+"/dt sel clear"
						+ChatColor.GRAY+" deletes the content of all dispensers in you selection");
				o.sendMessage(ChatColor.DARK_GRAY+"/dt s disp 3"
						+ChatColor.GRAY+" all dispensers in your selection will eject 3 items");
				o.sendMessage(ChatColor.DARK_GRAY+"/dt s fw 10"
						+ChatColor.GRAY+" fills 10 random fireworks into all dispensers in your worldedit selection");
				o.sendMessage(ChatColor.DARK_GRAY+"/dt reload"+ChatColor.GRAY+" reloads the config");
				o.sendMessage(ChatColor.DARK_GRAY+"A better description can be found at: "+ChatColor.GRAY+" http://dev.bukkit.org/plugins/dispensertools/#w-commands-and-permissions");
			} else {
				o.sendMessage(ChatColor.RED+"You don't have access to this command!");
			}
			return true;
		}
		
		//Reload config /DispenserTools reload (r)
		if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("r")){
			if(o.hasPermission("DispenserTools.reload") || o.hasPermission("DispenserTools.all")){
				// saveDefaultConfig writes the bundled config only if no file exists yet, so the
				// reload always finds a file on disk.
				this.saveDefaultConfig();
				this.reloadConfig();
				o.sendMessage(ChatColor.GREEN+"Reloaded config");
			} else {
				o.sendMessage(ChatColor.RED+"You don't have access to this command!");
			}
			return true;
		}
		
		//List all colors /DispenserTools colors (colors,colours,color,colour,c) 
		if(args[0].equalsIgnoreCase("colors") || args[0].equalsIgnoreCase("colours") || args[0].equalsIgnoreCase("color") || args[0].equalsIgnoreCase("colour") || args[0].equalsIgnoreCase("c")){
			// "c" here is checked against the first argument. As the second argument of a
			// dispenser command, "c" means clear.
			if(o.hasPermission("DispenserTools.colorlist") || o.hasPermission("DispenserTools.all")){
				o.sendMessage(ChatColor.DARK_GREEN+ "" + ChatColor.BOLD + ""+ChatColor.UNDERLINE + "COLOR LIST:");
				o.sendMessage(ChatColor.BLACK+ "&0 -> Black");
				o.sendMessage(ChatColor.DARK_BLUE+ "&1 -> Dark blue");
				o.sendMessage(ChatColor.DARK_GREEN+ "&2 -> Dark green");
				o.sendMessage(ChatColor.DARK_AQUA+ "&3 -> Dark Aqua");
				o.sendMessage(ChatColor.DARK_RED+ "&4 -> Dark red");
				o.sendMessage(ChatColor.DARK_PURPLE+ "&5 -> Dark purple");
				o.sendMessage(ChatColor.GOLD+ "&6 -> Gold");
				o.sendMessage(ChatColor.GRAY+ "&7 -> Gray");
				o.sendMessage(ChatColor.DARK_GRAY+ "&8 -> Dark gray");
				o.sendMessage(ChatColor.BLUE+ "&9 -> Blue");
				o.sendMessage(ChatColor.GREEN+ "&a -> Green");
				o.sendMessage(ChatColor.AQUA+ "&b -> Aqua");
				o.sendMessage(ChatColor.RED+ "&c -> Red");
				o.sendMessage(ChatColor.LIGHT_PURPLE+ "&d -> Light purple");
				o.sendMessage(ChatColor.YELLOW+ "&e -> Yellow");
				o.sendMessage(ChatColor.WHITE+ "&f -> White");
				o.sendMessage("&k -> Magic Blinking ("+ChatColor.MAGIC+"test"+ChatColor.RESET+")");
				o.sendMessage(ChatColor.BOLD+ "&l -> Bold");
				o.sendMessage(ChatColor.STRIKETHROUGH+ "&m -> Strikethrough");
				o.sendMessage(ChatColor.UNDERLINE+ "&n -> Underline");
				o.sendMessage(ChatColor.ITALIC+ "&o -> Italic");
				o.sendMessage(ChatColor.WHITE+ "&r -> Reset all Codes");
				o.sendMessage(ChatColor.WHITE+ "&& -> &");
			} else {
				o.sendMessage(ChatColor.RED+"You don't have access to this command!");
			}
			return true;
		}
		//List all enchantment /DispenserTools enchantments (enchantments,enchantment,enchants,enchant,e)
		if(args[0].equalsIgnoreCase("enchantments") || args[0].equalsIgnoreCase("enchantment") || args[0].equalsIgnoreCase("enchants") || args[0].equalsIgnoreCase("enchant") || args[0].equalsIgnoreCase("e")){
			if(o.hasPermission("DispenserTools.enchantmentlist") || o.hasPermission("DispenserTools.all")){
				o.sendMessage(ChatColor.DARK_GREEN+ "" + ChatColor.BOLD + ""+ChatColor.UNDERLINE + "ENCHANTMENTS LIST:");
				o.sendMessage(ChatColor.GREEN+ "Id - Name (Min.level-Max.level)");
				Enchantment[] ent = Enchantment.values();
				// The enchantment data is copied into strings, and the id is stored as text so
				// that the comparator below can sort the rows by it.
				String[][] ent_str = new String[ent.length][4];
				for(int i=0;i<ent.length;i++){
					ent_str[i][0] = ent[i].getId()+"";
					ent_str[i][1] = ent[i].getName();
					ent_str[i][2] = ent[i].getStartLevel()+"";
					ent_str[i][3] = ent[i].getMaxLevel()+"";
				}
				// Rows are sorted by numeric id, so an id of 10 comes after 9 and not after 1.
				Arrays.sort(ent_str, new Comparator<String[]>() {
					@Override
					public int compare(final String[] o1, final String[] o2) {
						return Integer.parseInt(o1[0]) - Integer.parseInt(o2[0]);
					}
				});
				for(int i=0;i<ent.length;i++){
					o.sendMessage(ChatColor.GRAY+ent_str[i][0]+" - "+ent_str[i][1].toLowerCase(Locale.ENGLISH)+" ("+ent_str[i][2]+"-"+ent_str[i][3]+")");
				}
			} else {
				o.sendMessage(ChatColor.RED+"You don't have access to this command!");
			}
			return true;
		}
		
		//Modify dispensers given arguments /DispenserTools <radius> <id> <count>  
		if(args.length==1 || args.length==2 || args.length==3){
			//check if we have a player OR a command block
			if((o instanceof Player) || (o instanceof BlockCommandSender)){
				// Only players and command blocks reach this point, and a command block is also
				// checked against these permissions before it is swapped for the console.
				if(o.hasPermission("DispenserTools.interact") || o.hasPermission("DispenserTools.all")){
					if(getConfig().getBoolean("enabledebug")){
						System.out.println("Commandsender is: "+o.getClass().getCanonicalName());
					}
					//set defaults
					boolean cmdBlock = false;
					if(o instanceof BlockCommandSender){
						cmdBlock = true;
					}
					int radius = 0;
					int counter=0;
					// By default 64 items are filled in. Dispense mode changes this to 1, and a
					// third argument overrides both.
					int amount	= 64;
					// Modes used below: 0 fills with an item, 1 dispenses, 2 clears, 3 fills with
					// fireworks, 4 changes the stack counts.
					int mode	= 0; // generate items with id
					boolean selection = false;
					boolean hand=false;
					Player p=null;
					ItemStack items = null;
					Location loc;
					// A command block has no hand item, so items stays null. A command block fill
					// therefore needs an explicit item id, which is checked further down.
					if(cmdBlock){
						// get location of Command Block
						loc = ((BlockCommandSender) o).getBlock().getLocation();
						// use console sender instead
						o = Bukkit.getConsoleSender();
					} else {
						p  = (Player) o;
						loc = p.getLocation();
						// The hand item is cloned and set to the default amount. A later item id
						// replaces this stack, but "hand" leaves it in place.
						items = p.getItemInHand().clone();
						items.setAmount(amount);
					}
					///////////////////////////////////////////////////////////////////
							
					//get radius
							if(args[0].equalsIgnoreCase("selection") || args[0].equalsIgnoreCase("select") || args[0].equalsIgnoreCase("sel") || args[0].equalsIgnoreCase("s")){
								// A selection belongs to a player, so command blocks are turned
								// away before WorldEdit is even looked up.
								if(cmdBlock){
									o.sendMessage(ChatColor.RED +"[DispenserTools] Can't use worldedit selections as CommandBlock! Use a radius instead, please.");
									return true;
								}
								if(getServer().getPluginManager().getPlugin("WorldEdit")!=null){
									selection = true;
								}else{
									o.sendMessage(ChatColor.RED+"Please install WorldEdit to use the selection feature or use the numeric radius instead!");
									return true;
								}
							}else{
								// At most nine digits are allowed, so parseInt cannot overflow; a
								// value such as "-3" is rejected.
								if(!args[0].matches("[0-9]{1,9}")){
									o.sendMessage(ChatColor.RED+"<radius> has to be numeric (e.g. 232 or 10) or 'selection' if you use the worldedit selection!");
									o.sendMessage(ChatColor.RED+"Syntax: /DispenserTools <radius> [id] [amount]");
									return true;
								}
								radius=Integer.parseInt(args[0]);
							}
					//get mode
						if(args.length>1){
							// "hand" only sets the flag. The mode then falls through to 0, so the
							// cloned hand stack is used for filling.
							if(args[1].equalsIgnoreCase("hand") || args[1].equalsIgnoreCase("h")){
								if(cmdBlock){
									o.sendMessage(ChatColor.RED +"[DispenserTools] Can't find a item in your hand as CommandBlock! Use a Block Id (and attributes) instead, please.");
									return true;
								}
								hand = true;
							}
							// Dispensing defaults to one item per dispenser unless a third
							// argument is given.
							if(args[1].equalsIgnoreCase("dispense") || args[1].equalsIgnoreCase("disp") || args[1].equalsIgnoreCase("d")){
								mode=1;
								amount=1;
							}else{
								if(args[1].equalsIgnoreCase("clear") || args[1].equalsIgnoreCase("c")){
									mode=2;
								}else{
									if(args[1].equalsIgnoreCase("fireworks") || args[1].equalsIgnoreCase("firework") || args[1].equalsIgnoreCase("fw") || args[1].equalsIgnoreCase("f")){
										mode=3;
									} else { 
										if(args[1].equalsIgnoreCase("count") || args[1].equalsIgnoreCase("co") || args[1].equalsIgnoreCase("number") || args[1].equalsIgnoreCase("num") || args[1].equalsIgnoreCase("n")){
											mode=4;
											// A count of 0 is refused here, and the user is
											// pointed to clear instead.
											if(args.length==3 && args[2].equalsIgnoreCase("0")){
												o.sendMessage(ChatColor.RED +"Use '/dt <radius> clear' instead!");
												return true;
											}
										} else {
											mode=0;
										}
									}
								}
							}
						}
							
					//get amount
					if(args.length==3){
						// Infinite (-1) is accepted only for fill, firework and count modes. For
						// dispense or clear, "inf" does not match the digit check and produces the
						// error message.
						if((mode==4 || mode==0 || mode==3) && (args[2].equalsIgnoreCase("infinite") || args[2].equalsIgnoreCase("inf") || args[2].equalsIgnoreCase("i"))){
							amount=-1;
						}
						// When amount is -1, the numeric test is skipped and -1 is kept.
						if(args[2].matches("[0-9]{1,9}") || amount==-1){
							if(amount!=-1){
								amount=Integer.parseInt(args[2]);
							}
						} else {
							o.sendMessage(ChatColor.RED+"[amount] has to be numeric (e.g. 5 or 10) or 'infinite' (Aliases: 'inf', 'i')!");
							o.sendMessage(ChatColor.RED+"Syntax: /DispenserTools <radius> [id] [amount]");
							return true;
						}	
					}
					
					//get items
					try{
						// An item is parsed only in fill mode, only when a second argument exists,
						// and only when it is not "hand".
						if(mode==0 && args.length>1 && !hand){
							// A double colon is swapped for a placeholder before the split, so it
							// survives as one piece instead of producing an empty part.
							args[1] = args[1].replace("::", "/doublepoint/");
							// Example: "potion:9" splits into "potion" and "9", giving Material
							// POTION with damage 9. Any parts after the third are ignored.
							String[] id = args[1].split(":");
							short damage = 0;
							Material mat;
							// "[0-9]+" has no length limit, so an id too large for an int throws
							// here and ends in the generic [id] error below.
							if(id[0].matches("[0-9]+")){
								mat = Material.getMaterial(Integer.parseInt(id[0]));
								if(mat==null){
									o.sendMessage(ChatColor.RED+"Item id: '"+id[0]+"' not found!");
									return true;
								}
							} else {
								// Names are looked up by their upper-case English form, so "stone"
								// matches STONE whatever the server locale is.
								mat = Material.getMaterial(id[0].toUpperCase(Locale.ENGLISH));
								if(mat==null){
									o.sendMessage(ChatColor.RED+"Item name: '"+id[0]+"' not found!");
									return true;
								}
							}
							// get damage
							if(id.length>1){
								// A numeric damage larger than a short, such as "70000", makes
								// parseShort throw, which also ends in the catch below.
								if(id[1].matches("[0-9]+")){
									damage=Short.parseShort(id[1]);
								}else{
									o.sendMessage(ChatColor.RED+"Item damage has to be numeric, but was '"+id[1]+"'!");
									return true;
								}
							}
							// Items id:damage:[meta]
							items = new ItemStack(mat, amount, damage);
							if(id.length>2){
								//items meta is set
								ItemMeta im = items.getItemMeta();
								// itemmeta receives the third part (braces already removed) and
								// the sender. A null result counts as invalid meta.
								im = functions.itemmeta(id[2], im,o);
								if(im!=null){
									items.setItemMeta(im);
								} else {
									o.sendMessage(ChatColor.RED+"Item meta: '"+id[2]+"' is invalid.");
									o.sendMessage(ChatColor.DARK_GREEN+"Example: {name[Axe]lore[This Axe is enchanted,&4Red Line,Comma ,,]enchant[0-5,1-3]}!");
									return true;
								}
							}
						}
					}catch(Exception e){
						// Any exception while building the item ends the command, and the stack
						// trace is printed to the console.
						o.sendMessage(ChatColor.RED+"[id] has to be numeric (e.g. 5 or 10) or an itemname like stone or arrow and could have a data value seperated with ':' and meta information seperated with ':'!");
						o.sendMessage(ChatColor.RED+"Syntax: /DispenserTools <radius> [id[:data[:meta]]] [amount]");
						e.printStackTrace();
						return true;
					}
					///////////////////////////////////////////////////////////////////
					
					int x1 = 0;
					int x2 = 0;
					int y1 = 0;
					int y1_org=0;
					int y2 = 0;
					int z1 = 0;
					int z1_org=0;
					int z2 = 0;
					if(selection){
						WorldEditPlugin we = (WorldEditPlugin) getServer().getPluginManager().getPlugin("WorldEdit");
						// p cannot be null here, because the selection branch already returned for
						// command blocks.
						Selection sel = we.getSelection(p);
						if(sel==null){
							o.sendMessage(ChatColor.RED+"You must make a WorldEdit Selection first");
							return true;
						}
						
						// The selection's minimum and maximum points give the box corners, so x1,
						// y1 and z1 never exceed x2, y2 and z2.
						Location max = sel.getMaximumPoint();
						Location min = sel.getMinimumPoint();
					
						x1 = min.getBlockX();
						x2 = max.getBlockX();
						y1 = min.getBlockY();
						y2 = max.getBlockY();
						z1 = min.getBlockZ();
						z2 = max.getBlockZ();
						if(getConfig().getBoolean("enabledebug")){
							System.out.println("Using WorldEdit selection");
						}
					}else{
						// The box is a cube around the sender's block. Example: radius 1 at
						// (10,64,10) covers x 9..11, y 63..65 and z 9..11, which is 27 blocks.
						x1 = loc.getBlockX()-radius;
						x2 = loc.getBlockX()+radius;
						y1 = loc.getBlockY()-radius;
						y2 = loc.getBlockY()+radius;
						z1 = loc.getBlockZ()-radius;
						z2 = loc.getBlockZ()+radius;
						if(getConfig().getBoolean("enabledebug")){
							System.out.println("Using radius selection");
						}
					}
					
					// This catches a command block that gave no item argument, because items is
					// still null from the command block branch.
					if(mode==0 && items==null){
						//check if items are set
						o.sendMessage(ChatColor.RED+"[DispenserTools] Missing item! Syntax for Commandblocks is: /dt <radius> <item> [amount]");
						return true;
					}
							
					// remember start values to reset the inner loops
					y1_org=y1;
					z1_org=z1;
					for(;x1<=x2;x1++){
						if(getConfig().getBoolean("enabledebug")){
							System.out.println("x1 "+x1+"  x2 "+x2);
						}
						for(;y1<=y2;y1++){
							if(getConfig().getBoolean("enabledebug")){
								System.out.println("y1 "+y1+"  y2 "+y2);
							}
							for(;z1<=z2;z1++){
								if(getConfig().getBoolean("enabledebug")){
									System.out.println("z1 "+z1+"  z2 "+z2);
								}
								Block bl = loc.getWorld().getBlockAt(x1,y1,z1);
								// && binds tighter than ||, so dispensers always match and
								// droppers match only when the "dropper" config value is true.
								if(bl.getType()==Material.DISPENSER || bl.getType()==Material.DROPPER && getConfig().getBoolean("dropper")){
									counter++;
									// Exactly one of the two is non-null, depending on the block
									// type; editDispenser receives both.
									Dispenser di=null;
									Dropper dr=null;
									if(bl.getType()==Material.DISPENSER){
										di = (Dispenser) bl.getState();
									}else{
										dr = (Dropper) bl.getState();
									}
									// The resolved item stack and the amount are passed
									// separately, along with the plugin instance.
									functions.editDispenser(mode, items,  amount, di, dr, this);
								}
							}
							// Without this reset, z1 would stay past z2 and every later y row
							// would skip the z loop.
							z1=z1_org;
						}
						// Likewise, y1 is restored so that each new x slice scans the full y range
						// again.
						y1=y1_org;
					}

					//output
						if(mode==0){
							// counter includes droppers as well as dispensers. In fill mode items
							// cannot be null here because of the earlier check.
							o.sendMessage(ChatColor.GREEN+""+counter+" dispensers were filled with "+amount+" "+items.getType());
						}else{
							if(mode==1){
								o.sendMessage(ChatColor.GREEN+""+counter+" dispensers dispensed "+amount+" items!");
							}else{
								if(mode==2){
									o.sendMessage(ChatColor.GREEN+""+counter+" dispensers cleared!");
								}else{
									if(mode==3){
										o.sendMessage(ChatColor.GREEN+""+counter+" dispensers were filled with "+amount+" random fireworks");
									}else{
										if(mode==4){
											// An infinite amount is shown as -1, and the text
											// explains what that value means.
											o.sendMessage(ChatColor.GREEN+""+counter+" dispensers item count has been changed to "+amount+" ('-1' means infinite)!");
										}else{
											o.sendMessage(ChatColor.RED+"ERROR!");
										}
									}
								}
							}
					}
				} else {
					o.sendMessage(ChatColor.RED+"You don't have access to this command!");
				}
			} else {
				o.sendMessage("Perform the command as player not as "+o.getName());
				// The console gets only the reply. Any other sender type is also logged to
				// standard output.
				if(!(o instanceof ConsoleCommandSender)){
					System.out.println(o.getName()+" tried to perform a dt command!");
				}
			}
		}else{
			//Error /DispenserTools other
			o.sendMessage(ChatColor.RED+"Error! Too many arguments! Type '/DispenserTools' for help.");
		}
		return true;
	}
}
