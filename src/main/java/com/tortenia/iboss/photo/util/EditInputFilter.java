package com.tortenia.iboss.photo.util;

import android.text.InputFilter;
import android.text.Spanned;

public class EditInputFilter implements InputFilter  {

    private int decimalPlaces;

    public EditInputFilter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null tells Android to keep the typed text unchanged.
        CharSequence inputText = null;
        if("".equals(source.toString())){
        }else {
            String str = dest.toString();
            String[] split = str.split("\\.");
            if (split.length <= 1) {

            } else {
                String s = split[1];
                // how many characters the input exceeds the allowed decimal places by
                int i = s.length() + 1 - decimalPlaces;
                if (i > 0 && dstart > str.indexOf(".")) {
                    // With decimalPlaces 2 and dest "1.23", i is 2+1-2 = 1, so one character is
                    // cut from the end of the input.
                    end = Math.max(start, end - i);
                    // end is kept no lower than start, so the input is dropped rather than kept
                    // unchanged.
                    try {
                        inputText = source.subSequence(start, end);
                    }catch (Exception e){

                    }
                }
            }
        }

        return inputText;
    }
}
