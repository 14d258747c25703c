/*
 * Stand-in for Spire.PDF for Java's PdfDocument (not the real library), over Apache PDFBox.
 */
package com.spire.pdf;

import com.spire.Io;
import com.spire.ItemList;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

public class PdfDocument {

	private PDDocument document;

	private ItemList<PdfPageBase> pages;

	public void loadFromFile(String fileName) {
		try {
			document = Loader.loadPDF(new File(fileName));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		pages = new ItemList<PdfPageBase>();
		for (PDPage page : document.getPages()) {
			pages.add(new PdfPageBase(document, page));
		}
	}

	public ItemList<PdfPageBase> getPages() {
		return pages;
	}

	/**
	 * Writes what was drawn on each page's canvas onto the page, then saves.
	 */
	public void saveToFile(String fileName) {
		Io.unchecked(() -> {
			for (PdfPageBase page : pages) {
				page.drawCanvas();
			}
			document.save(fileName);
		});
	}

	public void dispose() {
		Io.unchecked(document::close);
	}
}
