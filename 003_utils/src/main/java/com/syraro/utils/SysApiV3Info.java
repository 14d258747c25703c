/*
 * Holds the result of an API_V3 check: a token for the client, a user code and two further user
 * fields, with plain accessors and no validation.
 */
package com.syraro.utils;

/**
 * <p>
 * <strong>Class</strong>: SysApiV3Info
 * </p>
 * <p>
 * <strong>Description</strong>: API_V3 接口返回数据，验证规则返回对象
 * </p>
 */
public class SysApiV3Info extends BaseModel<SysApiV3Info>
{
	/**
	 * The fields have package access, so classes in com.syraro.utils can set them directly as well
	 * as through the setters.
	 */
	String token;     //返回给客户端的校验标识
	String userCode;  //用户标识
	String humanSid;
	String humanName;

	public SysApiV3Info()
	{
		
	}

	public String getToken()
	{
		return token;
	}

	public String getUserCode()
	{
		return userCode;
	}

	public String getHumanSid()
	{
		return humanSid;
	}
	
	public String getHumanName()
	{
		return humanName;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public void setUserCode(String userCode)
	{
		this.userCode = userCode;
	}

	public void setHumanSid(String humanSid)
	{
		this.humanSid = humanSid;
	}

	public void setHumanName(String humanName)
	{
		this.humanName = humanName;
	}
}
