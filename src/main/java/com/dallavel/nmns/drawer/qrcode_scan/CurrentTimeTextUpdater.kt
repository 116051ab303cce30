package com.dallavel.nmns.drawer.qrcode_scan

/**
 * Every value of kind sets the current time text. Only kind == 0 also resets the progress bar to 0.
 */
class CurrentTimeTextUpdater(val mFragment: ExhibitDetailFragment, val mString: String, val kind: Int) :
        Runnable {
            override fun run() {
                if (kind == 0) {
                    mFragment.currentTimeView?.text = mString
                    mFragment.progressBar?.progress = 0
                } else if (kind == 1) {
                    mFragment.currentTimeView?.text = mString
                } else {
                    mFragment.currentTimeView?.text = mString
                }
            }
        }
