package com.syraro.utils;

/**
 * 系统邮件配置，由应用在启动或修改配置时设置
 */
public class MailConfigInfo {

	/** 邮件功能是否打开 */
	public static boolean mail_enable;

	/** 发送方式：genaral（SMTP）或 exchange */
	public static String mail_type;

	/** SMTP 服务器，或 Exchange 服务器（也可为带协议的完整 EWS 地址） */
	public static String mail_host;

	/** 端口，465 时使用 SSL */
	public static int mail_port;

	public static String mail_username;

	public static String mail_password;

	/** 发件人地址 */
	public static String mail_from;

	/** Exchange 登录域 */
	public static String mail_domain;
}
