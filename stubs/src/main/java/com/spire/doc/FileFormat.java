/*
 * Stand-in for Spire.Doc for Java's FileFormat (not the real library): both are written as .docx.
 */
package com.spire.doc;

public enum FileFormat {
	Docx, Docx_2013
}
