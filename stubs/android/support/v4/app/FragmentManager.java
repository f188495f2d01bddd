// Stand-in for the Support Library's FragmentManager (obfuscated names), wrapping the framework FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public android.app.Fragment a(String tag) {
        return manager.findFragmentByTag(tag);
    }
}
