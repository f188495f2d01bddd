// Stand-in for the Support Library's CancellationSignal: holds a framework CancellationSignal.
package android.support.v4.os;

public class CancellationSignal {
    private final android.os.CancellationSignal signal = new android.os.CancellationSignal();

    public void cancel() {
        signal.cancel();
    }

    public Object getCancellationSignalObject() {
        return signal;
    }
}
