/*
 * Tests enum loading from three sources: an XML resource, Java enums found in a package, and a
 * table in an in-memory H2 database. It then tests the helper that merges these sources and looks
 * items up by type, code, name and index. makeTable runs before each test and refills T_ENUM. The
 * last two tests check that refresh reads the sources again, and that a failing query raises
 * IllegalStateException while the items loaded before stay available.
 */
package com.syraro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.mellelin.platform.enumerable.DefaultEnumHelp;
import com.mellelin.platform.enumerable.EnumItem;
import com.mellelin.platform.enumerable.loader.DBEnumLoader;
import com.mellelin.platform.enumerable.loader.DefaultEnumLoader;
import com.mellelin.platform.enumerable.loader.JavaEnumLoader;
import com.mellelin.platform.enumerable.loader.XmlEnumLoader;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;

public class EnumTest {

	/**
	 * Shared by makeTable and dbLoader. DB_CLOSE_DELAY=-1 keeps the in-memory database alive
	 * between connections, so the data outlives a single connection.
	 */
	private final JdbcDataSource dataSource = new JdbcDataSource();

	@Before
	public void makeTable() throws Exception {
		dataSource.setURL("jdbc:h2:mem:enums;DB_CLOSE_DELAY=-1");
		try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
			// The database outlives each test, so the table is dropped first and every test starts
			// from the same three rows.
			statement.execute("drop table if exists T_ENUM");
			statement.execute("create table T_ENUM (TY varchar(20), CODE varchar(20), NAME varchar(20), "
					+ "NAME_I18N varchar(20), NAME_DE varchar(20), IX int, NEXT_TYPE varchar(20))");
			// Large (IX 2) is inserted before Small (IX 1), so the later checks show that the
			// loader orders rows by IX and not by insert order.
			statement.execute("insert into T_ENUM values ('size','l','Large','大','Groß',2,null),"
					+ "('size','s','Small','小','Klein',1,'fit'),('state','on','On',null,null,0,null)");
		}
	}

	/**
	 * Maps each EnumItem property to its column; setNextTypeCode takes the name of the next-type
	 * column.
	 */
	private DBEnumLoader dbLoader() {
		DBEnumLoader loader = new DBEnumLoader();
		loader.setDataSource(dataSource);
		loader.setTableName("T_ENUM");
		loader.setTypeColumnName("TY");
		loader.setCodeColumnName("CODE");
		loader.setNameColumnName("NAME");
		loader.setNameI18NColumnName("NAME_I18N");
		loader.setNameDeColumnName("NAME_DE");
		loader.setIndexColumnName("IX");
		loader.setNextTypeCode("NEXT_TYPE");
		return loader;
	}

	@Test
	public void xmlEntriesAreGroupedByType() {
		Map<String, List<EnumItem>> items = new XmlEnumLoader(new ClassPathResource("enum/test-enum.xml")).load();
		// get(1) is the second colour entry of the XML resource.
		EnumItem green = items.get("colour").get(1);
		assertEquals("g Green 绿 Grün 1 shade", green.getCode() + " " + green.getName() + " " + green.getNameI18N() + " "
				+ green.getNameDe() + " " + green.getIndex() + " " + green.getNextType());
		assertEquals(1, items.get("mail_type").size());
	}

	@Test
	public void javaEnumsImplementingEnumItemAreFound() {
		// The first two mail_type items are expected in the order genaral, then exchange.
		List<EnumItem> mailTypes = new JavaEnumLoader("com.syraro.common.enumerable").load().get("mail_type");
		assertEquals("genaral", mailTypes.get(0).getCode());
		assertEquals("exchange", mailTypes.get(1).getCode());
	}

	@Test
	public void tableRowsAreGroupedInIndexOrder() {
		Map<String, List<EnumItem>> items = dbLoader().load();
		EnumItem small = items.get("size").get(0);
		assertEquals("s Small 小 Klein 1 fit", small.getCode() + " " + small.getName() + " " + small.getNameI18N() + " "
				+ small.getNameDe() + " " + small.getIndex() + " " + small.getNextType());
		// IX 2 comes after IX 1 even though it was inserted first.
		assertEquals("l", items.get("size").get(1).getCode());
		assertEquals(1, items.get("state").size());
	}

	@Test
	public void helpLooksUpAllSourcesAndRefreshReadsThemAgain() throws Exception {
		DefaultEnumLoader loader = new DefaultEnumLoader();
		loader.setXmlClassPath(new ClassPathResource("enum/test-enum.xml"));
		loader.setPackageToScan("com.syraro.common.enumerable");
		loader.setEnumLoaders(dbLoader());
		DefaultEnumHelp help = new DefaultEnumHelp();
		help.setEnumLoader(loader);
		// load must run before any lookup; it fills the helper from the XML, Java and table
		// sources.
		help.load();

		List<String> types = help.getEnumTypes();
		// Sorted because the order in which the helper returns types is not asserted.
		Collections.sort(types);
		assertEquals("[colour, mail_type, size, state]", types.toString());
		// The XML and Java sources together give three mail_type items; the XML file alone holds
		// one.
		assertEquals(3, help.getByType("mail_type").size());
		assertEquals("Exchange", help.getByTypeCode("mail_type", "exchange").getName());
		assertEquals("g", help.getByTypeName("colour", "Green").getCode());
		// The index is the position in the ordered list, counted from zero: Small (IX 1) is at 0
		// and Large (IX 2) is at 1.
		assertEquals("Large", help.getByTypeIndex("size", 1).getName());
		// Unknown codes, names or types give null, not an exception.
		assertNull(help.getByTypeCode("colour", "blue"));
		assertNull(help.getByTypeName("nothing", "Green"));
		assertNull(help.getByTypeIndex("nothing", 0));
		assertNull(help.getByType("nothing"));

		try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
			// The new row is not seen until refresh, so the next line still counts one state item.
			statement.execute("insert into T_ENUM values ('state','off','Off',null,null,1,null)");
		}
		assertEquals(1, help.getByType("state").size());
		help.refresh();
		assertEquals("off", help.getByTypeIndex("state", 1).getCode());
		// mail_type still has three items after refresh, so reloading replaces the items instead
		// of adding them a second time.
		assertEquals(3, help.getByType("mail_type").size());
	}

	@Test
	public void aFailingQueryIsRaisedAndRefreshKeepsTheItemsLoadedBefore() {
		DBEnumLoader loader = dbLoader();
		DefaultEnumHelp help = new DefaultEnumHelp();
		help.setEnumLoader(loader);
		help.load();
		// Pointing the loader at a missing table makes the query of the next refresh fail.
		loader.setTableName("NO_SUCH_TABLE");
		try {
			help.refresh();
			fail("the failing query gave an empty map");
		} catch (IllegalStateException expected) {
		}
		// Both size rows from the first load survive the failed refresh.
		assertEquals(2, help.getByType("size").size());
	}
}
