/*
 * Holds one enum entry set through its constructors. It has getters only, so the values fixed at
 * construction never change afterwards. Both loaders build one of these for each row or XML entry.
 */
package com.mellelin.platform.enumerable;

/**
 * 1、bean的property必须与表结构字段一致
 * 2、该对象是容纳枚举中的一个条目
 */
public class PlainEnumItem implements EnumItem {
	private String type;
	private String code;
	private String name;
	private String nameI18N;
	private String nameDe;
	private int index;
	private String nextType;	//下一级type属性


	/**
	 * Leaves every field null and index at zero.
	 */
	public PlainEnumItem() {    }

	/**
	 * This form leaves nextType null.
	 */
	public PlainEnumItem(String type, String code, String name,String nameI18N,String nameDe, int index) {
		this.type = type;
		this.code = code;
		this.name = name;
		this.nameI18N = nameI18N;
		this.nameDe = nameDe;
		this.index = index;
	}

	/**
	 * Both loaders use this form; nextType is null when the row or entry has no value for it.
	 */
	public PlainEnumItem(String type, String code, String name,String nameI18N,String nameDe, int index,String nextType) {
		this.type = type;
		this.code = code;
		this.name = name;
		this.nameI18N = nameI18N;
		this.nameDe = nameDe;
		this.index = index;
		this.nextType = nextType;
	}

	public String getType() {
		return type;
	}


	public String getCode() {
		return code;
	}


	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}

	public String getNameI18N() {
		return nameI18N;
	}

	public String getNameDe() {
		return nameDe;
	}

	public String getNextType() {
		return nextType;
	}

}
