/*
 * Stand-in for Spire.Doc for Java's TextWatermark (not the real library): what Document.setWatermark
 * writes into the headers.
 */
package com.spire.doc;

import com.spire.doc.documents.WatermarkLayout;

import java.awt.Color;

public class TextWatermark {

	private String text;

	private float fontSize = 36;

	private Color color = Color.lightGray;

	private WatermarkLayout layout = WatermarkLayout.Diagonal;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public WatermarkLayout getLayout() {
		return layout;
	}

	public void setLayout(WatermarkLayout layout) {
		this.layout = layout;
	}
}
