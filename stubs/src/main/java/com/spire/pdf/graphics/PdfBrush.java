/*
 * Stand-in for Spire.PDF for Java's PdfBrush (not the real library): the colour text is drawn in.
 */
package com.spire.pdf.graphics;

import java.awt.Color;

public class PdfBrush {

	private final Color color;

	public PdfBrush(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
