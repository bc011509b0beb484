package org.belmetor.auto.presentation.widgets.masked_edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import org.belmetor.auto.R;

/**
 * An EditText that lays typed digits into the mask given by the XML attribute app:mask, for
 * example "+### (##) ###-##-##". Each '#' takes one digit and every other character of the mask
 * is shown as is, so the mask's own characters must not be digits. Literals are shown up to the
 * last typed digit, so an empty field stays empty and shows its hint.
 */
public class MaskedEditText extends AppCompatEditText {

    private static final char DIGIT_PLACE = '#';

    private String mask;
    private boolean formatting = false;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaskedEditText);
        mask = a.getString(R.styleable.MaskedEditText_mask);
        a.recycle();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Replacing the text calls this again, so the nested call returns at once.
                if (formatting || mask == null) return;
                formatting = true;
                String formatted = applyMask(digitsOf(s.toString()));
                if (!formatted.equals(s.toString())) {
                    s.replace(0, s.length(), formatted);
                    setSelection(s.length());
                }
                formatting = false;
            }
        });
    }

    /**
     * The typed digits without the mask's characters, e.g. "375291234567" for
     * "+375 (29) 123-45-67". Without a mask it is the text as typed.
     */
    public String getRawText() {
        if (mask == null) return getText().toString();
        return digitsOf(getText().toString());
    }

    private String digitsOf(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) digits.append(text.charAt(i));
        }
        return digits.toString();
    }

    /**
     * Digits beyond the mask's places are dropped.
     */
    private String applyMask(String digits) {
        StringBuilder out = new StringBuilder();
        int d = 0;
        for (int i = 0; i < mask.length() && d < digits.length(); i++) {
            char c = mask.charAt(i);
            if (c == DIGIT_PLACE) {
                out.append(digits.charAt(d++));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
