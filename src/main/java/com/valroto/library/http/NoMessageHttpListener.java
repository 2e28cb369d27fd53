package com.valroto.library.http;

/**
 * Create as an anonymous subclass with T fixed, so the response type resolves.
 */
public class NoMessageHttpListener <T> extends HttpListener<T>{
	/**
	 * Don't have an error message and not to show a parsing error message
	 */
	public NoMessageHttpListener() {
		super();
		this.showErrorMessage = false;
		this.showParserErrorMessage = false;
	}

}
