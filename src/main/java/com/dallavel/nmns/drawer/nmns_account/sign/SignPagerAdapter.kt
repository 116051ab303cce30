/*
 * Supplies the sign pages to a ViewPager2. Position 1 is the certificate list, 2 is the study
 * radar and every other position is the activity sign list, while pageCount alone decides how many
 * pages exist.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class SignPagerAdapter(fragment: FragmentActivity, private val pageCount: Int) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = pageCount
    override fun createFragment(position: Int): Fragment {
        val fragment = when(position) {
            1 -> CertListFragment()
            2 -> StudyRadarFragment()
            else -> ActivitySignListFragment()
        }

        // Each page gets an empty Bundle, so its arguments are never null.
        fragment.arguments = Bundle()
        return fragment
    }
}
