/*
 * Exercises the watermark utility on real files made in a temporary folder. Each test asks it to
 * add or remove a text watermark on a Word, Excel, PowerPoint or PDF file under a base folder,
 * then reopens the result with Apache POI or PDFBox and checks what was written. Copies are
 * expected under watermarkfile/<id>/ and removals under watermarkfile/removed/<id>/, each keeping
 * the file's path relative to the base folder. makeDocuments runs before every test, so each test
 * starts from the same fresh sources, and the helpers below only read results back.
 */
package com.syraro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.poi.util.IOUtils;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHeader;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.STSheetViewType;

public class SpireOfficeWatermarkOptUtilsTest {

	/**
	 * JUnit makes a new empty folder before each test and deletes it afterwards, so files written
	 * by one test never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Base folder handed to the utility; the source files sit under its docs folder.
	 */
	private String root;

	/**
	 * Writes four small sources into docs: a one-paragraph Word file, a workbook with one sheet
	 * and one cell, a slide show with two empty slides, and a one-page A4 PDF whose annotations
	 * are set up for the removal test.
	 */
	@Before
	public void makeDocuments() throws IOException {
		root = folder.getRoot().getPath();
		new File(root, "docs").mkdir();
		XWPFDocument word = new XWPFDocument();
		word.createParagraph().createRun().setText("body");
		write(word, "a.docx");
		XSSFWorkbook excel = new XSSFWorkbook();
		excel.createSheet("one").createRow(0).createCell(0).setCellValue("cell");
		write(excel, "a.xlsx");
		XMLSlideShow ppt = new XMLSlideShow();
		ppt.createSlide();
		ppt.createSlide();
		write(ppt, "a.pptx");
		PDDocument pdf = new PDDocument();
		PDPage page = new PDPage(PDRectangle.A4);
		pdf.addPage(page);
		List<PDAnnotation> annotations = new ArrayList<PDAnnotation>();
		// Two Watermark annotations reading DRAFT, one Watermark reading OTHER and a plain Text
		// note also reading DRAFT, so the removal test can show that only the first two go.
		annotations.add(watermarkAnnotation("DRAFT"));
		annotations.add(watermarkAnnotation("DRAFT"));
		annotations.add(watermarkAnnotation("OTHER"));
		PDAnnotationText note = new PDAnnotationText();
		note.setContents("DRAFT");
		annotations.add(note);
		page.setAnnotations(annotations);
		pdf.save(new File(root, "docs/a.pdf"));
		pdf.close();
	}

	/**
	 * Builds an annotation from an empty dictionary and then sets its subtype to Watermark, the
	 * subtype the removal test relies on.
	 */
	private static PDAnnotation watermarkAnnotation(String text) throws IOException {
		PDAnnotation annotation = PDAnnotation.createAnnotation(new org.apache.pdfbox.cos.COSDictionary());
		annotation.getCOSObject().setName(COSName.SUBTYPE, "Watermark");
		annotation.setContents(text);
		return annotation;
	}

	/**
	 * Only Apache POI OOXML documents are passed in, so the cast holds; the document itself is
	 * left open.
	 */
	private void write(java.io.Closeable document, String name) throws IOException {
		try (OutputStream out = new FileOutputStream(new File(root, "docs/" + name))) {
			((org.apache.poi.ooxml.POIXMLDocument) document).write(out);
		}
	}

	/**
	 * Joins the raw XML of every header in the Word file, where the watermark shapes are written,
	 * so a test can count them by their attributes.
	 */
	private static String headers(String path) throws IOException {
		StringBuilder xml = new StringBuilder();
		try (XWPFDocument document = new XWPFDocument(new FileInputStream(path))) {
			for (XWPFHeader header : document.getHeaderList()) {
				xml.append(header._getHdrFtr().xmlText());
			}
		}
		return xml.toString();
	}

