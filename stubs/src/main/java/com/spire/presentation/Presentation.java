/*
 * Stand-in for Spire.Presentation for Java's Presentation (not the real library), over Apache
 * POI's XSLF. It reads and writes .pptx only: a legacy .ppt is refused with
 * UnsupportedOperationException.
 */
package com.spire.presentation;

import com.spire.Io;
import com.spire.ItemList;

import java.awt.geom.Dimension2D;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.apache.poi.openxml4j.exceptions.NotOfficeXmlFileException;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;

public class Presentation {

	private XMLSlideShow slideShow;

	public void loadFromFile(String fileName) {
		try (InputStream in = new FileInputStream(fileName)) {
			slideShow = new XMLSlideShow(in);
		} catch (NotOfficeXmlFileException e) {
			throw new UnsupportedOperationException("The Spire.Presentation stand-in reads .pptx only: " + fileName, e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public ItemList<ISlide> getSlides() {
		ItemList<ISlide> slides = new ItemList<ISlide>();
		for (XSLFSlide slide : slideShow.getSlides()) {
			slides.add(new ISlide(slide));
		}
		return slides;
	}

	public SlideSize getSlideSize() {
		return new SlideSize();
	}

	public void saveToFile(String fileName, FileFormat fileFormat) {
		Io.save(fileName, slideShow::write);
	}

	public void dispose() {
		Io.unchecked(slideShow::close);
	}

	public class SlideSize {

		/** Width and height of the slides in points. */
		public Dimension2D getSize() {
			return slideShow.getPageSize();
		}
	}
}
