/*
 * Stand-in for Spire.Doc for Java's ShapeObject (not the real library): a WordArt shape that is
 * written into an Apache POI XWPFParagraph as a VML text path shape, with its size, position,
 * rotation, fill and stroke.
 */
package com.spire.doc.fields;

import com.spire.doc.Document;
import com.spire.doc.documents.ShapeLineStyle;
import com.spire.doc.documents.ShapeType;

import java.awt.Color;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.xmlbeans.XmlException;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture;

public class ShapeObject {

	private static final AtomicInteger count = new AtomicInteger();

	private final Document document;

	private final ShapeType type;

	private float width;

	private float height;

	private float verticalPosition;

	private float horizontalPosition;

	private float rotation;

	private WordArt wordArt = new WordArt();

	private Color fillColor = Color.black;

	private ShapeLineStyle lineStyle;

	private Color strokeColor = Color.black;

	private float strokeWeight = 1;

	public ShapeObject(Document document, ShapeType type) {
		this.document = document;
		this.type = type;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setVerticalPosition(float verticalPosition) {
		this.verticalPosition = verticalPosition;
	}

	public void setHorizontalPosition(float horizontalPosition) {
		this.horizontalPosition = horizontalPosition;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public WordArt getWordArt() {
		return wordArt;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	public void setLineStyle(ShapeLineStyle lineStyle) {
		this.lineStyle = lineStyle;
	}

	public void setStrokeColor(Color strokeColor) {
		this.strokeColor = strokeColor;
	}

	public void setStrokeWeight(float strokeWeight) {
		this.strokeWeight = strokeWeight;
	}

	public ShapeObject deepClone() {
		ShapeObject copy = new ShapeObject(document, type);
		copy.width = width;
		copy.height = height;
		copy.verticalPosition = verticalPosition;
		copy.horizontalPosition = horizontalPosition;
		copy.rotation = rotation;
		copy.wordArt.setText(wordArt.getText());
		copy.fillColor = fillColor;
		copy.lineStyle = lineStyle;
		copy.strokeColor = strokeColor;
		copy.strokeWeight = strokeWeight;
		return copy;
	}

	/**
	 * Adds the shape at its position on the page, its text fitted to the shape.
	 */
	public void appendTo(XWPFParagraph paragraph) {
		appendTo(paragraph, "WordArt" + count.incrementAndGet(), "margin-left:" + horizontalPosition + "pt;margin-top:"
				+ verticalPosition + "pt;mso-position-horizontal-relative:page;mso-position-vertical-relative:page", 0);
	}

	/**
	 * Adds the shape as a run of its own, under the id and placement given; a font size of 0 fits
	 * the text to the shape.
	 */
	public void appendTo(XWPFParagraph paragraph, String id, String placement, float fontSize) {
		String stroke = lineStyle == null ? " stroked=\"f\""
				: " strokecolor=\"" + hex(strokeColor) + "\" strokeweight=\"" + strokeWeight + "pt\"";
		String xml = "<xml-fragment xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\">"
				+ "<v:shape id=\"" + id + "\" o:spt=\"" + type.getSpt() + "\" style=\"position:absolute;" + placement
				+ ";width:" + width + "pt;height:" + height + "pt;rotation:" + rotation + ";z-index:-251657216\" fillcolor=\""
				+ hex(fillColor) + "\"" + stroke + "><v:path textpathok=\"t\"/><v:textpath on=\"t\" fitshape=\"t\" style=\"font-family:&quot;Arial&quot;"
				+ (fontSize > 0 ? ";font-size:" + fontSize + "pt" : "") + "\" string=\"" + escape(wordArt.getText()) + "\"/></v:shape></xml-fragment>";
		try {
			paragraph.getCTP().addNewR().addNewPict().set(CTPicture.Factory.parse(xml));
		} catch (XmlException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(Color color) {
		return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Holds only the text, and appendTo always sets that text in Arial, unlike Spire.Doc, whose
	 * WordArt also takes a font family.
	 */
	public static class WordArt {

		private String text = "";

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
	}
}
