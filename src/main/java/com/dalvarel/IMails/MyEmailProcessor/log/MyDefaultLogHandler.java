/*
 * Prints info and debug messages to standard output and error messages to standard error, one line
 * each.
 */
package com.dalvarel.IMails.MyEmailProcessor.log;

import com.dalvarel.IMails.MyEmailProcessor.ListenerGenerator;

/**
 * default log handler writing to the standard system outputs
 * 
 *
 */
public class MyDefaultLogHandler implements ListenerGenerator.LogHandler
{
	
	@Override
	public void infor(String logMsg)
	{
		logMe(logMsg);
	}

	@Override
	public void debug(String logMsg)
	{
		logMe(logMsg);
	}

	@Override
	public void error(String logMsg)
	{
		System.err.println(logMsg);
	}
	
	/**
	 * Shared by infor and debug, so both levels look the same in the output.
	 */
	private void logMe(String msg)
	{
		System.out.println(msg);
	}
}
