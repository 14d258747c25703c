/*
 * Stand-in for Spire.XLS for Java's PageSetup (not the real library), over an Apache POI sheet.
 * POI can't write a picture into a page header, so the left header image is placed on the sheet
 * itself, at its top left corner, in its own size; the header text is set as given.
 */
package com.spire.xls;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class PageSetup {

	private final Sheet sheet;

	PageSetup(Sheet sheet) {
		this.sheet = sheet;
	}

	/** Page width in points, from the paper size and orientation. */
	public double getPageWidth() {
		return sheet.getPrintSetup().getLandscape() ? paper()[1] : paper()[0];
	}

	/** Page height in points, from the paper size and orientation. */
	public double getPageHeight() {
		return sheet.getPrintSetup().getLandscape() ? paper()[0] : paper()[1];
	}

	/** Portrait width and height in points; other paper sizes are taken as Letter. */
	private double[] paper() {
		switch (sheet.getPrintSetup().getPaperSize()) {
		case PrintSetup.A3_PAPERSIZE:
			return new double[] { 842, 1191 };
		case PrintSetup.A4_PAPERSIZE:
			return new double[] { 595, 842 };
		case PrintSetup.A5_PAPERSIZE:
			return new double[] { 420, 595 };
		case PrintSetup.LEGAL_PAPERSIZE:
			return new double[] { 612, 1008 };
		default:
			return new double[] { 612, 792 };
		}
	}

	public void setLeftHeaderImage(BufferedImage image) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Workbook workbook = sheet.getWorkbook();
		int picture = workbook.addPicture(png.toByteArray(), Workbook.PICTURE_TYPE_PNG);
		ClientAnchor anchor = workbook.getCreationHelper().createClientAnchor();
		sheet.createDrawingPatriarch().createPicture(anchor, picture).resize();
	}

	public void setLeftHeader(String text) {
		sheet.getHeader().setLeft(text);
	}
}
