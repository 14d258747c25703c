/*
 * Stand-in for Spire.Presentation for Java's ShapeType (not the real library), mapped to Apache
 * POI's shape types.
 */
package com.spire.presentation;

public enum ShapeType {
	RECTANGLE(org.apache.poi.sl.usermodel.ShapeType.RECT);

	private final org.apache.poi.sl.usermodel.ShapeType poiType;

	private ShapeType(org.apache.poi.sl.usermodel.ShapeType poiType) {
		this.poiType = poiType;
	}

	org.apache.poi.sl.usermodel.ShapeType getPoiType() {
		return poiType;
	}
}
