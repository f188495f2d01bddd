// Stand-in for the Support Library's ViewPager: a FrameLayout that shows one page at a time and moves to the
// next or previous page on a horizontal swipe, unless a child asked to keep the touch (e.g. a zoomed photo).
package android.support.v4.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private int current;
    private Object page;
    private float downX;
    private boolean childKeepsTouch;

    /**
     * Only onPageSelected is called here; the support library also reports scrolling and scroll
     * state.
     */
    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float offset, int offsetPixels);

        void onPageSelected(int position);
    }

    public ViewPager(Context context) {
        super(context);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        requestLayout();
    }

    public int getCurrentItem() {
        return current;
    }

    /** The first page is made at the first measure. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        // smoothScroll is ignored, and before the first page exists the item is only stored, with
        // no onPageSelected, which the support library still fires.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (page == null) {
            current = item;
        } else if (item != current) {
            adapter.destroyItem(this, current, page);
            current = item;
            page = adapter.instantiateItem(this, item);
            for (OnPageChangeListener listener : listeners) {
                listener.onPageSelected(item);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (page == null && adapter != null && adapter.getCount() > 0) {
            page = adapter.instantiateItem(this, current);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        childKeepsTouch |= disallow;
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            childKeepsTouch = false;
        }
        boolean handled = super.dispatchTouchEvent(event);
        float dx = event.getX() - downX;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !childKeepsTouch && page != null && Math.abs(dx) > getWidth() / 4f) {
            setCurrentItem(current + (dx < 0 ? 1 : -1), true);
        }
        return handled;
    }
}
