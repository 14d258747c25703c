/*
 * Stand-in for Spire.Presentation for Java's IAutoShape (not the real library), over Apache POI's
 * XSLFAutoShape.
 */
package com.spire.presentation;

import com.spire.presentation.drawing.ColorFormat;
import com.spire.presentation.drawing.FillFormat;

import org.apache.poi.xslf.usermodel.XSLFAutoShape;
import org.apache.xmlbeans.XmlCursor;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;

public class IAutoShape {

	private final XSLFAutoShape shape;

	IAutoShape(XSLFAutoShape shape) {
		this.shape = shape;
	}

	XSLFAutoShape getPoiShape() {
		return shape;
	}

	public FillFormat getFill() {
		return new FillFormat(shape::setFillColor);
	}

	public FillFormat getLine() {
		return new FillFormat(shape::setLineColor);
	}

	public ShapeStyle getShapeStyle() {
		return new ShapeStyle();
	}

	public void setRotation(float rotation) {
		shape.setRotation(rotation);
	}

	public Locking getLocking() {
		return new Locking();
	}

	public TextFrame getTextFrame() {
		return new TextFrame();
	}

	public class ShapeStyle {

		/**
		 * Sets the shape's own outline colour here, unlike Spire.Presentation, whose ShapeStyle
		 * line colour is the theme style reference colour that an explicit line fill overrides.
		 */
		public ColorFormat getLineColor() {
			return new ColorFormat(shape::setLineColor);
		}
	}

	public class Locking {

		/** Writes the drawing lock that keeps the shape from being selected. */
		public void setSelectionProtection(boolean protect) {
			XmlCursor cursor = ((CTShape) shape.getXmlObject()).getNvSpPr().getCNvSpPr().newCursor();
			cursor.toEndToken();
			cursor.beginElement("spLocks", "http://schemas.openxmlformats.org/drawingml/2006/main");
			cursor.insertAttributeWithValue("noSelect", protect ? "1" : "0");
			cursor.dispose();
		}
	}

	public class TextFrame {

		public void setText(String text) {
			shape.setText(text);
		}

		public String getText() {
			return shape.getText();
		}

		/** The first run of the text. */
		public PortionEx getTextRange() {
			return new PortionEx(shape.getTextParagraphs().get(0).getTextRuns().get(0));
		}
	}
}
