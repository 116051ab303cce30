/*
 * Shows the sign-in home screen. onCreate checks three required child views in turn, builds the
 * binding, gets a SignViewModel and registers a result launcher. It then observes the view model's
 * list result before asking it for the current day's sign list with the stored login token, so a
 * non-empty reply fills the list view.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.d_2
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import java.text.SimpleDateFormat
import java.util.Locale

class SASignHomeActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned only after all three child views are found; if onCreate throws first, reading it
     * raises UninitializedPropertyAccessException.
     */
    lateinit var binding: d_2
    /**
     * Registered inside onCreate because the Activity Result API requires registration before the
     * activity reaches the started state.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>
    lateinit var viewModel: SignViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_sa_sign_home, null, false)
        // Holds the id being looked up at each step, so the exception at the end names the first
        // view that is absent; for example, if rv is missing, the message carries the rv resource
        // name.
        var missingId = R.id.hint_action_bar
        val header = ViewBindings.findChildViewById<View>(view, R.id.hint_action_bar)
        if (header != null) {
            val headerBinding = d_2.b(header)
            missingId = R.id.rv
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv)
            if (recyclerView != null) {
                missingId = R.id.tv_no_data
                val emptyText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_no_data)
                if (emptyText != null) {
                    // The layout root is cast directly, so a root of another type fails with
                    // ClassCastException.
                    val root = view as ConstraintLayout
                    binding = d_2(root, headerBinding, recyclerView, emptyText, 15, false)
                    setContentView(root)
                    viewModel = ViewModelProvider(this)[SignViewModel::class.java]
                    resultLauncher = registerForActivityResult(
                        ActivityResultContracts.StartActivityForResult(),
                        SignQrListener(this, 3)
                    )
                    ((binding.c as d_2).c as TextView).text = getString(R.string.f_sign_home_title)
                    ((binding.c as d_2).d as FrameLayout).setOnClickListener(SignClickListener2(this, 1))
                    // Each non-empty emission builds a new adapter and layout manager; a null or
                    // empty list only changes the visibility of one view.
                    viewModel.resultLiveData.observe(this, FunctionObserver(5) { list: List<DayActivityEchelon>? ->
                        if (!list.isNullOrEmpty()) {
                            (binding.e as TextView).visibility = View.GONE
                            val adapter = SignDayAdapter(this, this, list)
                            (binding.d as RecyclerView).layoutManager = LinearLayoutManager(this)
                            (binding.d as RecyclerView).adapter = adapter
                        } else {
                            (binding.e as TextView).visibility = View.VISIBLE
                        }
                    })

                    val dateNow = System.currentTimeMillis()
                    // The date is formatted with ASCII digits in the device's time zone, e.g.
                    // "2024-03-05" for the current day.
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    val dateStr = dateFormat.format(dateNow)
                    // The token is null when no login info is stored, and it is passed on
                    // unchanged.
                    val token = UserLoginManager.getInstance()
                        .getLoginInfo(viewModel.getApplication<Application>())?.serverLoginToken
                    viewModel.getSignList(token, dateStr)
                    // Returning here is the only way past the exception below.
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
