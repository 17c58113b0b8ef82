// Stands in for the Transsion GSLB SDK's init listener.
package mb;

public interface InitListener {
    void onInitFinished();
}
