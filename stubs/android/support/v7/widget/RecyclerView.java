// Stand-in for the Support Library's RecyclerView: a small vertical list/grid ViewGroup that binds and attaches only
// the items in view, scrolls by touch drag and holds the library's nested types.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecyclerView extends ViewGroup {
    final State state = new State();
    private Adapter adapter;
    private LayoutManager layout;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * Holders wait here without limit, unlike the library's RecycledViewPool, which by default
     * keeps at most five per view type.
     */
    private final List<ViewHolder> pool = new ArrayList<>();
    private List<Integer> attached = new ArrayList<>();
    boolean dataChanged;
    private int anchorPosition;
    private int anchorOffset;
    private int lastShift;
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Empty here, while the library's State carries data such as the item count to callbacks like
     * getItemOffsets.
     */
    public static class State {
    }

    public static class ViewHolder {
        public final View itemView;
        int position = -1;
        int viewType;

        /**
         * This stub accepts a null itemView, while the library's ViewHolder throws
         * IllegalArgumentException for one.
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * In the library getItemCount, onCreateViewHolder and onBindViewHolder are abstract; here a
     * subclass that leaves them out gets zero items, an UnsupportedOperationException on creation
     * and a bind that does nothing.
     */
    public static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public int getItemCount() {
            return 0;
        }

        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            throw new UnsupportedOperationException();
        }

        public void onBindViewHolder(VH holder, int position) {
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return -1;
        }

        // Ids are not used by this stand-in; only the library's rule is kept.
        public void setHasStableIds(boolean hasStableIds) {
            if (!views.isEmpty()) {
                throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            }
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : views) {
                view.dataChanged = true;
                view.requestLayout();
            }
        }

        /**
         * The library only marks the item and rebinds it in its next layout pass, with a change
         * animation by default; here the attached holders at that position are rebound at once,
         * and there are no item animations.
         */
        public final void notifyItemChanged(int position) {
            for (RecyclerView view : views) {
                view.rebind(position);
            }
        }
    }

    /**
     * Decorations here only give offsets, while the library's ItemDecoration can also draw with
     * onDraw and onDrawOver, which this stub lacks.
     */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class LayoutManager {
        RecyclerView view;
        int pendingPosition = -1;
        int pendingOffset;

        int spans() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder holder;
        final Rect insets = new Rect();
        int cellLeft;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private static final class Row {
        final List<ViewHolder> holders = new ArrayList<>();
        int height;
    }

    /**
     * The library throws IllegalArgumentException for a manager already attached to another
     * RecyclerView, while this stub just takes it over.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        layout = layoutManager;
        layout.view = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        removeAllViews();
        pool.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Ignored here, while the library uses the flag to skip a full relayout when adapter changes
     * can't alter the view's size.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public int getChildAdapterPosition(View view) {
        return ((LayoutParams) view.getLayoutParams()).holder.position;
    }

    void rebind(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = ((LayoutParams) getChildAt(i).getLayoutParams()).holder;
            if (holder.position == position) {
                adapter.onBindViewHolder(holder, position);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        int mode = MeasureSpec.getMode(heightSpec);
        if (mode != MeasureSpec.EXACTLY) {
            int max = mode == MeasureSpec.AT_MOST ? height : Integer.MAX_VALUE / 2;
            height = Math.min(fill(width, max) + getPaddingBottom(), max);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        fill(r - l, b - t);
        List<Integer> now = positions();
        if (!now.equals(attached)) {
            attached = now;
            for (OnScrollListener listener : scrollListeners) {
                listener.onScrolled(this, 0, 0);
            }
        }
    }

    @Override
    public void scrollBy(int x, int dy) {
        if (getChildCount() == 0) {
            return;
        }
        anchorOffset -= dy;
        fill(getWidth(), getHeight());
        attached = positions();
        int consumed = dy - lastShift;
        if (consumed != 0) {
            for (OnScrollListener listener : scrollListeners) {
                listener.onScrolled(this, 0, consumed);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return true;
    }

    private boolean drag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - event.getY());
                if (Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging && dy != 0) {
                    lastY -= dy;
                    scrollBy(0, dy);
                }
                break;
            // Lifting the finger stops the scroll at once, while the library flings on with the
            // release velocity, which this stub never tracks.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    private List<Integer> positions() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            list.add(getChildAdapterPosition(getChildAt(i)));
        }
        return list;
    }

    // Lays out the rows that cover the height from the anchor row, clamped to the content's ends, attaches their views
    // in adapter order and returns the bottom of the content.
    private int fill(int width, int height) {
        if (dataChanged) {
            for (int i = 0; i < getChildCount(); i++) {
                pool.add(((LayoutParams) getChildAt(i).getLayoutParams()).holder);
            }
            removeAllViewsInLayout();
            dataChanged = false;
        }
        Map<Integer, ViewHolder> scrap = new HashMap<>();
        Set<ViewHolder> detached = new HashSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = ((LayoutParams) getChildAt(i).getLayoutParams()).holder;
            scrap.put(holder.position, holder);
            detached.add(holder);
        }
        detachAllViewsFromParent();

        int count = adapter == null || layout == null ? 0 : adapter.getItemCount();
        List<Integer> starts = new ArrayList<>();
        int spans = count == 0 ? 1 : layout.spans();
        for (int position = 0, used = spans; position < count; position++) {
            int span = layout.spanSize(position);
            if (used + span > spans) {
                starts.add(position);
                used = 0;
            }
            used += span;
        }
        starts.add(count);
        int rowCount = starts.size() - 1;
        if (layout != null && layout.pendingPosition >= 0) {
            anchorPosition = layout.pendingPosition;
            anchorOffset = layout.pendingOffset;
            layout.pendingPosition = -1;
        }

        int top = getPaddingTop();
        int bottom = height - getPaddingBottom();
        List<Row> rows = new ArrayList<>();
        int first = 0;
        int y = top;
        int end = top;
        lastShift = 0;
        if (rowCount > 0) {
            while (first < rowCount - 1 && starts.get(first + 1) <= anchorPosition) {
                first++;
            }
            y = top + anchorOffset;
            end = y;
            int next = first;
            while (next < rowCount && end < bottom) {
                Row row = row(starts, next++, width, scrap);
                rows.add(row);
                end += row.height;
            }
            if (end < bottom) {
                lastShift += bottom - end;
                y += bottom - end;
                end = bottom;
            }
            while (y > top && first > 0) {
                Row row = row(starts, --first, width, scrap);
                rows.add(0, row);
                y -= row.height;
            }
            if (y > top) {
                lastShift -= y - top;
                end -= y - top;
                y = top;
            }
            while (next < rowCount && end < bottom) {
                Row row = row(starts, next++, width, scrap);
                rows.add(row);
                end += row.height;
            }
        }

        anchorPosition = 0;
        anchorOffset = 0;
        boolean anchored = false;
        int rowTop = y;
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            boolean visible = rowTop < bottom && (rowTop >= top || rowTop + row.height > top);
            if (visible && !anchored) {
                anchored = true;
                anchorPosition = starts.get(first + i);
                anchorOffset = rowTop - top;
            }
            for (ViewHolder holder : row.holders) {
                View view = holder.itemView;
                if (!visible) {
                    if (!detached.contains(holder)) {
                        pool.add(holder);
                    }
                    continue;
                }
                if (detached.remove(holder)) {
                    attachViewToParent(view, -1, view.getLayoutParams());
                } else {
                    addViewInLayout(view, -1, view.getLayoutParams(), true);
                }
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                int left = params.cellLeft + params.insets.left + params.leftMargin;
                int childTop = rowTop + params.insets.top + params.topMargin;
                view.layout(left, childTop, left + view.getMeasuredWidth(), childTop + view.getMeasuredHeight());
            }
            rowTop += row.height;
        }
        for (ViewHolder holder : detached) {
            removeDetachedView(holder.itemView, false);
            pool.add(holder);
        }
        invalidate();
        return end;
    }

    private Row row(List<Integer> starts, int index, int width, Map<Integer, ViewHolder> scrap) {
        Row row = new Row();
        int spans = layout.spans();
        int inner = width - getPaddingLeft() - getPaddingRight();
        int used = 0;
        Rect offsets = new Rect();
        for (int position = starts.get(index); position < starts.get(index + 1); position++) {
            ViewHolder holder = scrap.remove(position);
            if (holder == null) {
                holder = obtain(adapter.getItemViewType(position));
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
            }
            View view = holder.itemView;
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.cellLeft = getPaddingLeft() + inner * used / spans;
            used += layout.spanSize(position);
            int cellWidth = getPaddingLeft() + inner * used / spans - params.cellLeft;
            params.insets.setEmpty();
            for (ItemDecoration decoration : decorations) {
                offsets.setEmpty();
                decoration.getItemOffsets(offsets, view, this, state);
                params.insets.left += offsets.left;
                params.insets.top += offsets.top;
                params.insets.right += offsets.right;
                params.insets.bottom += offsets.bottom;
            }
            int horizontal = params.insets.left + params.insets.right + params.leftMargin + params.rightMargin;
            int vertical = params.insets.top + params.insets.bottom + params.topMargin + params.bottomMargin;
            view.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), horizontal, params.width),
                    params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            row.height = Math.max(row.height, view.getMeasuredHeight() + vertical);
            row.holders.add(holder);
        }
        return row;
    }

    private ViewHolder obtain(int viewType) {
        for (int i = 0; i < pool.size(); i++) {
            if (pool.get(i).viewType == viewType) {
                return pool.remove(i);
            }
        }
        ViewHolder holder = adapter.onCreateViewHolder(this, viewType);
        holder.viewType = viewType;
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        LayoutParams own = params instanceof LayoutParams ? (LayoutParams) params
                : generateLayoutParams(params == null ? generateDefaultLayoutParams() : params);
        own.holder = holder;
        holder.itemView.setLayoutParams(own);
        return holder;
    }

    /**
     * The library asks its layout manager for these, and a LinearLayoutManager gives wrap-content
     * width and height; here the width defaults to match-parent.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }
}