	/**
	 * Counts literal occurrences: Pattern.quote keeps characters such as the parentheses in
	 * "(SECRET) Tj" from acting as regex syntax, and the limit of -1 keeps trailing empty pieces.
	 * For "aXbX" and "X" the split gives a, b and an empty string, so 3 - 1 = 2; without -1 the
	 * trailing empty piece is dropped and the count would be 1.
	 */
	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/**
	 * Lists the shapes of each slide in slide order, so the tests can compare two slides tile by
	 * tile.
	 */
	private static List<List<XSLFShape>> slides(String path) throws IOException {
		List<List<XSLFShape>> slides = new ArrayList<List<XSLFShape>>();
		try (XMLSlideShow ppt = new XMLSlideShow(new FileInputStream(path))) {
			for (XSLFSlide slide : ppt.getSlides()) {
				slides.add(slide.getShapes());
			}
		}
		return slides;
	}

	@Test
	public void wordCopyGetsTheTiledWordArtAndIsReused() throws IOException {
		// The copy lands under watermarkfile/1 with the source's relative path, and its headers
		// hold 15 WordArt tiles carrying the text.
		String copy = SpireOfficeWatermarkOptUtils.addTextWatermark(root, "docs/a.docx", "SECRET", "1");
		assertEquals(root + "/watermarkfile/1/docs/a.docx", copy);
		assertEquals(15, count(headers(copy), "string=\"SECRET\""));

		// Overwriting the copy with one byte shows that a second call under the same id returns
		// the existing copy untouched, even with different text, instead of writing it again.
		try (OutputStream out = new FileOutputStream(copy)) {
			out.write('x');
		}
		assertEquals(copy, SpireOfficeWatermarkOptUtils.addTextWatermark(root, "docs/a.docx", "OTHER", "1"));
		assertEquals(1, new File(copy).length());

		// a file of the same name in another folder gets a copy of its own
		new File(root, "docs/sub").mkdir();
		// Moving the source into docs/sub changes its relative path, so the copy goes to
		// watermarkfile/1/docs/sub and is made anew.
		new File(root, "docs/a.docx").renameTo(new File(root, "docs/sub/a.docx"));
		assertEquals(15, count(headers(SpireOfficeWatermarkOptUtils.addTextWatermark(root, "docs/sub/a.docx", "SECRET", "1")),
				"string=\"SECRET\""));
	}

	@Test
	public void pdfCopyIsTiledWithTheText() throws IOException {
		String copy = SpireOfficeWatermarkOptUtils.addTextWatermark(root, "docs/a.pdf", "SECRET", "1");
		// The content is decoded as ISO-8859-1 so each byte becomes one character and the
		// text-showing operators can be searched as written.
		try (PDDocument pdf = Loader.loadPDF(new File(copy)); InputStream content = pdf.getPage(0).getContents()) {
			// tiles of 198 x 168 cover the 595 x 842 page 4 by 6 times
			assertEquals(24, count(new String(IOUtils.toByteArray(content), "ISO-8859-1"), "(SECRET) Tj"));
		}
	}

	/**
	 * An Excel copy carries the watermark as a picture in the sheet's drawing and in its left
	 * header, where &G is the header code for a picture, and the sheet is switched to page layout
	 * view, the view that shows headers.
	 */
	@Test
	public void excelCopyShowsThePictureInPageLayout() throws IOException {
		String copy = SpireOfficeWatermarkOptUtils.addTextWatermark(root, "docs/a.xlsx", "SECRET", "1");
		try (XSSFWorkbook excel = new XSSFWorkbook(new FileInputStream(copy))) {
			XSSFSheet sheet = excel.getSheetAt(0);
			assertTrue(sheet.getDrawingPatriarch().getShapes().get(0) instanceof XSSFPicture);
			assertEquals("&G", sheet.getHeader().getLeft());
			assertEquals(STSheetViewType.PAGE_LAYOUT, sheet.getCTWorksheet().getSheetViews().getSheetViewArray(0).getView());
		}
		// removing under the same id never hands back the watermarked copy
		assertEquals(root + File.separator + "docs/a.xlsx",
				SpireOfficeWatermarkOptUtils.removeWatermark(root, "docs/a.xlsx", "SECRET", "1"));
	}

