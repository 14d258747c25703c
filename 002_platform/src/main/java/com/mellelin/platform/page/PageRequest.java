/*
 * Holds the paging values a request asks for, as filled by the page request resolver: page number,
 * page size, sort clause and search text.
 */
package com.mellelin.platform.page;

/**
 * 分页请求：页码、每页条数、排序列与模糊搜索关键字
 */
public class PageRequest {

	/**
	 * Stays 0 when the request carried no page info.
	 */
	private int pageNumber;

	private int pageSize;

	/**
	 * Sort clause such as "name asc,age desc".
	 */
	private String sortColumns;

	/**
	 * Free-text search, taken from sSearch in the page info.
	 */
	private String sSearch;

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getSortColumns() {
		return sortColumns;
	}

	public void setSortColumns(String sortColumns) {
		this.sortColumns = sortColumns;
	}

	public String getsSearch() {
		return sSearch;
	}

	public void setsSearch(String sSearch) {
		this.sSearch = sSearch;
	}
}
