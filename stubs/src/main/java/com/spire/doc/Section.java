/*
 * Stand-in for Spire.Doc for Java's Section (not the real library), over one section properties
 * element of Apache POI's XWPF.
 */
package com.spire.doc;

import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;

public class Section {

	private final Document document;

	private final CTSectPr sectPr;

	Section(Document document, CTSectPr sectPr) {
		this.document = document;
		this.sectPr = sectPr;
	}

	public Document getDocument() {
		return document;
	}

	public HeadersFooters getHeadersFooters() {
		return new HeadersFooters();
	}

	public class HeadersFooters {

		/**
		 * The section's default header, made when it has none.
		 */
		public HeaderFooter getHeader() {
			XWPFHeaderFooterPolicy policy = new XWPFHeaderFooterPolicy(document.getXwpf(), sectPr);
			return new HeaderFooter(policy.createHeader(XWPFHeaderFooterPolicy.DEFAULT));
		}
	}
}
