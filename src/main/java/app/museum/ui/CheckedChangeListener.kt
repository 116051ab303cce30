/*
 * Moves a fragment's pager to another page when a radio button is checked, with kind choosing the
 * fragment type and its button ids. Kind 0 treats the fragment as an AllFunctionFragment and
 * drives the ViewPager2 in its binding; any other kind treats it as a HomePageFragment and drives
 * its pager. The three known ids map to pages 0, 1 and 2, scrolled smoothly.
 */
package app.museum.ui

import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dallavel.nmns.R
import com.dallavel.nmns.homepage.AllFunctionFragment
import com.dallavel.nmns.homepage.HomePageFragment

class CheckedChangeListener(
    val fragment: Fragment,
    val kind: Int,
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind 0 is paired with any other fragment
                // type; unknown checked ids change nothing.
                val allFunction = fragment as AllFunctionFragment
                when (checkedId) {
                    R.id.radioBefore -> {
                        // binding!! throws NullPointerException if the binding is null when the
                        // button is checked.
                        val binding = allFunction.binding!!
                        (binding.e as ViewPager2).setCurrentItem(0, true)
                    }
                    R.id.radioOnsite -> {
                        val binding = allFunction.binding!!
                        (binding.e as ViewPager2).setCurrentItem(1, true)
                    }
                    R.id.radioAfter -> {
                        val binding = allFunction.binding!!
                        (binding.e as ViewPager2).setCurrentItem(2, true)
                    }
                }
            }
            else -> {
                val homePage = fragment as HomePageFragment
                when (checkedId) {
                    R.id.home_news_tab -> homePage.pager.setCurrentItem(0, true)
                    R.id.home_activity_tab -> homePage.pager.setCurrentItem(1, true)
                    R.id.home_exhibit_tab -> homePage.pager.setCurrentItem(2, true)
                }
            }
        }
    }
}
