// Stand-in for the Support Library's Fragment under an older version's obfuscated names (g): the framework Fragment
// carries the work and calls the hooks.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class g extends android.app.Fragment {
    /** the arguments */
    public Bundle p_3;
    /** the view */
    public View Q;
    public FragmentManager A;

    /** setArguments */
    public void f(Bundle arguments) {
        p_3 = arguments;
        setArguments(arguments);
    }

    /** getContext */
    public final Context f() {
        return getContext();
    }

    /** getActivity */
    public final Activity g() {
        return getActivity();
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onActivityCreated */
    public void d(Bundle savedInstanceState) {
    }

    /** onDestroy */
    public void v() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        p_3 = getArguments();
        A = new FragmentManager(getFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Q = view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v();
    }
}
