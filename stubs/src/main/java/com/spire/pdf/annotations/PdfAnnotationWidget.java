/*
 * Stand-in for Spire.PDF for Java's PdfAnnotationWidget (not the real library), over an Apache
 * PDFBox annotation: its text is the annotation's contents.
 */
package com.spire.pdf.annotations;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

public class PdfAnnotationWidget {

	final PDAnnotation annotation;

	PdfAnnotationWidget(PDAnnotation annotation) {
		this.annotation = annotation;
	}

	public String getText() {
		return annotation.getContents();
	}
}
