/*
 * Loads accounts from mailaccount.txt in the directory named by the accountfile environment
 * variable, then hands them out in turn. The list is filled on the first AccountGen call. While it
 * stays empty, each later call tries loading again and gets null back.
 */
package com.dalvarel.IMails.MyEmailProcessor.account.impl;

import com.dalvarel.IMails.MyEmailProcessor.account.AbsAccountGenerator;
import com.dalvarel.IMails.MyEmailProcessor.account.EmailAuthNAccount;
import com.dalvarel.IMails.MyEmailProcessor.log.ProjectLogProcessor;
import com.dalvarel.itool.SystemUtil;
import com.dalvarel.itool.utils.LineReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * file account
 * 
 * fromat
 * account,password,emailhost
 * 
 * 
 * List<EmailAuthNAccount> is mapped.
 * search record by record 
 *
 */
public class FileAccountGenerator extends AbsAccountGenerator
{
	private String accountfilePath;
	private final List<EmailAuthNAccount> authNAccounts = new ArrayList<EmailAuthNAccount>();
	
	
	@Override
	public EmailAuthNAccount AccountGen()
	{
		if(authNAccounts.isEmpty())
		{
			initAccountList();
		}
		return getNextAccount();
	}
	
	private void initAccountList()
	{
		String accountfileDir = System.getenv("accountfile");
		
		ProjectLogProcessor.getInstance().getLogger().infor("the accountfile Dir:"+accountfileDir);
		
		// If the variable is missing or empty, the list stays empty and AccountGen returns null.
		if(accountfileDir == null  || "".equals(accountfileDir))
		{
			return; // a invalide file dir then return
		}
		// On a system whose separator is /, "/data/cfg" becomes "/data/cfg/", so the file name is
		// joined as a separate path part.
		if(!accountfileDir.endsWith(File.separator))
		{
			// if the last part is not a File separtor
			accountfileDir += File.separator;
		}
		
		accountfilePath = accountfileDir+"mailaccount.txt";
		ProjectLogProcessor.getInstance().getLogger().infor("the accountfilePath:"+accountfilePath);
		
		SystemUtil.readFileByEachLine(accountfilePath, new LineReader()
		{
			
			@Override
			public void OnRead(String line)
			{
				if(line == null || "".equals(line))
				{
					return;
				}
				String[] infors = line.split(",");
				
				// Only lines with exactly three comma parts count, read as id, password and host.
				// "a,b" and "a,b,c,d" are skipped, and so is "a,b,", since split drops trailing
				// empty parts.
				if(infors == null || infors.length != 3)
				{
					return;
				}
                
				authNAccounts.add(new EmailAuthNAccount(infors[0], infors[1], infors[2]));
				
			}
		});
		
		
		ProjectLogProcessor.getInstance().getLogger().infor("the total account is:"+authNAccounts.size());
		
	}
	
	private int index = 0;      
	
	// hands out the accounts one after another, starting over at the end
	private EmailAuthNAccount getNextAccount()
	{
		if(authNAccounts == null || authNAccounts.isEmpty())
		{
			return null;
		}
		
		// With three accounts, calls return entries 0, 1 and 2; then index resets and entry 0
		// comes again.
		if(index >= authNAccounts.size())
		{
			index = 0;
		}
		
		return authNAccounts.get(index++);
	}
}
