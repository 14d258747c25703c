/*
 * Stand-in for Spire.PDF for Java's PdfTilingBrush (not the real library): what is drawn on its
 * graphics forms one tile of its size, which PdfCanvas.drawRectangle repeats.
 */
package com.spire.pdf.graphics;

import java.awt.Color;
import java.awt.Dimension;

public class PdfTilingBrush extends PdfBrush {

	private final PdfCanvas graphics;

	public PdfTilingBrush(Dimension size) {
		super(Color.black);
		graphics = new PdfCanvas(new SizeF(size.getWidth(), size.getHeight()));
	}

	public PdfCanvas getGraphics() {
		return graphics;
	}

	public SizeF getSize() {
		return graphics.getSize();
	}
}
