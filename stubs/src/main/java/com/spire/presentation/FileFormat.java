/*
 * Stand-in for Spire.Presentation for Java's FileFormat (not the real library): both are written
 * as .pptx.
 */
package com.spire.presentation;

public enum FileFormat {
	PPTX_2010, PPTX_2013
}
