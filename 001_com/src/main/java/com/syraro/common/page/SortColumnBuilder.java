package com.syraro.common.page;

import java.util.Map;

/**
 * Turns the raw request parameter map into a sort clause string for PageRequest.
 */
public interface SortColumnBuilder {
	
	/**
	 * 将请求参数构建成排序列字符串
	 * 
	 * @param parms
	 * @return
	 */
	public String buildSortColumn(Map<String, String[]> parms);
}
