/*
 * Stand-in for Spire.Doc for Java's ShapeType (not the real library), with each type's VML shape number.
 */
package com.spire.doc.documents;

public enum ShapeType {
	Text_Plain_Text(136);

	private final int spt;

	private ShapeType(int spt) {
		this.spt = spt;
	}

	public int getSpt() {
		return spt;
	}
}
