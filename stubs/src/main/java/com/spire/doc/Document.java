/*
 * Stand-in for Spire.Doc for Java's Document (not the real library), over Apache POI's XWPF.
 * It reads and writes .docx only: a legacy .doc is refused with UnsupportedOperationException.
 */
package com.spire.doc;

import com.spire.Io;
import com.spire.ItemList;
import com.spire.doc.documents.ShapeType;
import com.spire.doc.fields.ShapeObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.apache.poi.openxml4j.exceptions.NotOfficeXmlFileException;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHeader;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody;

public class Document {

	/** Word marks the shape of a text watermark with this id. */
	static final String WATERMARK_ID = "PowerPlusWaterMarkObject";

	private XWPFDocument document;

	public void loadFromFile(String fileName) {
		try (InputStream in = new FileInputStream(fileName)) {
			document = new XWPFDocument(in);
		} catch (NotOfficeXmlFileException e) {
			throw new UnsupportedOperationException("The Spire.Doc stand-in reads .docx only: " + fileName, e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	XWPFDocument getXwpf() {
		return document;
	}

	/**
	 * One section for every section break paragraph, then the body's own, last section.
	 */
	public ItemList<Section> getSections() {
		ItemList<Section> sections = new ItemList<Section>();
		for (XWPFParagraph paragraph : document.getParagraphs()) {
			if (paragraph.getCTP().isSetPPr() && paragraph.getCTP().getPPr().isSetSectPr()) {
				sections.add(new Section(this, paragraph.getCTP().getPPr().getSectPr()));
			}
		}
		CTBody body = document.getDocument().getBody();
		sections.add(new Section(this, body.isSetSectPr() ? body.getSectPr() : body.addNewSectPr()));
		return sections;
	}

	/**
	 * Replaces the text watermarks in every header with this one; null only removes them.
	 */
	public void setWatermark(TextWatermark watermark) {
		for (XWPFHeader header : document.getHeaderList()) {
			for (XWPFParagraph paragraph : header.getParagraphs()) {
				for (int i = paragraph.getRuns().size() - 1; i >= 0; i--) {
					if (paragraph.getRuns().get(i).getCTR().xmlText().contains(WATERMARK_ID)) {
						paragraph.removeRun(i);
					}
				}
			}
		}
		if (watermark == null) {
			return;
		}
		int n = 0;
		for (Section section : getSections()) {
			ShapeObject shape = new ShapeObject(this, ShapeType.Text_Plain_Text);
			shape.setWidth(watermark.getText().length() * watermark.getFontSize() * 0.6f);
			shape.setHeight(watermark.getFontSize());
			shape.setRotation(watermark.getLayout().getRotation());
			shape.setFillColor(watermark.getColor());
			shape.getWordArt().setText(watermark.getText());
			shape.appendTo(section.getHeadersFooters().getHeader().addParagraph().getXwpf(), WATERMARK_ID + (++n),
					"mso-position-horizontal:center;mso-position-horizontal-relative:margin;"
							+ "mso-position-vertical:center;mso-position-vertical-relative:margin",
					watermark.getFontSize());
		}
	}

	public void saveToFile(String fileName, FileFormat fileFormat) {
		Io.save(fileName, document::write);
	}

	public void dispose() {
		Io.unchecked(document::close);
	}
}
