/*
 * A ProgressBar subclass that only passes its context and XML attributes on, so its look comes
 * from layout attributes and styles.
 */
package org.belmetor.auto.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * An indeterminate spinner.
 */
public class ProgressWheel extends ProgressBar {

    /**
     * The XML-inflation constructor is the only one, so there is no single-argument way to create
     * this view in code.
     */
    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
