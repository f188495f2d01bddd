// Stand-in for the Support Library's LinearLayoutManager (vertical): the RecyclerView stand-in lays out, this answers
// for its attached children.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        pendingPosition = position;
        pendingOffset = offset;
    }

    public int findFirstVisibleItemPosition() {
        return getChildCount() == 0 ? -1 : view.getChildAdapterPosition(getChildAt(0));
    }

    public View getChildAt(int index) {
        return view.getChildAt(index);
    }

    public int getChildCount() {
        return view.getChildCount();
    }

    public int getItemCount() {
        return view.getAdapter().getItemCount();
    }
}
