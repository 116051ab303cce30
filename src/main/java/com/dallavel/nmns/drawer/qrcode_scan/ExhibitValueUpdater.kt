/*
 * Publishes the given exhibit to the detail view model's liveData when run. Every kind,
 * TYPE_SUCCESS or any other, assigns the same exhibit.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import com.dallavel.nmns.model.building.Exhibit

class ExhibitValueUpdater(private val viewModel: ExhibitDetailViewModel, private val exhibit: Exhibit,
                          private val kind: Int): Runnable {
    override fun run() {
        when (kind) {
            TYPE_SUCCESS -> {
                viewModel.liveData.value = exhibit
            }

            else -> {
                viewModel.liveData.value = exhibit
            }
        }
    }
    companion object {
        internal const val TYPE_SUCCESS = 0
    }
}
