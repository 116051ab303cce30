/*
 * Shows a two-column puzzle grid and chains several LiveData values of PuzzleViewModel to fill and
 * refresh it. onCreate binds the views by hand, registers four observers, then starts loading by
 * posting a puzzle log from intent extras or by calling fetchCid. A SuccessResult on loadingState
 * builds the adapter and sends a puzzle frame request whose callback is handed successState. Any
 * non-null value in successState runs updatePuzzleListItem on an IO thread, which posts a row
 * count to errorState, and that count refreshes the adapter. Server status strings on
 * successLiveData become a dialog message, and each is followed by fetchCid.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import api.ActivityService
import com.bumptech.glide.load.engine.d_2
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.network.retrofit.beans.LoginTokenApiParams
import com.dallavel.nmns.network.retrofit.beans.Puzzle
import com.dallavel.nmns.tool.DeviceTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import bindings.ActivityPuzzleListBinding
import okhttp3.OkHttpClient
import result.ErrorResult
import results.LoadingState
import result.SuccessResult
import java.util.concurrent.TimeUnit

class PuzzleListActivity : AppCompatActivity() {
    /**
     * While the fragment back stack holds one or more entries, back removes only the top entry,
     * and the activity takes the default path only when the stack is empty.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount >= 1) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Stays null until the first non-empty SuccessResult, so an errorState count that arrives
     * before then is ignored through the safe call.
     */
    var adapter: PuzzleListAdapter? = null
    lateinit var binding: ActivityPuzzleListBinding
    lateinit var viewModel: PuzzleViewModel

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.puzzle_list_activity, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.container
        // The block returns null at the first missing child, and the id updated just before that
        // lookup gives the resource name in the exception.
        binding = run bind@{
            // The container only has to exist and is not kept in the binding.
            ViewBindings.findChildViewById<FragmentContainerView>(view, id) ?: return@bind null
            id = R.id.hint_action_bar
            val headerView = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
            val header = d_2.b(headerView)
            id = R.id.iv_cup
            val image = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind null
            id = R.id.iv_instruction
            val refreshButton = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind null
            id = R.id.loading
            val loading = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@bind null
            id = R.id.rv_puzzle
            val list = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@bind null
            id = R.id.tv_no_data
            val emptyText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            ActivityPuzzleListBinding(
                view as ConstraintLayout, header, image, refreshButton, loading, list, emptyText, 2
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The content view is the same inflated view the binding holds, so the bound children are
        // the ones shown.
        setContentView(view)
        viewModel = ViewModelProvider(this).get(PuzzleViewModel::class.java)

        val headerBinding = binding.header as d_2
        (headerBinding.c as TextView).text = getText(R.string.drawer_puzzle)
        (headerBinding.d as FrameLayout).setOnClickListener(PuzzleListClickListener(this, 0))
        (binding.refreshButton as ImageView).setOnClickListener(PuzzleListClickListener(this, 1))

        // Two columns per row.
        val layoutManager = GridLayoutManager(this@PuzzleListActivity, 2)
        (binding.list as RecyclerView).setLayoutManager(layoutManager)

        // toInt drops the fraction of the pixel value, e.g. 8.25 becomes 8.
        val spacing = DeviceTools.getInstance().dpToPx(this@PuzzleListActivity, 3f)
        (binding.list as RecyclerView).addItemDecoration(ItemSpacingDecoration(spacing.toInt()))

        // A LoadingState shows the spinner, a SuccessResult hides it and fills or empties the
        // list, an ErrorResult only hides it, and any other value changes nothing.
        viewModel.loadingState.observe(this, FunctionObserver<Any?>(0) {
            if (it is LoadingState) {
                (binding.loading as RelativeLayout).visibility = View.VISIBLE
            } else if (it is SuccessResult) {
                (binding.loading as RelativeLayout).visibility = View.GONE

                // An empty list shows the no-data text and sends no frame request.
                if ((it.data as Collection<*>).isNotEmpty()) {
                    // The list given to the adapter is the data in loadingState's current value,
                    // which updatePuzzleListItem edits and sorts in place.
                    adapter = PuzzleListAdapter(this, this, it.data as List<Puzzle>)
                    (binding.list as RecyclerView).setAdapter(adapter)

                    val userLoginInfo = UserLoginManager.getInstance()
                        .getLoginInfo(viewModel.getApplication<Application>())
                    // With no login info the token is null and is passed on as null.
                    val serverLoginToken = userLoginInfo?.serverLoginToken
                    val afterSuccess = viewModel.successState

                    // Fresh client with fixed connect, read and write timeouts for the puzzle request
                    val builder = OkHttpClient.Builder()
                    val unit = TimeUnit.SECONDS
                    builder.connectTimeout(30, unit)
                    builder.readTimeout(30, unit)
                    builder.writeTimeout(30, unit)
                    val puzzle = (com.google.android.gms.internal.mlkit_common.a_2.i(
                        com.google.android.gms.internal.mlkit_common.a_2.n(
                            "https://puzzle-api.example/",
                            builder.build()
                        ),
                        ActivityService::class.java,
                        "create(...)"
                    ) as ActivityService)
                        .getPuzzleFrame(LoginTokenApiParams(serverLoginToken).map())
                    // enqueue returns at once and the request runs in the background, and
                    // successState goes to the callback so its observer below can carry the result
                    // on.
                    puzzle.enqueue(PuzzleDataCallback(afterSuccess, 1))
                    (binding.emptyText as TextView).visibility = View.GONE
                } else {
                    (binding.emptyText as TextView).visibility = View.VISIBLE
                }
            } else if (it is ErrorResult) {
                (binding.loading as RelativeLayout).visibility = View.GONE
            }
        })

        // A null value is ignored, and each non-null value launches the merge on the IO
        // dispatcher, which returns to the main thread only through errorState's postValue.
        viewModel.successState.observe(this, FunctionObserver<Any?>(0) {
            if (it != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    updatePuzzleListItem(viewModel)
                }
            }
        })

        viewModel.errorState.observe(this, FunctionObserver<Any?>(0) {
            if (it != null) {
                // The value is the list size, e.g. 6 refreshes rows 0 to 5, while the null posted
                // after a failed merge is skipped.
                adapter?.notifyItemRangeChanged(0, it as Int)
            }
        })

        viewModel.successLiveData.observe(this, FunctionObserver<Any?>(0) {
            // The unknown-error text stays for any value that matches none of the strings below,
            // null included.
            var message: String = getString(R.string.drawer_puzzle_unknow_error)

            // The constant sits on the left, so a null or non-string value fails each match
            // without throwing.
            if ("SUCCESS" == it) {
                message = getString(R.string.drawer_puzzle_log_spent_success)
            } else if ("puzzle log already exists" == it) {
                message = getString(R.string.drawer_puzzle_log_spent_already_exists)
            } else if ("puzzle not found" == it) {
                message = getString(R.string.drawer_puzzle_puzzle_not_found)
            } else if (("Invalid pzl_id" == it)) {
                message = getString(R.string.drawer_puzzle_invalid_pdk_id)
            } else if (("INVALID_USER" == it)) {
                message = getString(R.string.drawer_puzzle_invalid_user)
            } else if (("INVALID_PARAMETER" == it)) {
                message = getString(R.string.drawer_puzzle_invalid_parameter)
            } else if (("ACCESS_DENY" == it)) {
                message = getString(R.string.drawer_puzzle_invalid_parameter)
            }
            com.google.gson.internal.d_2.f()
            com.google.gson.internal.d_2.j(
                this,
                message, "", -1,
                getString(R.string.common_ok),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, null, null
            )
            // fetchCid runs after every result, whichever message was shown.
            viewModel.fetchCid()
        })
        // An intent carrying key_pzl_id posts a puzzle log first, and every other start goes
        // straight to fetchCid.
        if (intent != null && null != intent.getStringExtra("key_pzl_id")) {
            try {
                val pzlId = intent?.getStringExtra("key_pzl_id")
                // A missing pz_id gives null, non-numeric text throws NumberFormatException into
                // the catch below, and a missing spend time becomes -1.
                val pzId = intent?.getStringExtra("key_pz_id")?.toInt()
                val pzlSpendTime = intent?.getStringExtra("key_spend_time")?.toInt() ?: -1
                viewModel.postPuzzleLog(pzlSpendTime, pzlId, pzId)
            } catch (e: Exception) {
                // Any parse or posting failure falls back to the same fetchCid path as a start
                // without extras.
                viewModel.fetchCid()
            }
        } else {
            viewModel.fetchCid()
        }
    }
}
