/*
 * Runnable that pops the host activity's back stack down to and including the entry named
 * "UserInfoFragment". Every kind value does the same pop, and the cast throws ClassCastException
 * unless the activity is a MainTabActivity.
 */
package com.dallavel.nmns.drawer.my_events

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.dallavel.nmns.MainTabActivity

class PopBackStackRunnable(private val activity:FragmentActivity, private val kind:Int) : Runnable
{
	override fun run() {
		when (kind){
			0->{
				(activity as MainTabActivity).getSupportFragmentManager().popBackStack("UserInfoFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
			}
			else->{
				(activity as MainTabActivity).getSupportFragmentManager().popBackStack("UserInfoFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
			}
		}
	}
}
