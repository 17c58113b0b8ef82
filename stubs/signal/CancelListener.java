// Stands in for AndroidX core's CancellationSignal.OnCancelListener.
package signal;

public interface CancelListener {
    void onCancel();
}
