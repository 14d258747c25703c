/*
 * Read-only view of one enum entry: type, code, names, position and next-level type.
 */
package com.mellelin.platform.enumerable;

/***
 * 	1、bean的property必须与表结构字段一致
 * 	2、该对象是容纳枚举中的一个条目
 */
public interface EnumItem {

	public String getType();
	public String getCode();
	public String getName();
	public String getNameI18N();
	public String getNameDe();
	public int getIndex();
	public String getNextType();	//下一级type属性


}
