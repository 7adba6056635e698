// Stand-in for Bukkit's FireworkEffect and its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	public static final class Builder {
		private Type type = Type.BALL;
		private final List<Color> colors = new ArrayList<>();
		private final List<Color> fades = new ArrayList<>();
		private boolean flicker;
		private boolean trail;

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder withFade(Color color) {
			fades.add(color);
			return this;
		}

		public Builder withFlicker() {
			flicker = true;
			return this;
		}

		public Builder withTrail() {
			trail = true;
			return this;
		}

		/**
		 * Builds even without a colour, which Bukkit refuses.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(this);
		}
	}

	private final String description;

	private FireworkEffect(Builder builder) {
		description = builder.type + " colors=" + builder.colors + " fades=" + builder.fades
				+ (builder.flicker ? " flicker" : "") + (builder.trail ? " trail" : "");
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return description;
	}
}
