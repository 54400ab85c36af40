/*
 * mobile holds the hotline number and work_time the text shown with it. Both are plain strings
 * with no checks.
 */
package com.telvanex.domain.profile;

import java.io.Serializable;

/**
 * The service hotline shown on the profile tab.
 */
public class HelpLineDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public String mobile;
	public String work_time;
}
