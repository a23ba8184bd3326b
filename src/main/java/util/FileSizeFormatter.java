package util;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Byte counts and bytes as text.
 */
public class FileSizeFormatter {

    /** @return the size in the largest fitting unit, such as "64GB", with the given decimals */
    public static String format(long bytes, int precision) {
        return ConvertUtils.byte2FitMemorySize(bytes, precision);
    }

    /** @return the bytes as hex digits, upper case when asked; "" for none */
    public static String toHexString(byte[] bytes, boolean upperCase) {
        return ConvertUtils.bytes2HexString(bytes, upperCase);
    }
}
