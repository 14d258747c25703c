/*
 * Stand-in for Spire.XLS for Java's Workbook (not the real library), over Apache POI: .xlsx through
 * XSSF and legacy .xls through HSSF, each written back in its own format.
 */
package com.spire.xls;

import com.spire.Io;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class Workbook {

	private org.apache.poi.ss.usermodel.Workbook workbook;

	public void loadFromFile(String fileName) {
		try (InputStream in = new FileInputStream(fileName)) {
			workbook = WorkbookFactory.create(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public List<Worksheet> getWorksheets() {
		List<Worksheet> sheets = new ArrayList<Worksheet>();
		for (Sheet sheet : workbook) {
			sheets.add(new Worksheet(sheet));
		}
		return sheets;
	}

	public void saveToFile(String fileName, ExcelVersion version) {
		Io.save(fileName, workbook::write);
	}

	public void dispose() {
		Io.unchecked(workbook::close);
	}
}
