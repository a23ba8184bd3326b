/*
 * Looks up numeral, zero, mark and unit characters from ChineseNumerals by numeric style code, and
 * checks that style codes without a given table are rejected.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * Chinese numeral characters by numbering style.
 */
public class ChineseNumeralsTest {

    @Test
    public void digitsZerosAndUnitsByStyle() {
        assertEquals('伍', ChineseNumerals.getNumeralChar(5, 38));
        // Styles 38 and 42 share the same formal five.
        assertEquals('伍', ChineseNumerals.getNumeralChar(5, 42));
        assertEquals('贰', ChineseNumerals.getNumeralChar(2, 42));
        // The zero differs by style: 〇 for 43 and ○ for 41.
        assertEquals('〇', ChineseNumerals.getNumeralChar(0, 43));
        assertEquals('○', ChineseNumerals.getNumeralChar(0, 41));
        assertEquals('零', ChineseNumerals.getCurrencyMark(39));
        assertEquals('万', ChineseNumerals.getCurrencyUnit(42));
        // The unit is the simplified 万 in style 42 and the traditional 萬 in style 38.
        assertEquals('萬', ChineseNumerals.getCurrencyUnit(38));
    }

    @Test
    public void unknownStylesThrow() {
        // Style 41 has numeral characters but no currency unit, and style 40 is refused by both
        // the numeral and the mark lookups.
        assertThrows(IllegalArgumentException.class, () -> ChineseNumerals.getCurrencyUnit(41));
        assertThrows(IllegalArgumentException.class, () -> ChineseNumerals.getNumeralChar(3, 40));
        assertThrows(IllegalArgumentException.class, () -> ChineseNumerals.getCurrencyMark(40));
    }
}
