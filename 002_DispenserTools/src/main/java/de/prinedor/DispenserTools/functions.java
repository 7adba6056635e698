/*
 * Builds one firework item stack with random effects for the fireworks mode of the dispenser
 * command. Each call makes a new Random and adds two to four effects, each with a random shape,
 * random fade and main colors, and optional flicker and trail. It then sets a flight power of one
 * to three and writes the meta back onto the stack, while enabledebug only adds console output.
 */
package de.prinedor.DispenserTools;

import java.util.Random;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

public class functions {



	//random fireworks
	public static ItemStack random_fireworks(DispenserTools pl, CommandSender sender, int amount) {

        if (pl.getConfig().getBoolean("enabledebug")) { System.out.println("firework function"); }

        //creating the fireworks stack
        ItemStack fireworks = new ItemStack(Material.FIREWORK, amount);

        //getting the fireworks metas
        FireworkMeta meta = (FireworkMeta) fireworks.getItemMeta();

        //random instance
        Random r = new Random();

        //number of effects: 2 to 4
        int effectcount = r.nextInt(3) + 2;
        for (int counter = 1; counter <= effectcount; counter++) {
            if (pl.getConfig().getBoolean("enabledebug")) { System.out.println("firework effects: "+ counter); }
            // A fresh builder per effect keeps colors and shape from one effect out of the next.
            FireworkEffect.Builder effect = FireworkEffect.builder();

            //form
            int ran = r.nextInt(5) + 1;
            if (pl.getConfig().getBoolean("enabledebug")) { System.out.println("firework effects: "+ counter); }

                // ran is 1 to 5, so exactly one of these checks matches and every effect gets a
                // single shape.
                if (ran == 1) {
                    effect.with(FireworkEffect.Type.BALL);
                }
                if (ran == 2) {
                    effect.with(FireworkEffect.Type.BALL_LARGE);
                }
                if (ran == 3) {
                    effect.with(FireworkEffect.Type.BURST);
                }

                if (ran == 4) {
                    effect.with(FireworkEffect.Type.CREEPER);
                }
                if (ran == 5) {
                    effect.with(FireworkEffect.Type.STAR);
                }

                if (pl.getConfig().getBoolean("enabledebug")) { System.out.println("firework effect form: " + ran); }


            //adding random fade and main colors, each channel 0-254
            effect.withFade(Color.fromRGB(r.nextInt(255),r.nextInt(255),r.nextInt(255)));
            effect.withColor(Color.fromRGB(r.nextInt(255),r.nextInt(255),r.nextInt(255)));


            // Flicker and trail are each picked on their own, so an effect can have none, one or
            // both.
            if (r.nextBoolean()) { effect.withFlicker(); }
            if (r.nextBoolean()) { effect.withTrail(); }

            //adding the created efect
            meta.addEffect(effect.build());


        }

        //setting power: 1 to 3
        int power = r.nextInt(3) + 1;
        if (pl.getConfig().getBoolean("enabledebug")) { System.out.println("firework power: "+ power); }
        meta.setPower(power);
        // getItemMeta hands back a copy, so the effects and power reach the stack only once it is
        // set back here.
        fireworks.setItemMeta(meta);


        return fireworks;
    }


}
