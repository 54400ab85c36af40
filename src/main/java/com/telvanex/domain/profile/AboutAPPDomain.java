/*
 * No fields or methods, only the fixed serialVersionUID, so any serialized form is an empty
 * object.
 */
package com.telvanex.domain.profile;

import java.io.Serializable;

/**
 * The "about" answer. The app reads none of its fields.
 */
public class AboutAPPDomain implements Serializable {

	private static final long serialVersionUID = 1L;
}
