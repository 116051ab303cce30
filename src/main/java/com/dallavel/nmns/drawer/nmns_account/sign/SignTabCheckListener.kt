/*
 * Maps the three sign tabs to pages of the ViewPager2 in activity.binding.view with a smooth
 * scroll: rb_activity to 0, rb_record to 1 and rb_rank to 2. These match SignPagerAdapter's
 * positions for the activity list, the certificate list and the radar. Any other checked id does
 * nothing.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.widget.RadioGroup
import androidx.viewpager2.widget.ViewPager2
import com.dallavel.nmns.R

class SignTabCheckListener(private val activity: SignHomeActivity) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when(checkedId) {
            R.id.rb_activity -> {
                // A failure, such as the view not being a ViewPager2, is caught and ignored, and
                // the page stays as it was.
                try { (activity.binding.view as ViewPager2).setCurrentItem(0, true) } catch (e: Exception) {}
            }
            R.id.rb_record -> {
                try { (activity.binding.view as ViewPager2).setCurrentItem(1, true) } catch (e: Exception) {}
            }
            R.id.rb_rank -> {
                try { (activity.binding.view as ViewPager2).setCurrentItem(2, true) } catch (e: Exception) {}
            }
        }
    }
}
