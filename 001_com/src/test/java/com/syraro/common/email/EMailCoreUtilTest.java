/*
 * Drives EMailCoreUtil against local servers: GreenMail for SMTP and SMTPS, and a stub Exchange
 * server for the EWS route. Before each test the static MailConfigInfo fields are reset to the
 * SMTP route, so changes made by one test don't leak into the next. After each test both servers
 * are stopped. The tests cover delivery to every recipient, SSL login on port 465, the global
 * switch, the password-free send, and the two template reminders.
 */
package com.syraro.common.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.DummySSLSocketFactory;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.syraro.module.basicConfig.model.EmailBasicConfig;
import com.syraro.utils.MailConfigInfo;

import java.security.Security;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.ExchangeServer;

/**
 * GreenMail serves SMTP on 25 (the plain route keeps the default port) and SMTPS on 465.
 */
public class EMailCoreUtilTest {

	static {
		// trust GreenMail's own certificate on the SSL routes
		Security.setProperty("ssl.SocketFactory.provider", DummySSLSocketFactory.class.getName());
	}

	/**
	 * GreenMail keeps one copy of a message per recipient mailbox, so counts are per recipient.
	 */
	private GreenMail smtp;

	private ExchangeServer exchange;

	@Before
	public void start() throws Exception {
		// Binds both routes on the loopback address, so the sender reaches either one by port.
		smtp = new GreenMail(new ServerSetup[] { new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
				new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS) });
		smtp.start();
		// The account the SSL test logs in with; its password matches mail_password as set below.
		smtp.setUser("app@corp.org", "app", "secret");
		// When the Exchange route is chosen, the stub's port is read back through getPort.
		exchange = new ExchangeServer(0, false);
		// These fields are static and shared by all tests, which is why they are reset here each
		// time.
		MailConfigInfo.mail_enable = true;
		MailConfigInfo.mail_type = "genaral";
		MailConfigInfo.mail_host = "127.0.0.1";
		MailConfigInfo.mail_port = 25;
		MailConfigInfo.mail_username = "app";
		MailConfigInfo.mail_password = "secret";
		MailConfigInfo.mail_from = "app@corp.org";
		MailConfigInfo.mail_domain = "corp";
	}

	@After
	public void stop() {
		smtp.stop();
		exchange.stop();
	}

	private void useExchange(int port) {
		MailConfigInfo.mail_type = "exchange";
		// A host with a scheme is used by MailUtil as the full EWS address.
		MailConfigInfo.mail_host = "http://127.0.0.1:" + port + "/EWS/Exchange.asmx";
	}

	private static Mail mail() {
		Mail mail = new Mail();
		mail.setReceiver("ann@corp.org");
		mail.setReceiverName("Ann");
		mail.setTo(Collections.singletonMap("bob@corp.org", "Bob"));
		// The empty display name is expected to show as the bare address in the Cc header.
		mail.setCc(Arrays.asList(Collections.singletonMap("cid@corp.org", ""), Collections.singletonMap("dan@corp.org", "Dan")));
		mail.setBcc(Collections.singletonMap("eve@corp.org", "Eve"));
		mail.setSubject("Report");
		mail.setMessage("<b>ready</b>");
		return mail;
	}

	/**
	 * Walks nested multiparts depth-first and returns the content of the first text/html part, or
	 * null if there is none.
	 */
	private static String html(Part part) throws Exception {
		Object content = part.getContent();
		if (content instanceof Multipart) {
			for (int i = 0; i < ((Multipart) content).getCount(); i++) {
				String found = html(((Multipart) content).getBodyPart(i));
				if (found != null) {
					return found;
				}
			}
			return null;
		}
		return part.isMimeType("text/html") ? (String) content : null;
	}

	/** The first copy: GreenMail keeps one for every recipient. */
	private MimeMessage received() {
		// Fails first if nothing arrived, so an empty inbox is not taken for an index error.
		assertTrue(smtp.getReceivedMessages().length > 0);
		return smtp.getReceivedMessages()[0];
	}

	@Test
	public void smtpRouteSendsToEveryRecipient() throws Exception {
		assertTrue(EMailCoreUtil.send(mail()));
		// Five copies go out: receiver, one to, two cc and one bcc.
		assertEquals(5, smtp.getReceivedMessages().length);
		MimeMessage message = received();
		assertEquals("app@corp.org", ((InternetAddress) message.getFrom()[0]).getAddress());
		assertEquals("Ann <ann@corp.org>, Bob <bob@corp.org>", message.getHeader("To", ", "));
		assertEquals("cid@corp.org, Dan <dan@corp.org>", message.getHeader("Cc", ", "));
		// Bcc recipients get a copy, but no Bcc header is left in it.
		assertEquals(null, message.getHeader("Bcc"));
		assertEquals("Report", message.getSubject());
		assertEquals("<b>ready</b>", html(message));
	}

	@Test
	public void port465SendsOverSslWithLogin() throws Exception {
		MailConfigInfo.mail_port = 465;
		assertTrue(EMailCoreUtil.send(mail()));
		assertEquals("Report", received().getSubject());

		// A wrong password must make send return false rather than throw; the count stays at the
		// five copies of the first send.
		MailConfigInfo.mail_password = "wrong";
		assertFalse(EMailCoreUtil.send(mail()));
		assertEquals(5, smtp.getReceivedMessages().length);
	}

	@Test
	public void mailSwitchedOffSendsNothing() {
		MailConfigInfo.mail_enable = false;
		// With the switch off, both send methods return false and nothing reaches the server.
		assertFalse(EMailCoreUtil.send(mail()));
		assertFalse(EMailCoreUtil.sendOfFromPasswordfree(mail()));
		assertEquals(0, smtp.getReceivedMessages().length);
	}

	@Test
	public void exchangeRouteDeliversToTheServer() {
		useExchange(exchange.getPort());
		assertTrue(EMailCoreUtil.send(mail()));
		ExchangeServer.Message message = exchange.getMessages().get(0);
		// The receiver is listed first among the To recipients, followed by the addresses of the
		// to map.
		assertEquals(Arrays.asList("ann@corp.org", "bob@corp.org"), message.to);
		assertEquals(Arrays.asList("cid@corp.org", "dan@corp.org"), message.cc);
		assertEquals("Report", message.subject);
		assertEquals("<b>ready</b>", message.body);

		// With the stub stopped, the Exchange failure is reported as false.
		exchange.stop();
		assertFalse(EMailCoreUtil.send(mail()));
	}

	@Test
	public void passwordFreeMailComesFromItsSender() throws Exception {
		Mail mail = mail();
		mail.setSender("boss@corp.org");
		// The password-free send still succeeds with a wrong password and uses the mail's own
		// sender as From.
		MailConfigInfo.mail_password = "wrong";
		assertTrue(EMailCoreUtil.sendOfFromPasswordfree(mail));
		assertEquals("boss@corp.org", ((InternetAddress) received().getFrom()[0]).getAddress());

		useExchange(exchange.getPort());
		assertTrue(EMailCoreUtil.sendOfFromPasswordfree(mail));
		assertEquals("Report", exchange.getMessages().get(0).subject);
	}

	@Test
	public void reminderIsRenderedFromTemplatesOrNamedByTheBusiness() throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("id", 7);
		data.put("name", "Bob");
		// The subject and body templates are filled from data through ${} placeholders, and the
		// link is appended after a <br>.
		EMailCoreUtil.sendByReminderParm(Collections.singletonMap("bob@corp.org", "Bob"), new Mail(), "Order ${id}",
				"<p>${name}</p>", "Orders", data, "http://app/");
		MimeMessage message = received();
		assertEquals("Order 7", message.getSubject());
		assertEquals("<p>Bob</p><br><a href='http://app/'>http://app/</a>", html(message));

		smtp.purgeEmailFromAllMailboxes();
		// With a null subject template, the business name "Orders" becomes the subject and also
		// replaces the body, so the body template is not rendered.
		EMailCoreUtil.sendByReminderParm(Collections.singletonMap("bob@corp.org", "Bob"), new Mail(), null,
				"<p>${name}</p>", "Orders", data, "http://app/");
		assertEquals("Orders", received().getSubject());
		assertEquals("Orders<br><a href='http://app/'>http://app/</a>", html(received()));
	}

	@Test
	public void reminderGoesThroughTheGivenServer() throws Exception {
		EmailBasicConfig config = new EmailBasicConfig();
		config.setServerAddress("127.0.0.1");
		config.setServerPort("465");
		config.setIsSSL("1");
		config.setAccount("app");
		config.setPassword("secret");
		config.setSenderAddress("desk@corp.org");
		config.setSenderName("Desk");
		// Global switch is off: this route relies on the given config instead of MailConfigInfo
		// and still delivers.
		MailConfigInfo.mail_enable = false;
		Map<String, Object> data = Collections.<String, Object>singletonMap("name", "Bob");
		EMailCoreUtil.sendByInformationReminderTemplateAndEmailBasicConfig(Collections.singletonMap("bob@corp.org", "Bob"),
				null, "Notice", "<p>${name}</p>", data, config, "http://app/");
		MimeMessage message = received();
		assertEquals("Desk <desk@corp.org>", message.getHeader("From", null));
		assertEquals("Notice", message.getSubject());
		assertEquals("<p>Bob</p><br><a href='http://app/'>http://app/</a>", html(message));

		EMailCoreUtil.sendByInformationReminderTemplateAndEmailBasicConfig(Collections.singletonMap("bob@corp.org", "Bob"),
				null, "Notice", "<p>${missing}</p>", data, config, "http://app/");
		assertEquals(1, smtp.getReceivedMessages().length);
	}
}
