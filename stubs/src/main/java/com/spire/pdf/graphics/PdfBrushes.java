/*
 * Stand-in for Spire.PDF for Java's PdfBrushes (not the real library): solid brushes by colour name.
 */
package com.spire.pdf.graphics;

import java.awt.Color;

public class PdfBrushes {

	public static PdfBrush getViolet() {
		return new PdfBrush(new Color(238, 130, 238));
	}

	public static PdfBrush getDarkGray() {
		return new PdfBrush(new Color(169, 169, 169));
	}
}
