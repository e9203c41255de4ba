/*
 * Accepts an edit only if the whole text after it would still read as an amount.
 */
package com.welmelor.supervise.main.weight;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数字输入：只接受数字与一个小数点，小数最多两位
 */
public class CashierInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // "12.3" plus "4" gives "12.34" and is kept, while a further "5" would give "12.345" and
        // is rejected.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the edit, "" rejects it
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
