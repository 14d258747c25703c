/*
 * Stand-in for Spire.PDF for Java's PdfCanvas (not the real library): it keeps what is drawn, from
 * the top left corner with y growing downwards, and writes it into an Apache PDFBox content stream
 * when the page is saved or a tiling brush is painted.
 */
package com.spire.pdf.graphics;

import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.util.Matrix;

public class PdfCanvas {

	private interface Drawing {
		void drawOn(PDPageContentStream stream) throws IOException;
	}

	private final List<Drawing> drawings = new ArrayList<Drawing>();

	private final SizeF size;

	public PdfCanvas(SizeF size) {
		this.size = size;
	}

	public SizeF getSize() {
		return size;
	}

	public void setTransparency(final float alpha) {
		drawings.add(stream -> {
			PDExtendedGraphicsState state = new PDExtendedGraphicsState();
			state.setNonStrokingAlphaConstant(alpha);
			state.setStrokingAlphaConstant(alpha);
			stream.setGraphicsStateParameters(state);
		});
	}

	public void save() {
		drawings.add(PDPageContentStream::saveGraphicsState);
	}

	public void restore() {
		drawings.add(PDPageContentStream::restoreGraphicsState);
	}

	public void translateTransform(final double x, final double y) {
		drawings.add(stream -> stream.transform(Matrix.getTranslateInstance((float) x, (float) y)));
	}

	public void rotateTransform(final double degrees) {
		drawings.add(stream -> stream.transform(Matrix.getRotateInstance(Math.toRadians(degrees), 0, 0)));
	}

	/**
	 * Draws the text with its top left corner at x, y.
	 */
	public void drawString(final String text, final PdfTrueTypeFont font, final PdfBrush brush, final float x, final float y) {
		drawings.add(stream -> {
			stream.beginText();
			stream.setFont(font.getPdfFont(), font.getSize());
			stream.setNonStrokingColor(brush.getColor());
			stream.setTextMatrix(new Matrix(1, 0, 0, -1, x, y + font.getAscent()));
			stream.showText(text);
			stream.endText();
		});
	}

	/**
	 * Fills the rectangle with copies of the brush's tile, side by side from its top left corner.
	 */
	public void drawRectangle(final PdfTilingBrush brush, final Rectangle rect) {
		drawings.add(stream -> {
			double width = brush.getSize().getWidth();
			double height = brush.getSize().getHeight();
			for (double y = rect.getY(); y < rect.getMaxY(); y += height) {
				for (double x = rect.getX(); x < rect.getMaxX(); x += width) {
					stream.saveGraphicsState();
					stream.addRect((float) x, (float) y, (float) width, (float) height);
					stream.clip();
					stream.transform(Matrix.getTranslateInstance((float) x, (float) y));
					brush.getGraphics().drawOn(stream);
					stream.restoreGraphicsState();
				}
			}
		});
	}

	public void drawOn(PDPageContentStream stream) throws IOException {
		for (Drawing drawing : drawings) {
			drawing.drawOn(stream);
		}
	}
}
