/*
 * Carries one outgoing email as plain mutable fields behind getters and setters. Setters store the
 * given references as they are, and nothing is checked.
 */
package com.syraro.common.email;

import java.util.List;
import java.util.Map;

/**
 * 邮件参数对象：to、bcc 的 key 为地址，value 为显示名；cc 为多个这样的 Map
 */
public class Mail {

    /**
     * EMailCoreUtilTest expects the password-free send to use this as the From address, while the
     * plain send uses the configured mail_from.
     */
    private String sender;
    /**
     * In the SMTP test this address, named by receiverName, comes first in the To header, ahead of
     * the entries of the to map.
     */
    private String receiver;
    private String receiverName;
    private String subject;
    private String message;
    private Map<String, String> to;
    /**
     * Each map may hold several address-to-name pairs. In the test's Cc header an empty name shows
     * as the bare address.
     */
    private List<Map<String, String>> cc;
    /**
     * The test expects these recipients to get the mail while no Bcc header appears.
     */
    private Map<String, String> bcc;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, String> getTo() {
        return to;
    }

    public void setTo(Map<String, String> to) {
        this.to = to;
    }

    public List<Map<String, String>> getCc() {
        return cc;
    }

    public void setCc(List<Map<String, String>> cc) {
        this.cc = cc;
    }

    public Map<String, String> getBcc() {
        return bcc;
    }

    public void setBcc(Map<String, String> bcc) {
        this.bcc = bcc;
    }
}
