package com.app.huole.wxapi;

import java.io.IOException;

/**
 * IOException subtype, so any catch of IOException also catches it.
 */
public class CEFormatException extends IOException
{
	private static final long serialVersionUID = -9058713894428961196L;

	public CEFormatException(String message)
	{
		super(message);
	}
}
