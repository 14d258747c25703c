/*
 * Stand-in for Spire.Presentation for Java's PortionEx (not the real library), over Apache POI's
 * XSLFTextRun.
 */
package com.spire.presentation;

import com.spire.presentation.drawing.FillFormat;

import org.apache.poi.xslf.usermodel.XSLFTextRun;

public class PortionEx {

	private final XSLFTextRun run;

	PortionEx(XSLFTextRun run) {
		this.run = run;
	}

	public FillFormat getFill() {
		return new FillFormat(run::setFontColor);
	}

	public void setFontHeight(float fontHeight) {
		run.setFontSize((double) fontHeight);
	}
}
