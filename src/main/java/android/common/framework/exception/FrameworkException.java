/*
 * Extends HttpException with an integer status code so callers can tell failures apart; the
 * constructors that take only a message leave the code at its default of 0.
 */
package android.common.framework.exception;

import org.apache.http.HttpException;

// 重写HttpException，添加网络错误代码
public class FrameworkException extends HttpException {
	private static final long serialVersionUID = 9136950706655911251L;

	public final static class ErrorCodes {
		/**
		 * The only code defined here; HttpWorker sets it when the network check fails. Non-200
		 * responses put their HTTP status into the message instead, for example "404:Not Found".
		 */
		public final static int NETWORK_UNAVAILABLE = 100;
	}

	private int statusCode;

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public FrameworkException(int statusCode) {
		this.statusCode = statusCode;
	}

	public FrameworkException(int statusCode, String msg) {
		super(msg);
		this.statusCode = statusCode;
	}

	public FrameworkException(int statusCode, String message, Throwable cause) {
		super(message, cause);
		this.statusCode = statusCode;
	}

	public FrameworkException(String message, Throwable cause) {
		super(message, cause);
	}

	public FrameworkException(String message) {
		super(message);
	}
}
