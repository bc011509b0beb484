/*
 * App bar that reports whether it is expanded, collapsed or between the two. A listener added
 * after inflation turns each vertical offset into a state and calls the registered callback only
 * when the state changes. setOnStateChangeListener also reports the current state at once, so a
 * new listener starts in sync.
 */
package org.belmetor.auto.presentation.widgets;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

import org.belmetor.auto.R;

public class CustomAppBarLayout extends AppBarLayout {
    private State mState = State.IDLE;
    private OnStateChangeListener mOnStateChangeListener;

    public CustomAppBarLayout(Context context) {
        super(context);
    }

    public CustomAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.mOnStateChangeListener = onStateChangeListener;
        if (mOnStateChangeListener != null) {
            // New and old states are both the current one here, so the listener gets an initial
            // value without a transition.
            mOnStateChangeListener.onStateChange(mState, mState);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            State oldState = mState;
            if (verticalOffset == 0) {
                mState = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= getTotalScrollRange() - toolbarHeight) {
                mState = State.COLLAPSED;
            } else {
                mState = State.IDLE;
            }
            // Repeated offsets within the same band cause no callback.
            if (mOnStateChangeListener != null && oldState != mState) {
                mOnStateChangeListener.onStateChange(mState, oldState);
            }
        });
    }

    public State getState() {
        return mState;
    }

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    public interface OnStateChangeListener {
        void onStateChange(State newState, State oldState);
    }
}
