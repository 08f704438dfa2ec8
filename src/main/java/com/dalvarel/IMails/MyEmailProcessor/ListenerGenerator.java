package com.dalvarel.IMails.MyEmailProcessor;

import com.dalvarel.IMails.MyEmailProcessor.account.EmailAuthNAccount;
import com.dalvarel.IMails.MyEmailProcessor.account.PasswordProcessor;
import com.dalvarel.IMails.MyEmailProcessor.msg.MyMessage;

/**
 * different listeners are defined to adjust the project
 * 
 * the project is configurable
 * listener weaved into the project, should implemented by user
 * when use it
 *
 */
public class ListenerGenerator
{
	/**
	 * the log Configuration Interface
	 * 
	 *
	 */
	public static interface LogEngine
	       {
		      /**
		       * Returns the handler that log calls go through.
		       */
		      public LogHandler getLogger();
		      public void setLogger(LogHandler log);
	       }
	
	/**
	 * log handler 
	 * 
	 *
	 */
	public static interface LogHandler
	{
		public void infor(String logMsg);
		public void debug(String logMsg);
		public void error(String logMsg);
	}
	
	/**
	 * the account Generator will generate a account 
	 * when call AccountGen method
	 * the PasswordProcessor for password decrypt
	 * 
	 *
	 */
	public static interface AccountGenerator
	{
		/**
		 * Called once per send. It may return null, and then the send gives up.
		 */
		public EmailAuthNAccount AccountGen();
		
		/**
		 * Turns the stored password into the one used for SMTP authentication.
		 */
		public PasswordProcessor getPasswordProcessor();
	}
	
	/**
	 * the email util for sending the email
	 * 
	 *
	 */
	public static interface EmailUtil
	{
		
		/**
		 * email utility, for sending email
		 *  accordingly
		 * @param mailMessage
		 */
		public void send(MyMessage mailMessage);
		
		/**
		 * Replaces the generator used by later sends. Passing null makes later sends give up.
		 */
		public void updateCredential(AccountGenerator accountGenerator);
	}
	
	/**
	 * marker interface for email events
	 *
	 */
	public static interface EmailEvent
	{
		
	}
	
	public static interface Testable
	{
		public void test();
	}
	
	/**
	 * Gets true after a send and false when sending throws. It is not called when a send gives up
	 * early.
	 */
	public static interface MailSendListener
	{
		/**
		 * when a email sent is called...
		 * adjust the callback method to know if the email are send successfully or not
		 * callback here
		 * @param success 
		 */
		public void onSend(boolean success);
	}
	
	
}
