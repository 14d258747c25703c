/*
 * Stand-in for Spire.Doc for Java's ShapeLineStyle (not the real library): a shape with a line
 * style is stroked.
 */
package com.spire.doc.documents;

public enum ShapeLineStyle {
	Single
}
