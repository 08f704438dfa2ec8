/*
 * Turns a stored account password into the value used to log in.
 */
package com.dalvarel.IMails.MyEmailProcessor.account;

public interface PasswordProcessor
{
	public String decodePassword(String password);
}
