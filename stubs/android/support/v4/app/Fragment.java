// Stand-in for the Support Library's Fragment (newer version's names), over the framework Fragment.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {
    public Bundle q;
    public View S;
    public FragmentManager B;

    public void f(Bundle args) {
        q = args;
        setArguments(args);
    }

    public Activity i() {
        return getActivity();
    }

    public Context g() {
        return getContext();
    }

    public Context h() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public LayoutInflater q() {
        return getLayoutInflater();
    }

    public void a(Bundle savedInstanceState) {
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void d(Bundle savedInstanceState) {
    }

    public void v() {
    }

    public void w() {
    }

    public void x() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        q = getArguments();
        B = new FragmentManager(getFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        S = view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        v();
    }

    @Override
    public void onPause() {
        super.onPause();
        w();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        S = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        x();
    }
}
