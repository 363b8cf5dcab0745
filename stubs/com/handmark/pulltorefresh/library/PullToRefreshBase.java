// Stand-in for Android-PullToRefresh's PullToRefreshBase (not served by the registry): a vertical pull-to-refresh container.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Holds the refreshable view between a header and a footer indicator. Dragging down while the view is
 * at its top (modes PULL_FROM_START, BOTH) or up while it is at its bottom (PULL_FROM_END, BOTH) shows
 * the indicator; released past a threshold, the listener's onPullDownToRefresh or onPullUpToRefresh runs
 * and the indicator stays until onRefreshComplete(). Children declared in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has DISABLED and MANUAL_REFRESH_ONLY. This stub has only the three
     * pull modes, so pulling cannot be switched off or limited to manual refreshes.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Only the two-callback listener exists here. The library also offers OnRefreshListener, with
     * a single onRefresh, through its own setOnRefreshListener overload.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final ImageView header;
    private final ImageView footer;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean dragging;
    private boolean fromStart;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = Math.round(64 * getResources().getDisplayMetrics().density);
        header = indicator(context);
        footer = indicator(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * The drawable is shown still, in a plain ImageView. The library's pull, release and
     * refreshing text labels and its loading animation are absent.
     */
    public void setLoadingDrawable(Drawable drawable) {
        header.setImageDrawable(drawable);
        footer.setImageDrawable(drawable);
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        setIndicatorHeight(header, 0);
        setIndicatorHeight(footer, 0);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.allowsStart() && !refreshableView.canScrollVertically(-1)) {
                        dragging = true;
                        fromStart = true;
                    } else if (dy < 0 && mode.allowsEnd() && !refreshableView.canScrollVertically(1)) {
                        dragging = true;
                        fromStart = false;
                    }
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Nothing inside took the touch: follow it ourselves from here.
            initialY = event.getY();
            return true;
        }
        if (!dragging && action == MotionEvent.ACTION_MOVE) {
            onInterceptTouchEvent(event);
        }
        if (!dragging) {
            return true;
        }
        int pulled = Math.round((fromStart ? event.getY() - initialY : initialY - event.getY()) / FRICTION);
        if (action == MotionEvent.ACTION_MOVE) {
            setIndicatorHeight(fromStart ? header : footer, Math.max(0, pulled));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (action == MotionEvent.ACTION_UP && pulled >= threshold) {
                refreshing = true;
                setIndicatorHeight(fromStart ? header : footer, threshold);
                if (listener != null) {
                    if (fromStart) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                }
            } else {
                onRefreshComplete();
            }
        }
        return true;
    }

    private static ImageView indicator(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }

    private static void setIndicatorHeight(View indicator, int height) {
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        params.height = height;
        indicator.setLayoutParams(params);
    }
}
