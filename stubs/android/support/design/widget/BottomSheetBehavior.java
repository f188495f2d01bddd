// Stand-in for the design library's BottomSheetBehavior: moves the sheet between expanded (in place) and
// collapsed (peek height 0: pushed down by its own height) with an animation, reporting the slide and the end
// state to the callback. Any parent works; the behaviour is kept in the sheet's tag; no dragging.
package android.support.design.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public class BottomSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    private BottomSheetCallback callback;
    private final View sheet;
    private int state = STATE_COLLAPSED;
    private float offset;
    private ValueAnimator animator;

    public abstract static class BottomSheetCallback {
        public abstract void onSlide(View bottomSheet, float slideOffset);

        public abstract void onStateChanged(View bottomSheet, int newState);
    }

    private BottomSheetBehavior(View sheet) {
        this.sheet = sheet;
    }

    public static BottomSheetBehavior from(View view) {
        if (!(view.getTag() instanceof BottomSheetBehavior)) {
            view.setTag(new BottomSheetBehavior(view));
        }
        return (BottomSheetBehavior) view.getTag();
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        ValueAnimator previous = animator;
        ValueAnimator slide = ValueAnimator.ofFloat(offset, newState == STATE_EXPANDED ? 1f : 0f);
        animator = slide;
        if (previous != null) {
            previous.cancel();
        }
        slide.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            sheet.setTranslationY((1f - offset) * sheet.getHeight());
            callback.onSlide(sheet, offset);
        });
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == slide) {
                    callback.onStateChanged(sheet, newState);
                }
            }
        });
        slide.start();
    }
}
