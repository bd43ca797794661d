package com.apps.todo.helpers;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends mail through SMTP, logging in with GMailAuthenticator. The server is taken from the
 * mail.smtp.host and mail.smtp.port system properties, Gmail's by default.
 */
public class GMailSender {
	private Session session;

	public GMailSender(String user, String password) {
		Properties props = new Properties();
		props.setProperty("mail.transport.protocol", "smtp");
		props.setProperty("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
		props.setProperty("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
		props.setProperty("mail.smtp.auth", "true");
		props.setProperty("mail.smtp.starttls.enable", "true");
		session = Session.getInstance(props, new GMailAuthenticator(user, password));
	}

	/**
	 * recipients is one address or a comma separated list. Throws when the mail is not sent.
	 */
	public synchronized void sendMail(String subject, String body, String sender, String recipients) throws MessagingException {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(sender));
		message.setSubject(subject);
		message.setText(body);
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		Transport.send(message);
	}
}
