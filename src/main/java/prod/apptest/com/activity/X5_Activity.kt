/*
 * Hosts a web page and, on creation, starts a route speed test on a background executor while the
 * base WebActivity setup runs, sharing a CountDownLatch that is released once that setup returns.
 * Results come back on the chosen loader's main handler through SpeedTestCallback.
 * onPageLoadResult then decides the outcome: no network or a failed load posts an action to the
 * web view and shows a retry dialog, while the first success sets the shared fastestRouteFound
 * flag, switches the loading dialog to its success state and may query OpenInstall. buildUrl
 * assembles the start URL by merging configured query parameters.
 */
package prod.apptest.com.activity

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.protobuf.o1_2
import androidx.fragment.app.z0_2
import app.devicestats.DeviceStats
import app.renrenix.RenreNixLoader
import app.renrenix.SimpleDomainLoader
import app.webview.ActionRunnable
import app.webview.DialogClickListener2
import app.webview.SpeedTestCallback
import app.webview.WebActivity
import com.bumptech.glide.f_2
import com.fm.openinstall.OpenInstall
import com.hjq.toast.ToastUtils
import insets.SystemBarsController
import prod.app_jl999tlbf4.com.R
import prod.apptest.com.AppTestApp
import systembars.SystemBarsImpl
import urls.UrlHelper
import util.Strs as StringUtils
import java.util.Date
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch

