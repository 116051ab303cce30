package listeners

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import calendar.CalendarAdapter
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.sign.ActivitySignListFragment
import com.ldf.calendar.view.Calendar
import com.ldf.calendar.view.MonthPager
import java.text.DateFormatSymbols

/**
 * Follows the sign calendar's month pages (kind 12): when a page is selected, the fragment's title
 * shows that page's month and year, in the same form the fragment first writes it.
 */
class MonthPageListener(val owner: Any, val kind: Int) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        val fragment = owner as ActivitySignListFragment
        val root = fragment.view ?: return
        val adapter = root.findViewById<MonthPager>(R.id.calendarView).adapter as? CalendarAdapter ?: return
        // The adapter reuses its pages in rotation, so the page at position holds that month's seed.
        val date = (adapter.calendars[position % adapter.calendars.size] as Calendar).seedDate ?: return
        val month = DateFormatSymbols().shortMonths[date.month - 1]
        root.findViewById<TextView>(R.id.titleText).text =
            fragment.getString(R.string.zh_calendar, month, date.year.toString())
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
