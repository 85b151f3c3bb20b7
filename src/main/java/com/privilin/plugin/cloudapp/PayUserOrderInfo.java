/*
 * Mutable holder for the details of one purchase. The caller fills it through setters and passes
 * it to HMPay.pay, which hands it unchanged to ParamUtils.pay. The class does no checks: strings
 * start null, and money and the coin-support flag start at 0 until set.
 */
package com.privilin.plugin.cloudapp;

/**
 * 用户订单信息
 */
public class PayUserOrderInfo
{
	private String account;				//帐号
	private float money;				//交易金额
	private String gameName;			//游戏名称
	private String orderNo;				//订单号
	private String goodName;			//道具名称
	private String userParam;			//游戏透传参数
	private int isSupportPrivilinCoin;		//是否支持平台币支付
	private String token;				//token
	
	public String getAccount()
	{
		return account;
	}
	public float getMoney()
	{
		return money;
	}
	public String getGameName()
	{
		return gameName;
	}
	public String getOrderNo()
	{
		return orderNo;
	}
	public String getGoodName()
	{
		return goodName;
	}
	public String getUserParam()
	{
		return userParam;
	}
	public int getIsSupportPrivilinCoin()
	{
		return isSupportPrivilinCoin;
	}
	public String getToken()
	{
		return token;
	}
	
	public void setAccount(String account)
	{
		this.account = account;
	}
	public void setToken(String token)
	{
		this.token = token;
	}
	/**
	 * Stored as a float, so an amount such as 0.1 is held only approximately.
	 */
	public void setMoney(float money)
	{
		this.money = money;
	}
	public void setGameName(String gameName)
	{
		this.gameName = gameName;
	}
	public void setOrderNo(String orderNo)
	{
		this.orderNo = orderNo;
	}
	public void setGoodName(String goodName)
	{
		this.goodName = goodName;
	}
	public void setUserParam(String userParam)
	{
		this.userParam = userParam;
	}
	/**
	 * Any int is stored as given; this class reads no meaning into the value.
	 */
	public void setIsSupportPrivilinCoin(int isSupportPrivilinCoin)
	{
		this.isSupportPrivilinCoin = isSupportPrivilinCoin;
	}
}
