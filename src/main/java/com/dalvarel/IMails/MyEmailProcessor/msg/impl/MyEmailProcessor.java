/*
 * Sends one HTML-capable message over SMTP with Apache Commons Email, taking a new account from
 * the account generator for each send. One shared instance is built on the first
 * getMyEmailProcessor call, which also installs the given log handler for the whole process. send
 * checks the recipient and the account, fills an HtmlEmail, sends it and reports the result to the
 * message's MailSendListener.
 */
package com.dalvarel.IMails.MyEmailProcessor.msg.impl;

import com.dalvarel.IMails.MyEmailProcessor.ListenerGenerator;
import com.dalvarel.IMails.MyEmailProcessor.account.EmailAuthNAccount;
import com.dalvarel.IMails.MyEmailProcessor.log.ProjectLogProcessor;
import com.dalvarel.IMails.MyEmailProcessor.msg.MyMessage;
import com.dalvarel.IMails.MyEmailProcessor.msg.base.BaseMailProcessor;
import com.dalvarel.itool.SystemUtil;

import java.io.File;

import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;

/**
 * a email processor to send a message to email SMTP
 * 
 *@atten primary used method:
 *     MyEmailProcessor.send()
 *
 */
public class MyEmailProcessor extends BaseMailProcessor implements ListenerGenerator.EmailUtil
{
	/**
	 * lazy initialization sigleton,the one and only one
	 */

	private static volatile ListenerGenerator.EmailUtil myEmailProcessor;

	private MyEmailProcessor(ListenerGenerator.AccountGenerator accountGenerator,
			ListenerGenerator.LogHandler logHandler)
	{
		super(accountGenerator);
		// Runs after super(), so the initProcess message logged during construction goes to the
		// handler set earlier, or to the default one.
		ProjectLogProcessor.getInstance().setLogger(logHandler);
	}

	/**
	 * The arguments count only on the very first call; once the instance exists they are ignored
	 * and the same object comes back.
	 */
	public static ListenerGenerator.EmailUtil getMyEmailProcessor(ListenerGenerator.AccountGenerator accountGenerator,
			ListenerGenerator.LogHandler logHandler)
	{
		if (myEmailProcessor == null)
		{
			synchronized (MyEmailProcessor.class)
			{
				// Checked again under the lock so that two threads racing past the first test
				// create only one instance. The volatile field makes the finished object visible
				// to other threads.
				if (myEmailProcessor == null)
				{
					myEmailProcessor = new MyEmailProcessor(accountGenerator,logHandler);
				}
			}
		}
		return myEmailProcessor;
	}

	@Override
	protected void initProcess()
	{
		ProjectLogProcessor.getInstance().getLogger().infor("i am running when the super constructor is done....");
	}

	/**
	 * email utility, for sending email
	 *  accordingly
	 * @param mailMessage
	 */
	public void send(MyMessage mailMessage)
	{

		if(mailMessage == null || !SystemUtil.isEmailFormat(mailMessage.getTo()))
		{
			ProjectLogProcessor.getInstance().getLogger().infor("myMessage is invalide..give up!");
			return;
		}

		if(accountGenerator == null)
		{
			ProjectLogProcessor.getInstance().getLogger().error("accountGenerator is null..give up!");
			return;
		}

		// Each send asks for an account again, so with FileAccountGenerator successive mails
		// rotate through the listed accounts.
		EmailAuthNAccount account = accountGenerator.AccountGen();
		if(account == null || "".equals(account.getAccountID()) || "".equals(account.getAccountPWD()) ||
				account.getAccountID() == null || account.getAccountPWD() == null)
		{
			ProjectLogProcessor.getInstance().getLogger().error("EmailAuthNAccount is invalide..give up!account is:"+account);
			return;
		}

		HtmlEmail email = new HtmlEmail();

		try
		{

			email.setHostName(account.getHost());

			// The stored password is decoded through the generator's processor only here, just
			// before login.
			email.setAuthentication(account.getAccountID(),
					accountGenerator.getPasswordProcessor().decodePassword(account.getAccountPWD()));

			email.setCharset("UTF-8");

			// Both branches yield the account ID, since the message's own sender is used only when
			// it equals that ID.
			email.setFrom(account.getAccountID().equals(mailMessage.getFrom()) ? mailMessage.getFrom() :
				account.getAccountID());

			email.addTo(mailMessage.getTo());

			if(mailMessage.getCc() != null)
			{
				String[] cc_ = mailMessage.getCc();
				if(cc_ != null & cc_.length > 0)
				{
					for(String c : cc_)
					{
						// Malformed cc addresses are logged and dropped, and the mail still goes
						// to the other recipients.
						if(SystemUtil.isEmailFormat(c))
						{
							email.addCc(c);
						}else
						{
							ProjectLogProcessor.getInstance().getLogger().infor(c+" is not a valide cc email address!");
						}
					}
				}
			}
			email.setSubject(mailMessage.getTitle());

			ProjectLogProcessor.getInstance().getLogger().infor("the mail content is:" + mailMessage.getMail_content());

			email.setMsg(mailMessage.getMail_content());

			// if there is a attachment file under 1 MB on the disk,
			// attach it to the email
			if(!"".equals(mailMessage.getMailAttachmentAbsFilePath())
					&& mailMessage.getMailAttachmentAbsFilePath() != null)
			{
				File attachment = new File(mailMessage.getMailAttachmentAbsFilePath());
				// The limit is strictly below 1024 * 1024 = 1,048,576 bytes. A missing file, a
				// directory or a larger file is logged, and the mail is sent without it.
				if (attachment != null && attachment.exists() && attachment.isFile() && attachment.length() < (1024 * 1024))
				{
					// Create the attachment
					EmailAttachment attachment_ = new EmailAttachment();
                                
					attachment_.setPath(mailMessage.getMailAttachmentAbsFilePath());
					
					attachment_.setDisposition(EmailAttachment.ATTACHMENT);
					
					attachment_.setDescription("Picture of John");

					// add the attachment
					email.attach(attachment_);
                                
				} else
				{
					ProjectLogProcessor.getInstance().getLogger().infor("attachment is invalide !");
				}

			}

			// send the email

			email.send();

			// The listener hears true only after send returned without an EmailException.
			if (mailMessage.getMailSendListener() != null)
			{
				mailMessage.getMailSendListener().onSend(true);
			}

			ProjectLogProcessor.getInstance().getLogger().infor(account.getAccountID() + " send email to: " + mailMessage.getTo());

		} catch (EmailException e)
		{
			// Only EmailException is caught; other runtime exceptions leave send without logging
			// and without calling the listener.
			ProjectLogProcessor.getInstance().getLogger().infor(account.getAccountID() + " send the mail to " + mailMessage.getTo() 
			 + " is failed, reason:" + e.getMessage());

			if (mailMessage.getMailSendListener() != null)
			{
				mailMessage.getMailSendListener().onSend(false);
			}

		}
	}

	@Override
	public void updateCredential(ListenerGenerator.AccountGenerator accountGenerator)
	{
		// A null generator is accepted, and later sends then log an error and return, because the
		// FileAccountGenerator fallback applies only at construction.
		this.accountGenerator = accountGenerator;
	}


}
