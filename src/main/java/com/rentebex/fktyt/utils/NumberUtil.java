/*
 * Rounds floats half-up through a BigDecimal built from Float.toString, so the short decimal text
 * is rounded, not the float's exact binary value. For example, 2.675f becomes 2.68, where its
 * binary value 2.67499995… would give 2.67.
 */
package com.rentebex.fktyt.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {

    /**
     * 保留 scale 位小数（四舍五入）
     */
    public static float getFloatKeep(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * 保留 scale 位小数（四舍五入），不足补 0，如 1.5 -> "1.50"
     */
    public static String getFloatStringKeep(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 金额显示：两位小数并去掉末尾的 0，如 0.30 -> "0.3"，50.00 -> "50"
     */
    public static String getMoneyString(float money) {
        return new BigDecimal(Float.toString(money)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
