/*
 * Has no fields, only a fixed serialVersionUID for Java serialization.
 */
package com.telvanex.domain.food;

import java.io.Serializable;

/**
 * One entry of the activity (news) list. The app reads none of its fields.
 */
public class NewsDomain implements Serializable {

	private static final long serialVersionUID = 1L;
}
