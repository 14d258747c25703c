/*
 * Eagerly built shared factory; its constructor gives every JsonFactoryImpl its own json-lib based
 * JsonManager, and getInstance returns the instance created at class initialization.
 */
package com.mellelin.platform.component.json.impl;

import com.mellelin.platform.component.json.JsonFactory;
import com.mellelin.platform.component.json.JsonManager;

/**
 * Json解析工厂实现
 */

public class JsonFactoryImpl implements JsonFactory {
	private JsonManager jsonManager;

	public JsonFactoryImpl() {
		jsonManager = new JsonManagerByJsonlibImpl();
	}

	public static JsonFactory instance = new JsonFactoryImpl();

	public static JsonFactory getInstance() {
		return instance;
	}

	public JsonManager getJsonManager() {
		return jsonManager;
	}

}
