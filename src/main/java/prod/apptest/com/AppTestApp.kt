/*
 * Prepares process-wide state for the app before any screen runs. attachBaseContext runs first:
 * from Android 9 it gives each non-main process its own WebView data directory suffix and rebuilds
 * a webview_data.lock file that cannot be locked. onCreate then copies manifest meta-data into
 * companion-object fields and builds the WebView user agent. It also derives preference keys from
 * the merchant name, resets the URL caches when the stored version differs, and starts the web
 * cache interceptor and each tracking SDK whose key is configured. The companion fields, the
 * preferences and the cache-key helpers below are only usable after onCreate gets past reading the
 * package meta-data.
 */
package prod.apptest.com

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.appcompat.app.p0_2
import androidx.core.content.edit
import androidx.datastore.preferences.protobuf.o1_2
import androidx.fragment.app.z0_2

import app.devicestats.DeviceStats

import appconfig.AppConfigHolder

import appid.AppIdHolder

import athena.AthenaSdk
import athena.SdkInstance
import athena.SdkLifecycle

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.appsflyer.AppsFlyerLib
import com.fm.openinstall.OpenInstall
import com.hjq.toast.ToastUtils
import com.transsion.athena.attribution.ReferrerTask

import host.HostInfo

import java.io.File
import java.io.RandomAccessFile
import java.util.Date
import java.util.Locale

import logging.ErrorLog

import model.DomainEntry

import prod.app_jl999tlbf4.com.R
import prod.apptest.com.webview.CacheType
import prod.apptest.com.webview.WebViewCacheInterceptor
import prod.apptest.com.webview.WebViewCacheInterceptorInst
import prod.apptest.com.webview.config.CacheExtensionConfig

import serialization.ListSerializer

import tracking.ActivityTracker

import util.Strs as Strings

import web.UrlUtils

