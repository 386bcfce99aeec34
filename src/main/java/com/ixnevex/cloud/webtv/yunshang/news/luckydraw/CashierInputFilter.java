/*
 * Restricts an amount field to digits with at most one decimal point and two decimal places, as an
 * InputFilter the widget calls for each edit. Returning an empty string or the replaced slice of
 * dest rejects the edit, while returning that slice plus the source accepts it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述 输入金额过滤器
 * <p/>
 * ================================
 */
public class CashierInputFilter implements InputFilter {
    Pattern mPattern = Pattern.compile("[0-9]*(\\.[0-9]*)?");
    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    /**
     * @param source:新输入的字符串
     * @param start：新输入内容在source中的起始下标
     * @param end：新输入内容在source中的结束下标
     * @param dest：输入之前文本框内容
     * @param dstart:dest中被替换部分的起始下标
     * @param dend:dest中被替换部分的结束下标
     * @return 输入内容
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        //已经输入小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (sourceText.contains(POINTER)) {
                    //已经输入小数点的情况下，只能输入数字
                    return "";
                }
                int index = destText.indexOf(POINTER);
                // Counts the characters between the dot and the edit end: for dest "12.3" with the
                // cursor at the end, dend 4 minus index 2 gives 2 and the digit is accepted; at
                // "12.34" it gives 3 and the edit is rejected.
                int length = dend - index;
                if (length > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    //首位不能输入小数点
                    return "";
                } else if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    return "";
                }
            }
        }

        CharSequence result;
        // The value is checked as dest followed by source; above Integer.MAX_VALUE the edit keeps
        // only the replaced text, so the field stays unchanged.
        if (Double.parseDouble(destText + sourceText) > MAX_VALUE) {
            result = dest.subSequence(dstart, dend);
        } else {
            result = dest.subSequence(dstart, dend) + sourceText;
        }
        return result;
    }
}
