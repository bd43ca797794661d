/*
 * Hands JavaMail the username and password given to the constructor whenever a mail session asks
 * for authentication.
 */
package com.apps.todo.helpers;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Authenticator supplying fixed GMail credentials
 *
 */
public class GMailAuthenticator extends Authenticator{
	String user;
	String pw;
	public GMailAuthenticator (String username, String password)
	{
		super();
		this.user = username;
		this.pw = password;
	}
	@Override
	public PasswordAuthentication getPasswordAuthentication()
	{
		return new PasswordAuthentication(user, pw);
	}
}
