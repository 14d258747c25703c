/*
 * Stand-in for Spire.Doc for Java's Paragraph (not the real library), over Apache POI's XWPFParagraph.
 */
package com.spire.doc.documents;

import com.spire.doc.fields.ShapeObject;

import org.apache.poi.xwpf.usermodel.XWPFParagraph;

public class Paragraph {

	private final XWPFParagraph paragraph;

	public Paragraph(XWPFParagraph paragraph) {
		this.paragraph = paragraph;
	}

	public XWPFParagraph getXwpf() {
		return paragraph;
	}

	public ChildObjects getChildObjects() {
		return new ChildObjects();
	}

	public class ChildObjects {

		public void add(ShapeObject shape) {
			shape.appendTo(paragraph);
		}
	}
}
