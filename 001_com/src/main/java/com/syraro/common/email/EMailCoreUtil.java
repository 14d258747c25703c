/*
 * Builds and sends HTML mail, either through MailUtil's Exchange call or over SMTP with Apache
 * Commons Email, and picks between them from the global MailConfigInfo settings. send and
 * sendOfFromPasswordfree take a ready Mail. The two reminder methods first fill a Mail's
 * recipients, subject and body, rendering FreeMarker templates against business data and appending
 * a link to the system URL, and then send it. The private set* helpers copy the Mail's To, Cc and
 * Bcc maps (keys are addresses, values are display names) onto the outgoing message, or into plain
 * address lists for Exchange. One static FreeMarker Configuration is shared by every template
 * render, and send failures are printed and turned into false or swallowed, not rethrown.
 */
package com.syraro.common.email;

import com.alibaba.druid.util.StringUtils;
import com.syraro.common.enumerable.MailType;
import com.syraro.module.basicConfig.model.EmailBasicConfig;
import com.syraro.utils.MailConfigInfo;
import com.syraro.utils.MailUtil;
import com.syraro.utils.StrUtil;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.mail.DefaultAuthenticator;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;

public class EMailCoreUtil {

    /**
     * Shared by sendByInformationReminderTemplateAndEmailBasicConfig and EmailTemplateAnalysis;
     * each of them sets its default encoding to UTF-8 before building a template from a string.
     */
    private static Configuration configuration = new Configuration();

