/*
 * Converts between JSON text and Java objects with json-lib. Parsing goes through JSONObject or
 * JSONArray, which serve directly as the returned Map or List, while bean, list, collection and
 * array results come from json-lib's toBean, toList, toCollection and toArray. Serialization
 * builds a fresh JsonConfig whose processor turns date and calendar values into formatted strings,
 * and a static block registers a global date morpher so date strings can be read into Date
 * properties.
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

/**
 * 使用json-lib解析Json
 */
public class JsonManagerByJsonlibImpl implements JsonManager {

    /**
     * Patterns shared by the morpher for parsing and by the value processor for output;
     * java.sql.Date uses the date-only pattern, and the other handled types use the date-time one.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "HH:mm:ss";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    static {
        // The morpher goes into json-lib's global registry, so it affects every toBean call in the
        // process, not only those made by this class.
        String[] dateFormats = new String[] { DATE_TIME_FORMAT, TIME_FORMAT, DATE_FORMAT };
        JSONUtils.getMorpherRegistry().registerMorpher(new DateMorpher(dateFormats));
    }

    public Map<?, ?> fromJson(String jsonString) {
        // JSONObject implements Map, so the parsed object is returned as is.
        JSONObject jsonObject = JSONObject.fromObject(jsonString);
        return jsonObject;
    }

    public <T> T fromJson(String jsonString, Class<T> objectClass) {
        JSONObject jsonObject = JSONObject.fromObject(jsonString);
        // Property values are converted by json-lib's morphers, which is where the date patterns
        // registered above take effect.
        Object pojo = JSONObject.toBean(jsonObject, objectClass);
        return (T) pojo;
    }

    public List<?> fromJsonToList(String jsonString) {
        // JSONArray implements List, so the parsed array is returned directly.
        JSONArray jsonArray = JSONArray.fromObject(jsonString);
        return jsonArray;
    }

    public <T> List<T> fromJsonToList(String jsonString, Class<T> objectClass) {
        JSONArray jsonArray = JSONArray.fromObject(jsonString);
        return JSONArray.toList(jsonArray, objectClass);
    }

    public <T> Collection<T> jsonToCollection(String jsonString, Class<T> objectClass) {
        JSONArray jsonArray = JSONArray.fromObject(jsonString);
        return JSONArray.toCollection(jsonArray, objectClass);
    }

    public Object[] jsonToArray(String jsonString) {
        JSONArray jsonArray = JSONArray.fromObject(jsonString);
        return (Object[]) JSONArray.toArray(jsonArray);
    }

    public String toJson(Object bean) {
        // A new JsonConfig is built on each call, so processors are never shared between
        // conversions.
        JSONObject json = JSONObject.fromObject(bean, configJson());
        return json.toString();
    }

    public String toJsonList(Collection collection) {
        JSONArray json = JSONArray.fromObject(collection, configJson());
        return json.toString();
    }

    private static JsonConfig configJson() {
        final JsonConfig jsonConfig = new JsonConfig();
        // Each type gets its own processor instance, all of the same class, which dispatches on
        // the runtime type of the value.
        jsonConfig.registerJsonValueProcessor(Date.class, new JsonValueProcessorImpl());
        jsonConfig.registerJsonValueProcessor(java.sql.Date.class, new JsonValueProcessorImpl());
        jsonConfig.registerJsonValueProcessor(java.sql.Timestamp.class, new JsonValueProcessorImpl());
        jsonConfig.registerJsonValueProcessor(java.util.Calendar.class, new JsonValueProcessorImpl());
        return jsonConfig;
    }

    static class JsonValueProcessorImpl implements JsonValueProcessor {
        /**
         * Formats whole arrays of dates. A java.sql.Date[] or Timestamp[] is also a
         * java.util.Date[], so the first branch runs for it too and a later branch then overwrites
         * obj; the most specific matching branch therefore sets the format. Arrays of any other
         * type return null.
         */
        public Object processArrayValue(Object values, JsonConfig config) {
            if (values == null) {
                return null;
            }
            SimpleDateFormat sf;
            String[] obj = null;
            if (values instanceof java.util.Date[]) {
                sf = new SimpleDateFormat(DATE_TIME_FORMAT);
                java.util.Date[] valuesObj = (java.util.Date[]) values;
                obj = new String[valuesObj.length];
                for (int i = 0; i < valuesObj.length; i++) {
                    obj[i] = sf.format(valuesObj[i]);
                }
            }
            if (values instanceof java.sql.Date[]) {
                sf = new SimpleDateFormat(DATE_FORMAT);
                java.sql.Date[] valuesObj = (java.sql.Date[]) values;
                obj = new String[valuesObj.length];
                for (int i = 0; i < valuesObj.length; i++) {
                    obj[i] = sf.format(valuesObj[i]);
                }
            }
            if (values instanceof java.sql.Timestamp[]) {
                sf = new SimpleDateFormat(DATE_TIME_FORMAT);
                java.sql.Timestamp[] valuesObj = (java.sql.Timestamp[]) values;
                obj = new String[valuesObj.length];
                for (int i = 0; i < valuesObj.length; i++) {
                    obj[i] = sf.format(valuesObj[i]);
                }
            }
            if (values instanceof java.util.Calendar[]) {
                sf = new SimpleDateFormat(DATE_TIME_FORMAT);
                java.util.Calendar[] valuesObj = (java.util.Calendar[]) values;
                obj = new String[valuesObj.length];
                for (int i = 0; i < valuesObj.length; i++) {
                    obj[i] = sf.format(valuesObj[i].getTime());
                }
                return obj;
            }
            return obj;
        }

        /**
         * Formats one value by its runtime type: a java.sql.Date becomes yyyy-MM-dd, dropping its
         * time part, while a java.util.Date or Calendar becomes yyyy-MM-dd HH:mm:ss. Any other
         * value is written as its toString text.
         */
        public Object processObjectValue(String key, Object value, JsonConfig config) {
            if (value == null) {
                return null;
            }
            SimpleDateFormat sf;
            // java.sql.Date 也是 java.util.Date，需单独按日期格式处理
            if (value instanceof java.util.Date && !(value instanceof java.sql.Date)) {
                sf = new SimpleDateFormat(DATE_TIME_FORMAT);
                return sf.format((java.util.Date) value);
            }
            if (value instanceof java.sql.Date) {
                sf = new SimpleDateFormat(DATE_FORMAT);
                return sf.format((java.sql.Date) value);
            }
            if (value instanceof java.sql.Timestamp) {
                sf = new SimpleDateFormat(DATE_TIME_FORMAT);
                return sf.format((java.sql.Timestamp) value);
            }
            if (value instanceof java.util.Calendar) {
                java.util.Date date = ((java.util.Calendar) value).getTime();
                sf = new SimpleDateFormat(DATE_TIME_FORMAT);
                return sf.format(date);
            }
            return value.toString();
        }
    }

}