class X5_Activity : WebActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activtiy_vassonic
    }

    override fun getContainerId(): Int {
        return R.id.frameLayout
    }

    /**
     * Offline mode follows AppTestApp.singleLine, the same flag that picks the loader in
     * startSpeedTest and the URL shape in buildUrl.
     */
    override fun isOfflineEnabled(): Boolean {
        return AppTestApp.singleLine
    }

    override fun isLoginEnabled(): Boolean {
        return true
    }

    override fun isDebugMode(): Boolean {
        return true
    }

    override fun isZoomEnabled(): Boolean {
        return false
    }

    override fun isDownloadEnabled(): Boolean {
        return true
    }

    override fun isLoadingDialogEnabled(): Boolean {
        return true
    }

    override fun isKeepScreenOn(): Boolean {
        return false
    }

    /**
     * Filled from preferences in onCreate and set back to null there when the stored access time
     * is missing or a day old.
     */
    var savedUrl: String? = null
    /**
     * Set once and not reset in this class, so each activity instance shows at most one retry
     * dialog.
     */
    var retryDialogShown = false

    fun showRetryDialog(countDownLatch: CountDownLatch) {
        if (isFinishing) return
        if (retryDialogShown) return
        retryDialogShown = true

        // 生成trackId
        DeviceStats(this)
        val id = DeviceStats.deviceUuid.toString()
        // Both substrings need the id to have at least four characters.
        val head = id.substring(0, 4)
        val tail = id.substring(id.length - 4)
        // The random part is drawn from 100 to 10000 inclusive, so a value such as 523 with id
        // ends "1a2b" and "9f0e" gives "523-1a2b-9f0e".
        val trackId = "${(100..10000).random()}-$head-$tail"
        val msg = "user retry test line, trackId: $trackId"
        f_2.y(msg)

        val res = resources
        // The dialog cannot be cancelled, so only the retry button closes it, and its listener
        // receives the caller's latch.
        AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_delete)
            .setTitle(res.getString(R.string.no_network))
            .setMessage(res.getString(R.string.domain_route_not_found) + " (${trackId})")
            .setCancelable(false)
            .setPositiveButton(
                R.string.retry,
                DialogClickListener2(this, countDownLatch, 1)
            )
            .show()
    }

    /**
     * Only the loader class and SpeedTestCallback's last argument differ between the branches:
     * each branch shows a toast, runs the loader's task on that loader's executor and handles the
     * result on that loader's main handler.
     */
    fun startSpeedTest(countDownLatch: CountDownLatch) {
        if (AppTestApp.singleLine) {
            val singleLoader = SimpleDomainLoader(this, countDownLatch)
            // The toast appears only when the loader reports an activity.
            singleLoader.getActivity()?.run {
                val message = resources.getText(R.string.tip_speed_test)
                ToastUtils.show(message)
            }
            val taskFuture = CompletableFuture.supplyAsync(
                z0_2(singleLoader, 19),
                SimpleDomainLoader.executor
            )
            // whenCompleteAsync runs the callback whether the future finished normally or with an
            // exception.
            taskFuture.whenCompleteAsync(
                SpeedTestCallback(this, countDownLatch, 0),
                SimpleDomainLoader.mainHandler
            )
        } else {
            val multiLoader = RenreNixLoader(this, countDownLatch)
            multiLoader.getActivity()?.run {
                val message = resources.getText(R.string.tip_speed_test)
                ToastUtils.show(message)
            }
            val taskFuture = CompletableFuture.supplyAsync(
                z0_2(multiLoader, 18),
                RenreNixLoader.executor
            )
            taskFuture.whenCompleteAsync(
                SpeedTestCallback(this, countDownLatch, 1),
                RenreNixLoader.mainHandler
            )
        }
    }


    override fun onPageLoadResult(z: Boolean) {
        loadingDialogController.stop()
        val res = resources

        // The cast is nullable and activeNetworkInfo can be null, so both cases fall into the
        // no-network branch.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo = connectivityManager?.activeNetworkInfo

        // With no active or connecting network, the route flag is cleared and this call ends as
        // a failure.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            fastestRouteFound = false
            webView.post(ActionRunnable(this, 16))
            showRetryDialog(CountDownLatch(0))
            return
        }

        // The flag lives in the companion object, so once any instance has found a route, later
        // load results are ignored.
        if (fastestRouteFound) {
            return
        }

        // A failed load gets the same treatment as no network, but the flag is left as it was.
        if (!z) {
            webView.post(ActionRunnable(this, 16))
            showRetryDialog(CountDownLatch(0))
            return
        }

        // Setting the flag before the UI work makes every later call return at the check above.
        fastestRouteFound = true
        ToastUtils.show(res.getText(R.string.find_fastest_route))

        // The loading dialog is reconfigured in place into its success state rather than replaced.
        loadingDialogController.run {
            dismissDelay = 2
            message = resources.getText(R.string.mloading_dialog_succeed) as String
            progress.reset()
            setup()
            imageView.drawDynamic = drawDynamic
            imageView.visibility = View.VISIBLE
            if (message == null) {
                textView.visibility = View.GONE
            } else {
                textView.visibility = View.VISIBLE
                textView.text = message
            }
        }

        window.setBackgroundDrawableResource(R.color.white)

        // A key of "0" means OpenInstall is off; onCreate uses the same test before calling init.
        if ("0" != AppTestApp.openInstallAppKey) {
            OpenInstall.getInstall(z0_2(this, 17))
            return
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Landscape hides the bars and lets a swipe reveal them briefly, portrait shows them, and
        // the web view height is then recalculated for the changed space.
        val controller = SystemBarsController(window, window.decorView)
        val impl = controller.impl as SystemBarsImpl

        // 519: mask of the system bar inset types
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            impl.hide(519)
            impl.showTransientBarsBySwipe()
        } else {
            impl.show(519)
        }

        adjustWebViewHeight()
    }


    companion object {
        /**
         * JvmField makes this one static field shared by all instances and readable from Java.
         */
        @JvmField
        var fastestRouteFound = false

        /**
         * With singleLine false and only tid "7" set, the base gets "/m/index.html" appended and
         * ends up with "?tid=7". A gaid of "0" is skipped, as is a snowBallAppId of "0".
         */
        @JvmStatic
        fun buildUrl(baseUrl: String?, gaid: String?): String {
            var uri: Uri = Uri.parse(
                if (!AppTestApp.singleLine) UrlHelper.joinPath(baseUrl, "/m/index.html") else baseUrl
            )
            if (!AppTestApp.affiliateCode.isNullOrBlank()) {
                uri = replaceQueryParam(uri, "affiliateCode", AppTestApp.affiliateCode!!)
            }
            if (!AppTestApp.fbPixelId.isNullOrBlank()) {
                uri = replaceQueryParam(uri, "fbPixelId", AppTestApp.fbPixelId!!)
            }
            if (!AppTestApp.tid.isNullOrBlank()) {
                uri = replaceQueryParam(uri, "tid", AppTestApp.tid!!)
            }
            if (StringUtils.isNotEmpty(gaid) && gaid != "0") {
                uri = replaceQueryParam(uri, "gaid", gaid)
            }
            if (StringUtils.isNotEmpty(AppTestApp.snowBallAppId) && AppTestApp.snowBallAppId != "0") {
                uri = replaceQueryParam(uri, "snowBallAppId", AppTestApp.snowBallAppId)
            }
            return uri.toString()
        }

        @JvmStatic
        fun replaceQueryParam(uri: Uri, key: String, value: String?): Uri {
            // A null value leaves the URI unchanged.
            if (value == null) return uri

            val keys = uri.queryParameterNames
            val builder = uri.buildUpon().clearQuery()
            var found = false

            for (queryKey in keys) {
                builder.appendQueryParameter(
                    queryKey,
                    if (queryKey == key) value else uri.getQueryParameter(queryKey)
                )
                if (queryKey == key) found = true
            }

            if (!found) {
                builder.appendQueryParameter(key, value)
            }

            return builder.build()
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        // The latch starts at one and is counted down only after super.onCreate returns, so the
        // speed test work overlaps the base setup, and any await on this latch passes only once
        // that setup is done.
        val countDownLatch = CountDownLatch(1)
        val preferences = AppTestApp.instance!!.preferences!!
        savedUrl = preferences.getString(AppTestApp.lastUrlKey, "")

        startSpeedTest(countDownLatch)
        super.onCreate(savedInstanceState)
        countDownLatch.countDown()

        if (StringUtils.isNotEmpty(savedUrl)) {
            val accessTime = AppTestApp.instance!!.preferences!!.getLong(AppTestApp.accessLastUrlKey, -1L)
            val now = Date().time

            // The limit is 86,400,000 ms. A URL last opened 23 hours ago is reused, one opened 25
            // hours ago is dropped, and -1 means no time was ever stored.
            if (accessTime == -1L || now - accessTime >= 24 * 60 * 60 * 1000L) {
                savedUrl = null
            } else {
                // Reuse rebuilds the URL with the current parameters and clears pageLoadFailed
                // before the web view is set up again.
                startUrl = savedUrl?.let { buildUrl(it, AppTestApp.instance!!.gaid) }
                pageLoadFailed = false
                setupWebView()
            }
        }

        if ("0" != AppTestApp.openInstallAppKey) {
            o1_2.I("OpenInstall.init")
            OpenInstall.init(applicationContext)
        }
    }
}