    /**
     * 发送邮件并返回发送结果
     *
     * @param mail
     * @return 返回结果
     */
    public static Boolean send(Mail mail) {
        //如果系统的邮件功能没有打开
        // When mail is switched off globally, no connection is attempted and the caller gets false
        // instead of an exception.
        if (!MailConfigInfo.mail_enable) {
            return false;
        }

        //添加Exchange方式发送
        if (MailType.EXCHANGE.getCode().equals(MailConfigInfo.mail_type)) {
            // Exchange takes bare addresses, so only the keys of the To and Cc maps are collected
            // and display names are dropped.
            List<String> toss = new ArrayList<String>();
            List<String> toCc = new ArrayList<String>();
            try {
                setExchangeTo(toss, mail);
                setExchangeCc(toCc, mail);
                // Only EmailException is caught here, so any other runtime exception thrown by
                // MailUtil reaches the caller instead of becoming false.
                MailUtil.sendExchangeMail(MailConfigInfo.mail_host, MailConfigInfo.mail_username,
                        MailConfigInfo.mail_password, mail.getReceiver(), mail.getSubject(),
                        mail.getMessage(), MailConfigInfo.mail_domain, toss, toCc);
                return true;
            } catch (EmailException e) {
                e.printStackTrace();
                return false;
            }
        }

        //正常发送收邮件
        HtmlEmail email = new HtmlEmail();
        try {
            email.setHostName(MailConfigInfo.mail_host);
            email.setCharset("UTF-8");
            // The sender address comes from mail_from, while mail_username serves as the display
            // name.
            email.setFrom(MailConfigInfo.mail_from, MailConfigInfo.mail_username);
            // Port 465 is treated as implicit SSL: an authenticator is attached, SSL starts on
            // connect and the port is set explicitly. For any other port only the username and
            // password are set and no port is given, so the library's default SMTP port applies.
            if (465 == MailConfigInfo.mail_port) {
                email.setAuthenticator(new DefaultAuthenticator(MailConfigInfo.mail_username, MailConfigInfo.mail_password));
                email.setSSLOnConnect(true);
                email.setSmtpPort(MailConfigInfo.mail_port);
            } else {
                email.setAuthentication(MailConfigInfo.mail_username, MailConfigInfo.mail_password);
            }
            // Recipients are added after the connection settings; an EmailException from an
            // invalid address lands in the catch below and yields false.
            setTo(email, mail);
            setCc(email, mail);
            setBcc(email, mail);
            email.setSubject(mail.getSubject());
            email.setHtmlMsg(mail.getMessage());
            // send() builds the MIME message and transmits it; true is returned only if it
            // completes without an exception.
            email.send();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 以邮件对象中的发件人免密发送邮件（Exchange方式使用固定密码）
     *
     * @param mail
     * @return 返回结果
     */
    public static Boolean sendOfFromPasswordfree(Mail mail) {

        //如果系统的邮件功能没有打开
        if (!MailConfigInfo.mail_enable) {
            return false;
        }

        //添加Exchange方式发送
        if (MailType.EXCHANGE.getCode().equals(MailConfigInfo.mail_type)) {
            List<String> toss = new ArrayList<String>();
            List<String> toCc = new ArrayList<String>();
            try {
                setExchangeTo(toss, mail);
                setExchangeCc(toCc, mail);
                MailUtil.sendExchangeMail(MailConfigInfo.mail_host, MailConfigInfo.mail_username,
                        "<EXCHANGE_PASSWORD>", mail.getReceiver(), mail.getSubject(),
                        mail.getMessage(), MailConfigInfo.mail_domain, toss, toCc);
                return true;
            } catch (EmailException e) {
                e.printStackTrace();
                return false;
            }
        }

        //正常发送收邮件
        HtmlEmail email = new HtmlEmail();
        try {
            email.setHostName(MailConfigInfo.mail_host);
            email.setCharset("UTF-8");
            // The Mail's own sender is used as both address and display name, and no credentials
            // are set on this SMTP path, so the message is submitted without SMTP authentication.
            email.setFrom(mail.getSender(), mail.getSender());
            // On port 465 SSL and the port are set as in send, but no authenticator is attached.
            if (465 == MailConfigInfo.mail_port) {
                email.setSSLOnConnect(true);
                email.setSmtpPort(MailConfigInfo.mail_port);
            }
            setTo(email, mail);
            setCc(email, mail);
            setBcc(email, mail);

            email.setSubject(mail.getSubject());
            email.setHtmlMsg(mail.getMessage());
            email.send();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Renders emailContent as a FreeMarker template against businessData, appends a link to sysUrl
     * and sends through the server described by ebc, not MailConfigInfo, so mail_enable and
     * mail_type are not consulted. The subject is used as given and also names the template. Every
     * exception, from template parsing to sending, is printed and swallowed, so the caller gets no
     * sign of failure.
     */
    public static void sendByInformationReminderTemplateAndEmailBasicConfig(Map<String,String> to,List<Map<String,String>> ccList,String emailSubjec,
                                                                                   String emailContent, Object businessData, EmailBasicConfig ebc,String sysUrl){

        Mail mail = new Mail();
        mail.setTo(to);
        mail.setCc(ccList);
        StringBuffer sb = new StringBuffer(200);
        mail.setSubject(emailSubjec);
        StringWriter result = new StringWriter();
        configuration.setDefaultEncoding("UTF-8");
        try{
            Template t=new Template(emailSubjec,new StringReader(emailContent),configuration);
            // The body becomes the rendered text followed by "<br><a href='" + sysUrl + "'>" +
            // sysUrl + "</a>", so the link shows the URL as its own text.
            t.process(businessData, result);
            sb.append(result.toString());
            sb.append("<br><a href='");
            sb.append(sysUrl);
            sb.append("'>");
            sb.append(sysUrl);
            sb.append("</a>");
            mail.setMessage(sb.toString());

            HtmlEmail email = new HtmlEmail();
            try {
                email.setHostName(ebc.getServerAddress());
                email.setCharset("UTF-8");
                email.setFrom(ebc.getSenderAddress(), ebc.getSenderName());
                // SSL is chosen only when ebc's isSSL is exactly "1", and only then is the server
                // port parsed and set. A non-numeric port throws NumberFormatException into the
                // inner catch, and without SSL no port is set.
                if("1".equals(ebc.getIsSSL())){
                    email.setAuthenticator(new DefaultAuthenticator(ebc.getAccount(), ebc.getPassword()));
                    email.setSSLOnConnect(true);
                    email.setSmtpPort(Integer.parseInt(ebc.getServerPort()));
                }else{
                    email.setAuthentication(ebc.getAccount(), ebc.getPassword());
                }

                // This Mail has no receiver or Bcc, so only the to map and ccList reach the
                // message.
                setTo(email, mail);
                setCc(email, mail);
                setBcc(email, mail);
                email.setSubject(mail.getSubject());
                email.setHtmlMsg(mail.getMessage());
                email.send();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 根据邮件参数对象发送邮件
     *
     * @param to 接受人地址
     * @param mail 邮件参数对象
     * @param tempSubject 主题模板
     * @param tempContent 内容模板
     * @param businessName 业务名
     * @param businessData 业务数据
     * @param sysUrl 系统地址
     * @throws IOException
     * @throws TemplateException
     */
    public static void sendByReminderParm(Map<String,String> to,Mail mail,String tempSubject,
                                                           String tempContent,String businessName,Object businessData,String sysUrl) throws IOException, TemplateException {
        // Overwrites only the To map of the caller's Mail; its Cc, Bcc, receiver and sender stay
        // as the caller set them.
        mail.setTo(to);
        StringBuffer sb = new StringBuffer(200);
        // When tempSubject passes StrUtil.isNotNull, both tempSubject and tempContent are
        // rendered. Otherwise businessName becomes both subject and body, and tempContent is
        // ignored.
        if(StrUtil.isNotNull(tempSubject)){
            mail.setSubject(EmailTemplateAnalysis(tempSubject, businessName, businessData));
            sb.append(EmailTemplateAnalysis(tempContent, businessName, businessData));
        }else{
            mail.setSubject(businessName);
            sb.append(businessName);
        }
        sb.append("<br><a href='");
        sb.append(sysUrl);
        sb.append("'>");
        sb.append(sysUrl);
        sb.append("</a>");
        // send's Boolean result is discarded below, so a disabled or failed send goes unnoticed by
        // the caller; template errors raised above still propagate as IOException or
        // TemplateException.
        mail.setMessage(sb.toString());
        //发送邮件
        send(mail);
    }


    /**
     * Exchange邮件发送收件人
     *
     * @param toss
     * @param mail
     * @throws EmailException
     */
    private static void setExchangeTo(List<String> toss, Mail mail) throws EmailException {
        // The single receiver goes first, then every key of the To map.
        if (!StringUtils.isEmpty(mail.getReceiver())) {
            toss.add(mail.getReceiver());
        }
        if (mail.getTo() != null) {
            for (Map.Entry<String, String> entry : mail.getTo().entrySet()) {
                toss.add(entry.getKey());
            }
        }
    }


    /**
     * Exchange邮件发送抄送人
     *
     * @param toCc
     * @param mail
     * @throws EmailException
     */
    private static void setExchangeCc(List<String> toCc, Mail mail) throws EmailException {
        // Each Cc list element is a map, and all keys of all maps are collected, so one element
        // can carry several addresses.
        if (mail.getCc() != null && mail.getCc().size() > 0) {
            Iterator iterator = mail.getCc().iterator();
            while (iterator.hasNext()) {
                Map<String, String> ccMap = (Map<String, String>) iterator.next();
                for (Map.Entry<String, String> entry : ccMap.entrySet()) {
                    toCc.add(entry.getKey());
                }
            }
        }
    }

    /**
     * 添加收件人到邮件对象中
     *
     * @param email
     * @param mail
     * @throws EmailException
     */
    private static void setTo(HtmlEmail email, Mail mail) throws EmailException {
        // The receiver gets a display name only when receiverName is non-empty; To entries
        // likewise use their value as the name only when it is non-empty.
        if (!StringUtils.isEmpty(mail.getReceiver())) {
            if (!StringUtils.isEmpty(mail.getReceiverName())) {
                email.addTo(mail.getReceiver(), mail.getReceiverName());
            } else {
                email.addTo(mail.getReceiver());
            }
        }
        if (mail.getTo() != null) {
            for (Map.Entry<String, String> entry : mail.getTo().entrySet()) {
                if(!StringUtils.isEmpty(entry.getValue())){
                    email.addTo(entry.getKey(), entry.getValue());
                }else{
                    email.addTo(entry.getKey());
                }
            }
        }
    }

    /**
     * 添加抄送人到邮件对象中
     *
     * @param email
     * @param mail
     * @throws EmailException
     */
    private static void setCc(HtmlEmail email, Mail mail) throws EmailException {
        // Same name rule as setTo, applied to every entry of every map in the Cc list.
        if (mail.getCc() != null && mail.getCc().size() > 0) {
            Iterator iterator = mail.getCc().iterator();
            while (iterator.hasNext()) {
                Map<String, String> ccMap = (Map<String, String>) iterator.next();
                for (Map.Entry<String, String> entry : ccMap.entrySet()) {
                    if(!StringUtils.isEmpty(entry.getValue())){
                        email.addCc(entry.getKey(), entry.getValue());
                    }else{
                        email.addCc(entry.getKey());
                    }
                }
            }
        }
    }

    /**
     * 添加密送人到邮件对象中
     *
     * @param email
     * @param mail
     * @throws EmailException
     */
    private static void setBcc(HtmlEmail email, Mail mail) throws EmailException {
        // Bcc is a single map, unlike Cc's list of maps, and it uses the same name rule.
        if (mail.getBcc() != null) {
            for (Map.Entry<String, String> entry : mail.getBcc().entrySet()) {
                if(!StringUtils.isEmpty(entry.getValue())){
                    email.addBcc(entry.getKey(), entry.getValue());
                }else{
                    email.addBcc(entry.getKey());
                }
            }
        }
    }

    /**
     * 分析邮件模板
     *
     * @param template 模板内容
     * @param businessName 业务名称
     * @param businessData 业务数据
     * @return 解析后的内容
     * @throws TemplateException
     * @throws IOException
     */
    private static String EmailTemplateAnalysis(String template, String businessName, Object businessData) throws TemplateException, IOException {
        // Without business data the template text is returned unrendered, so any placeholders stay
        // in the mail literally.
        if(businessData==null){
            return template;
        }
        StringWriter result = new StringWriter();
        configuration.setDefaultEncoding("UTF-8");
        // businessName only names the template; the text comes from the template string and the
        // values from businessData.
        Template t = new Template(businessName, new StringReader(template), configuration);
        t.process(businessData, result);
        return result.toString();
    }
}
