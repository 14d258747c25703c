/*
 * Checks two platform components. The context manager keeps values per thread and can remove one
 * key or the whole context. The JSON manager reads and writes maps, beans, lists and arrays, with
 * dates as text: yyyy-MM-dd HH:mm:ss, or only yyyy-MM-dd for java.sql.Date. Dates are read back
 * from full, time-only or date-only strings. A last test round-trips an API reply bean through
 * JSON.
 */
package com.syraro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellelin.platform.component.context.IContextFactory;
import com.mellelin.platform.component.context.IContextManager;
import com.mellelin.platform.component.json.JsonManager;
import com.mellelin.platform.component.json.impl.JsonFactoryImpl;
import com.syraro.utils.SysApiV3Info;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class ContextAndJsonTest {

	/**
	 * One manager, taken from the factory singleton, serves every test in the class.
	 */
	private final JsonManager json = JsonFactoryImpl.getInstance().getJsonManager();

	/**
	 * Bean for the date tests. stamp, calendar and sqlDay have getters only, so the writing test
	 * sets them through the fields, which it can reach because this class is nested.
	 */
	public static class Stamped {
		private String name;
		private Date full;
		private Date time;
		private Date day;
		private Timestamp stamp;
		private Calendar calendar;
		private java.sql.Date sqlDay;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public Date getFull() { return full; }
		public void setFull(Date full) { this.full = full; }
		public Date getTime() { return time; }
		public void setTime(Date time) { this.time = time; }
		public Date getDay() { return day; }
		public void setDay(Date day) { this.day = day; }
		public Timestamp getStamp() { return stamp; }
		public Calendar getCalendar() { return calendar; }
		public java.sql.Date getSqlDay() { return sqlDay; }
	}

	@Test
	public void contextValuesBelongToTheirThread() throws Exception {
		final IContextManager manager = IContextFactory.getInstance().getContextManager();
		manager.putContextValue("user", "ann");
		assertEquals("ann", manager.getContextValue("user"));
		// Starts as "unset", so a null afterwards proves the other thread ran and found no value,
		// not that it never wrote.
		final AtomicReference<Object> seen = new AtomicReference<Object>("unset");
		Thread other = new Thread(() -> seen.set(manager.getContextValue("user")));
		other.start();
		// join waits for the thread to end, so its write is visible before the assertion.
		other.join();
		assertNull(seen.get());

		// The test expects true here because the key was present.
		assertTrue(manager.removeContextValue("user"));
		assertNull(manager.getContextValue("user"));
		manager.putContextValue("a", 1);
		// Clears every key of this thread, so "a" is gone as well.
		assertTrue(manager.removeContext());
		assertNull(manager.getContextValue("a"));
	}

	@Test
	public void jsonReadsMapsBeansListsAndArraysWithDates() throws Exception {
		// The JSON has two top-level keys; the nested array counts as one entry.
		assertEquals(2, json.fromJson("{\"a\":1,\"b\":[1,2]}").size());
		Stamped bean = json.fromJson("{\"name\":\"n\",\"full\":\"2024-05-06 07:08:09\",\"time\":\"07:08:09\",\"day\":\"2024-05-06\"}",
				Stamped.class);
		assertEquals("2024-05-06 07:08:09", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(bean.getFull()));
		// Time-only text still yields a Date; only the clock part is compared.
		assertEquals("07:08:09", new SimpleDateFormat("HH:mm:ss").format(bean.getTime()));
		assertEquals("2024-05-06", new SimpleDateFormat("yyyy-MM-dd").format(bean.getDay()));

		String list = "[{\"name\":\"a\"},{\"name\":\"b\"}]";
		assertEquals(2, json.fromJsonToList(list).size());
		List<Stamped> beans = json.fromJsonToList(list, Stamped.class);
		assertEquals("b", beans.get(1).getName());
		assertEquals("a", json.jsonToCollection(list, Stamped.class).iterator().next().getName());
		assertEquals(3, json.jsonToArray("[1,\"x\",true]").length);
	}

	@Test
	public void jsonWritesDatesAsText() throws Exception {
		Date when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-06 07:08:09");
		Stamped bean = new Stamped();
		bean.setFull(when);
		// 500 ms are added, yet the expected text below has no fraction of a second.
		bean.stamp = new Timestamp(when.getTime() + 500);
		bean.calendar = Calendar.getInstance();
		bean.calendar.setTime(when);
		// Expected to be written with the date pattern only, without a time.
		bean.sqlDay = new java.sql.Date(when.getTime());
		String text = json.toJson(bean);
		assertTrue(text, text.contains("\"full\":\"2024-05-06 07:08:09\""));
		assertTrue(text, text.contains("\"stamp\":\"2024-05-06 07:08:09\""));
		assertTrue(text, text.contains("\"calendar\":\"2024-05-06 07:08:09\""));
		assertTrue(text, text.contains("\"sqlDay\":\"2024-05-06\""));
		// One bean in a list is expected to come out as a JSON array of objects.
		assertTrue(json.toJsonList(Arrays.asList(bean)).startsWith("[{"));
	}

	@Test
	public void apiV3ReplyTravelsAsJson() {
		SysApiV3Info reply = new SysApiV3Info();
		reply.setToken("t0k");
		reply.setUserCode("u1");
		// Writes and then parses back, so the assertions cover both directions.
		SysApiV3Info back = json.fromJson(json.toJson(reply), SysApiV3Info.class);
		assertEquals("t0k", back.getToken());
		assertEquals("u1", back.getUserCode());
	}
}
