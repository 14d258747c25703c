/*
 * Part of the stand-in for Spire.PDF for Java (not the real library): a width and height in points.
 */
package com.spire.pdf.graphics;

import java.awt.geom.Dimension2D;

public class SizeF extends Dimension2D {

	private double width;

	private double height;

	public SizeF(double width, double height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public double getWidth() {
		return width;
	}

	@Override
	public double getHeight() {
		return height;
	}

	@Override
	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
	}
}
