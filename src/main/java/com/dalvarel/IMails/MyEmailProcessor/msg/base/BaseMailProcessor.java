/*
 * Stores the account source for subclasses and runs their setup from the constructor. First a
 * missing generator is replaced by a FileAccountGenerator, then initProcess is called.
 */
package com.dalvarel.IMails.MyEmailProcessor.msg.base;

import com.dalvarel.IMails.MyEmailProcessor.ListenerGenerator;
import com.dalvarel.IMails.MyEmailProcessor.account.impl.FileAccountGenerator;

public abstract class BaseMailProcessor
{
	/**
	 * the accountGenerator, a FileAccountGenerator when none is given
	 * 
	 * 
	 */
	protected ListenerGenerator.AccountGenerator accountGenerator;
	
	public BaseMailProcessor(ListenerGenerator.AccountGenerator ag)
	{
		accountGenerator = ag;
		rootInit();
	}
	
	private void rootInit()
	{
		initAccount();
		
		initProcess();
	}
	
	private void initAccount()
	{
		if(accountGenerator == null)
		{
			accountGenerator = new FileAccountGenerator();
		}
	}
	
	
	/**
	 * Runs inside the base constructor, before any subclass constructor body or field initializer,
	 * so it must not rely on them.
	 */
	protected abstract void initProcess();
	
	
}
