/*
 * Stand-in for an Exchange server (not a real one): a small HTTP server on 127.0.0.1 that answers
 * the Exchange Web Services CreateItem request which ews-java-api sends for EmailMessage.send, with
 * a success response, and keeps each message it accepted (To, Cc, subject, body).
 * Run on its own (java -cp stubs/target/classes stubs.ExchangeServer [port]) it prints each message;
 * point MailConfigInfo.mail_host at http://127.0.0.1:<port>/EWS/Exchange.asmx.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ExchangeServer {

	private static final String TYPES = "http://schemas.microsoft.com/exchange/services/2006/types";

	/**
	 * A fixed success reply with a fixed server version and no created items, whatever the request
	 * held; a real Exchange server reports its own version.
	 */
	private static final String RESPONSE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
			+ "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Header><t:ServerVersionInfo xmlns:t=\""
			+ TYPES + "\" MajorVersion=\"14\" MinorVersion=\"3\" MajorBuildNumber=\"0\" MinorBuildNumber=\"0\"/></s:Header><s:Body>"
			+ "<m:CreateItemResponse xmlns:m=\"http://schemas.microsoft.com/exchange/services/2006/messages\" xmlns:t=\""
			+ TYPES + "\"><m:ResponseMessages><m:CreateItemResponseMessage ResponseClass=\"Success\">"
			+ "<m:ResponseCode>NoError</m:ResponseCode><m:Items/></m:CreateItemResponseMessage>"
			+ "</m:ResponseMessages></m:CreateItemResponse></s:Body></s:Envelope>";

	/** One message the server accepted. */
	public static class Message {
		public final List<String> to;
		public final List<String> cc;
		public final String subject;
		public final String body;

		Message(List<String> to, List<String> cc, String subject, String body) {
			this.to = to;
			this.cc = cc;
			this.subject = subject;
			this.body = body;
		}

		@Override
		public String toString() {
			return "To: " + to + "\nCc: " + cc + "\nSubject: " + subject + "\n\n" + body + "\n";
		}
	}

	private final HttpServer server;

	private final List<Message> messages = new CopyOnWriteArrayList<Message>();

	private final boolean print;

	/** Starts listening on 127.0.0.1 at the port given (0: any free port). */
	public ExchangeServer(int port, boolean print) throws IOException {
		this.print = print;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/EWS/Exchange.asmx", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public List<Message> getMessages() {
		return messages;
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * No credentials or headers are checked, unlike a real Exchange server, which requires the
	 * client to authenticate.
	 */
	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] reply = RESPONSE.getBytes(StandardCharsets.UTF_8);
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			NodeList found = request.getElementsByTagNameNS(TYPES, "Message");
			if (found.getLength() == 0) {
				throw new IllegalArgumentException("only CreateItem of a message is served");
			}
			// Only the first message element is recorded, whereas a real CreateItem request with
			// several items creates each.
			Element message = (Element) found.item(0);
			Message accepted = new Message(addresses(message, "ToRecipients"), addresses(message, "CcRecipients"),
					text(message, "Subject"), text(message, "Body"));
			messages.add(accepted);
			if (print) {
				System.out.println(accepted);
			}
		} catch (Exception e) {
			// Failures answer with status 500 and a bare error element, not the SOAP fault a real
			// Exchange server returns.
			status = 500;
			reply = ("<error>" + e.getMessage() + "</error>").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private static String text(Element parent, String name) {
		NodeList found = parent.getElementsByTagNameNS(TYPES, name);
		return found.getLength() == 0 ? null : found.item(0).getTextContent();
	}

	private static List<String> addresses(Element message, String name) {
		List<String> result = new ArrayList<String>();
		NodeList lists = message.getElementsByTagNameNS(TYPES, name);
		if (lists.getLength() > 0) {
			NodeList found = ((Element) lists.item(0)).getElementsByTagNameNS(TYPES, "EmailAddress");
			for (int i = 0; i < found.getLength(); i++) {
				result.add(found.item(i).getTextContent());
			}
		}
		return result;
	}

	public static void main(String[] args) throws IOException {
		ExchangeServer server = new ExchangeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8025, true);
		System.out.println("Exchange stand-in at http://127.0.0.1:" + server.getPort() + "/EWS/Exchange.asmx");
	}
}
