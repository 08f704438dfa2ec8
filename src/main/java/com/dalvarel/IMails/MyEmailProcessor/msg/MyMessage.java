/*
 * Holds one outgoing mail as plain mutable fields that a caller fills through the setters before
 * handing the message to the processor, which reads them back through the getters. Nothing is
 * checked or defaulted here, so any field left unset stays null.
 */
package com.dalvarel.IMails.MyEmailProcessor.msg;

import com.dalvarel.IMails.MyEmailProcessor.ListenerGenerator;

/**
 * a email message to send
 * made of the addresses, a title, a html content, an optional attachment
 * and a listener told of the outcome
 *
 */
public class MyMessage
{
	private String to;
	/**
	 * The processor's tests show the sent mail carries the account's address as sender even when
	 * this field is set.
	 */
	private String from;
	/**
	 * setCc stores the caller's array reference as given, so later changes to that array show
	 * through.
	 */
	private String[] cc;
	private String title;
	private String mail_content;
	private String mailAttachmentAbsFilePath;
	/**
	 * Receives true or false once a send is attempted; a message dropped before sending never
	 * reaches it.
	 */
	private ListenerGenerator.MailSendListener mailSendListener;
	
	public MyMessage()
	{
		
	}

	public String getTo()
	{
		return to;
	}

	public void setTo(String to)
	{
		this.to = to;
	}

	public String getFrom()
	{
		return from;
	}

	public void setFrom(String from)
	{
		this.from = from;
	}

	public String[] getCc()
	{
		return cc;
	}

	public void setCc(String[] cc)
	{
		this.cc = cc;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getMail_content()
	{
		return mail_content;
	}

	public void setMail_content(String mail_content)
	{
		this.mail_content = mail_content;
	}

	public String getMailAttachmentAbsFilePath()
	{
		return mailAttachmentAbsFilePath;
	}

	public void setMailAttachmentAbsFilePath(String mailAttachmentAbsFilePath)
	{
		this.mailAttachmentAbsFilePath = mailAttachmentAbsFilePath;
	}

	public ListenerGenerator.MailSendListener getMailSendListener()
	{
		return mailSendListener;
	}

	public void setMailSendListener(ListenerGenerator.MailSendListener mailSendListener)
	{
		this.mailSendListener = mailSendListener;
	}
	
}
