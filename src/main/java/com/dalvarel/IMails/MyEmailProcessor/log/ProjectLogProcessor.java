/*
 * Holds the one process-wide log handler; the other classes here reach it through
 * getInstance().getLogger().
 */
package com.dalvarel.IMails.MyEmailProcessor.log;

import com.dalvarel.IMails.MyEmailProcessor.ListenerGenerator;

/**
 * project Log Generator
 * log processor for project to log
 *
 */
public class ProjectLogProcessor implements ListenerGenerator.LogEngine
{
	private static ProjectLogProcessor logProcessor;
	
	private ListenerGenerator.LogHandler logHandler;
	
	private ProjectLogProcessor()
	{
		
	}
	
	public  static synchronized ProjectLogProcessor getInstance()
	{
		if(logProcessor == null)
		{
			logProcessor = new ProjectLogProcessor();
		}
		return logProcessor;
	}
	
	@Override
	public ListenerGenerator.LogHandler getLogger()
	{
		// With no handler set, including after setLogger(null), each call builds a fresh
		// MyDefaultLogHandler instead of storing one.
		if(logHandler == null)
		{
			return new MyDefaultLogHandler();
		}
		return logHandler;
	}

	@Override
	public void setLogger(ListenerGenerator.LogHandler log)
	{
		this.logHandler = log;
	}

	

}
