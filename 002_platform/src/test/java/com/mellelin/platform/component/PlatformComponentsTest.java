/*
 * Checks several platform components. Bean validation reports one info per broken constraint. The
 * XML manager round-trips JAXB beans through writers and streams, declares the encoding it writes
 * in, and doesn't expand external entities. MyContextLoaderListener starts a Spring root context
 * with a profile chosen from the operating system and fails on a duplicate bean definition. The
 * enum refresh failure check is repeated on a table without a German name column.
 */
package com.mellelin.platform.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mellelin.platform.component.context.MyContextLoaderListener;
import com.mellelin.platform.component.validation.IValidateFactory;
import com.mellelin.platform.component.validation.IValidateInfo;
import com.mellelin.platform.component.xml.XmlManager;
import com.mellelin.platform.component.xml.impl.XmlFactoryImpl;
import com.mellelin.platform.component.xml.impl.XmlManagerImpl;
import com.mellelin.platform.enumerable.DefaultEnumHelp;
import com.mellelin.platform.enumerable.loader.DBEnumLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletContextEvent;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.parsers.DocumentBuilderFactory;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;
import org.springframework.beans.factory.BeanDefinitionStoreException;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class PlatformComponentsTest {

	/**
	 * Valid only with a non-null name and a code of at least three lowercase letters.
	 */
	public static class Account {
		@NotNull
		public String name;

		@Size(min = 3)
		@Pattern(regexp = "[a-z]*")
		public String code;

		public Account(String name, String code) {
			this.name = name;
			this.code = code;
		}
	}

	/**
	 * XmlRootElement lets JAXB marshal the class; the public field is bound without accessors.
	 */
	@XmlRootElement
	public static class Item {
		public String name;
	}

	@Test
	public void validationGivesOneInfoPerBrokenConstraint() {
		// "n" and "abc" meet every constraint, so there are no infos.
		assertTrue(IValidateFactory.getInstance().getIValidate().validate(new Account("n", "abc")).isEmpty());

		List<String> properties = new ArrayList<String>();
		// Code "A1" breaks both Size and Pattern, and the null name breaks NotNull: three infos,
		// two of them on code.
		for (IValidateInfo info : IValidateFactory.getInstance().getIValidate().validate(new Account(null, "A1"))) {
			properties.add(info.getProperty());
			assertFalse(info.getMessage().isEmpty());
		}
		// Sorted because the validator returns its results in no fixed order.
		Collections.sort(properties);
		assertEquals(Arrays.asList("code", "code", "name"), properties);
	}

	@Test
	public void xmlPacksAndUnpacksThroughWritersAndStreams() throws Exception {
		XmlManager xml = XmlFactoryImpl.getInstance().getXmlManager();
		Item item = new Item();
		item.name = "pen";
		StringWriter writer = new StringWriter();
		xml.pack(item, writer);
		assertEquals("pen", xml.unpack(Item.class, new StringReader(writer.toString())).name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		xml.pack(item, out);
		assertEquals("pen", xml.unpack(Item.class, new ByteArrayInputStream(out.toByteArray())).name);
	}

	@Test
	public void xmlPackedToAStreamDeclaresTheEncodingItIsWrittenIn() throws Exception {
		// é encoded in ISO-8859-1 is not valid UTF-8, so the parser reads it back only if the XML
		// declaration names the encoding actually written.
		XmlManagerImpl latin = new XmlManagerImpl();
		latin.setEncoding("ISO-8859-1");
		Item item = new Item();
		item.name = "caf\u00e9";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		latin.pack(item, out);
		assertEquals(item.name, DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(out.toByteArray())).getDocumentElement().getTextContent().trim());
	}

	@Test
	public void xmlDoesNotResolveExternalEntities() throws Exception {
		// A temp file with a marker; its text must appear neither in the unpacked name nor in any
		// error message.
		File secret = File.createTempFile("secret", ".txt");
		try (FileWriter writer = new FileWriter(secret)) {
			writer.write("TOP-SECRET");
		}
		String doc = "<!DOCTYPE item [<!ENTITY x SYSTEM \"" + secret.toURI() + "\">]><item><name>&x;</name></item>";
		// Either outcome passes: the entity is left unexpanded, or unpacking fails.
		try {
			Item item = XmlFactoryImpl.getInstance().getXmlManager().unpack(Item.class, new StringReader(doc));
			assertFalse(String.valueOf(item.name).contains("TOP-SECRET"));
		} catch (Exception refused) {
			assertFalse(String.valueOf(refused.getMessage()).contains("TOP-SECRET"));
		}
	}

	/**
	 * Starts a root context from the given config locations through the listener, which registers
	 * it on the servlet context.
	 */
	private static MockServletContext start(String locations) {
		MockServletContext servletContext = new MockServletContext();
		servletContext.addInitParameter("contextConfigLocation", locations);
		new MyContextLoaderListener().contextInitialized(new ServletContextEvent(servletContext));
		return servletContext;
	}

	@Test
	public void listenerStartsTheRootContextWithTheProfileOfThisSystem() {
		WebApplicationContext context = WebApplicationContextUtils
				.getRequiredWebApplicationContext(start("classpath:root-context.xml"));
		assertNotNull(context.getBean("started"));
		// Linux hosts are expected to get the production profile and all others local.
		String expected = System.getProperty("os.name").contains("Linux") ? "production" : "local";
		assertArrayEquals(new String[] { expected }, context.getEnvironment().getActiveProfiles());
	}

	@Test
	public void aBeanDefinedTwiceStopsStartUp() {
		try {
			// Listing the same file twice defines each bean twice, and start-up is expected to
			// reject that.
			start("classpath:root-context.xml,classpath:root-context.xml");
			fail("a second definition of the bean was accepted");
		} catch (BeanDefinitionStoreException expected) {
		}
	}

	@Test
	public void aFailingEnumQueryIsRaisedAndRefreshKeepsTheItemsLoadedBefore() throws Exception {
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL("jdbc:h2:mem:platform-enums;DB_CLOSE_DELAY=-1");
		try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
			// There is no NAME_DE column and setNameDeColumnName is not called, so the loader is
			// expected to work without a German name.
			statement.execute("create table T_ENUM (TY varchar(20), CODE varchar(20), NAME varchar(20), "
					+ "NAME_I18N varchar(20), IX int, NEXT_TYPE varchar(20))");
			statement.execute("insert into T_ENUM values ('size','s','Small',null,1,null),('size','l','Large',null,2,null)");
		}
		DBEnumLoader loader = new DBEnumLoader();
		loader.setDataSource(dataSource);
		loader.setTableName("T_ENUM");
		loader.setTypeColumnName("TY");
		loader.setCodeColumnName("CODE");
		loader.setNameColumnName("NAME");
		loader.setNameI18NColumnName("NAME_I18N");
		loader.setIndexColumnName("IX");
		loader.setNextTypeCode("NEXT_TYPE");
		DefaultEnumHelp help = new DefaultEnumHelp();
		help.setEnumLoader(loader);
		help.load();
		loader.setTableName("NO_SUCH_TABLE");
		try {
			help.refresh();
			fail("the failing query gave an empty map");
		} catch (IllegalStateException expected) {
		}
		// Index 1 is the second item by position, which is Large.
		assertEquals("Large", help.getByTypeIndex("size", 1).getName());
	}
}
