/*
 * Tests the resolver that turns request parameters into a PageRequest. The input is either a JSON
 * pageInfo parameter holding echo, start, length, sort column, sort direction and search text, or
 * sortname and sortorder pairs when the Ligerui sort builder is set. Sort names that fail the
 * resolver's check are dropped and never reach the sort clause.
 */
package com.syraro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellelin.platform.page.PageRequest;
import com.syraro.common.page.LigeruiPageSortColumnBuilder;
import com.syraro.common.page.PageRequestMethodArgumentResolver;

import org.junit.Test;
import org.springframework.core.MethodParameter;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.ServletWebRequest;

public class PageRequestTest {

	/**
	 * %s fills mDataProp_1, the column that iSortCol_0=1 points at. With start 20 and length 10
	 * the test expects page 3 and size 10.
	 */
	private static final String PAGE_INFO = "[{\"name\":\"sEcho\",\"value\":3},{\"name\":\"iDisplayStart\",\"value\":20},"
			+ "{\"name\":\"iDisplayLength\",\"value\":10},{\"name\":\"iSortCol_0\",\"value\":1},"
			+ "{\"name\":\"mDataProp_0\",\"value\":\"id\"},{\"name\":\"mDataProp_1\",\"value\":\"%s\"},"
			+ "{\"name\":\"sSortDir_0\",\"value\":\"desc\"},{\"name\":\"sSearch\",\"value\":\"bob\"}]";

	/**
	 * Exists only so supportsParameter can be given a real PageRequest parameter.
	 */
	public void handler(PageRequest page) {
	}

	private static PageRequest resolve(PageRequestMethodArgumentResolver resolver, MockHttpServletRequest request)
			throws Exception {
		// Only the web request is filled in; the test expects the resolver to work with null for
		// the other arguments.
		return (PageRequest) resolver.resolveArgument(null, null, new ServletWebRequest(request), null);
	}

	private static PageRequestMethodArgumentResolver resolver() {
		PageRequestMethodArgumentResolver resolver = new PageRequestMethodArgumentResolver();
		// Names the request parameter that holds the JSON page info.
		resolver.setPageInfo("pageInfo");
		return resolver;
	}

	@Test
	public void pageInfoFillsThePageRequest() throws Exception {
		PageRequestMethodArgumentResolver resolver = resolver();
		assertTrue(resolver.supportsParameter(new MethodParameter(getClass().getMethod("handler", PageRequest.class), 0)));
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("pageInfo", String.format(PAGE_INFO, "name"));
		PageRequest page = resolve(resolver, request);
		assertEquals(3, page.getPageNumber());
		assertEquals(10, page.getPageSize());
		// iSortCol_0=1 selects mDataProp_1, so the column is name, and sSortDir_0 adds desc.
		assertEquals("name desc", page.getSortColumns());
		assertEquals("bob", page.getsSearch());
	}

	@Test
	public void badSortNamesAndMissingPageInfoGiveNoSort() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// A semicolon in the column name makes the resolver drop the sort entirely.
		request.addParameter("pageInfo", String.format(PAGE_INFO, "name;drop"));
		assertNull(resolve(resolver(), request).getSortColumns());

		// Without pageInfo, page number and size stay at the int default of 0.
		PageRequest empty = resolve(resolver(), new MockHttpServletRequest());
		assertEquals(0, empty.getPageNumber());
		assertEquals(0, empty.getPageSize());
		assertNull(empty.getSortColumns());
	}

	@Test
	public void ligeruiSortPairsAreJoinedAndBadOnesDropped() throws Exception {
		PageRequestMethodArgumentResolver resolver = resolver();
		resolver.setSortColumnBuilder(new LigeruiPageSortColumnBuilder());
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("sortname", new String[] { "name", "x;y", "age", "id" });
		request.addParameter("sortorder", new String[] { "asc", "asc", "DESC", "up" });
		// Pairs are matched by position. "x;y" is dropped for its name and "id up" for its
		// direction, while "DESC" passes in upper case, so two pairs are left, joined by a comma.
		assertEquals("name asc,age DESC", resolve(resolver, request).getSortColumns());
	}

	@Test
	public void ligeruiBuilderWithoutSortParametersGivesAnUnsortedPage() throws Exception {
		PageRequestMethodArgumentResolver resolver = resolver();
		resolver.setSortColumnBuilder(new LigeruiPageSortColumnBuilder());
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("pageInfo", String.format(PAGE_INFO, "name"));
		PageRequest page = resolve(resolver, request);
		assertEquals(10, page.getPageSize());
		// With this builder and no sortname, the sort is an empty string rather than null, and
		// pageInfo sorting is not used.
		assertEquals("", page.getSortColumns());
	}
}
