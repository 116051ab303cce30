/*
 * Builds a fixed lookup from small integer ids to data-binding variable names once, when the class
 * loads. The ids run without gaps from 0 to 16, and the initial capacity of 17 matches the entry
 * count.
 */
package com.dallavel.nmns;

import android.util.SparseArray;

public abstract class BindingVariableNames
{
	public static final SparseArray variableNames;

	static
	{
		variableNames = new SparseArray( 17 );

		// A SparseArray get for any id outside 0..16 returns null.
		variableNames.put( 0, "_all" );
		variableNames.put( 1, "arGuiderData" );
		variableNames.put( 2, "availablePeriodInfo" );
		variableNames.put( 3, "data" );
		variableNames.put( 4, "exhList" );
		variableNames.put( 5, "exhibit" );
		variableNames.put( 6, "memberInfo" );
		variableNames.put( 7, "onClick" );
		variableNames.put( 8, "position" );
		variableNames.put( 9, "qrCodeData" );
		variableNames.put( 10, "qrCodeExpired" );
		variableNames.put( 11, "selected" );
		variableNames.put( 12, "showLoading" );
		variableNames.put( 13, "themeGuide" );
		variableNames.put( 14, "themeId" );
		variableNames.put( 15, "userQRCodeData" );
		variableNames.put( 16, "viewModel" );
	}
}
