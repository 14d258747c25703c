/*
 * Stand-in for Spire.XLS for Java's ExcelVersion (not the real library): a workbook is written in
 * the format it was read in.
 */
package com.spire.xls;

public enum ExcelVersion {
	Version2010
}
