/*
 * Stand-in for Spire.PDF for Java's PdfTrueTypeFont (not the real library): text is measured with
 * the AWT font and drawn with PDFBox's standard Helvetica in its size and weight, which covers
 * Latin text (WinAnsi) without any font on the machine.
 */
package com.spire.pdf.graphics;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public class PdfTrueTypeFont {

	private final Font font;

	private final PDFont pdfFont;

	public PdfTrueTypeFont(Font font) {
		this.font = font;
		this.pdfFont = new PDType1Font(font.isBold() ? Standard14Fonts.FontName.HELVETICA_BOLD
				: Standard14Fonts.FontName.HELVETICA);
	}

	public SizeF measureString(String text) {
		Rectangle2D bounds = font.getStringBounds(text, new FontRenderContext(null, true, true));
		return new SizeF(bounds.getWidth(), bounds.getHeight());
	}

	PDFont getPdfFont() {
		return pdfFont;
	}

	float getSize() {
		return font.getSize2D();
	}

	float getAscent() {
		return pdfFont.getFontDescriptor().getAscent() / 1000 * getSize();
	}
}
