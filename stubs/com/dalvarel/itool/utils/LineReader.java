// Stand-in for the maker's itool utility library, which no registry serves: only what this project calls.
package com.dalvarel.itool.utils;

/**
 * gets the lines of a file one by one
 *
 */
public interface LineReader
{
	public void OnRead(String line);
}
