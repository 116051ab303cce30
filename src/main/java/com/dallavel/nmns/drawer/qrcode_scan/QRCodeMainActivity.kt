/*
 * Entry activity for the QR flow. It shows the scanner layout, sets up AppDatabase and passes
 * key-up events to a fragment that handles them. When it is opened with a URI, onResume reads the
 * "id" query parameter. It then shows that exhibit in the container and sends the ID to the server
 * through ActivityService.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import app.tasks.ModelDownloader
import com.dallavel.nmns.R
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.network.retrofit.beans.EidParams
import com.dallavel.nmns.view.KeyUpListener
import timeout.TimeoutConfig
import okhttp3.OkHttpClient
import api.ActivityService
import java.util.concurrent.TimeUnit

class QRCodeMainActivity : AppCompatActivity() {

    private val tag by lazy { this.javaClass.simpleName }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.oviraptor_mainfrag)
        // The database is set up here so that fragments added later in this activity can use it.
        AppDatabase.init(baseContext)
    }

    /**
     * 把觸發 onKeyUp 的權限轉發給 QRCodeScanFragment
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.oviraptorFrag)
        val result =
            if (fragment is KeyUpListener) {
                // The framework handler runs only when the fragment does not consume the key.
                if (fragment.onKeyUp(keyCode, event)) true else super.onKeyUp(keyCode, event)
            } else {
                super.onKeyUp(keyCode, event)
            }
        return result
    }

    override fun onResume() {
        super.onResume()
        // onResume reads the launch intent each time the activity comes back to the foreground.
        // Clearing its data below stops the same link from being handled twice.
        val intent = intent

        intent.action

        val data = intent.data
        if (data != null) {
            val param = data.getQueryParameter("id")
            // For example, "?id=42" gives 42. "?id=abc", or a link without an id, gives null and
            // leads to onBackPressed.
            val eid = param?.toIntOrNull()

            if (eid != null) {
                val title = getString(R.string.qrcode_scan_title)
                ExhibitDetailFragment.defaultTitle = title
                ExhibitDetailFragment.wasDestroyed = false
                val frag = ExhibitDetailFragment().apply {
                    arguments = Bundle().apply {
                        putInt("eid", eid)
                    }
                }
                supportFragmentManager.beginTransaction()
                    .replace(R.id.oviraptorFrag, frag)
                    .commitAllowingStateLoss()

                // Without this, each later resume would replace the fragment again and send
                // another request for the same eid.
                intent.data = null

                val builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                // The same TimeoutConfig value, in milliseconds, is used for the connect, read and
                // write timeouts.
                builder.connectTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
                builder.readTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
                builder.writeTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
                (com.google.android.gms.internal.mlkit_common.a_2.i(
                    com.google.android.gms.internal.mlkit_common.a_2.n("https://api.museum.example/", builder.build()),
                    ActivityService::class.java,
                    "create(...)"
                ) as ActivityService)
                    .sendEidParams(EidParams(eid).map())
                    .enqueue(ModelDownloader(17))
            } else {
                onBackPressed()
            }
        }
    }
}
