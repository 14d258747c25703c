/*
 * Part of the stand-in for Spire.Office for Java (not the real library): the counted list that the
 * stand-in's collections (sections, pages, slides, annotations) are handed out as.
 */
package com.spire;

import java.util.ArrayList;

public class ItemList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	public int getCount() {
		return size();
	}
}
