// Stand-in for the Support Library's GridLayoutManager: rows of b spans in the RecyclerView stand-in.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public int b;
    public SpanSizeLookup g = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        b = spanCount;
    }

    public void a(int spanCount) {
        b = spanCount;
        view.requestLayout();
    }

    @Override
    int spans() {
        return Math.max(1, b);
    }

    @Override
    int spanSize(int position) {
        return g.getSpanSize(position);
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
