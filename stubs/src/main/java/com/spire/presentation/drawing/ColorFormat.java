/*
 * Stand-in for Spire.Presentation for Java's ColorFormat (not the real library): hands the colour
 * on to the Apache POI setter it stands for.
 */
package com.spire.presentation.drawing;

import java.awt.Color;
import java.util.function.Consumer;

public class ColorFormat {

	private final Consumer<Color> target;

	public ColorFormat(Consumer<Color> target) {
		this.target = target;
	}

	public void setColor(Color color) {
		target.accept(color);
	}
}
