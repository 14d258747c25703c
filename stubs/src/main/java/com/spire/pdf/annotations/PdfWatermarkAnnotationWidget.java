/*
 * Stand-in for Spire.PDF for Java's PdfWatermarkAnnotationWidget (not the real library): an
 * annotation of subtype Watermark.
 */
package com.spire.pdf.annotations;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

public class PdfWatermarkAnnotationWidget extends PdfAnnotationWidget {

	PdfWatermarkAnnotationWidget(PDAnnotation annotation) {
		super(annotation);
	}
}
