/*
 * Stand-in for Spire.Presentation for Java's FillFormat (not the real library): a fill of a shape,
 * line, text or background, handed on as a colour to the Apache POI setter it stands for; no fill
 * is a null colour.
 */
package com.spire.presentation.drawing;

import java.awt.Color;
import java.util.function.Consumer;

public class FillFormat {

	private final Consumer<Color> target;

	public FillFormat(Consumer<Color> target) {
		this.target = target;
	}

	public void setFillType(FillFormatType type) {
		if (type == FillFormatType.NONE) {
			target.accept(null);
		}
	}

	public ColorFormat getSolidColor() {
		return new ColorFormat(target);
	}
}
