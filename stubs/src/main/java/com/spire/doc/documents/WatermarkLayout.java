/*
 * Stand-in for Spire.Doc for Java's WatermarkLayout (not the real library), with the rotation each
 * layout gives the watermark.
 */
package com.spire.doc.documents;

public enum WatermarkLayout {
	Diagonal(315);

	private final int rotation;

	private WatermarkLayout(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;
	}
}
