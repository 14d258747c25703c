/*
 * Two JSON endpoints for the example. /page echoes back the page request that Spring binds from
 * the request parameters, serialised by the platform's JSON manager. /enum/{type} lists the enum
 * items registered under a type as maps of their fields. Both declare UTF-8 JSON as the content
 * type.
 */
package com.syraro.example;

import com.mellelin.platform.component.json.JsonManager;
import com.mellelin.platform.component.json.impl.JsonFactoryImpl;
import com.mellelin.platform.enumerable.DefaultEnumHelp;
import com.mellelin.platform.enumerable.EnumItem;
import com.mellelin.platform.page.PageRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The example's handlers: the page request built from pageInfo, and the enum items of one type.
 */
@Controller
public class ExampleController {

	private static final String JSON = "application/json;charset=UTF-8";

	/**
	 * One JSON manager taken from the platform factory's singleton and shared by both handlers.
	 */
	private final JsonManager json = JsonFactoryImpl.getInstance().getJsonManager();

	@Autowired
	private DefaultEnumHelp enumHelp;

	@RequestMapping(value = "/page", produces = JSON)
	@ResponseBody
	public String page(PageRequest pageRequest) {
		return json.toJson(pageRequest);
	}

	@RequestMapping(value = "/enum/{type}", produces = JSON)
	@ResponseBody
	public String enumItems(@PathVariable("type") String type) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		List<EnumItem> found = enumHelp.getByType(type);
		// When getByType returns null the loop runs over an empty list, so toJsonList gets no
		// items instead of a NullPointerException being thrown.
		for (EnumItem item : found == null ? new ArrayList<EnumItem>() : found) {
			// LinkedHashMap keeps insertion order, so each item's keys stay in the order code,
			// name, nameI18N, nameDe, index.
			Map<String, Object> fields = new LinkedHashMap<String, Object>();
			fields.put("code", item.getCode());
			fields.put("name", item.getName());
			fields.put("nameI18N", item.getNameI18N());
			fields.put("nameDe", item.getNameDe());
			fields.put("index", item.getIndex());
			items.add(fields);
		}
		return json.toJsonList(items);
	}
}
