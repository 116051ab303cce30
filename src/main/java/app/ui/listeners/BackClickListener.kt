/*
 * Dispatches a click by kind and casts target to the type that kind expects. A mismatched target
 * fails with ClassCastException only when the click happens.
 */
package app.ui.listeners

import android.view.View
import app.group.listeners.DispatchClickListener
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.drawer.nmns_account.UserInfoFragment
import com.dallavel.nmns.located_navi.customview.ImageActivity
import com.dallavel.nmns.located_navi.customview.YouTubePlayerActivity
import visit.AfterVisitAdapter

// kind 0, 1: 해당 액티비티에서 뒤로 가기, 그 외: 사용자 정보 화면으로 이동
class BackClickListener(val target: Any, val kind: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val act = target as ImageActivity
				act.onBackPressed()
			}
			1 -> {
				val act = target as YouTubePlayerActivity
				act.onBackPressed()
			}
			else -> {
				// Other kinds expect a DispatchClickListener whose owner is an AfterVisitAdapter.
				val target = target as DispatchClickListener
				val adapter = target.owner as AfterVisitAdapter
				// If the fragment has no activity, nothing happens. Otherwise the activity must be
				// a MainTabActivity, which shows a new UserInfoFragment under that tag.
				adapter.fragment.activity?.let { (it as MainTabActivity).replaceFragment(UserInfoFragment(), "UserInfoFragment") }
			}
		}
	}
}
