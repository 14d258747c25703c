/*
 * Stand-in for Spire.PDF for Java's PdfAnnotationCollection (not the real library): the annotations
 * of one Apache PDFBox page, those of subtype Watermark as PdfWatermarkAnnotationWidget.
 */
package com.spire.pdf.annotations;

import com.spire.ItemList;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

public class PdfAnnotationCollection extends ItemList<PdfAnnotationWidget> {

	private static final long serialVersionUID = 1L;

	private final transient PDPage page;

	public PdfAnnotationCollection(PDPage page) throws IOException {
		this.page = page;
		for (PDAnnotation annotation : page.getAnnotations()) {
			add("Watermark".equals(annotation.getSubtype()) ? new PdfWatermarkAnnotationWidget(annotation)
					: new PdfAnnotationWidget(annotation));
		}
	}

	/**
	 * Takes the annotation off the page.
	 */
	public boolean remove(PdfAnnotationWidget widget) {
		try {
			List<PDAnnotation> annotations = page.getAnnotations();
			for (int i = annotations.size() - 1; i >= 0; i--) {
				if (annotations.get(i).getCOSObject() == widget.annotation.getCOSObject()) {
					annotations.remove(i);
				}
			}
			page.setAnnotations(annotations);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return super.remove(widget);
	}
}
