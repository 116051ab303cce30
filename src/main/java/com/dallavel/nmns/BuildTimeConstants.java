/*
 * Holds one fixed timestamp as a Date created once, when the class loads.
 */
package com.dallavel.nmns;

import java.util.Date;

public abstract class BuildTimeConstants
{
	public static final Date buildDate;

	static
	{
		buildDate = new Date(1795068792558L );
	}
}
