/*
 * Converts between JSON text and Java maps, lists, arrays and beans using json-lib. For parsing,
 * the static block registers a DateMorpher once, so toBean can turn string values that match one
 * of the three patterns into date properties. For serialising, each call builds a fresh JsonConfig
 * whose JsonValueProcessorImpl writes Date, java.sql.Date, Timestamp and Calendar values as
 * formatted strings.
 */
package com.mellelin.platform.component.json.impl;

import com.mellelin.platform.component.json.JsonManager;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.ezmorph.object.DateMorpher;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;
import net.sf.json.util.JSONUtils;

public class JsonManagerByJsonlibImpl implements JsonManager {

	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final String TIME_FORMAT = "HH:mm:ss";
	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	// register a morpher so that json strings can be converted to dates
	static{
		String[] dateFormats = new String[] { DATE_TIME_FORMAT, TIME_FORMAT, DATE_FORMAT };
	    // The morpher registry is json-lib's global one, so this registration affects every
	    // json-lib toBean call in the same class loader, not only those made here.
	    JSONUtils.getMorpherRegistry().registerMorpher(new DateMorpher(dateFormats));
	}

	public Map<?,?> fromJson(String jsonString){
		// JSONObject implements Map, so the parsed object is returned as the map itself; nested
		// objects stay JSONObject and arrays stay JSONArray.
		JSONObject jsonObject = JSONObject .fromObject(jsonString);
		return jsonObject;
	}

	public <T> T fromJson(String jsonString, Class<T> objectClass){
		JSONObject jsonObject = JSONObject .fromObject(jsonString);
		// toBean creates an instance of objectClass and copies matching keys into its properties;
		// date-typed properties go through the registered DateMorpher.
		T pojo = (T) JSONObject.toBean(jsonObject, objectClass);
		return pojo;
	}

	/**
	 * 	通用列表集合，可支持多态
	 */
	public List<?> fromJsonToList(String jsonString){
	    // JSONArray implements List, so the parsed array is returned as is. Elements keep their
	    // parsed JSON types, which lets one list hold objects of different shapes.
	    JSONArray jsonArray = JSONArray.fromObject(jsonString);
	    return jsonArray;
	}

	/**
	 * 	将列表集合中的对象转换为objectClass类型
	 */
	public <T> List<T> fromJsonToList(String jsonString, Class<T> objectClass){
	    JSONArray jsonArray = JSONArray.fromObject(jsonString);
	    // Each element is converted to an objectClass bean, the same way the bean form of fromJson
	    // converts a single object.
	    return JSONArray.toList(jsonArray, objectClass);
	}

	public <T> Collection<T> jsonToCollection(String jsonString, Class<T> objectClass){
	    JSONArray jsonArray = JSONArray.fromObject(jsonString);
	    return JSONArray.toCollection(jsonArray, objectClass);
	}

	public Object[] jsonToArray(String jsonString){
	    JSONArray jsonArray = JSONArray.fromObject(jsonString);
	    return (Object[]) JSONArray.toArray(jsonArray);
	}

	public String toJson(Object bean) {
		// The value processors apply only to properties of the four registered types; everything
		// else uses json-lib's default conversion.
		JSONObject json = JSONObject.fromObject(bean, configJson());
		return json.toString();
	}

	public  String toJsonList(Collection collection){
		JSONArray json = JSONArray.fromObject(collection, configJson());
		return json.toString();
	}

	/**
	 * The processor keeps no state, so giving each type its own instance produces the same output
	 * as sharing one.
	 */
	private static JsonConfig configJson() {
		JsonConfig jsonConfig = new JsonConfig();
		jsonConfig.registerJsonValueProcessor(Date.class,new JsonValueProcessorImpl());
		jsonConfig.registerJsonValueProcessor(java.sql.Date.class, new JsonValueProcessorImpl());
		jsonConfig.registerJsonValueProcessor(Timestamp.class, new JsonValueProcessorImpl());
		jsonConfig.registerJsonValueProcessor(Calendar.class, new JsonValueProcessorImpl());
		return jsonConfig;
	}
	/**
	 * Formats date-like values as text. processObjectValue handles single properties and
	 * processArrayValue handles arrays of them; java.sql.Date gets the date-only pattern and the
	 * other types get the date-time pattern.
	 */
	static class JsonValueProcessorImpl implements JsonValueProcessor {
		public Object processArrayValue(Object values, JsonConfig arg1) {
			if (values == null) {
				return null;
			} else {
				// An array of any type not checked below matches no branch and comes back as null.
				String[] obj= null;
				if (values instanceof Date[]) {
					// A new SimpleDateFormat is created on each call because that class is not
					// thread-safe.
					SimpleDateFormat sf = new SimpleDateFormat(DATE_TIME_FORMAT);
					Date[] valuesObj = (Date[]) values;
					obj = new String[valuesObj.length];
					for (int i = 0; i < valuesObj.length; i++) {
						obj[i] = sf.format(valuesObj[i]);
					}
				}
				// A java.sql.Date[] is also a Date[], so the first loop runs for it too and this
				// block then replaces obj. Such arrays therefore end up date-only. A Timestamp[]
				// also passes the Date[] check and is reformatted below with the same pattern.
				if (values instanceof java.sql.Date[]) {
					SimpleDateFormat sf = new SimpleDateFormat(DATE_FORMAT);
					java.sql.Date[] valuesObj = (java.sql.Date[]) values;
					obj = new String[valuesObj.length];
					for (int i = 0; i < valuesObj.length; i++) {
						obj[i] = sf.format(valuesObj[i]);
					}
				}
				if (values instanceof Timestamp[]) {
					SimpleDateFormat sf = new SimpleDateFormat(DATE_TIME_FORMAT);
					Timestamp[] valuesObj = (Timestamp[]) values;
					obj = new String[valuesObj.length];
					for (int i = 0; i < valuesObj.length; i++) {
						obj[i] = sf.format(valuesObj[i]);
					}
				}
				if (values instanceof Calendar[]) {
					SimpleDateFormat sf = new SimpleDateFormat(DATE_TIME_FORMAT);
					Calendar[] valuesObj = (Calendar[]) values;
					obj = new String[valuesObj.length];
					for (int i = 0; i < valuesObj.length; i++) {
						// A Calendar is not a Date, so each element is converted with getTime
						// before it is formatted.
						obj[i] = sf.format(valuesObj[i].getTime());
					}
				}
				return obj;
			}
		}
		public Object processObjectValue(String key, Object value,JsonConfig config) {
			if (value == null) {
				return null;
			} else {
				// java.sql.Date is a subclass of Date, so it must be checked first
				if (value instanceof java.sql.Date) {
					return (new SimpleDateFormat(DATE_FORMAT)).format((java.sql.Date) value);
				} else if (value instanceof Date) {
					// Timestamp values also match this check and are formatted to whole seconds.
					return (new SimpleDateFormat(DATE_TIME_FORMAT)).format((Date) value);
				} else if (value instanceof Timestamp) {
					return (new SimpleDateFormat(DATE_TIME_FORMAT)).format((Timestamp) value);
				} else if (value instanceof Calendar) {
					Date date = ((Calendar) value).getTime();
					return (new SimpleDateFormat(DATE_TIME_FORMAT)).format(date);
				} else {
					// Any other value falls back to its toString result.
					return value.toString();
				}
			}
		}
	}
}
