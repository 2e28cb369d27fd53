package com.app.huole.wxapi;

import java.io.IOException;

/**
 * Message-less IOException subtype; catching IOException also catches it.
 */
public class CEStreamExhausted extends IOException
{
	private static final long serialVersionUID = -6599283974924587748L;
}
