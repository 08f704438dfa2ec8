/*
 * AccountGen always returns no account, so MyEmailProcessor.send logs the account as invalid and
 * sends nothing.
 */
package com.dalvarel.IMails.MyEmailProcessor.account.impl;

import com.dalvarel.IMails.MyEmailProcessor.account.AbsAccountGenerator;
import com.dalvarel.IMails.MyEmailProcessor.account.EmailAuthNAccount;

/**
 * sql account generator
 *
 */
public class SQLAccountGenerator extends AbsAccountGenerator
{

	@Override
	public EmailAuthNAccount AccountGen()
	{
		
		return null;
	}
	
}
