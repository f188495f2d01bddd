// Stand-in for the Support Library's FragmentTransaction (obfuscated names), wrapping the framework FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction a(android.app.Fragment fragment, String tag) {
        transaction.add(fragment, tag);
        return this;
    }

    public int e() {
        return transaction.commit();
    }
}
