/*
 * Holds one SMTP server setting as text: host, port, SSL flag, login, and the From address and
 * name. EMailCoreUtilTest passes it to the reminder send, which delivers with it even while the
 * global mail switch is off.
 */
package com.syraro.module.basicConfig.model;

/**
 * 邮件基础配置：SMTP 服务器、端口、是否SSL（"1"为是）、账号与发件人
 */
public class EmailBasicConfig {

    private String serverAddress;
    /**
     * The port is kept as text, such as "465", not as a number.
     */
    private String serverPort;
    /**
     * Per the class comment, "1" turns SSL on; the test pairs it with port 465.
     */
    private String isSSL;
    private String account;
    /**
     * Stored and handed back as plain text.
     */
    private String password;
    /**
     * In the test, the address and senderName together give the From header "Desk <address>".
     */
    private String senderAddress;
    private String senderName;

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getIsSSL() {
        return isSSL;
    }

    public void setIsSSL(String isSSL) {
        this.isSSL = isSSL;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
