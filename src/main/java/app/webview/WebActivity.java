/*
 * Subclasses supply the layout, the WebView container and the feature flags through the abstract
 * methods. onCreate sets up the loading views, registers the result launchers and posts the first
 * action; setupWebView, called once startUrl is set, builds the WebView on first use and loads
 * that URL under a 30-second overlay timeout. The public methods serve requests from the page:
 * file and network work goes to a shared cached pool, and results meant for the page return
 * through runOnUiThread. File-chooser answers flow through filePathCallback.
 */
package app.webview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.datastore.preferences.protobuf.o1_2;

import app.asset.RuleTask;

import com.adjust.sdk.b_2;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.linecorp.linesdk.auth.LineLoginApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import prod.app_jl999tlbf4.com.R;
import signin.SignInResults;
import web.UrlUtils;

/**
 * The web screen that X5_Activity (the launcher) and OpenWebActivity (the secondary browser) build
 * on: the WebView with its clients and the page's JavaScript bridges, the loading overlay and
 * dialog, and what the bridges ask of the app (logins, file upload, downloads, push).
 */
public abstract class WebActivity extends AppCompatActivity {
    /** JavaScript function that receives the login results (tokens, or "Failure: ..."). */
    public static final String LOGIN_CALLBACK = "loginCallback";
    /** Entry-page files under assets/offline/, served from there in debug mode. */
    public static final Set<String> offlineAssets = Collections.synchronizedSet(new HashSet<>());
    /**
     * Request codes that onActivityResult uses to tell gallery, camera and text-file results
     * apart, so they must stay distinct.
     */
    static final int REQUEST_IMAGE = 1;
    static final int REQUEST_CAMERA = 2;
    /**
     * Matched in onRequestPermissionsResult; a grant continues straight into launchCamera.
     */
    static final int REQUEST_CAMERA_PERMISSION = 3;
    static final int REQUEST_TEXT = 4;
    static final long LOADING_TIMEOUT_MS = 30_000L;
    /**
     * One cached pool shared by all instances: threads are made on demand and idle ones are
     * reused, so picture and file work runs off the main thread.
     */
    static final Executor BACKGROUND = Executors.newCachedThreadPool();

    /**
     * Created by the first setupWebView and then reused; onBackPressed, adjustWebViewHeight and
     * onDestroy check it for null.
     */
    public WebView webView;
    public WebSettings webSettings;
    /** The full-screen video container; it is not the WebView's parent. */
    public ViewGroup webContainer;
    public View fullscreenView;
    public WebChromeClient.CustomViewCallback fullscreenCallback;
    /** Set when the page failed to load (the clients set it on errors). */
    public boolean pageLoadFailed;
    public long startTime;
    /**
     * The URL setupWebView loads; SpeedTestCallback compares a new route's URL with it to skip
     * reloading the same page.
     */
    public String startUrl;
    /**
     * The page's pending file-chooser callback; deliverFiles answers it once and clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public Activity currentActivity;
    public int sdkVersion = Build.VERSION.SDK_INT;
    /** The camera photo (a content URI) not yet handed to the page. */
    public String selectedImagePath;
    /** The file chooser dialog. */
    public AlertDialog chooserDialog;
    public final Executor executor = BACKGROUND;
    public String lineCallbackName;
    public View loadingLayout;
    /** Hides the loading overlay when the page never closes it; the page's Close cancels it. */
    public CountDownTimer loadingTimer;
    public CallbackManager facebookCallbackManager;
    /** The notification permission request (its result goes to SignInCallback type 0). */
    public ActivityResultLauncher<String> pushPermissionLauncher;
    public ActivityResultLauncher<Intent> lineLoginLauncher;
    public ActivityResultLauncher<Intent> googleSignInLauncher;
    public LoadingDialog loadingDialogController;

    public abstract int getLayoutId();

    public abstract int getContainerId();

    public abstract boolean isDebugMode();

    /**
     * Drives both setSupportZoom and setBuiltInZoomControls; the on-screen zoom buttons stay
     * hidden either way.
     */
    public abstract boolean isZoomEnabled();

    public abstract boolean isLoadingDialogEnabled();

    public abstract boolean isKeepScreenOn();

    public abstract boolean isOfflineEnabled();

    public abstract boolean isLoginEnabled();

    public abstract boolean isDownloadEnabled();

