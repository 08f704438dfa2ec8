import com.dalvarel.IMails.MyEmailProcessor.msg.MyMessage;
import com.dalvarel.IMails.MyEmailProcessor.msg.impl.MyEmailProcessor;

import java.util.Arrays;

/**
 * sends one mail with the library's defaults:
 * the account from $accountfile/mailaccount.txt and the log on the standard outputs
 * 
 * usage: SendMail to subject content [attachment [cc ...]]
 *
 */
public class SendMail
{
	public static void main(String[] args)
	{
		MyMessage message = new MyMessage();
		message.setTo(args[0]);
		message.setTitle(args[1]);
		message.setMail_content(args[2]);
		if(args.length > 3)
		{
			message.setMailAttachmentAbsFilePath(args[3]);
			message.setCc(Arrays.copyOfRange(args, 4, args.length));
		}
		message.setMailSendListener(success -> System.out.println("sent: " + success));
		
		MyEmailProcessor.getMyEmailProcessor(null, null).send(message);
	}
}
