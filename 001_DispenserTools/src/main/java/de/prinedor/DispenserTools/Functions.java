/*
 * Helpers for a Bukkit plugin that acts on a dispenser or dropper block. editDispenser runs one of
 * five numbered operations on whichever container it is given, and its fireworks mode calls
 * random_fireworks to build randomized firework stacks. itemmeta turns a bracketed text spec into
 * a display name, lore and enchantments on an ItemMeta. Config flags read from the passed plugin
 * control firework splitting and debug printing. Whenever dr is non-null it is used and di is
 * ignored; otherwise di must be non-null.
 */
package de.prinedor.DispenserTools;

import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Dropper;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class Functions {
	
    /**
     * Modes are 0 refill, 1 dispense, 2 clear, 3 fireworks and 4 set amount; any other mode does
     * nothing. Only mode 0 reads items, and it changes that stack's amount in place.
     */
    public void editDispenser(int mode,ItemStack items, int amount, Dispenser di,Dropper dr,DispenserTools pl){
    	if(mode==0){//refill
    		// The amount is set on the passed stack before adding it, so the caller's ItemStack is
    		// modified.
    		items.setAmount(amount);
    		if(dr==null){
	    		di.getInventory().addItem(items);
    		}else{
    			dr.getInventory().addItem(items);
    		}
    	}else{
	    	if(mode==1){//dispense
	    		// Fires the block amount times, so an amount of zero or less dispenses nothing.
	    		for(int dispense_counter=1;dispense_counter<=amount;dispense_counter++){//amount=dispenseamount
	    			if(dr==null){
						di.dispense();
	    			}else{
	    				dr.drop();
	    			}
	    		}
    		}else{
    			if(mode==2){//empty
    				if(dr==null){
    					di.getInventory().clear();
    				}else{
    					dr.getInventory().clear();
    				}
    			}else{
    				if(mode==3){//fireworks
    					// With splitting on and at most nine fireworks, each firework gets its own
    					// stack of one, so 4 gives four separate stacks. An amount of -1 takes its
    					// own branch of nine passes, and any other amount below 1 adds nothing.
    					if(amount<=9&&pl.getConfig().getBoolean("splitFireworks")){
    						if(pl.getConfig().getBoolean("enabledebug")){
    							System.out.println("Under 9 fireworks");
    						}
    	    				if(amount==-1){
    							for(int i=1;i<=9;i++){
    								if(dr==null){
    									di.getInventory().addItem(random_fireworks(pl,amount));
    								}else{
    									dr.getInventory().addItem(random_fireworks(pl,amount));
    								}
    							}
    	    				}else{
    	    					for(int i=1;i<=amount;i++){
    								if(dr==null){
    									di.getInventory().addItem(random_fireworks(pl,1));
    								}else{
    									dr.getInventory().addItem(random_fireworks(pl,1));
    								}
    	    					}
    	    				}
    					}else{
    						if(pl.getConfig().getBoolean("splitFireworks")){
        						if(pl.getConfig().getBoolean("enabledebug")){
        							System.out.println("divided by 9 --> "+(amount/9));
        						}
        						// Each of the nine stacks gets amount/9 and the first amount%9
        						// one more: 20 gives two stacks of 3 and seven of 2.
        						for(int i=1;i<=9;i++){
									if(dr==null){
										di.getInventory().addItem(random_fireworks(pl,amount/9+(i<=amount%9?1:0)));
									}else{
										dr.getInventory().addItem(random_fireworks(pl,amount/9+(i<=amount%9?1:0)));
									}
    	    					}
        					}else{
        						if(pl.getConfig().getBoolean("enabledebug")){
        							System.out.println("without splitting");
        						}
        						// With splitting off, the whole amount goes into a single
        						// randomized stack.
        						if(dr==null){
									di.getInventory().addItem(random_fireworks(pl,amount));
        						}else{
        							dr.getInventory().addItem(random_fireworks(pl,amount));
        						}
        					}
    					}
    	    		}else{
    					if(mode==4){//set amount
    						int i=0;
    						// Only slots 0 to 8 are visited, and null or AIR slots are skipped so
    						// empty slots stay empty.
    						while(i<9){
    							ItemStack is = null;
    							if(dr==null){
    								is=di.getInventory().getItem(i);
    							}else{
    								is=dr.getInventory().getItem(i);
    							}
    							if(is!=null&&is.getType()!=Material.AIR){
    								is.setAmount(amount);
    							}
    							i++;
    						}
    					}
    				}
    			}
    		}
    	}
    }

    /**
     * saveDefaultConfig writes the bundled config only when no config file exists yet, so existing
     * settings are kept.
     */
    public void configupdate(Plugin p){
		p.saveDefaultConfig();
	}
    
    /**
     * Every item in the returned stack shares one meta, with 2 to 6 effects. Each effect has one
     * of five shapes, random fade and main colours, and optional flicker and trail. The flight
     * power is 1 to 3.
     */
    public ItemStack random_fireworks(DispenserTools pl,int amount){
    	if(pl.getConfig().getBoolean("enabledebug")){
			System.out.println("firework function");
		}
	    ItemStack fireworks=new ItemStack(Material.FIREWORK,amount);
	    FireworkMeta meta=(FireworkMeta)fireworks.getItemMeta();
	    Random r=new Random();
	    int effectcount=(r.nextInt(5)+2);
	    for(int counter=1;counter<=effectcount;counter++){
			if(pl.getConfig().getBoolean("enabledebug")){
				System.out.println("firework effects: "+counter);
			}
	    	FireworkEffect.Builder effect=FireworkEffect.builder();
	    	int ran=r.nextInt(5)+1;
			if(pl.getConfig().getBoolean("enabledebug")){
				System.out.println("firework effects: "+counter);
			}
	    	if(ran==1){
	    		effect.with(FireworkEffect.Type.BALL);
	    	}
	    	if(ran==2){
	    		effect.with(FireworkEffect.Type.BALL_LARGE);
	    	}
	    	if(ran==3){
	    		effect.with(FireworkEffect.Type.BURST);
	    	}
	    	if(ran==4){
	    		effect.with(FireworkEffect.Type.CREEPER);
	    	}
	    	if(ran==5){
	    		effect.with(FireworkEffect.Type.STAR);
	    	}
			if(pl.getConfig().getBoolean("enabledebug")){
				System.out.println("firework effect form: "+ran);
			}
			// nextInt(255) yields 0 to 254 for each RGB channel.
			effect.withFade(Color.fromRGB(r.nextInt(255),r.nextInt(255),r.nextInt(255)));
			effect.withColor(Color.fromRGB(r.nextInt(255),r.nextInt(255),r.nextInt(255)));
			
	    	if(r.nextBoolean()){
	    		effect.withFlicker();
	    	}
	    	if(r.nextBoolean()){
	    		effect.withTrail();
	    	}
	    	meta.addEffect(effect.build());
	    }
	    int power=(r.nextInt(3)+1);
		if(pl.getConfig().getBoolean("enabledebug")){
			System.out.println("firework power: "+power);
		}
	    meta.setPower(power);
	    fireworks.setItemMeta(meta);
	    return fireworks;
    }
    
    /**
     * "&&" becomes a literal "&", a lone "&" becomes a colour-code section sign, and ",," is
     * protected so lore can contain commas. For example, "name[&aBox]lore[a,,b,c]" splits into
     * name, §aBox, lore and a/comma/b,c, giving the lore lines "a,b" and "c". A trailing unpaired
     * token is ignored.
     */
    public ItemMeta itemmeta(String data,ItemMeta im,CommandSender s){
    	data=data.replace("&&","/and/");
    	data=data.replace("&","§");
    	data=data.replace("/and/","&");
    	data=data.replace("/doublepoint/",":");
    	data=data.replace(",,","/comma/");
		String[] d=data.split("\\[|\\]");
		int i=0;
		while(i+1<d.length){
			if(d[i].equals("name")||d[i].equals("n")){
				im.setDisplayName(d[i+1]);
			}else if(d[i].equals("lore")||d[i].equals("l")){
    			String[] lores=d[i+1].split(",");
    			int j=0;
				while(j<lores.length){
					lores[j]=lores[j].replace("/comma/",",");
					j++;
    			}
    			im.setLore(Arrays.asList(lores));
			}else if(d[i].equals("enchantment")||d[i].equals("enchant")||d[i].equals("e")){
    			String[] enchants = d[i+1].split(",");
    			int j=0;
				while(j<enchants.length){
					// Each entry is an id or name, optionally followed by "-level". For example,
					// "13-4" looks up id 13 at level 4, and "11" gets level 1.
					String[] e = enchants[j].split("-");
    				if((e.length!=1)&&(e.length!=2)){
    					s.sendMessage(ChatColor.RED+"Invalid enchantment value! Example: enchant[13-4,10-2,11,50-1]");
    					// On any error the sender is told why and null is returned, but earlier
    					// keys may already have been applied to im.
    					return null;
    				}
    				String name = e[0];
    				Enchantment ench;
    				if(name.matches("\\d+")){
    					ench = Enchantment.getById(Integer.parseInt(name));
        			}else{
        				ench = Enchantment.getByName(name.toUpperCase(Locale.ENGLISH));
        			}
    				if(ench==null){
    					s.sendMessage(ChatColor.RED+"Enchantment "+name+" not found!");
    					return null;
    				}
    				if(e.length==2){
    					if(!e[1].matches("\\d+")){
    						s.sendMessage(ChatColor.RED+"Enchantment level "+e[1]+" is no number!");
        					return null;	
    					}
    				}
    				int level=1;
    				if(e.length==2){
    					level=Integer.parseInt(e[1]);	
    				}
    				// The true flag ignores level limits, so levels above an enchantment's normal
    				// maximum are kept.
    				im.addEnchant(ench,level,true);
    				j++;
    			}
			}else{
				s.sendMessage(ChatColor.RED+"Meta information type "+d[i]+" is invalid!");
				s.sendMessage(ChatColor.DARK_GREEN+"Type /dt to see valid meta types!!");
    			return null;
    		}
			i=i+2;
		}
		return im;
    }
}
