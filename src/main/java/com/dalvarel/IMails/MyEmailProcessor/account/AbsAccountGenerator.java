/*
 * Gives subclasses a shared default password processor. It is created on first request and reused
 * after that, so subclasses only need to implement AccountGen.
 */
package com.dalvarel.IMails.MyEmailProcessor.account;

import com.dalvarel.IMails.MyEmailProcessor.ListenerGenerator;
import com.dalvarel.itool.SystemUtil;

public abstract class AbsAccountGenerator implements ListenerGenerator.AccountGenerator
{
	
	private PasswordProcessor defaultPasswordProcessor;
	
	@Override
	public PasswordProcessor getPasswordProcessor()
	{
		if(defaultPasswordProcessor == null)
		{
			defaultPasswordProcessor = new PasswordProcessor()
			{
				
				@Override
				public String decodePassword(String password)
				{
					// A null password comes back as null; any other value goes to
					// SystemUtil.decodeFromBase64.
					if(password == null)
					{
						return null;
					}
					return SystemUtil.decodeFromBase64(password);
				}
			};
		}
		
		return defaultPasswordProcessor;
	}
	
	
	
	
	
}