    /** The page finished loading; ok is false when it failed. */
    public void onPageLoadResult(boolean ok) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(getLayoutId());
        currentActivity = this;
        loadingLayout = findViewById(R.id.loadingLayout);
        webContainer = findViewById(R.id.webContainer);
        if (isKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (isLoadingDialogEnabled()) {
            loadingDialogController = new LoadingDialog(findViewById(R.id.loadingDialog));
            loadingDialogController.show();
        }
        try {
            // Names of the files under assets/offline go into the shared set; a missing folder
            // adds none, and a failure is only logged so the screen still opens.
            Collections.addAll(offlineAssets, getAssets().list("offline"));
        } catch (Exception e) {
            o1_2.w("offline assets", e);
        }
        // Posted to the decor view, the first action runs after this method returns and the window
        // has been attached.
        getWindow().getDecorView().post(new ActionRunnable(this, 0));
        // registerForActivityResult must be called before the activity starts, so all three
        // launchers are registered here rather than when a login is asked for.
        pushPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SignInCallback(this, 0));
        lineLoginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SignInCallback(this, 3));
        googleSignInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SignInCallback(this, 4));
    }

    /** Creates the WebView on first use (clients, listeners and bridges), then loads startUrl. */
    public void setupWebView() {
        // Only the first call builds the WebView; later calls skip to the timer and load the new
        // startUrl in the same view.
        if (webView == null) {
            webView = new WebView(this);
            ((ViewGroup) findViewById(getContainerId())).addView(webView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(isZoomEnabled());
            webSettings.setBuiltInZoomControls(isZoomEnabled());
            webSettings.setDisplayZoomControls(false);
            webSettings.setBlockNetworkImage(true);
            // With no custom user agent the WebView keeps its default one.
            if (UrlUtils.userAgent != null) {
                webSettings.setUserAgentString(UrlUtils.userAgent);
            }
            // Interception stays on: the multi-line entry-page check runs inside it (X5's
            // isOfflineEnabled() is the single-line flag, under which that check is off).
            webView.setWebViewClient(new CustomWebViewClient(this, true));
            webView.setWebChromeClient(new CustomWebChromeClient(this));
            if (isDownloadEnabled()) {
                webView.setDownloadListener(new DownloadStartListener(this));
            }
            webView.setOnLongClickListener(new ImageLongClickListener(this));
            // Each interface appears to page scripts as a window object under the given name, such
            // as window.Android; they are added before loadUrl because an injected object only
            // shows up after the next page load.
            webView.addJavascriptInterface(new GoogleLoginBridge(this, this), "Android");
            webView.addJavascriptInterface(new CacheBridge(this), "CacheBridge");
            webView.addJavascriptInterface(new CloseBridge(this), "CloseBridge");
            webView.addJavascriptInterface(new OpenBridge(this), "OpenBridge");
            webView.addJavascriptInterface(new WebOpenBridge(this), "WebOpenBridge");
            webView.addJavascriptInterface(new DismissBridge(this), "DismissBridge");
            webView.addJavascriptInterface(new WebTextBridge(this), "WebTextBridge");
            webView.addJavascriptInterface(new ColorsBridge(this), "ColorsBridge");
        }
        if (loadingTimer != null) {
            // A reload cancels the previous timer, so an earlier load cannot hide the overlay 30 s
            // after it started instead of after this one.
            loadingTimer.cancel();
        }
        // The tick interval equals the total, so onTick does nothing useful; only onFinish, 30 s
        // after this load starts, hides the overlay if it is still shown.
        loadingTimer = new CountDownTimer(LOADING_TIMEOUT_MS, LOADING_TIMEOUT_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                loadingLayout.setVisibility(View.GONE);
            }
        }.start();
        webView.loadUrl(startUrl);
    }

    /** Fits the WebView to the visible part of the window once the bars have settled. */
    public void adjustWebViewHeight() {
        if (webView == null) {
            return;
        }
        webView.post(() -> {
            Rect visible = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            // A visible frame from y=80 to y=1900 gives a height of 1820; an empty frame falls
            // back to MATCH_PARENT.
            params.height = visible.height() > 0 ? visible.height() : ViewGroup.LayoutParams.MATCH_PARENT;
            webView.setLayoutParams(params);
        });
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        // Back walks the page history first and only leaves the activity when the WebView has none
        // or does not exist yet.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops a pending onFinish from touching the views of a destroyed
        // activity.
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    // ---------------------- file upload ----------------------

    /** The page's file chooser: camera, photos or a text file. */
    public void uploadPicture() {
        // The three buttons pass kinds 0 (camera), 1 (image) and 2 (file) to DialogClickListener,
        // matching their labels.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setPositiveButton(R.string.upload_camera, new DialogClickListener(this, 0))
                .setNegativeButton(R.string.upload_image, new DialogClickListener(this, 1))
                .setNeutralButton(R.string.upload_file, new DialogClickListener(this, 2))
                .create();
        dialog.setOwnerActivity(this);
        dialog.setOnShowListener(new DialogShowListener(this, dialog));
        // Cancelling answers the page with null, so the file request it started is closed rather
        // than left waiting.
        dialog.setOnCancelListener(d -> deliverFiles(null));
        chooserDialog = dialog;
        dialog.show();
    }

    /** Gives a dialog button an equal share of the button bar. */
    public static void setEqualWeight(Button button) {
        // Only LinearLayout params carry a weight; a missing button or another kind of parent is
        // left alone.
        if (button != null && button.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
            params.weight = 1;
            // Width 0 with weight 1 lets the bar split its width evenly, so three buttons each get
            // a third.
            params.width = 0;
            button.setLayoutParams(params);
        }
    }

    /** Takes a photo into a new gallery entry, which is handed to the page when the camera returns. */
    public void launchCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo_" + System.currentTimeMillis() + ".jpg");
        // An empty entry is created in the shared images collection first; with EXTRA_OUTPUT the
        // camera writes the photo into it, and its result Intent need not carry the URI.
        Uri photo = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Kept as a string until onActivityResult receives REQUEST_CAMERA, which parses it back
        // and clears it.
        selectedImagePath = String.valueOf(photo);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photo), REQUEST_CAMERA);
    }

    void deliverFiles(Uri[] uris) {
        // Answering only once and clearing the field makes later calls, such as a cancel after a
        // result, do nothing.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean ok = resultCode == RESULT_OK;
        if (requestCode == REQUEST_IMAGE || requestCode == REQUEST_TEXT) {
            // Gallery and text-file picks carry the chosen URI in data; a cancel or an empty
            // result still answers the page, with null.
            deliverFiles(ok && data != null && data.getData() != null ? new Uri[] {data.getData()} : null);
        } else if (requestCode == REQUEST_CAMERA) {
            // The camera returns no URI, so the entry made in launchCamera is used; the path is
            // cleared whether or not the photo was taken.
            deliverFiles(ok && selectedImagePath != null ? new Uri[] {Uri.parse(selectedImagePath)} : null);
            selectedImagePath = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults means the request was interrupted, and it is treated like a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                deliverFiles(null);
                new AlertDialog.Builder(this).setMessage(getText(R.string.camera_permission_denied))
                        .setPositiveButton(R.string.open_settings, new SettingsOpener(this)).show();
            }
        }
    }

    // ---------------------- pictures and text files ----------------------

    public void savePictureBase64Action(String dataUrl) {
        // Both actions only queue a ContentRunnable (kinds 1 and 0) on the background pool and
        // return at once.
        executor.execute(new ContentRunnable(this, dataUrl, 1));
    }

    public void downloadTextFileAction(String dataUrl) {
        executor.execute(new ContentRunnable(this, dataUrl, 0));
    }

    /** Downloads the picture into Pictures (call off the main thread); toasts the outcome. */
    public void url2bitmap(String url) {
        try {
            // Blocking network I/O; disconnect runs in finally after the stream closes, whether
            // saving succeeds or throws.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                savePicture(in.readAllBytes(), connection.getContentType());
            } finally {
                connection.disconnect();
            }
            runOnUiThread(new ActionRunnable(this, 4));
        } catch (Exception e) {
            o1_2.w("save picture " + url, e);
            runOnUiThread(new ActionRunnable(this, 3));
        }
    }

    /** Saves a "data:image/...;base64," picture into Pictures (call off the main thread); toasts the outcome. */
    public void saveBase64Image(String dataUrl) {
        try {
            int comma = dataUrl.indexOf(',');
            // For "data:image/png;base64,AAA" the comma is at 21, so the text after it is decoded
            // and substring(5, 21) gives "image/png;base64" as the type; with no comma indexOf is
            // -1, the whole string goes to the decoder and the type range is empty.
            savePicture(Base64.decode(dataUrl.substring(comma + 1), Base64.DEFAULT), dataUrl.substring(5, Math.max(5, comma)));
            runOnUiThread(new ActionRunnable(this, 8));
        } catch (Exception e) {
            o1_2.w("save base64 picture", e);
            runOnUiThread(new ActionRunnable(this, 5));
        }
    }

    void savePicture(byte[] bytes, String mimeType) throws Exception {
        if (bytes.length == 0) {
            throw new IllegalArgumentException("empty picture");
        }
        // The extension comes from the type text: "image/png" gives .png, "image/gif" gives .gif,
        // and null or anything else gives .jpg.
        String extension = mimeType != null && mimeType.contains("png") ? ".png" : mimeType != null && mimeType.contains("gif") ? ".gif" : ".jpg";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "img_" + System.currentTimeMillis() + extension);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        android.media.MediaScannerConnection.scanFile(this, new String[] {file.getAbsolutePath()}, null, null);
    }

    // ---------------------- logins ----------------------

    /** Hands a login result (a token, or "Failure: ...") to the page. */
    public void sendLoginResult(String message) {
        // Runs on the UI thread because the WebView must be used from it; a token "abc" becomes
        // the script javascript:window.loginCallback('abc').
        runOnUiThread(() -> webView.loadUrl("javascript:window." + LOGIN_CALLBACK + "('" + message + "')"));
    }

    /** Hands a task's result (or "Failure: ...") to the page's function named callbackName. */
    public void deliverResult(String value, String callbackName) {
        runOnUiThread(new DownloadRunnable(this, callbackName, value, 0));
    }

    public static void requestCredential(WebActivity activity, String nonce) {
        // Uses the launcher registered in onCreate, so this only works after onCreate; its result
        // goes to SignInCallback type 4.
        activity.googleSignInLauncher.launch(SignInResults.getSignInIntent(activity, nonce));
    }

    public void signInWithGoogleToken(String idToken) {
        // Only an ID token is passed, with no access token; completion goes to SignInCallback type
        // 5.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))
                .addOnCompleteListener(new SignInCallback(this, 5));
    }

    public void facebookLogin(String data) {
        webView.post(new ActionRunnable(this, 20));
    }

    public void initFacebookLogin() {
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The Facebook token signs in to Firebase; RuleTask(12) hands its ID token to the page.
                FirebaseAuth auth = FirebaseAuth.getInstance();
                auth.signInWithCredential(FacebookAuthProvider.getCredential(result.getAccessToken().getToken()))
                        .addOnCompleteListener(WebActivity.this, (OnCompleteListener) new RuleTask(12, WebActivity.this, auth));
            }

            @Override
            public void onCancel() {
                // Cancel and error both reach the page as a "Failure: ..." string through
                // sendLoginResult.
                sendLoginResult("Failure: Facebook login canceled");
            }

            @Override
            public void onError(FacebookException error) {
                sendLoginResult("Failure: " + error.getMessage());
            }
        });
    }

    public void lineSdkLoginAction(String jsCallback, String channelId) {
        // The page's function name is stored on the activity before the login screen opens; the
        // result goes to SignInCallback type 3.
        lineCallbackName = jsCallback;
        lineLoginLauncher.launch(LineLoginApi.getLoginIntent(this, channelId));
    }

    public void oauthLogin(String provider, String redirectUrl) {
        o1_2.J("oauthLogin {} redirect {}", provider, redirectUrl);
        // Firebase opens the provider's sign-in flow itself; success goes to SignInCallback type 6
        // and failure to type 2.
        Task<AuthResult> task = FirebaseAuth.getInstance().startActivityForSignInWithProvider(this, OAuthProvider.newBuilder(provider).build());
        task.addOnSuccessListener(new SignInCallback(this, 6));
        task.addOnFailureListener(new SignInCallback(this, 2));
    }

    // ---------------------- push ----------------------

    /** Hands the FCM token to the page's function named by data. */
    public void generateFcmToken(String data) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener((OnCompleteListener) new RuleTask(5, this, data));
    }

    /** Asks for the notification permission after delayMs (or sends to the settings when it was refused before). */
    public void requestPushPermission(int delayMs, boolean openSettings) {
        // A Handler on the main looper runs the request on the UI thread after delayMs, whichever
        // thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new b_2(this, openSettings, 9), delayMs);
    }
}
