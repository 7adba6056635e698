// Stand-in for Bukkit's Color: an RGB value, printed as #RRGGBB.
package org.bukkit;

public final class Color {
	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int red, int green, int blue) {
		return new Color(red << 16 | green << 8 | blue);
	}

	@Override
	public String toString() {
		return String.format("#%06X", rgb);
	}
}
