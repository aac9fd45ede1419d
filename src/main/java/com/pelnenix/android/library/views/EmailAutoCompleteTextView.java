/*
 * An autocomplete field with a clear button whose suggestions are the list returned by
 * AccountUtil.getAccountEmails. In the layout editor an empty list is used instead of calling
 * AccountUtil. This init is separate from the superclass's private one, so both run, the
 * superclass's first.
 */
package com.pelnenix.android.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.pelnenix.android.library.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * AutoCompleteTextView for showing emails from user's accounts.
 *
 */
public class EmailAutoCompleteTextView extends ClearableEditText {

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        List<String> suggestions;
        // isInEditMode is true in layout previews, where the empty list avoids calling
        // AccountUtil.
        if (isInEditMode()) {
            suggestions = new ArrayList<>();
        } else {
            suggestions = AccountUtil.getAccountEmails(getContext());
        }
        // Each suggestion is shown as a single text row.
        ArrayAdapter<String> emailAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, suggestions);
        setAdapter(emailAdapter);
    }

}
