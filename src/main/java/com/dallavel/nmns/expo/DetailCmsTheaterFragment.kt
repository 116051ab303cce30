/*
 * Loads one theatre content record and shows it on the shared navigation layout. onActivityCreated
 * wires the toolbar and observes the ExpoViewModel's dataLiveData. It then shows the loading
 * layer, builds an OkHttp client and an ActivityService, and enqueues getTheaterContent for the
 * "id" argument with a PuzzleDataCallback holding that LiveData. The observer fills the title,
 * date range, image, text and the dial and link buttons from the first item. On a null result it
 * opens the connection-failed dialog instead, and it hides the loading layer in both cases.
 * showConnectionFailed builds that dialog for any activity and closes it through its confirm view.
 */
package com.dallavel.nmns.expo

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import api.ActivityService
import com.bumptech.glide.Glide
import com.dallavel.nmns.DismissHandler
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleDataCallback
import com.dallavel.nmns.view.KeyUpListener
import app.databinding.NaviBinding
import com.dallavel.nmns.located_navi.utils.LayoutBinding
import com.dallavel.nmns.network.retrofit.beans.TheaterContent
import app.dispatch.ClickDispatcher
import okhttp3.OkHttpClient
import timeout.TimeoutConfig
import java.util.concurrent.TimeUnit

class DetailCmsTheaterFragment : Fragment(), KeyUpListener {
    // 绑定视图
    private var _binding: NaviBinding? = null
    /**
     * Holds a value only after onCreateView; reading it earlier throws NullPointerException.
     */
    private val binding get() = _binding!!

    // ViewModel
    private lateinit var viewModel: ExpoViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The provider is scoped to this fragment, so the model and its LiveData last as long as
        // the fragment, not the activity.
        viewModel = ViewModelProvider(this)[ExpoViewModel::class.java]
        ((binding.toolbarBinding as LayoutBinding).textView as TextView).setText(arguments?.getString("title"))

        ((binding.toolbarBinding as LayoutBinding).container as View).setOnClickListener(ClickDispatcher(this, 16))

        // 滑动
        val tvContent = binding.headerText
        tvContent.isVerticalScrollBarEnabled = false
        // -0x1 is 0xFFFFFFFF, opaque white.
        tvContent.setBackgroundColor(-0x1)

        // A null response means the request failed and shows the connection dialog. A non-null
        // list is read at its first item; an empty list leaves the page without content.
        viewModel.dataLiveData.observe(this.viewLifecycleOwner, Observer<Any?> { response ->
            if (response != null) {
                // The unchecked cast throws ClassCastException if the posted value is not a List.
                // For an empty list, firstOrNull returns null and the return@also skips all
                // filling, but the loading layer below is still hidden.
                response.also { list ->
                    val result = (list as List<TheaterContent>).firstOrNull() ?: return@also

                    (binding.subtitleText as TextView).text = result.title

                    // The label, a colon, the start date, a tilde and the end date are joined; a
                    // null date appears as the text "null".
                    val dateText = getString(R.string.date) + ": " + result.start_date + " ~ " + result.end_date
                    binding.descriptionText.text = dateText

                    Glide.with(this).load(result.img_url)
                        .centerCrop().into(binding.headerImage)

                    // A null content shows as empty text.
                    tvContent.setText(result.content ?: "")

                    // The number comes from the "tel" fragment argument, not from the fetched
                    // record.
                    val phoneString = arguments?.getString("tel") ?: "00-00000000"
                    binding.primaryButton.visibility = View.VISIBLE
                    (binding.primaryButton as TextView).text = phoneString
                    binding.primaryButton.contentDescription =
                        android.support.v4.media.a_2.C(phoneString, getString(R.string.cd_phone_call_button_format))
                    binding.primaryButton.setOnClickListener {
                        try {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call. If no app handles it, the exception falls to the
                            // catch.
                            startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneString, null)))
                        } catch (e: Exception) {
                            com.google.gson.internal.d_2.f().p(activity, R.string.dial_failed)
                        }
                    }

                    // There is no else branch, so with a blank URL the secondary button keeps its
                    // layout visibility.
                    if (!result.url.isNullOrBlank()) {
                        binding.secondaryButton.visibility = View.VISIBLE
                        binding.secondaryButton.setOnClickListener {
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result.url)))
                            } catch (e: Exception) {
                                // no app can open the link
                            }
                        }
                    }
                }
            } else {
                // The dialog runs DismissHandler code 2 when it closes.
                activity?.let { activity -> showConnectionFailed(activity, DismissHandler(activity, 2)) }
            }
            // 結束 loading
            binding.contentLayout.visibility = View.GONE
        })
        // 開始 loading
        binding.contentLayout.visibility = View.VISIBLE

        // 取得參數
        val id = arguments?.getString("id")

        // 取得資料
        val liveData = viewModel.dataLiveData
        // The value TimeoutConfig.timeoutMillis returns for SECONDS is applied as milliseconds to
        // the connect, read and write timeouts alike.
        val clientBuilder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        clientBuilder.connectTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        clientBuilder.readTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        clientBuilder.writeTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        val retrofit = com.google.android.gms.internal.mlkit_common.a_2.n(
            "https://exhibit-api.example/",
            clientBuilder.build()
        )
        (com.google.android.gms.internal.mlkit_common.a_2.i(
            retrofit,
            ActivityService::class.java,
            "create(...)"
        ) as ActivityService).getTheaterContent(id).enqueue(
            PuzzleDataCallback(
                liveData,
                6
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = NaviBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Only back is consumed and returns true; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity?.supportFragmentManager?.popBackStack()
            return true
        }
        return false
    }

}

/**
 * The connection-failed dialog over the activity; its confirm closes it, and its closing runs
 * onDismiss (the theatre page's DismissHandler 2, the expo page's 3).
 */
fun showConnectionFailed(activity: android.app.Activity, onDismiss: android.content.DialogInterface.OnDismissListener) {
    // show() runs once before the window background and content view are set, and again at the end
    // after the dismiss listener is attached.
    val view = View(activity)
    val alertDialog =
        AlertDialog.Builder(activity).setView(view).create()
    alertDialog.show()
    alertDialog.window?.clearFlags(131080)
    alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    // 設置窗口背景為透明
    alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    alertDialog.setContentView(R.layout.dialog_connection_failed)
    // The !! throws if the dialog layout lacks either id.
    val content = alertDialog.findViewById<TextView>(R.id.content)!!
    content.setText(activity.getText(R.string.connection_failed))
    val confirm = alertDialog.findViewById<TextView>(R.id.confirm)!!
    confirm.setOnClickListener(DialogDismissListener(alertDialog, 2))
    // Because onDismiss is the dismiss listener, closing by confirm or by cancelling with back
    // both run it.
    alertDialog.setOnDismissListener(onDismiss)
    alertDialog.show()
}
