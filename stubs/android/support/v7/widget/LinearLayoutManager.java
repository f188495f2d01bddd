// Stand-in for the Support Library's LinearLayoutManager (vertical): the RecyclerView stand-in lays out, this answers
// for its attached children.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public void e(int position, int offset) {
        pendingPosition = position;
        pendingOffset = offset;
    }

    public int k() {
        return q() == 0 ? -1 : RecyclerView.d(c(0));
    }

    public View c(int index) {
        return view.getChildAt(index);
    }

    public int q() {
        return view.getChildCount();
    }

    public int w() {
        return view.getAdapter().getItemCount();
    }
}
