package com.pelnenix.android.library.helpers;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {
    private Pattern mPattern;
    private int[] digits;

    public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
        digits = new int[]{digitsBeforeZero, digitsAfterZero};
        initialize();
    }

    public DecimalDigitsInputFilter(int[] digits){
        this.digits = digits;
        initialize();
    }

    /**
     * Changes the digits array in place, so the array passed to the int[] constructor is altered
     * too. A zero fraction count becomes 1 and the integer count gains 1. For (3, 2) the pattern
     * allows up to 3 digits, then an optional point with at most 2 digits.
     */
    private void initialize(){
        if(digits[1] == 0) digits[1] = 1;
        digits[0] = digits[0] + 1;
        mPattern = Pattern.compile( "[0-9]{0," + (digits[0] - 1) + "}+((\\.[0-9]{0," + digits[1] + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would be after the edit is matched. Returning an empty string rejects the
        // typed input; returning null keeps it as typed.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        Matcher matcher = mPattern.matcher(result);
        if(!matcher.matches())
            return "";
        return null;
    }

}