class AppTestApp : Application() {
    /**
     * Stays null until onCreate; the accessors and save methods below use it with !!, so they
     * throw if called earlier or after onCreate returned early on a missing package.
     */
    var preferences: SharedPreferences? = null
    var appInfo: ApplicationInfo? = null
    var webView: WebView? = null
    /**
     * Built with its a and b fields preset; onCreate sets a to false before publishing the object
     * through AppConfigHolder.
     */
    val appConfig = p0_2().apply {
        a = true
        b = -1L
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // WebView.setDataDirectorySuffix exists only from API 28, so older versions skip the whole
        // directory and lock-file handling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        // Any exception in this block, including from the process lookup, ends in the outer catch,
        // so the app still starts.
        try {
            val activityManager = base.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val infos = activityManager.runningAppProcesses
            var processName: String? = null
            for (info in infos) {
                if (info.pid == Process.myPid()) {
                    processName = info.processName
                    break
                }
            }

            var webViewDataDir = ""
            // The main process is named after the package and keeps the default directory; any
            // other process gets a suffix, which must be set before a WebView is created there.
            if (!TextUtils.equals(base.packageName, processName)) {
                // Example: process "pkg:remote" gets suffix "pkg:remote" and data directory
                // "app_webview_pkg:remote"; if no process name was found, the package name is
                // used.
                val suffix = if (processName.isNullOrEmpty()) base.packageName else processName
                WebView.setDataDirectorySuffix(suffix)
                webViewDataDir = "_$suffix"
            }

            var dir = base.dataDir.absolutePath
            // For the main process this gives <dataDir>/app_webview/webview_data.lock, the path
            // WebView locks on start-up.
            dir = "$dir/app_webview$webViewDataDir/webview_data.lock"

            // 锁文件无法加锁时删除并重建
            val lockFile = File(dir)
            if (lockFile.exists()) {
                try {
                    RandomAccessFile(lockFile, "rw").use { randomAccessFile ->
                        val channel = randomAccessFile.channel
                        // tryLock returns null when another process holds the lock, so close then
                        // throws, the file is closed, and control goes to the delete branch.
                        val lock = channel.tryLock()
                        lock.close()
                    }
                } catch (e: Exception) {
                    // The file is deleted and recreated empty; if the delete fails, nothing more
                    // is done and the old file stays.
                    if (lockFile.exists() && lockFile.delete()) {
                        try {
                            if (!lockFile.exists()) {
                                lockFile.createNewFile()
                            }
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            o1_2.w("webview setDataDirectorySuffix failure", ex)
        }
    }

    val gaid: String
        get() = preferences?.getString("gaid_$merchantName", "")?.let {
            if (Strings.isBlank(it)) {
                ""
            } else {
                it
            }
        } ?: ""

    val splashUrl: String?
        get() = preferences!!.getString("SPLASH_URL", "")

    fun saveListCache(cacheDomainList: List<DomainEntry>?) {
        // The list and its timestamp are written in two separate edits, with the timestamp stored
        // under cacheTimeKey as epoch milliseconds.
        preferences!!.edit { putString(cacheListKey, ListSerializer().serialize(cacheDomainList)) }
        preferences!!.edit {
            putLong(
                cacheTimeKey,
                Date().time
            )
        }
    }

    fun saveLastUrl(url: String?, accessTimeRefresh: Boolean) {
        if (accessTimeRefresh) {
            preferences!!.edit {
                putLong(
                    accessLastUrlKey,
                    Date().time
                )
            }
        }
        // Runs after the optional refresh, so a blank URL always ends with -1 as its access time,
        // even when accessTimeRefresh wrote the current time just before.
        if (Strings.isBlank(url)) {
            preferences!!.edit { putLong(accessLastUrlKey, -1) }
        }
        preferences!!.edit { putString(lastUrlKey, url) }
    }

    override fun onCreate() {
        // Set before anything can fail, so instance is available even when onCreate returns early
        // below.
        instance = this
        super.onCreate()
        try {
            appInfo = packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
        } catch (e: PackageManager.NameNotFoundException) {
            o1_2.w("Load build args failed", e)
            // Returning here leaves preferences, the cache keys and every companion field at their
            // defaults, so later !! uses of them throw.
            return
        }
        appConfig.a = false
        AppConfigHolder.config = appConfig
        preferences = getSharedPreferences(getString(R.string.app_preference), MODE_PRIVATE)
        merchant = appInfo!!.metaData.getString("merchant")
        merchantUrl = appInfo!!.metaData.getString("merchant_url")
        appVersion = appInfo!!.metaData.getString("version")
        backupDomain = appInfo!!.metaData.getString("backupDomain")
        // True only when the meta-data integer is exactly 1; a missing entry counts as 0.
        singleLine = 1 == appInfo!!.metaData.getInt("isSingleLine", 0)
        // Lowercased and trimmed, so " ABC " becomes "abc"; the value "0" is then treated as unset
        // and cleared to "".
        affiliateCode =
            appInfo!!.metaData.getString("affiliateCode", "")?.lowercase(Locale.getDefault())?.trim()
                ?.trimIndent()

        if ("0" == affiliateCode) {
            affiliateCode = ""
        }

        // "0" marks an SDK key as not configured; the start-up checks further down compare against
        // it.
        appsFlyerKey = appInfo!!.metaData.getString("APPSFLYER_KEY", "0")
        adjustAppToken = appInfo!!.metaData.getString("ADJUST_APP_TOKEN", "0")
        openInstallAppKey = appInfo!!.metaData.getString("com.openinstall.APP_KEY", "0")
        deviceType = appInfo!!.metaData.getInt("device", 1)
        agentName = appInfo!!.metaData.getString("AGENT_NAME")

        // The order differs from affiliateCode: trimIndent is applied before lowercasing and trimming.
        fbPixelId = appInfo!!.metaData.getString("FB_PIXEL_ID")?.trimIndent()?.lowercase(Locale.getDefault())?.trim()
        if ("0" == fbPixelId) {
            fbPixelId = ""
        }

        tid = appInfo!!.metaData.getString("TID")?.trimIndent()?.lowercase(Locale.getDefault())?.trim()
        if ("0" == tid) {
            tid = ""
        }

        adjustDefaultTracker = appInfo!!.metaData.getString("ADJUST_DEFAULT_TRACKER")?.trimIndent()?.lowercase(Locale.getDefault())?.trim()
        if ("0" == adjustDefaultTracker) {
            adjustDefaultTracker = ""
        }

        snowBallAppId = appInfo!!.metaData.getString("SNOW_BALL_APP_ID")?.trimIndent()?.lowercase(Locale.getDefault())?.trim()
        if ("0" == snowBallAppId) {
            snowBallAppId = ""
        }

        // merchantName is a copy of merchant; string concatenation puts a null merchant into the
        // update URL as "null".
        merchantName = merchant
        updateUrl = "https://" + merchantName + ".www.apphost.example/api/app/latest?os=android"

        o1_2.J("applicationId={}, packageName={}", "prod.app_jl999tlbf4.com", applicationContext.packageName)
        o1_2.J("merchantValue={}", merchant)
        o1_2.J("merchant_urlValue={}", merchantUrl)
        o1_2.J("merchant_appnames={}", merchantName)
        o1_2.J("getupdata={}", updateUrl)
        o1_2.J("backupDomain={}", backupDomain)
        o1_2.J("affiliateCode={}", affiliateCode)
        o1_2.J("device={}", deviceType)
        o1_2.J("fbPixelId={}", fbPixelId)
        o1_2.J("adjustDefaultTracker={}", adjustDefaultTracker)

        // The constructed object is discarded; the UUID is read from the companion property
        // afterwards.
        DeviceStats(this)
        val uuid = DeviceStats.deviceUuid.toString()
        o1_2.J("UUID={}", uuid)
        // 3. 拼接 userAgent
        val ver: String? = appVersion
        // 获取新的 userAgent
        val wpUA = try {
            WebSettings.getDefaultUserAgent(this)
        } catch (e: Exception) {
            System.getProperty("http.agent")
        }

        // 将不可打印字符转义为 \\u 格式，并把 "; wv" 替换成 "; xx-xx"
        val sb = StringBuilder()
        var i = 0
        val length = wpUA.length
        while (i < length) {
            val ch = wpUA[i]
            if (ch > 0x1F.toChar() && ch < 0x7F.toChar()) {
                sb.append(ch)
            } else {
                sb.append(String.format("\\u%04x", ch.code))
            }
            i++
        }
        val newUA = sb.toString().replace("; wv", "; xx-xx")

        // Example: default agent "X; wv)" with version "1.0" becomes "X; xx-xx)/<brand>
        // AppShellVer:1.0 UUID/<uuid>".
        UrlUtils.userAgent = newUA + "/" + Build.BRAND + " AppShellVer:" + ver +  " UUID/" + uuid //拼接UA字段

        ToastUtils.init(this)
        // Toasts sit at the bottom centre, raised by the toast_y_offset dimension.
        ToastUtils.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, resources.getDimensionPixelSize(R.dimen.toast_y_offset))
        ToastUtils.setView(R.layout.transient_notification)

        // The cache and last-url keys contain merchantName, so merchantName must be non-null here
        // or the !! throws. Example: merchant "abc" gives "cache_abc_renreNix".
        cacheListKey = joinWithUnderscore("cache", merchantName!!, "renreNix")
        cacheTimeKey = joinWithUnderscore("access", merchantName!!, "renreNix")
        lastUrlKey = joinWithUnderscore("cache", merchantName!!, "lastUrl")
        accessLastUrlKey = joinWithUnderscore("access", merchantName!!, "lastUrl")

        // getString returns the "" default when the key is absent, so the !! holds on a first run.
        val version = preferences!!.getString("VERSION", "")!!
        // On a first run or after a version change, the list cache is reset to an empty list
        // stamped now, and the last URL to blank with access time -1. Because appVersion is
        // compared with !=, a null appVersion never matches and the reset then runs on every
        // start.
        if (Strings.isBlank(version) || appVersion != version) {
            saveListCache(emptyList())
            saveLastUrl("", false)
        }
        // The version is written after the check, so the reset happens once per version.
        preferences!!.edit { putString("VERSION", appVersion) } //首次运行后将当前版本号写入本地 以便后续版本升级后清除缓存

        // The extension config is chained: json added, html, htm and swf removed, then passed to
        // the interceptor builder.
        val cacheExtensionConfig = CacheExtensionConfig()
        cacheExtensionConfig.addExtension("json")
            .removeExtension("html")
            .removeExtension("htm")
            .removeExtension("swf")
        // The cache size works out to 1024 × 1024 × 100 = 104,857,600 bytes, stored under
        // cacheDir/web_view_cache.
        WebViewCacheInterceptorInst.getInstance().init(
            WebViewCacheInterceptor.Builder(this)
                .setCachePath(File(cacheDir, "web_view_cache")) //设置缓存目录
                .setCacheSize(1024 * 1024 * 100) //设置缓存大小（100MB）
                .setConnectTimeoutSecond(15) //设置连接超时时长
                .setReadTimeoutSecond(15) //设置读取超时时长
                .setCacheExtensionConfig(cacheExtensionConfig)
                .setCacheType(CacheType.FORCE) //缓存类型
                .setDebug(true) //设置是否debug调试
        )
        // AppsFlyer starts only for a configured key, trimmed, with no conversion listener.
        if (appsFlyerKey != "0") {
            AppsFlyerLib.getInstance().init(appsFlyerKey.trim(), null, this)
            AppsFlyerLib.getInstance().start(this)
        }
        // Any exception during Adjust setup is swallowed; if initSdk throws, the ActivityTracker
        // callbacks are never registered.
        if (adjustAppToken != "0") {
            try {
                val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
                val config = AdjustConfig(this, adjustAppToken.trim(), environment)
                // The default tracker is set only when one was configured and is non-blank.
                if (Strings.isNotBlank(adjustDefaultTracker)) {
                    config.setDefaultTracker(adjustDefaultTracker!!)
                }
                config.setLogLevel(LogLevel.WARN)
                config.setOnSessionTrackingSucceededListener(
                    z0_2(
                        this,
                        14
                    )
                )
                Adjust.initSdk(config)
                registerActivityLifecycleCallbacks(ActivityTracker())
            } catch (ignored: Exception) {
            }
        }
        // Needs a key that is neither blank nor "0"; only preInit is called here.
        if (!openInstallAppKey.isBlank() && openInstallAppKey != "0") {
            o1_2.J("OpenInstall.preInit: {}", openInstallAppKey)
            OpenInstall.preInit(applicationContext)
        }
        if (!Strings.isBlank(snowBallAppId)) {
            // A non-numeric id becomes 0 and skips the whole block. A numeric id outside 1000 to
            // 9999 throws out of onCreate: "12345" throws, and "0042" parses to 42 and also
            // throws.
            val appId = snowBallAppId?.toIntOrNull() ?: 0
            if (appId != 0) {
                val appName = getString(R.string.app_name)
                if (appId < 1000 || appId > 9999) {
                    throw IllegalArgumentException("The parameter is illegal.")
                }
                if (AthenaSdk.context == null) {
                    AthenaSdk.context = applicationContext
                }
                if (!TextUtils.isEmpty(appName)) {
                    HostInfo.appName = appName
                }
                // A repeated setting only logs a warning; the new appId still replaces the old
                // one.
                if (AppIdHolder.appId != 0) {
                    ErrorLog.warn("The host appId has been set 2 times")
                }
                AppIdHolder.appId = appId
                val longAppId = appId.toLong()
                // AthenaSdk.appId is written only while it is 0, so an earlier value wins. The
                // lifecycle callbacks are created and registered once, and later passes only
                // refresh their appId.
                if (AthenaSdk.context != null) {
                    if (AthenaSdk.appId == 0L) {
                        AthenaSdk.appId = longAppId
                    }
                    val lifecycle = AthenaSdk.lifecycleCallbacks
                    if (lifecycle == null) {
                        val callbacks = SdkLifecycle()
                        AthenaSdk.lifecycleCallbacks = callbacks
                        callbacks.appId = AthenaSdk.appId
                        (AthenaSdk.context as Application).registerActivityLifecycleCallbacks(AthenaSdk.lifecycleCallbacks)
                    } else {
                        lifecycle.appId = AthenaSdk.appId
                    }
                }
                val sdkContext = AthenaSdk.context
                // Double-checked creation under the class lock ensures only one SdkInstance is
                // created.
                if (SdkInstance.instance == null) {
                    synchronized(SdkInstance::class.java) {
                        if (SdkInstance.instance == null) {
                            SdkInstance.instance = SdkInstance(sdkContext, 0.toByte())
                        }
                    }
                }
                // 判断当前是否为主进程
                if (AthenaSdk.nonMainProcess == -1) {
                    // -1 means not yet decided. The app's declared process name is compared with
                    // the name from EcFieldHelper.getProcessName; any failure counts as the main
                    // process, then 0 is stored for main and 1 for other.
                    val isMainProcess = try {
                        val processName = try {
                            applicationContext.applicationInfo.processName
                        } catch (e: Exception) {
                            ErrorLog.error(Log.getStackTraceString(e))
                            ""
                        }
                        TextUtils.equals(processName, com.bumptech.glide.EcFieldHelper.getProcessName(this))
                    } catch (e: Exception) {
                        true
                    }
                    AthenaSdk.nonMainProcess = if (isMainProcess) 0 else 1
                }
                AthenaSdk.getInstance(9999)
                AthenaSdk.getInstance(longAppId)
                try {
                    // Failures in these two statements are logged and do not stop the referrer
                    // task below.
                    com.transsion.sdk.oneid.b_2.g(this, appId)
                    com.bumptech.glide.d_2.b = true
                } catch (e: Exception) {
                    ErrorLog.error(Log.getStackTraceString(e))
                }
                try {
                    // The loaded class is not used; a ClassNotFoundException is ignored.
                    Class.forName("com.tencent.mmkv.MMKV")
                } catch (ignored: ClassNotFoundException) {
                }
                if (AthenaSdk.context == null) {
                    throw RuntimeException("init Athena SDK first!")
                }
                try {
                    // The task is built through its (Context, int) constructor and cast to
                    // Runnable, then posted 3000 ms later on the worker of this appId's instance.
                    // Reflection failures are only logged.
                    val referrerTask = ReferrerTask::class.java
                        .getConstructor(Context::class.java, Int::class.javaPrimitiveType)
                        .newInstance(AthenaSdk.context, appId) as Runnable
                    AthenaSdk.getInstance(longAppId).getWorker().postDelayed(referrerTask, 3000L)
                } catch (e: Exception) {
                    ErrorLog.error(Log.getStackTraceString(e))
                }
            }
        }

        val model = Build.MODEL
        // Only models whose name contains the checked token take the reflective path below.
        if (!TextUtils.isEmpty(model)) {
            if (model.contains("OPPO")){
                // 通过反射停止 FinalizerWatchdogDaemon
                try {
                    val clazz = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
                    // stop is looked up on the superclass and invoked on the INSTANCE static
                    // field, which field[null] reads. Any Throwable is printed and ignored.
                    val deamon = clazz.superclass!!.getDeclaredMethod("stop")
                    deamon.isAccessible = true
                    val field = clazz.getDeclaredField("INSTANCE")
                    field.isAccessible = true
                    deamon.invoke(field[null])
                } catch (ignored: Throwable) {
                    ignored.printStackTrace()
                }
            }
        }
    }

    companion object {
        /**
         * Process-wide fields that onCreate fills from meta-data; until then they hold null, "0",
         * false or 1.
         */
        var updateUrl: String? = null
        var merchantName: String? = null
        var merchant: String? = null
        var merchantUrl: String? = null
        @JvmField
        var appVersion: String? = null
        var backupDomain: String? = null
        @JvmField
        var singleLine: Boolean = false
        var affiliateCode: String? = null
        var appsFlyerKey: String = "0"
        @JvmField
        var adjustAppToken: String = "0"
        @JvmField
        var openInstallAppKey: String = "0"

        var agentName: String? = null
        var cacheListKey: String? = null
        var fbPixelId: String? = null
        var cacheTimeKey: String? = null
        var tid: String? = null
        @JvmField
        var snowBallAppId: String? = null
        var adjustDefaultTracker: String? = null
        var lastUrlKey: String? = null
        var deviceType = 1
        var accessLastUrlKey: String? = null
        /**
         * The running Application, assigned at the start of onCreate.
         */
        var instance: AppTestApp? = null
        /** Entry URLs whose page failed to load; the speed test skips them. */
        val blacklistedUrls = HashSet<String>()

        @JvmStatic
        fun addBlacklistedUrl(url: String) {
            // URLs are stored after UrlUtils.cleanUrl(url, true), so the set holds cleaned forms
            // only.
            blacklistedUrls.add(UrlUtils.cleanUrl(url, true))
        }

        /**
         * Example: ("access", "abc", "lastUrl") gives "access_abc_lastUrl". A single argument is
         * returned unchanged and no arguments give "".
         */
        fun joinWithUnderscore(vararg strings: String): String {
            val sb = StringBuilder()
            strings.forEachIndexed{index, s ->
                sb.append(s)
                // The separator is skipped after the last element, so there is no trailing
                // underscore.
                if (index != strings.size -1) {
                    sb.append("_")
                }
            }
            return sb.toString()
        }
    }

}
