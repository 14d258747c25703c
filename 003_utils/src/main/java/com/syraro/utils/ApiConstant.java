package com.syraro.utils;

/**
 * <p>
 * <b>Class</b>: ApiConstant
 * </p>
 * <p>
 * <b>Description</b>: API接口常量定义
 * </p>
 * API_V3签名有效时间为半个小时 <br/>
 */
public interface ApiConstant
{
	/**
	 * API Header 签名前缀
	 */
	public final static String API_V3_AUTHORIZATION = "API_V3:";
	
	/**
	 * API Header
	 */
	public final static String API_V3_AUTHOR_HEADER = "Authorization";
	
	/**
	 * API Header 签名有效时间，半个小时
	 */
	public final static Long   API_V3_AUTHOR_TIMEOUT = (long) (60 * 30);
	
	/**
	 * API网关 URL地址前缀
	 */
	public final static String API_V3_URL_PATTERNS = "/apiV3";
	
	/**
	 * 排除参数的名称
	 */
	public final static String EXCLUDES_PARMNAME = "excludes";
	
	/**
	 * 获取token
	 */
	public final static String API_CHECKUSERPASSWORD = "/login/getToken";
	
	/**
	 * 健康检查
	 */
	public final static String API_HEALTH = "/health";
}
