/*
 * ViewPager whose height is set by its content. It first measures normally, then sets its height
 * to the first child's measured height plus the natural height of the current page fragment's
 * view. For example, a 200px first child and a 350px page give an exact height of 550px.
 */
package org.belmetor.auto.presentation.widgets;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class MagicViewPager extends ViewPager {

    public MagicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {

            // Only when the parent allows wrapping is the width pinned to the measured value for
            // the second pass.
            boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;

            int width = getMeasuredWidth();
            View child = getChildAt(0);
            int height = child.getMeasuredHeight();

            int w = wrapHeight ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : widthMeasureSpec;
            // Grow the pager to fit the first child plus the current page's content
            Fragment fragment = (Fragment) getAdapter().instantiateItem(this, getCurrentItem());
            View view = fragment.getView();
            int viewHeight = measureFragment(view);
            super.onMeasure(w, MeasureSpec.makeMeasureSpec(height + viewHeight, MeasureSpec.EXACTLY));
        }
    }

    public int measureFragment(View view) {
        int h = 0;
        if (view != null) {
            // A spec of 0 means UNSPECIFIED with size 0, so the view reports its full natural
            // height without a limit.
            view.measure(0, 0);
            h = view.getMeasuredHeight();
        }
        // A page whose view is not created yet adds 0 to the height.
        return h;
    }
}
