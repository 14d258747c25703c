/*
 * Stand-in for Spire.PDF for Java's PdfPageBase (not the real library), over an Apache PDFBox page.
 * Its canvas measures from the top left corner of the page, y growing downwards.
 */
package com.spire.pdf;

import com.spire.pdf.annotations.PdfAnnotationCollection;
import com.spire.pdf.graphics.PdfCanvas;
import com.spire.pdf.graphics.SizeF;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDPageContentStream.AppendMode;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.util.Matrix;

public class PdfPageBase {

	private final PDDocument document;

	private final PDPage page;

	private PdfCanvas canvas;

	PdfPageBase(PDDocument document, PDPage page) {
		this.document = document;
		this.page = page;
	}

	public SizeF getActualSize() {
		return new SizeF(page.getMediaBox().getWidth(), page.getMediaBox().getHeight());
	}

	public PdfCanvas getCanvas() {
		if (canvas == null) {
			canvas = new PdfCanvas(getActualSize());
		}
		return canvas;
	}

	public PdfAnnotationCollection getAnnotationsWidget() {
		try {
			return new PdfAnnotationCollection(page);
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	void drawCanvas() throws IOException {
		if (canvas == null) {
			return;
		}
		PDRectangle box = page.getMediaBox();
		try (PDPageContentStream stream = new PDPageContentStream(document, page, AppendMode.APPEND, true, true)) {
			stream.saveGraphicsState();
			stream.transform(new Matrix(1, 0, 0, -1, box.getLowerLeftX(), box.getUpperRightY()));
			canvas.drawOn(stream);
			stream.restoreGraphicsState();
		}
		canvas = null;
	}
}
