package com.dalvarel.IMails.MyEmailProcessor.account;

/**
 * this class will be used for searching for a email account
 * a email account is made of an account id, a password and a host
 *
 */
public class EmailAuthNAccount
{
	private String accountID;
	/**
	 * Held as stored. It is decoded by the generator's PasswordProcessor just before
	 * authentication.
	 */
	private String accountPWD;
	private String host;
	
	/**
	 * Fields stay null until set. A send rejects an account whose id or password is null or empty.
	 */
	public EmailAuthNAccount()
	{
		
	}
	
	public EmailAuthNAccount(String accountID, String accountPWD, String host)
	{
		this.accountID = accountID;
		this.accountPWD = accountPWD;
		this.host = host;
	}

	public String getAccountID()
	{
		return accountID;
	}

	public void setAccountID(String accountID)
	{
		this.accountID = accountID;
	}

	public String getAccountPWD()
	{
		return accountPWD;
	}

	public void setAccountPWD(String accountPWD)
	{
		this.accountPWD = accountPWD;
	}

	public String getHost()
	{
		return host;
	}

	public void setHost(String host)
	{
		this.host = host;
	}
	
}
