/*
 * Stand-in for Spire.XLS for Java's ViewMode (not the real library).
 */
package com.spire.xls;

public enum ViewMode {
	Layout
}
