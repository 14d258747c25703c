/*
 * Stand-in for Spire.Doc for Java's HeaderFooter (not the real library), over Apache POI's XWPFHeader.
 */
package com.spire.doc;

import com.spire.doc.documents.Paragraph;

import org.apache.poi.xwpf.usermodel.XWPFHeader;

public class HeaderFooter {

	private final XWPFHeader header;

	HeaderFooter(XWPFHeader header) {
		this.header = header;
	}

	public Paragraph addParagraph() {
		return new Paragraph(header.createParagraph());
	}
}
