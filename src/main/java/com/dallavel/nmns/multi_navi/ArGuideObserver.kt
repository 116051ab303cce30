/*
 * Waits for scan-info feedback for one guide. Any value it receives is cast to ArScanInfoFeedback,
 * which throws ClassCastException for anything else. It then clears the row's loading state and
 * opens the guider fragment through the adapter.
 */
package com.dallavel.nmns.multi_navi

import androidx.lifecycle.Observer
import com.dallavel.nmns.model.ArGuiderData
import com.dallavel.nmns.model.ArScanInfoFeedback
import app.databinding.ExpandableListBinding

class ArGuideObserver(
    val guideDataBinding: ExpandableListBinding,
    val fragment: ArGuideListAdapter,
    val guiderData: ArGuiderData
) : Observer<Any> {

    override fun onChanged(message: Any) {
        val p: ArScanInfoFeedback = message as ArScanInfoFeedback
        guideDataBinding.setLoading(false)
        ArGuideListAdapter.openGuiderFragment(fragment, this.guiderData)
    }
}
