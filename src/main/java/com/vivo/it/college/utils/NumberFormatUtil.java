/*
 * Formats numbers into display strings using DecimalFormat patterns. These round half-even by
 * default and use the default locale's decimal symbols.
 */
package com.vivo.it.college.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字格式化工具类
 */
public class NumberFormatUtil{
    /**
     * 保留小数点后一位
     */
    public static String formatOneDecimal(Double d) {
        // The pattern "0.0" always prints one fraction digit and at least one integer digit. For
        // example, 2 becomes 2.0 and 3.14159 becomes 3.1.
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(d)+"";
    }

    /**
     * 保留小数位数
     * @param max 小数点后保留位数
     */
    public static String formatWithPrecision(Double d, int max) {
        // Builds a pattern with max zeros after the point. For example, max 2 gives "0.00", which
        // prints 3.14159 as 3.14.
        StringBuffer buffer = new StringBuffer();
        buffer.append("0.");
        for(int i=0; i<max; i++){
            buffer.append("0");
        }
        DecimalFormat df = new DecimalFormat(buffer.toString());
        return df.format(d)+"";
    }

    /**
     * 显示时，整数显示为整数，非整数形式保留小数点后一位
     */
    public static String formatScore(float score) {
        // A score with no fractional part prints as an integer, so 8.0 gives 8, while 7.5 stays
        // 7.5.
        double floor = Math.floor(score);
        if (score == floor) {
            return ((int)score )+ "";
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(score)+"";
        }
    }

    /**
     * 保留小数点后一位
     */
    public static String formatFloat(float score) {
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(score)+"";
    }

    public static String formatTrimmedDecimal(String score) {
        // BigDecimal parses the string exactly and throws NumberFormatException for non-numeric
        // text. The pattern "0.#" then drops a zero fraction and keeps at most one digit. For
        // example, "8.0" gives 8 and "7.25" gives 7.2 under half-even rounding.
        DecimalFormat df = new DecimalFormat("0.#");
        return df.format(new BigDecimal(score))+"";
    }
}
