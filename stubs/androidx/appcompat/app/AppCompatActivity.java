// Stands in for AndroidX AppCompatActivity: a platform Activity that can register result launchers.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;

import java.util.ArrayList;
import java.util.List;

public class AppCompatActivity extends Activity implements ActivityResultRegistryOwner {
    private static final int FIRST_REQUEST_CODE = 0xA000;
    private final List<ActivityResultContract<?, ?>> contracts = new ArrayList<>();
    private final List<ActivityResultCallback<?>> callbacks = new ArrayList<>();

    /** Each launcher gets its own request code; a permission request goes to requestPermissions. */
    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // Sequential codes from FIRST_REQUEST_CODE replace AndroidX's random, key-named codes, and
        // there is no lifecycle check, where AndroidX throws once the activity is started.
        final int requestCode = FIRST_REQUEST_CODE + contracts.size();
        contracts.add(contract);
        callbacks.add(callback);
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                Intent intent = contract.createIntent(AppCompatActivity.this, input);
                if (RequestPermission.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    requestPermissions(intent.getStringArrayExtra(RequestPermission.EXTRA_PERMISSIONS), requestCode);
                } else {
                    startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void unregister() {
                callbacks.set(requestCode - FIRST_REQUEST_CODE, null);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        deliver(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        deliver(requestCode, RESULT_OK, new Intent().putExtra(RequestPermission.EXTRA_PERMISSION_GRANT_RESULTS, grantResults));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(int requestCode, int resultCode, Intent data) {
        // Results are neither held for a later registration nor saved across recreation, as
        // AndroidX's registry does.
        int index = requestCode - FIRST_REQUEST_CODE;
        if (index >= 0 && index < contracts.size() && callbacks.get(index) != null) {
            ((ActivityResultCallback) callbacks.get(index)).onActivityResult(contracts.get(index).parseResult(resultCode, data));
        }
    }
}
