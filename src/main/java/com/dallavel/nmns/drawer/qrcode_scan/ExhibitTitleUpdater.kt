package com.dallavel.nmns.drawer.qrcode_scan

/**
 * Every value of n sets the current time text. Only n == 0 also resets the progress bar to 0.
 */
class ExhibitTitleUpdater(val mFragment: ExhibitDetailFragment, val mString: String, val n: Int) :
        Runnable {
            override fun run() {
                if (n == 0) {
                    mFragment.currentTimeView?.text = mString
                    mFragment.progressBar?.progress = 0
                } else if (n == 1) {
                    mFragment.currentTimeView?.text = mString
                } else {
                    mFragment.currentTimeView?.text = mString
                }
            }
        }
