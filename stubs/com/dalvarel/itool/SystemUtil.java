// Stand-in for the maker's itool utility library, which no registry serves: only what this project calls.
package com.dalvarel.itool;

import com.dalvarel.itool.utils.LineReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.regex.Pattern;

public class SystemUtil
{
	private static final Pattern EMAIL = Pattern.compile("[^\\s@]+@[^\\s@]+");
	
	/**
	 * calls the reader once for each line of the text file, in order;
	 * a missing or unreadable file calls nothing
	 */
	public static void readFileByEachLine(String filePath, LineReader reader)
	{
		try (BufferedReader in = Files.newBufferedReader(Paths.get(filePath), StandardCharsets.UTF_8))
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				reader.OnRead(line);
			}
		} catch (IOException e)
		{
			return;
		}
	}
	
	/**
	 * the UTF-8 text that the Base64 string encodes
	 */
	public static String decodeFromBase64(String base64)
	{
		return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
	}
	
	/**
	 * true for local-part@domain with no white space
	 */
	public static boolean isEmailFormat(String email)
	{
		return email != null && EMAIL.matcher(email).matches();
	}
}
