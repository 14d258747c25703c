package com.mellelin.platform.component.json;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Json解析封装
 */
public interface JsonManager {

	/**
	 * JSON字符串转换成Map对象
	 * 
	 * @param jsonString
	 * @return Map对象
	 */
	public Map<?, ?> fromJson(String jsonString);

	/**
	 * JSON字符串转换成pojo对象
	 * 
	 * @param jsonString
	 * @param objectClass
	 * @return pojo对象
	 */
	public <T> T fromJson(String jsonString, Class<T> objectClass);

	/**
	 * JSON字符串转换成List对象
	 * 
	 * @param jsonString
	 * @return List对象
	 */

	public List<?> fromJsonToList(String jsonString);

	/**
	 * JSON字符串转换成List对象
	 * 
	 * @param jsonString
	 * @param objectClass
	 * @return List对象
	 */

	public <T> List<T> fromJsonToList(String jsonString, Class<T> objectClass);

	/**
	 * JSON字符串转换成Collection对象
	 * 
	 * @param jsonString
	 * @param objectClass
	 * @return Collection对象
	 */
	public <T> Collection<T> jsonToCollection(String jsonString, Class<T> objectClass);

	/**
	 * JSON字符串转换成数组对象
	 * 
	 * @param jsonString
	 * @return 数组对象
	 */
	public Object[] jsonToArray(String jsonString);

	/**
	 * JavaBean 转换成JSON字符串
	 * 
	 * @param bean
	 * @return json字符串
	 */
	public String toJson(Object bean);

	/**
	 * List集合转换成JSON字符串
	 * 
	 * @param collection
	 * @return json列表字符串
	 */
	public String toJsonList(Collection<?> collection);

}
