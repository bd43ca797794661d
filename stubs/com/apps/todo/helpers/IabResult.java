// Stand-in for in-app billing, which is not rebuilt here: it always answers unpaid.
package com.apps.todo.helpers;

/**
 * Stand-in for the in-app billing result: a response code (0 is success) and its message.
 */
public class IabResult {
	private int response;
	private String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
