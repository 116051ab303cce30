/*
 * Shows the users signed up for one activity session. The session passed in the launching intent
 * fills the title and date header. A sign-up list request is then sent, and its result lands in
 * the view model's LiveData, whose observer builds the list adapter. The observer is registered
 * before the request is enqueued. The ViewModel comes from ViewModelProvider, so it outlives
 * configuration changes, but each onCreate still sends a fresh request.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.internal.mlkit_common.a_2
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleDataCallback
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import com.dallavel.nmns.network.retrofit.beans.ActivitySignUser
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelonParams
import util.TimeFormatter
import timeout.TimeoutConfig
import okhttp3.OkHttpClient
import viewbinding.PuzzleSelfieBinding
import api.ActivityService as MuseumApiService
import java.util.concurrent.TimeUnit

class SASignedUserListActivity : AppCompatActivity() {

    lateinit var binding: PuzzleSelfieBinding
    lateinit var viewModel: SignedUserListViewModel

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PuzzleSelfieBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this).get(SignedUserListViewModel::class.java)

        // The cast uses as?, so a missing or differently typed extra leaves echelon null instead
        // of throwing, and every later read goes through safe calls.
        viewModel.echelon = intent?.getSerializableExtra("key_day_activity_echelon") as? DayActivityEchelon

        with(binding) {
            // set top bar
            binding.toolbar.c.text = getString(R.string.toolbar_signed_user_list)
            binding.toolbar.d.setOnClickListener(SignClickListener2(this@SASignedUserListActivity, 2))

            // set title bar
            val echelon = viewModel.echelon
            binding.tvActivityTitle.text = echelon?.act_title
            // set middle title bar
            try {
                // A non-blank acte_title is wrapped in parentheses, so "Morning" becomes
                // "(Morning)". A null or blank title leaves the second line empty.
                val acteTitle =
                    if (echelon?.acte_title.isNullOrBlank()) "" else "(${echelon?.acte_title})"

                // When start and end dates are equal, one date is shown with a start ~ end time
                // span; otherwise only the date range is shown, without times. If echelon is null,
                // both sides are null and compare equal, so the single-day branch runs.
                if (echelon?.acte_start_date == echelon?.acte_end_date) {
                    binding.tvActivityDate.text = "${echelon?.acte_start_date} ${
                        TimeFormatter.formatTime(
                            echelon?.acte_start_time
                        )
                    } ~ ${TimeFormatter.formatTime(echelon?.acte_end_time)}\n$acteTitle"
                } else {
                    val dateStartRange = "${echelon?.acte_start_date} ~ ${echelon?.acte_end_date}"
                    val displayDateRange = "$dateStartRange\n$acteTitle"
                    binding.tvActivityDate.text = displayDateRange
                }
            } catch (exception: Exception) {

            }

            // list layout
            binding.recyclerView.layoutManager = LinearLayoutManager(this@SASignedUserListActivity)

            // get data
            viewModel.liveData.observe(
                this@SASignedUserListActivity,
                FunctionObserver(7) { puzzleList: List<ActivitySignUser>? ->
                    puzzleList?.let { list ->
                        val adapter = SignedUserAdapter(this@SASignedUserListActivity, list)
                        // Each non-null list that is emitted replaces the adapter wholesale; a
                        // null emission leaves the current list on screen.
                        binding.recyclerView.adapter = adapter
                    }
                }
            )
            // The token is null when UserLoginManager holds no login info for the application, and
            // it is still sent in that case.
            val loginToken =
                UserLoginManager.getInstance().getLoginInfo(viewModel.getApplication())
                    ?.serverLoginToken
            // A missing session or acte_id yields -1, which is both put into the request params
            // and passed to the callback.
            val id = viewModel.echelon?.acte_id ?: -1
            // The callback receives the same LiveData observed above, so whatever it posts reaches
            // the adapter code.
            val liveSignedUsers = viewModel.liveData
            // One TimeoutConfig value is used for all three of the connect, read and write
            // timeouts.
            val unit = TimeUnit.SECONDS
            // the configured timeout is already converted to milliseconds
            val client = OkHttpClient.Builder()
                .connectTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
                .build()
            (a_2.i(
                a_2.n("https://sign-service.example/", client),
                MuseumApiService::class.java,
                "create(...)"
            ) as MuseumApiService)
                .getSignedUserList(DayActivityEchelonParams(loginToken, acte_id = id).map())
                .enqueue(
                    PuzzleDataCallback(
                        id,
                        liveSignedUsers,
                        3
                    )
                )
        }
    }
}
