/*
 * Serves enum items, grouped by type, from a map that an injected EnumLoader produces.
 * setEnumLoader and then load must run before any lookup, because every lookup reads enumContainer
 * directly. refresh replaces the whole map by loading again, in a single step, so readers never
 * see null and a failing load keeps the old map. The code and name lookups scan a
 * type's list in loader order and return the first match.
 */
package com.mellelin.platform.enumerable;

import com.mellelin.platform.enumerable.loader.EnumLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * EnumLoader装载方法依赖注入
 * 	Map<String, List<EnumItem>>
 *		container中的key：EnumItem.type
 *		value：容纳同类（EnumItem.type）的EnumItem列表List
 */
public class DefaultEnumHelp implements Enum,EnumRefreshable {
	private EnumLoader enumLoader;
	private volatile Map<String,List<EnumItem>> enumContainer;

	public void setEnumLoader(EnumLoader enumLoader) {
		this.enumLoader = enumLoader;
	}

	public void load(){
		enumContainer = enumLoader.load();
	}
	/**
	 * @utilize
	 * 	  根据调用者需要返回特定type的列表
	 */
	public List<EnumItem> getByType(String type) {
		// An unknown type gives null. The list returned is the one held in the map, so changes a
		// caller makes to it show up in later lookups.
		return enumContainer.get(type);
	}

	/**
	 * @utilize
	 * 	  根据调用者需要返回特定type的特定code的EnumItem对象
	 */
	public EnumItem getByTypeCode(String type, String code) {
		if(enumContainer.containsKey(type)){
			for(EnumItem item : enumContainer.get(type)){
				// equals is called on the argument, so a null code throws once a type with items
				// is found, while an item whose code is null is simply skipped.
				if(code.equals(item.getCode())){
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * @utilize
	 * 	  根据调用者需要返回特定type的特定name的EnumItem对象
	 */
	public EnumItem getByTypeName(String type, String name){
		if(enumContainer.containsKey(type)){
			for(EnumItem item : enumContainer.get(type)){
				if(name.equals(item.getName())){
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * @param index 指定type下EnumItem列表中的位置
	 * @return EnumItem：若type存在，为列表中该位置的对象；否则为null
	 */
	public EnumItem getByTypeIndex(String type, int index){
		if(enumContainer.containsKey(type)){
			// An index outside the list throws IndexOutOfBoundsException instead of returning
			// null.
			return  enumContainer.get(type).get(index);
		}
		return null;
	}

	public void refresh() {
		load();
	}

	public List<String> getEnumTypes() {
		Set<String> keys = enumContainer.keySet();
		// The key set is copied, so the caller can change the list without touching the map; the
		// order follows the map's iteration order.
		List<String> result = new ArrayList<String>(keys);
		return result;
	}


}
