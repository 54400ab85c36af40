/*
 * Holds both values as plain strings. Nothing here parses or checks the colour.
 */
package com.telvanex.domain.profile;

import java.io.Serializable;

/**
 * A text with its colour ("#rrggbb"), such as an order's status.
 */
public class TextDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public String text;
	public String color;
}
