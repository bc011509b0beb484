/*
 * Toolbar that shows its title in a child TextView with the platform title id instead of the
 * Toolbar's built-in title. That view is found after inflation, and the title and title-color
 * overrides are routed to it. The class also switches between title mode and an edit-text mode and
 * toggles two filter containers together.
 */
package org.belmetor.auto.presentation.widgets;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomToolbar extends Toolbar {
    private TextView mTitleText;
    private EditText mEditText;
    private TextView tvPlace;
    private TextView tvEvent;
    private LinearLayout lContentFilter;
    private RelativeLayout lContentFilterMain;

    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // Looked up once, after the layout's children exist; the title overrides below rely on
        // this lookup.
        mTitleText = (TextView) findViewById(android.R.id.title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // post queues the update on the view's message queue, so the text is set later on the UI
        // thread rather than during this call.
        post(() -> mTitleText.setText(title));
    }

    @Override
    public void setTitle(@StringRes int resId) {
        post(() -> mTitleText.setText(resId));
    }

    /**
     * Both filter containers always get the same visibility.
     */
    public void setFilterVisibility(int visibility) {
        lContentFilter.setVisibility(visibility);
        lContentFilterMain.setVisibility(visibility);
    }

    /**
     * Edit mode hides the title, shows the edit field and hides the filters.
     */
    public void setEditTextMode() {
        mTitleText.setVisibility(GONE);
        mEditText.setVisibility(VISIBLE);
        setFilterVisibility(GONE);
    }

    public EditText getEditText() {
        return mEditText;
    }

    @Override
    public void setTitleTextColor(@ColorInt int color) {
        mTitleText.setTextColor(color);
    }
}
