/*
 * Stand-in for Spire.Presentation for Java's ISlide (not the real library), over Apache POI's
 * XSLFSlide.
 */
package com.spire.presentation;

import com.spire.presentation.drawing.FillFormat;

import org.apache.poi.xslf.usermodel.XSLFSlide;

public class ISlide {

	private final XSLFSlide slide;

	ISlide(XSLFSlide slide) {
		this.slide = slide;
	}

	public ShapeCollection getShapes() {
		return new ShapeCollection(slide);
	}

	public SlideBackground getSlideBackground() {
		return new SlideBackground();
	}

	public class SlideBackground {

		public FillFormat getFill() {
			return new FillFormat(color -> slide.getBackground().setFillColor(color));
		}
	}
}
