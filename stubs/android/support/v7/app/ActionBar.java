// Stand-in for the Support Library's ActionBar (real name); its members are those of a_2.
package android.support.v7.app;

public class ActionBar extends a_2 {

    ActionBar(android.app.ActionBar bar) {
        super(bar);
    }
}
