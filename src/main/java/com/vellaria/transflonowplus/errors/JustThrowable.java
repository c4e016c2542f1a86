/*
 * An exception that carries an app error code and a network error code, both defaulting to -1
 * (STRANGE_ERROR_CODE), and an optional message. ErrorsFabric shows the message when it is
 * non-empty and otherwise maps errorCode to text.
 */
package com.vellaria.transflonowplus.errors;

public class JustThrowable extends Throwable
{
	private int networkErrorCode = ErrorsFabric.STRANGE_ERROR_CODE;
	private int errorCode = ErrorsFabric.STRANGE_ERROR_CODE;

	public JustThrowable()
	{
		super();
	}

	public JustThrowable(int errorCode, int networkErrorCode)
	{
		super();
		this.errorCode = errorCode;
		this.networkErrorCode = networkErrorCode;
	}

	public JustThrowable(int errorCode, String throwableMsg)
	{
		super(throwableMsg);
		this.errorCode = errorCode;
	}

	public JustThrowable(int errorCode, String throwableMsg, int networkErrorCode)
	{
		super(throwableMsg);
		this.errorCode = errorCode;
		this.networkErrorCode = networkErrorCode;
	}

	public JustThrowable(String throwableMsg)
	{
		super(throwableMsg);
	}

	/**
	 * Leaves the message null, so ErrorsFabric falls back to translating the code.
	 */
	public JustThrowable(int errorCode)
	{
		this(errorCode, ErrorsFabric.STRANGE_ERROR_CODE);
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public int getNetworkErrorCode()
	{
		return networkErrorCode;
	}

}
