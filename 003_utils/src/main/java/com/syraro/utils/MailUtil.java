/*
 * Sends one HTML mail through Exchange Web Services. It builds the service address, logs in with
 * username, password and domain, adds the to and cc addresses, and sends. Any failure is rethrown
 * as EmailException, and the service is closed in every case.
 */
package com.syraro.utils;

import java.net.URI;
import java.util.List;

import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;
import microsoft.exchange.webservices.data.core.enumeration.property.BodyType;
import microsoft.exchange.webservices.data.core.service.item.EmailMessage;
import microsoft.exchange.webservices.data.credential.WebCredentials;
import microsoft.exchange.webservices.data.property.complex.MessageBody;

import org.apache.commons.mail.EmailException;

/**
 * 邮件工具：通过 Exchange Web Services 发送邮件
 */
public class MailUtil {

	/**
	 * 通过 Exchange 发送 HTML 邮件。收件人取自 to（调用方已把 receiver 放入其中），抄送取自 cc。
	 *
	 * @param host Exchange 服务器；带协议时（如 http://127.0.0.1:8080/EWS/Exchange.asmx）按原样作为 EWS 地址
	 * @throws EmailException 任何失败
	 */
	public static void sendExchangeMail(String host, String username, String password, String receiver,
			String subject, String message, String domain, List<String> to, List<String> cc) throws EmailException {
		String url = host.contains("://") ? host : "https://" + host + "/EWS/Exchange.asmx";
		// Created outside the try so the finally block can always close it.
		ExchangeService service = new ExchangeService(ExchangeVersion.Exchange2010_SP2);
		try {
			service.setCredentials(new WebCredentials(username, password, domain));
			service.setUrl(new URI(url));
			EmailMessage msg = new EmailMessage(service);
			msg.setSubject(subject);
			msg.setBody(new MessageBody(BodyType.HTML, message));
			// A null to or cc list fails in this loop and surfaces as EmailException.
			for (String address : to) {
				msg.getToRecipients().add(address);
			}
			for (String address : cc) {
				msg.getCcRecipients().add(address);
			}
			msg.send();
		} catch (Exception e) {
			// URI, login and send errors all become EmailException, with the to list in the
			// message and the cause kept.
			throw new EmailException("Exchange mail to " + to + " failed: " + e.getMessage(), e);
		} finally {
			service.close();
		}
	}
}