	/**
	 * Both slides get the same 15 text tiles at the same anchors, which shows the tiling restarts
	 * at the top of each slide instead of running on from the last.
	 */
	@Test
	public void pptCopyTilesEverySlideFromItsTopAndRemovalTakesEveryTile() throws IOException {
		String copy = SpireOfficeWatermarkOptUtils.addTextWatermark(root, "docs/a.pptx", "SECRET", "1");
		List<List<XSLFShape>> slides = slides(copy);
		assertEquals(15, slides.get(0).size());
		assertEquals(15, slides.get(1).size());
		for (int i = 0; i < 15; i++) {
			assertEquals("SECRET", ((XSLFTextShape) slides.get(1).get(i)).getText());
			assertEquals(slides.get(0).get(i).getAnchor(), slides.get(1).get(i).getAnchor());
		}

		// Renaming the watermarked copy into docs makes it a new source; removal under id 2 writes
		// to watermarkfile/removed/2 and leaves no shape on either slide, since the source slides
		// had none before tiling.
		new File(copy).renameTo(new File(root, "docs/b.pptx"));
		String cleaned = SpireOfficeWatermarkOptUtils.removeWatermark(root, "docs/b.pptx", "SECRET", "2");
		assertEquals(root + "/watermarkfile/removed/2/docs/b.pptx", cleaned);
		assertEquals(0, slides(cleaned).get(0).size() + slides(cleaned).get(1).size());
	}

	@Test
	public void singleWatermarksAndTheirRemoval() throws Exception {
		String word = root + "/docs/w.docx";
		SpireOfficeWatermarkOptUtils.addTextWatermarkFormWord(word, root + "/docs/a.docx", "DRAFT");
		String xml = headers(word);
		assertEquals(1, count(xml, "PowerPlusWaterMarkObject"));
		assertTrue(xml.contains("rotation:315") && xml.contains("string=\"DRAFT\""));
		String cleaned = SpireOfficeWatermarkOptUtils.removeWatermark(root, "docs/w.docx", "DRAFT", "3");
		assertEquals(root + "/watermarkfile/removed/3/docs/w.docx", cleaned);
		assertFalse(headers(cleaned).contains("DRAFT"));

		String ppt = root + "/docs/w.pptx";
		// In PowerPoint each slide gets one text box at 160, 120 sized 400 by 300 and turned -45
		// degrees.
		SpireOfficeWatermarkOptUtils.addWatermarkFromPPT(ppt, root + "/docs/a.pptx", "DRAFT");
		for (List<XSLFShape> shapes : slides(ppt)) {
			assertEquals(1, shapes.size());
			assertEquals(new Rectangle2D.Double(160, 120, 400, 300), shapes.get(0).getAnchor());
			assertEquals(-45, ((XSLFTextShape) shapes.get(0)).getRotation(), 0.001);
		}
	}

	@Test
	public void pdfRemovalTakesEveryWatermarkAnnotationWithThatText() throws IOException {
		String cleaned = SpireOfficeWatermarkOptUtils.removeWatermark(root, "docs/a.pdf", "DRAFT", "1");
		assertEquals(root + "/watermarkfile/removed/1/docs/a.pdf", cleaned);
		try (PDDocument pdf = Loader.loadPDF(new File(cleaned))) {
			List<PDAnnotation> left = pdf.getPage(0).getAnnotations();
			assertEquals(2, left.size());
			assertEquals("OTHER", left.get(0).getContents());
			assertEquals("Text", left.get(1).getSubtype());
		}
	}

	@Test
	public void otherTypesGiveTheSourceAndBadPathsAreRefused() throws IOException {
		new File(root, "docs/a.txt").createNewFile();
		assertEquals(root + File.separator + "docs/a.txt",
				SpireOfficeWatermarkOptUtils.addTextWatermark(root, "docs/a.txt", "SECRET", "1"));
		folder.newFile("outside.docx");
		// With root/docs as the base, the first path resolves to a folder beside docs whose name
		// is the temporary root's name followed by x.
		for (String bad : new String[] { "../" + folder.getRoot().getName() + "x/a.docx", "docs/missing.docx" }) {
			try {
				SpireOfficeWatermarkOptUtils.addTextWatermark(root + "/docs", bad, "SECRET", "1");
				fail(bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
