package com.syraro.common.page;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Builds an "column order" list from the parallel request parameters sortname and sortorder.
 */
public class LigeruiPageSortColumnBuilder implements SortColumnBuilder {

	/**
	 * Column names must start with a letter or underscore and contain only letters, digits,
	 * underscore or dot. Anything else is dropped, not escaped.
	 */
	private static final Pattern SORT_COLUMN_PATTERN = Pattern.compile("[A-Za-z_][A-Za-z0-9_.]*");

	@Override
	public String buildSortColumn(Map<String, String[]> parms) {
		return coverStringArrayToString(
				parms.get("sortname"), parms.get("sortorder"));
	}
	
	/**
	 * 生成排序列 order name desc
	 * 
	 * @param sortnameArray
	 * @param sortorderArray
	 * @return
	 */
	private String coverStringArrayToString(String[] sortnameArray, String[] sortorderArray) {
		StringBuffer result = new StringBuffer();
		// Without sortname or sortorder the page is not sorted.
		if (sortnameArray == null || sortorderArray == null) {
			return result.toString();
		}
		// sortorder must be at least as long as sortname, or this throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0;  i < sortnameArray.length; i++) {
			String sortName = sortnameArray[i];
			String sortOrder = sortorderArray[i];
			
			// Pairs with an unknown direction or an invalid name are skipped, so the result can be
			// an empty string.
			if (!isValidSort(sortName, sortOrder)) {
				continue;
			}
			
			// Pairs are joined by commas, none trailing: "name asc,age desc".
			if (result.length() > 0) {
				result.append(",");
			}
			result.append(sortName);
			
			result.append(" " + sortOrder);
		}
		return result.toString();
	}

	private static boolean isValidSort(String sortName, String sortOrder) {
		return sortName != null && SORT_COLUMN_PATTERN.matcher(sortName).matches()
				&& ("asc".equalsIgnoreCase(sortOrder) || "desc".equalsIgnoreCase(sortOrder));
	}

}
