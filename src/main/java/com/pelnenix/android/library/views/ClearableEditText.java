package com.pelnenix.android.library.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import com.pelnenix.android.library.sportlyzerlibrary.R;

/**
 * Classic {@link android.widget.AutoCompleteTextView} with a clear (x) button.
 */
public class ClearableEditText extends AppCompatAutoCompleteTextView implements View.OnTouchListener,
        View.OnFocusChangeListener, TextWatcher {

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Notified only when the clear icon is tapped, not on other text changes.
     */
    private Listener listener;

    /**
     * Icon to show at the right side of text field
     */
    private Drawable clearIcon;

    /**
     * Listeners
     **/
    private OnFocusChangeListener onFocusChangeListener;
    /**
     * Outside listeners are stored here instead of being set on the view, because the view
     * registers itself as its own touch and focus listener in init().
     */
    private OnTouchListener onTouchListener;

    /**
     * Constructor
     */
    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        // The defStyle argument is ignored; both constructors always use clearableEditTextStyle.
        super(context, attrs, R.attr.clearableEditTextStyle);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, R.attr.clearableEditTextStyle);
        init();
    }

    /**
     * Overridden to intercept touch events and add clearing behavior.
     */
    public void setOnTouchListener(OnTouchListener pOnTouchListener) {
        onTouchListener = pOnTouchListener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    /**
     * Check if we need to clear text
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Index 2 is the right compound drawable. Its presence means the clear icon is currently
        // shown.
        if (getCompoundDrawables()[2] != null && clearIcon != null) {
            // A touch counts as a tap on the icon when it lands within the icon's intrinsic width
            // from the right padding edge.
            boolean tappedX = motionEvent.getX() > (getWidth() - getPaddingRight() - getCompoundDrawables()[2].getIntrinsicWidth());
            if (tappedX) {
                // The text is cleared only on ACTION_UP, but every event in that area is consumed,
                // so the caller's touch listener never sees it.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if (listener != null) {
                        listener.didClearText();
                    }
                }
                return true;
            }
        }
        if (onTouchListener != null) {
            return onTouchListener.onTouch(view, motionEvent);
        }
        return false;
    }

    /**
     * Enable/disable clear icon when focus changes
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // On focus, the icon is shown only when there is text.
            setClearIconVisible(isNotEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    private boolean isNotEmpty(CharSequence chars) {
        return !TextUtils.isEmpty(chars);
    }

    /**
     * Must run in each constructor. Whatever right drawable the layout declared becomes the clear
     * icon and is hidden until text exists.
     */
    private void init() {
        // Fetch clear icon
        clearIcon = getCompoundDrawables()[2];

        // Set default clear icon if null
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_holo_light);
        }

        // Set clear icon
        setClearIconVisible(false);

        setSingleLine();

        // super is used because this class's own setOnTouchListener and setOnFocusChangeListener
        // only store an outside listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

        addTextChangedListener(this);
    }

    /**
     * Show/hide clear icon at the right side of text
     *
     * @param show Set true if you want to show icon
     */
    protected void setClearIconVisible(boolean show) {
        // The icon is reset only when the visibility actually changes. The other three compound
        // drawables are kept.
        if (show != (getCompoundDrawables()[2] != null)) {
            // State changed
            // Set to null if we should hide icon
            Drawable clear = show ? clearIcon : null;
            // Set icon with text
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], clear, getCompoundDrawables()[3]);
        }
    }

    /**
     * Removes all four compound drawables, not just the clear icon. With clearIcon null, the icon
     * cannot come back.
     */
    public void disableClear() {
        clearIcon = null;
        setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onTextChanged(CharSequence chars, int start, int before, int count) {
        super.onTextChanged(chars, start, before, count);
        // Show/hide clear
        setClearIconVisible(isNotEmpty(chars));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void setText(CharSequence text, boolean filter) {
        // Up to JELLY_BEAN_MR1, the adapter is removed while setting text so that no filtering or
        // dropdown runs. The cast assumes the adapter is an ArrayAdapter.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Detach the adapter while the text is set, then reattach it
            final ArrayAdapter<?> adapter = (ArrayAdapter<?>) getAdapter();
            setAdapter(null);
            setText(text);
            setAdapter(adapter);
        } else {
            super.setText(text, filter);
        }
    }

    public interface Listener {
        /**
         * Called when clear button is clicked
         */
        void didClearText();
    }
}
