/*
 * Runs the shared processor against an in-process SMTP server and checks the delivered mails, the
 * outcomes the message listener reports, and the log lines. Every log line is captured into one
 * list through a handler, and each outcome through the message's listener. The processor is a
 * single static instance whose account state carries over between tests, so the rotation test runs
 * first and later tests reset the generator with updateCredential.
 */
package com.dalvarel.IMails.MyEmailProcessor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvarel.IMails.MyEmailProcessor.account.AbsAccountGenerator;
import com.dalvarel.IMails.MyEmailProcessor.account.EmailAuthNAccount;
import com.dalvarel.IMails.MyEmailProcessor.account.impl.FileAccountGenerator;
import com.dalvarel.IMails.MyEmailProcessor.account.impl.SQLAccountGenerator;
import com.dalvarel.IMails.MyEmailProcessor.log.ProjectLogProcessor;
import com.dalvarel.IMails.MyEmailProcessor.msg.MyMessage;
import com.dalvarel.IMails.MyEmailProcessor.msg.impl.MyEmailProcessor;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

/**
 * the processor is one instance for the whole run, made with no generator,
 * so FileAccountGenerator reads src/test/resources/mailaccount.txt
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MyEmailProcessorTest
{
	/**
	 * Three accounts that must match those in the account file, so the file's logins succeed and a
	 * wrong password is refused.
	 */
	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(ServerSetup.SMTP)
			.withConfiguration(GreenMailConfiguration.aConfig().withUser("a@localhost", "secret")
					.withUser("b@localhost", "secret").withUser("c@localhost", "secret"));

	/**
	 * Static because the handler writes into it; clearLogs empties it before each test so counts
	 * cover only that test.
	 */
	static final List<String> logs = new ArrayList<String>();

	/**
	 * Prefixing the level lets tests tell infor, debug and error lines apart.
	 */
	static final ListenerGenerator.LogHandler handler = new ListenerGenerator.LogHandler()
	{
		public void infor(String logMsg) { logs.add("infor:" + logMsg); }
		public void debug(String logMsg) { logs.add("debug:" + logMsg); }
		public void error(String logMsg) { logs.add("error:" + logMsg); }
	};

	/**
	 * The handler given here is the shared logger; the last test swaps it out and must restore it.
	 */
	static final ListenerGenerator.EmailUtil processor = MyEmailProcessor.getMyEmailProcessor(null, handler);

	/**
	 * An instance field, so each test starts with an empty list of send outcomes.
	 */
	final List<Boolean> results = new ArrayList<Boolean>();

	@BeforeEach
	void clearLogs()
	{
		logs.clear();
	}

	private MyMessage message(String to)
	{
		MyMessage message = new MyMessage();
		message.setTo(to);
		message.setTitle("Hello");
		message.setMail_content("<b>Hi</b>");
		// Each attempted send appends its outcome, so the list's order matches the order of the
		// sends.
		message.setMailSendListener(results::add);
		return message;
	}

	/**
	 * Gives an account with a fixed id and stored password on localhost, to drive one case without
	 * the account file; the password is passed still encoded.
	 */
	private static ListenerGenerator.AccountGenerator account(final String id, final String storedPassword)
	{
		return new AbsAccountGenerator()
		{
			@Override
			public EmailAuthNAccount AccountGen()
			{
				return new EmailAuthNAccount(id, storedPassword, "localhost");
			}
		};
	}

	private boolean logged(String line)
	{
		// Matches by prefix because the failure reason appended to some lines is not fixed.
		return logs.stream().anyMatch(l -> l.startsWith(line));
	}

	@Test
	@Order(1)
	void defaultGeneratorReadsTheFileInTurnAndDecodesPasswords() throws Exception
	{
		// Four sends over three accounts: the file generator hands them out in turn and wraps,
		// giving a, b, c, then a again.
		for (int i = 0; i < 4; i++)
		{
			processor.send(message("to@localhost"));
		}
		List<String> senders = new ArrayList<String>();
		for (MimeMessage received : greenMail.getReceivedMessages())
		{
			senders.add(received.getFrom()[0].toString());
		}
		assertEquals(Arrays.asList("a@localhost", "b@localhost", "c@localhost", "a@localhost"), senders);
		assertEquals(Arrays.asList(true, true, true, true), results);
		assertTrue(logs.contains("infor:the total account is:3"));
	}

	@Test
	void sendsToTheAddressAndValidCcFromTheAccount() throws Exception
	{
		// A fresh generator starts again at the first account, so the sender is a@localhost.
		processor.updateCredential(new FileAccountGenerator());
		MyMessage message = message("to@localhost");
		// Set only to show that the account's address replaces it as sender.
		message.setFrom("someone@localhost");
		// The second entry has no @, so it is dropped with a log line and the mail still goes.
		message.setCc(new String[] {"cc@localhost", "not an address"});
		processor.send(message);

		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(2, received.length); // one copy for to, one for the valid cc
		assertEquals("a@localhost", received[0].getFrom()[0].toString());
		assertEquals("to@localhost", received[0].getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals(1, received[0].getRecipients(Message.RecipientType.CC).length);
		assertEquals("cc@localhost", received[0].getRecipients(Message.RecipientType.CC)[0].toString());
		assertEquals("Hello", received[0].getSubject());
		assertTrue(GreenMailUtil.getWholeMessage(received[0]).contains("<b>Hi</b>"));
		assertEquals(Arrays.asList(true), results);
		assertTrue(logs.contains("infor:not an address is not a valide cc email address!"));
	}

	@Test
	void attachesOnlyAnExistingFileUnderOneMebibyte(@TempDir Path dir) throws Exception
	{
		processor.updateCredential(new FileAccountGenerator());
		File small = Files.write(dir.resolve("small.txt"), "attached".getBytes()).toFile();
		File big = dir.resolve("big.bin").toFile();
		try (RandomAccessFile file = new RandomAccessFile(big, "rw"))
		{
			// Exactly 1024 × 1024 bytes, which is rejected, so the limit is strictly below one
			// mebibyte.
			file.setLength(1024 * 1024);
		}
		// Small, too big, and missing: each mail is still sent, and only the first carries the
		// file.
		for (File f : new File[] {small, big, dir.resolve("missing.txt").toFile()})
		{
			MyMessage message = message("to@localhost");
			message.setMailAttachmentAbsFilePath(f.getAbsolutePath());
			processor.send(message);
		}

		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(3, received.length);
		assertTrue(GreenMailUtil.getWholeMessage(received[0]).contains("filename=small.txt"));
		assertFalse(GreenMailUtil.getWholeMessage(received[1]).contains("filename="));
		assertFalse(GreenMailUtil.getWholeMessage(received[2]).contains("filename="));
		assertEquals(2, logs.stream().filter("infor:attachment is invalide !"::equals).count());
	}

	@Test
	void refusedSendTellsTheListenerFalse()
	{
		// A valid address with a password the server refuses, so the login fails at send time.
		processor.updateCredential(account("a@localhost", "d3Jvbmc=")); // "wrong"
		processor.send(message("to@localhost"));

		assertEquals(0, greenMail.getReceivedMessages().length);
		assertEquals(Arrays.asList(false), results);
		// The failure line ends with the server's reason, hence the prefix check.
		assertTrue(logged("infor:a@localhost send the mail to to@localhost is failed, reason:"));
	}

	@Test
	void invalidMessageIsDropped()
	{
		processor.updateCredential(new FileAccountGenerator());
		// A null message and an address without @ are both dropped before any send, and the
		// listener is never called.
		processor.send(null);
		processor.send(message("to-localhost"));

		assertEquals(0, greenMail.getReceivedMessages().length);
		assertTrue(results.isEmpty());
		assertEquals(2, logs.stream().filter("infor:myMessage is invalide..give up!"::equals).count());
	}

	@Test
	void noUsableAccountGivesUp()
	{
		// SQLAccountGenerator and each null or empty id or password yield no usable account; all
		// five give up with an error line.
		ListenerGenerator.AccountGenerator[] generators = {new SQLAccountGenerator(), account(null, "c2VjcmV0"),
				account("", "c2VjcmV0"), account("a@localhost", null), account("a@localhost", "")};
		for (ListenerGenerator.AccountGenerator generator : generators)
		{
			processor.updateCredential(generator);
			processor.send(message("to@localhost"));
		}

		assertEquals(0, greenMail.getReceivedMessages().length);
		assertTrue(results.isEmpty());
		assertEquals(5, logs.stream().filter(l -> l.startsWith("error:EmailAuthNAccount is invalide..give up!")).count());
	}

	@Test
	void updateCredentialSwapsTheGenerator() throws Exception
	{
		processor.updateCredential(account("b@localhost", "c2VjcmV0"));
		processor.send(message("to@localhost"));
		// A null generator makes the next send give up; the earlier send is unaffected.
		processor.updateCredential(null);
		processor.send(message("to@localhost"));

		assertEquals(1, greenMail.getReceivedMessages().length);
		assertEquals("b@localhost", greenMail.getReceivedMessages()[0].getFrom()[0].toString());
		assertEquals(Arrays.asList(true), results);
		assertTrue(logs.contains("error:accountGenerator is null..give up!"));
	}

	@Test
	void defaultLogHandlerWritesInfoToOutAndErrorsToErr()
	{
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
		// Autoflush so the captured bytes are complete before the assertions.
		System.setOut(new PrintStream(outBytes, true));
		System.setErr(new PrintStream(errBytes, true));
		try
		{
			// A null logger makes the processor fall back to a default that prints infor and debug
			// lines to standard output and error lines to standard error.
			ProjectLogProcessor.getInstance().setLogger(null);
			processor.updateCredential(null);
			// With both the message and the generator bad, only the message line is printed, so
			// the message is checked before the generator.
			processor.send(message("to-localhost"));
			processor.send(message("to@localhost"));
			ProjectLogProcessor.getInstance().getLogger().debug("a debug line");
		} finally
		{
			System.setOut(out);
			System.setErr(err);
			ProjectLogProcessor.getInstance().setLogger(handler);
		}
		assertEquals("myMessage is invalide..give up!\na debug line\n", outBytes.toString().replace("\r", ""));
		assertEquals("accountGenerator is null..give up!\n", errBytes.toString().replace("\r", ""));
		// Empty because the capturing handler was detached for the whole block.
		assertTrue(logs.isEmpty());
	}
}
