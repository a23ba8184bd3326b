/*
 * Returns numeral characters for a numeric style code. Each of the three tables holds nine digit
 * characters in row 0, found at digit minus one, and the place units ten, hundred and thousand in
 * row 1. getNumeralChar sends digit 0 to the style's mark from getCurrencyMark and other digits to
 * the table the style selects. Every method throws IllegalArgumentException for a style it does
 * not list.
 */
package app.core;

public final class ChineseNumerals {
    public static char[][] traditionalNumerals = {
        {
            '壹',
            '貳',
            '參',
            '肆',
            '伍',
            '陸',
            '柒',
            '捌',
            '玖'
        },
        {
            '拾',
            '佰',
            '仟'
        }
    };
    public static char[][] financialNumerals = {
        {
            '壹',
            '贰',
            '叁',
            '肆',
            '伍',
            '陆',
            '柒',
            '捌',
            '玖'
        },
        {
            '拾',
            '佰',
            '仟'
        }
    };
    public static char[][] simplifiedNumerals = {
        {
            '一',
            '二',
            '三',
            '四',
            '五',
            '六',
            '七',
            '八',
            '九'
        },
        {
            '十',
            '百',
            '千'
        }
    };

    /**
     * Styles 38, 39 and 42 share one mark, while 41 and 43 each get their own.
     */
    public static char getCurrencyMark(int numberStyle) {
        int res;
        switch (numberStyle) {
            case 38:
            case 39:
            case 42: {
                res = 38646;
                break;
            }

            case 41: {
                res = 9675;
                break;
            }

            case 43: {
                res = 12295;
                break;
            }

            default: {
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: numberStyle");
            }
        }

        return (char) res;
    }

    /**
     * Accepts a different set of styles than getCurrencyMark: 41 throws here.
     */
    public static char getCurrencyUnit(int numberStyle) {
        int res;
        switch (numberStyle) {
            case 38:
            case 39: {
                res = 33836;
                break;
            }

            case 42:
            case 43: {
                res = 19975;
                break;
            }

            default: {
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: numberStyle");
            }
        }

        return (char) res;
    }

    /**
     * Digits 1 to 9 map to indices 0 to 8, so 9 yields the last table entry. With a listed style,
     * a digit outside 0 to 9 throws ArrayIndexOutOfBoundsException. Styles 39, 41 and 43 all use
     * the simplified table.
     */
    public static char getNumeralChar(int digitIndex, int numberStyle) {
        char res;
        if (digitIndex == 0) {
            res = getCurrencyMark(numberStyle);
        } else {
            switch (numberStyle) {
                case 38: {
                    res = traditionalNumerals[0][digitIndex - 1];
                    break;
                }

                case 39:
                case 41:
                case 43: {
                    res = simplifiedNumerals[0][digitIndex - 1];
                    break;
                }

                case 42: {
                    res = financialNumerals[0][digitIndex - 1];
                    break;
                }

                default: {
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: numberStyle");
                }
            }
        }

        return res;
    }
}
