package com.mellelin.platform.component.json;

/**
 * Json解析工厂，获取 Json 解析器
 *
 */

public interface JsonFactory {

	/**
	 * 获取Json解析器
	 * 
	 * @return
	 */
	public JsonManager getJsonManager();

}
