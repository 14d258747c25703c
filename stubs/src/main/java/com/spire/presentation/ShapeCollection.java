/*
 * Stand-in for Spire.Presentation for Java's ShapeCollection (not the real library): the shapes
 * of one Apache POI XSLFSlide.
 */
package com.spire.presentation;

import java.awt.geom.Rectangle2D;

import org.apache.poi.xslf.usermodel.XSLFAutoShape;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;

public class ShapeCollection {

	private final XSLFSlide slide;

	ShapeCollection(XSLFSlide slide) {
		this.slide = slide;
	}

	public IAutoShape appendShape(ShapeType type, Rectangle2D anchor) {
		XSLFAutoShape shape = slide.createAutoShape();
		shape.setShapeType(type.getPoiType());
		shape.setAnchor(anchor);
		return new IAutoShape(shape);
	}

	public int getCount() {
		return slide.getShapes().size();
	}

	/**
	 * The shape at index: an IAutoShape for an auto shape (text boxes too), else POI's own shape.
	 */
	public Object get(int index) {
		XSLFShape shape = slide.getShapes().get(index);
		return shape instanceof XSLFAutoShape ? new IAutoShape((XSLFAutoShape) shape) : shape;
	}

	public void remove(IAutoShape shape) {
		slide.removeShape(shape.getPoiShape());
	}
}
