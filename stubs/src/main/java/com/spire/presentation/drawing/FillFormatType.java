/*
 * Stand-in for Spire.Presentation for Java's FillFormatType (not the real library).
 */
package com.spire.presentation.drawing;

public enum FillFormatType {
	NONE, SOLID
}
