/*
 * Adds or removes text watermarks on Word, PDF, Excel and presentation files and writes each
 * result to its own file beneath the root folder. The entry points addTextWatermark and
 * removeWatermark map the attachment's extension to a type tag and build and check an output path
 * with getWatermarkFilePath and isInsideFolder. If that output already exists they return it;
 * otherwise they pass the source and target paths to the worker for that format. Each worker loads
 * the source with the matching imported library, edits every page, section, sheet or slide, saves
 * to the target and disposes the document. No state is held between calls; the output files on
 * disk act as the cache.
 */
package com.syraro.utils;

import com.spire.doc.Document;
import com.spire.doc.FileFormat;
import com.spire.doc.HeaderFooter;
import com.spire.doc.Section;
import com.spire.doc.TextWatermark;
import com.spire.doc.documents.Paragraph;
import com.spire.doc.documents.ShapeLineStyle;
import com.spire.doc.documents.ShapeType;
import com.spire.doc.documents.WatermarkLayout;
import com.spire.doc.fields.ShapeObject;
import com.spire.pdf.PdfDocument;
import com.spire.pdf.PdfPageBase;
import com.spire.pdf.annotations.PdfAnnotationCollection;
import com.spire.pdf.annotations.PdfWatermarkAnnotationWidget;
import com.spire.pdf.graphics.PdfBrushes;
import com.spire.pdf.graphics.PdfTilingBrush;
import com.spire.pdf.graphics.PdfTrueTypeFont;
import com.spire.presentation.IAutoShape;
import com.spire.presentation.PortionEx;
import com.spire.presentation.Presentation;
import com.spire.presentation.drawing.FillFormatType;
import com.spire.xls.ExcelVersion;
import com.spire.xls.ViewMode;
import com.spire.xls.Workbook;
import com.spire.xls.Worksheet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpireOfficeWatermarkOptUtils {

	private static final Logger log = LoggerFactory.getLogger(SpireOfficeWatermarkOptUtils.class);
	
	/**
	 * Type tags returned by getFileTypeByFileName. Each equals the newer extension of its format,
	 * and the older doc, xls and ppt extensions map to the same tag.
	 */
	public static final String WORD = "docx";
	public static final String PDF = "pdf";
	public static final String EXCEL = "xlsx";
	public static final String PPT = "pptx";
	public static final String Other = "other";
	
	/**
	 * Subfolder under the root; added watermarks go to watermarkfile/<watermarkId>/<attachUrl>.
	 */
	public static final String WATERMARKFOLDER = "watermarkfile";

	/** 去除水印的文件放在 watermarkfile/removed/<watermarkId>/ 下，与加水印的文件分开 */
	public static final String REMOVEDFOLDER = "removed";

	/**
	 * Returns the path the caller should serve. That is the watermarked copy, or the source path
	 * for Other files and when the presentation worker throws. Word, PDF and presentation files
	 * get a 5-row, 3-column grid. Exceptions from the Word, PDF and Excel workers reach the
	 * caller, as does the IllegalArgumentException for a path outside the root or a missing
	 * source.
	 */
	public static String addTextWatermark(String rootFolder, String attachUrl, String watermark, String watermarkId) {
		log.info("添加水印开始 watermarkId:{}, watermark:{}", watermarkId, watermark);
		String sourceFile = rootFolder.concat(File.separator) + attachUrl;
		String fileType = getFileTypeByFileName(attachUrl);
		log.info("水印类型  fileType:{}", fileType);
		// 添加水印
		String targetFile = getWatermarkFilePath(rootFolder, attachUrl, watermarkId);
		File watermarkFile = new File(targetFile);
		// A second request with the same id and attachment returns the earlier file without
		// rendering, even if the watermark text has changed.
		if (watermarkFile.exists()) {
			return targetFile;
		}

		if (SpireOfficeWatermarkOptUtils.WORD.equals(fileType)) { // WORD
			addTextWatermarkFormWord(targetFile, sourceFile, watermark, 5, 3);
		} else if (SpireOfficeWatermarkOptUtils.PDF.equals(fileType)) { // PDF
			addTextWatermarkFormPDF(targetFile, sourceFile, watermark, 5, 3);
		} else if (SpireOfficeWatermarkOptUtils.EXCEL.equals(fileType)) { // EXCEL
			// 水印 旋转45度
			addWatermarkFromExcel(targetFile, sourceFile, watermark);
		} else if (SpireOfficeWatermarkOptUtils.PPT.equals(fileType)) { // PPT
			try {
				addWatermarkFromPPT(targetFile, sourceFile, watermark, 5, 3);
			} catch (Exception e) {
				e.printStackTrace();
				return sourceFile;
			}
		} else if (SpireOfficeWatermarkOptUtils.Other.equals(fileType)) { // 其他
			return sourceFile;
		}

		return targetFile;
	}

	/**
	 * Takes the text after the last dot, lowercased: "Report.DOC" gives "doc" and so WORD. With no
	 * dot, lastIndexOf gives -1, so the whole name is used; "README" becomes "readme" and falls to
	 * Other.
	 */
	private static String getFileTypeByFileName(String fileName) {
		if (null == fileName) {
			return null;
		}
		String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
		suffix = suffix.toLowerCase();
		if (SpireOfficeWatermarkOptUtils.WORD.equals(suffix) || "doc".equals(suffix)) {
			return WORD;
		} else if (SpireOfficeWatermarkOptUtils.EXCEL.equals(suffix) || "xls".equals(suffix)) {
			return EXCEL;
		} else if (SpireOfficeWatermarkOptUtils.PPT.equals(suffix) || "ppt".equals(suffix)) {
			return PPT;
		} else if (SpireOfficeWatermarkOptUtils.PDF.equals(suffix)) {
			return PDF;
		}
		return Other;
	}

	/**
	 * Splits each page into column by row cells and fills the whole page with a tiling brush one
	 * cell in size. For a 600 by 840 page with 3 columns and 5 rows, each tile is 200 by 168 after
	 * the int casts.
	 */
	private static void addTextWatermarkFormPDF(String targetFile, String sourceFile, String watermark, int row, int column) {
		PdfDocument pdf = new PdfDocument();
		// 加载PDF文档
		pdf.loadFromFile(sourceFile);
		// 水印 旋转45度
		PdfTrueTypeFont font = new PdfTrueTypeFont(new Font("黑体", Font.BOLD , 20));
		for (int i = 0; i < pdf.getPages().getCount(); i++) {
			// 遍历文档所有页
			PdfPageBase pageBase = pdf.getPages().get(i);
			// 旋转45进行设置
			float set1 = (float) (font.measureString(watermark).getWidth() * java.lang.Math.sqrt(2) / 4);
			float set2 = (float) (font.measureString(watermark).getHeight() * java.lang.Math.sqrt(2) / 4);
			// 创建PdfTilingBrush，设置宽高
			PdfTilingBrush brush = new PdfTilingBrush(new Dimension((int) (pageBase.getActualSize().getWidth()/ column),
					(int)(pageBase.getActualSize().getHeight() / row)));
			// 设置透明度
			brush.getGraphics().setTransparency(0.3f);
			// Save and restore bracket the shift and rotation so they apply only to this one
			// drawString.
			brush.getGraphics().save();
			// 移动origin
			brush.getGraphics().translateTransform(brush.getSize().getWidth() / 2 - set1 - set2,
					brush.getSize().getHeight() / 2 + set1 - set2);
			// 旋转矩阵
			brush.getGraphics().rotateTransform(-45);
			// 绘制水印文字
			brush.getGraphics().drawString(watermark, font, PdfBrushes.getViolet(), 0, 0);
			// 还原画布
			brush.getGraphics().restore();
			// 将刷子填充到给定的矩形
			pageBase.getCanvas().drawRectangle(brush,
					new Rectangle(new Point(0, 0), new Dimension((int)pageBase.getActualSize().getWidth(), (int)pageBase.getActualSize().getHeight())));
		}

		// 保存结果文档
		pdf.saveToFile(targetFile);
		pdf.dispose();
	}

	private static void addTextWatermarkFormPDF(String targetFile, String sourceFile, String watermark) {
		PdfDocument pdf = new PdfDocument();
		// 加载PDF文档
		pdf.loadFromFile(sourceFile);
		// 水印 旋转45度
		PdfTrueTypeFont font = new PdfTrueTypeFont(new Font("黑体", Font.BOLD, 50));
		// 旋转45进行设置
		float set1 = (float) (font.measureString(watermark).getWidth() * java.lang.Math.sqrt(2) / 4);
		float set2 = (float) (font.measureString(watermark).getHeight() * java.lang.Math.sqrt(2) / 4);
		for (int i = 0; i < pdf.getPages().getCount(); i++) {
			// 遍历文档所有页
			PdfPageBase page = pdf.getPages().get(i);
			// 设置透明度
			page.getCanvas().setTransparency(0.8f);
			// 移动origin
			page.getCanvas().translateTransform(page.getCanvas().getSize().getWidth() / 2 - set1 - set2,
					page.getCanvas().getSize().getHeight() / 2 + set1 - set2);
			// 旋转矩阵
			page.getCanvas().rotateTransform(-45);
			// 绘制水印文字
			page.getCanvas().drawString(watermark, font, PdfBrushes.getDarkGray(), 0, 0);
		}

		// 保存结果文档
		pdf.saveToFile(targetFile);
		pdf.dispose();
	}

	/**
	 * Builds one plain-text WordArt shape as a template and places copies of it as a grid in each
	 * section's header.
	 */
	private static void addTextWatermarkFormWord(String targetFile, String sourceFile, String watermark, int row, int column) {
		// 创建Document实例
		Document doc = new Document();
		// 加载doc或docx文件
		doc.loadFromFile(sourceFile);
		// 创建ShapeObject
		ShapeObject shape = new ShapeObject(doc, ShapeType.Text_Plain_Text);
		// 设置ShapeObject的宽和高
		shape.setWidth(60);
		shape.setHeight(20);
		// 设置ShapeObject的位置
		shape.setVerticalPosition(30);
		shape.setHorizontalPosition(20);
		// 设置ShapeObject的角度
		shape.setRotation(315);
		// 设置ShapeObject的文字为watermark
		shape.getWordArt().setText(watermark);
		// 设置ShapeObject的外观
		shape.setFillColor(Color.LIGHT_GRAY);
		shape.setLineStyle(ShapeLineStyle.Single);
		shape.setStrokeColor(new Color(192, 192, 192, 255));
		shape.setStrokeWeight(1);
		for (int n = 0; n < doc.getSections().getCount(); n++) {
			Section section = doc.getSections().get(n);
			// 设置页眉
			HeaderFooter header = section.getHeadersFooters().getHeader();
			// Copies sit at vertical 50 + 150*i and horizontal 20 + 160*j. With 5 rows and 3
			// columns, the verticals run 50, 200, 350, 500, 650 and the horizontals 20, 180, 340.
			for (int i = 0; i < row; i++) {
				Paragraph paragraph1 = header.addParagraph();
				for (int j = 0; j < column; j++) {
					// Each pass clones the shape added last, so no object is inserted twice, and
					// the template's own 30/20 position never reaches the document.
					shape = (ShapeObject) shape.deepClone();
					shape.setVerticalPosition(50 + 150*i);
					shape.setHorizontalPosition(20 + 160*j);
					paragraph1.getChildObjects().add(shape);
				}
			}
		}

		// 将结果保存
		doc.saveToFile(targetFile, FileFormat.Docx_2013);
		doc.dispose();
	}
	
	/**
	 * Uses the library's built-in diagonal text watermark (red, 40 point) instead of header
	 * shapes, and saves as plain Docx.
	 */
	public static void addTextWatermarkFormWord(String targetFile, String sourceFile, String watermark) {
		// 创建Document实例
		Document doc = new Document();
		// 加载doc或docx文件
		doc.loadFromFile(sourceFile);
		for (int n = 0; n < doc.getSections().getCount(); n++) {
			Section section = doc.getSections().get(n);
			// 设置文本水印
			TextWatermark txtWatermark = new TextWatermark();
			txtWatermark.setText(watermark);
			txtWatermark.setFontSize(40);
			txtWatermark.setColor(Color.red);
			txtWatermark.setLayout(WatermarkLayout.Diagonal);
			section.getDocument().setWatermark(txtWatermark);
		}

		// 将结果保存
		doc.saveToFile(targetFile, FileFormat.Docx);
		doc.dispose();
	}

	/**
	 * Draws each sheet's watermark as an image the size of its page and puts it in the left
	 * header. "&G" is the header code that shows the header picture, and Layout view makes headers
	 * visible while editing. The image is drawn per sheet because page sizes can differ.
	 */
	private static void addWatermarkFromExcel(String targetFile, String sourceFile, String watermark) {
		// 加载Excel
		Workbook workbook = new Workbook();
		workbook.loadFromFile(sourceFile);
		Font font = new Font("仿宋", Font.PLAIN, 40);
		for (Worksheet sheet : workbook.getWorksheets()) {
			BufferedImage imgWtrmrk = SpireOfficeWatermarkOptUtils.drawText(watermark, font, Color.pink, Color.white, // 水印颜色
					sheet.getPageSetup().getPageHeight(), sheet.getPageSetup().getPageWidth());
			sheet.getPageSetup().setLeftHeaderImage(imgWtrmrk);
			sheet.getPageSetup().setLeftHeader("&G");
			sheet.setViewMode(ViewMode.Layout);
		}

		// 保存结果文档
		workbook.saveToFile(targetFile, ExcelVersion.Version2010);
		workbook.dispose();
	}

	/***
	 * 绘制旋转45度的水印文字图片
	 * @param text
	 * @param font
	 * @param textColor
	 * @param backColor
	 * @param height
	 * @param width
	 * @return
	 */
	private static BufferedImage drawText(String text, Font font, Color textColor, Color backColor, double height, double width) {

		// 创建图片对象
		BufferedImage img = new BufferedImage((int) width, (int) height, BufferedImage.TYPE_INT_ARGB);
		// 获取画笔对象
		Graphics2D loGraphic = img.createGraphics();
		// Metrics come from the given font, not the graphics' default, so they measure the
		// watermark text. A width or height below 1 after the int cast makes the BufferedImage
		// constructor throw IllegalArgumentException.
		FontMetrics loFontMetrics = loGraphic.getFontMetrics(font);
		int liStrWidth = loFontMetrics.stringWidth(text);
		// The translate, rotate and translate-back sequence puts the rotation pivot at ((width -
		// textWidth)/2, (height - textHeight)/2), the same point where the text is drawn. For a
		// 595 by 842 image, 200-pixel text and 50-pixel lines, both are (197, 396).
		int liStrHeight = loFontMetrics.getHeight();
		// 设置画笔颜色(背景颜色)
		loGraphic.setColor(backColor);
		// 绘制矩形背景(填充矩形) -这里的高和宽是背景的大小
		loGraphic.fillRect(0, 0, (int) width, (int) height);

		// 计算水印文字居中显示坐标点
		loGraphic.translate(((int) width - liStrWidth) / 2, ((int) height - liStrHeight) / 2);
		// 旋转坐标系(旋转水印角度)
		loGraphic.rotate(Math.toRadians(-45));
		// 复位
		loGraphic.translate(-((int) width - liStrWidth) / 2, -((int) height - liStrHeight) / 2);

		// 设置画笔字体
		loGraphic.setFont(font);
		// 设置文字的颜色(字体颜色)
		loGraphic.setColor(textColor);
		// 绘制字符串(字符串内容，绘制位置坐标)
		loGraphic.drawString(text, ((int) width - liStrWidth) / 2, ((int) height - liStrHeight) / 2);
		// 画笔使用完毕销毁，释放系统资源
		loGraphic.dispose();

		return img;
	}

	/**
	 * Checks that root/attachUrl resolves inside the root and exists, then builds the output with
	 * "/" separators and checks that it stays inside the watermark folder. For root "/data",
	 * attachUrl "a/b.docx" and id "7", the output is "/data/watermarkfile/7/a/b.docx".
	 * removeWatermark passes "removed/7" as the id, giving
	 * "/data/watermarkfile/removed/7/a/b.docx".
	 */
	private static String getWatermarkFilePath(String rootfolder, String attachUrl, String watermarkId) {
		File sourceFile = new File(rootfolder.concat(File.separator).concat(attachUrl));
		if (!isInsideFolder(new File(rootfolder.concat(File.separator)), sourceFile)) {
			throw new IllegalArgumentException("文件路径不合法");
		}
		if (!sourceFile.exists()) {// 下载的文件是否存在
			throw new IllegalArgumentException("下载的文件不存在");
		}
		// The whole attachUrl is kept, so sources in different subfolders with the same name and id
		// get output files of their own.
		// 水印文件路径
		String watermarkFilePath = rootfolder.concat("/").concat(WATERMARKFOLDER).concat("/").concat(watermarkId)
				.concat("/").concat(attachUrl);
		if (!isInsideFolder(new File(rootfolder.concat("/").concat(WATERMARKFOLDER)), new File(watermarkFilePath))) {
			throw new IllegalArgumentException("文件路径不合法");
		}
		// 判断水印文件所在文件夹是否存在,不存在则创建
		String filePath1 = watermarkFilePath.substring(0, watermarkFilePath.lastIndexOf("/"));
		// The parent folder is everything before the last "/", e.g. "/data/watermarkfile/7/a".
		// mkdirs creates any missing levels so the worker's save has a folder to write into.
		File directory = new File(filePath1);
		// 判断路径是否存在
		if (!directory.exists()) {
			directory.mkdirs();
		}

		return watermarkFilePath;
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
	 * A separator is appended to the base so that "/data/root2" does not count as inside
	 * "/data/root". A path that cannot be resolved gives false, which makes the caller throw.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath();
			String path = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.equals(base) || path.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * x moves right by 100 plus a fifth of the slide width per column and resets to 30 for each
	 * row; y moves down per row and each slide starts again at the top.
	 */
	public static void addWatermarkFromPPT(String targetFile, String sourceFile, String watermark, int row, int column) throws Exception {
		// 加载PPT文档
		Presentation presentation = new Presentation();
		presentation.loadFromFile(sourceFile);
		// 设置宽高
		int width = 300;
		int height = 200;

		// x and y are the next box's top-left corner. On a 960 by 540 slide the column step is 100
		// + 192 = 292 and the row step 100 + 90 = 190, so 3 columns sit at x 30, 322, 614 and 5
		// rows at y 80, 270, 460, 650, 840.
		float x = 30f;
		float y = 80f;
		// 获取幻灯片数量
		int page = presentation.getSlides().getCount();
		for (int n = 0; n < page; n++) {
			y = 80f;
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < column; j++) {
					Rectangle2D.Double rect = new Rectangle2D.Double(x, y, width, height);
					IAutoShape shape = presentation.getSlides().get(n).getShapes()
							.appendShape(com.spire.presentation.ShapeType.RECTANGLE, rect);

					// 设为无填充色
					shape.getFill().setFillType(FillFormatType.NONE);
					// 设置轮廓颜色
					shape.getShapeStyle().getLineColor().setColor(Color.white);
					// 设置旋转
					shape.setRotation(-45f);
					// Selection protection locks the shape against selection. With the white
					// outline then set to no line fill, only the pink text shows.
					shape.getLocking().setSelectionProtection(true);
					shape.getLine().setFillType(FillFormatType.NONE);
					// 添加水印文字
					shape.getTextFrame().setText(watermark);
					PortionEx textRange = shape.getTextFrame().getTextRange();
					// 设置文字为实底填充
					textRange.getFill().setFillType(FillFormatType.SOLID);
					// 设置文字颜色
					textRange.getFill().getSolidColor().setColor(Color.pink);
					// 设置字体大小
					textRange.setFontHeight(20f);

					x = (float) (x + (100 + presentation.getSlideSize().getSize().getWidth()/5));
				}
				x = 30f;
				y = (float) (y + (100 + presentation.getSlideSize().getSize().getHeight()/6));
			}
		}
		// 保存结果文档
		presentation.saveToFile(targetFile, com.spire.presentation.FileFormat.PPTX_2010);
		presentation.dispose();
	}
	
	/**
	 * Adds one 400 by 300 box per slide, centred, with 50-point text. The rectangle is computed
	 * once and reused; on a 960 by 540 slide its corner is (280, 120).
	 */
	public static void addWatermarkFromPPT(String targetFile, String sourceFile, String watermark) throws Exception {
		// 加载PPT文档
		Presentation presentation = new Presentation();
		presentation.loadFromFile(sourceFile);
		// 设置宽高
		int width = 400;
		int height = 300;
		// 设置自选图形的距离幻灯片左边界和顶部的位置
		Rectangle2D.Double rect = new Rectangle2D.Double((presentation.getSlideSize().getSize().getWidth() - width) / 2.0,
				(presentation.getSlideSize().getSize().getHeight() - height) / 2.0,
				width, height);
		// 获取幻灯片数量
		int page = presentation.getSlides().getCount();
		for (int i = 0; i < page; i++) {
			IAutoShape shape = presentation.getSlides().get(i).getShapes()
					.appendShape(com.spire.presentation.ShapeType.RECTANGLE, rect);

			// 设为无填充色
			shape.getFill().setFillType(FillFormatType.NONE);
			// 设置轮廓颜色
			shape.getShapeStyle().getLineColor().setColor(Color.white);
			// 设置旋转
			shape.setRotation(-45f);
			shape.getLocking().setSelectionProtection(true);
			shape.getLine().setFillType(FillFormatType.NONE);
			// 添加水印文字
			shape.getTextFrame().setText(watermark);

			PortionEx textRange = shape.getTextFrame().getTextRange();
			// 设置文字为实底填充
			textRange.getFill().setFillType(FillFormatType.SOLID);
			// 设置文字颜色
			textRange.getFill().getSolidColor().setColor(Color.pink);
			// 设置字体大小
			textRange.setFontHeight(50);
		}
		// 保存结果文档
		presentation.saveToFile(targetFile, com.spire.presentation.FileFormat.PPTX_2010);
		presentation.dispose();
	}
	
	/**
	 * 去除水印，返回处理后的文件路径
	 */
	public static String removeWatermark(String rootFolder, String attachUrl, String watermark, String watermarkId) {

		// Follows the same flow as addTextWatermark, but writes under
		// watermarkfile/removed/<watermarkId>/. Excel sources come back unchanged, and so does the
		// source when the presentation worker throws. The PDF and presentation workers use the
		// watermark text; the Word worker does not.
		String sourceFile = rootFolder.concat(File.separator) + attachUrl;
		String fileType = getFileTypeByFileName(attachUrl);
		log.info("水印类型  fileType:{}", fileType);
		// 去除水印
		String targetFile = getWatermarkFilePath(rootFolder, attachUrl, REMOVEDFOLDER.concat("/").concat(watermarkId));
		File watermarkFile = new File(targetFile);
		if (watermarkFile.exists()) {
			return targetFile;
		}
		if (SpireOfficeWatermarkOptUtils.WORD.equals(fileType)) { // WORD
			removeWatermarkFormWord(targetFile, sourceFile);
		} else if (SpireOfficeWatermarkOptUtils.PDF.equals(fileType)) { // PDF
			removeWatermarkFromPDF(targetFile, sourceFile, watermark);
		} else if (SpireOfficeWatermarkOptUtils.PPT.equals(fileType)) { // PPT
			try {
				removeWatermarkFromPPT(targetFile, sourceFile, watermark);
			} catch (Exception e) {
				e.printStackTrace();
				return sourceFile;
			}
		} else if (SpireOfficeWatermarkOptUtils.EXCEL.equals(fileType)) { // EXCEL
			return sourceFile;
		}

		return targetFile;
	}

	/**
	 * Reads sourceFile and writes the copy to targetFile. This removes only watermark annotations
	 * whose text equals the given watermark exactly.
	 */
	private static void removeWatermarkFromPDF(String targetFile, String sourceFile, String watermark) {

		PdfDocument pdfDocument = new PdfDocument();// 实例PDF对象
		pdfDocument.loadFromFile(sourceFile); // 加载指定路径下的文件
		// 遍历PDF文档所有页面
		for (int i = 0; i < pdfDocument.getPages().getCount(); i++) {
			// 获取页面上的注释
			PdfAnnotationCollection annotationWidget = pdfDocument.getPages().get(i).getAnnotationsWidget();
			// From the last one back, so a removal never skips the annotation after it.
			for (int j = annotationWidget.getCount() - 1; j >= 0; j--) {
				if (annotationWidget.get(j) instanceof PdfWatermarkAnnotationWidget &&
				// 判断水印文字是否相同
						annotationWidget.get(j).getText().equals(watermark)) {
					// 移除注释
					annotationWidget.remove(annotationWidget.get(j));
				}
			}
		}

		// 将修改后的文档保存到指定路径
		pdfDocument.saveToFile(targetFile);
		pdfDocument.dispose(); // 资源释放
	}

	/**
	 * Clears only the document-level watermark set through setWatermark; header shapes are left as
	 * they are.
	 */
	private static void removeWatermarkFormWord(String targetFile, String sourceFile) {
		Document document = new Document();
		document.loadFromFile(sourceFile);
		document.setWatermark(null);
		document.saveToFile(targetFile, FileFormat.Docx_2013);
		document.dispose();
	}

	/**
	 * 移除PPT中的水印
	 * @throws Exception 
	 */
	public static void removeWatermarkFromPPT(String targetFile, String sourceFile, String watermark) throws Exception {
		// 实例化PPT对象
		Presentation presentation = new Presentation();
		// 加载文档
		presentation.loadFromFile(sourceFile);
		// 遍历文档的所有幻灯片
		for (int i = 0; i < presentation.getSlides().getCount(); i++) {
			// 遍历当前幻灯片的所有形状
			// From the last shape back, so a removal never skips the shape after it.
			for (int j = presentation.getSlides().get(i).getShapes().getCount() - 1; j >= 0; j--) {
				// Only auto shapes are checked. A shape is removed when its text contains the
				// watermark anywhere, so "abc" also removes a shape reading "x abc y".
				if (presentation.getSlides().get(i).getShapes().get(j) instanceof IAutoShape) {
					IAutoShape shape = (IAutoShape) presentation.getSlides().get(i).getShapes().get(j);
					if (shape.getTextFrame().getText().contains(watermark)) {
						// 从页面删除水印形状
						presentation.getSlides().get(i).getShapes().remove(shape);
					}
				}
			}
		}
		// 将背景格式设置为无填充
		for (int i = 0; i < presentation.getSlides().getCount(); i++) {
			// Every slide's background fill is then set to none, whatever it was before.
			presentation.getSlides().get(i).getSlideBackground().getFill().setFillType(FillFormatType.NONE);
		}
		// 保存文档
		presentation.saveToFile(targetFile, com.spire.presentation.FileFormat.PPTX_2013);
		presentation.dispose();
	}
}
