/*
 * Stand-in for Spire.XLS for Java's Worksheet (not the real library), over an Apache POI sheet.
 * Page layout view is an .xlsx setting: a legacy .xls sheet keeps its view.
 */
package com.spire.xls;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.STSheetViewType;

public class Worksheet {

	private final Sheet sheet;

	Worksheet(Sheet sheet) {
		this.sheet = sheet;
	}

	public PageSetup getPageSetup() {
		return new PageSetup(sheet);
	}

	public void setViewMode(ViewMode viewMode) {
		if (sheet instanceof XSSFSheet) {
			((XSSFSheet) sheet).getCTWorksheet().getSheetViews().getSheetViewArray(0)
					.setView(STSheetViewType.PAGE_LAYOUT);
		}
	}
}
