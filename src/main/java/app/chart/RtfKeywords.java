/*
 * Holds lookup tables from backslash-prefixed control words, and from four-character code-page
 * strings, to integer codes, filled by the static initializer when the class is first initialized.
 * Each table is a public static field shared by every reader, and each prefixed table repeats the
 * codes of its plain counterpart for the matching words.
 */
package app.chart;

import app.core.KeywordTable;

public final class RtfKeywords {
    /**
     * Endnote destinations: \endnotes, \ftnbj, \ftntj and \enddoc map to 0, 1, 2 and 3 in that
     * order.
     */
    public static KeywordTable endnoteDests = new KeywordTable(5);

    //  aEndnote destinations
    public static KeywordTable aEndnoteDests = new KeywordTable(5);

    //  Footnote restart mode
    public static KeywordTable footnoteRestart = new KeywordTable(5);

    //  aFootnote restart mode
    public static KeywordTable aFootnoteRestart = new KeywordTable(5);

    //  Footnote numbering modes
    public static KeywordTable footnoteNumbering = new KeywordTable(5);

    //  aFootnote numbering modes
    public static KeywordTable aFootnoteNumbering = new KeywordTable(5);

    //  Line justification modes
    public static KeywordTable justifyModes = new KeywordTable(5);

    //  Code-page identifiers
    public static KeywordTable codePageIds = new KeywordTable(5);

    /**
     * Entries are added here, so they exist before any code reads the fields; the integers are the
     * codes that callers receive, not insertion positions.
     */
    static
    {
        //  Endnote destinations

        endnoteDests.put("\\endnotes", 0);
        endnoteDests.put("\\enddoc", 3);
        endnoteDests.put("\\ftntj", 2);
        endnoteDests.put("\\ftnbj", 1);

        //  aEndnote destinations

        aEndnoteDests.put("\\aendnotes", 0);
        aEndnoteDests.put("\\aenddoc", 3);
        aEndnoteDests.put("\\aftntj", 2);
        aEndnoteDests.put("\\aftnbj", 1);

        //  Footnote restart mode

        footnoteRestart.put("\\ftnrstpg", 2);
        footnoteRestart.put("\\ftnrestart", 1);
        footnoteRestart.put("\\ftnrstcont", 0);

        //  aFootnote restart mode

        aFootnoteRestart.put("\\aftnrestart", 1);
        // The prefixed table has only these two entries, with no counterpart of \ftnrstpg, so it
        // never yields code 2.
        aFootnoteRestart.put("\\aftnrstcont", 0);

        //  Footnote numbering modes

        footnoteNumbering.put("\\ftnnar", 0);
        // Together with \ftnnar above, the codes are not contiguous: 0 to 4, 9 to 11, 14, 16 to 18
        // and 24 to 32, which makes 21 control words in all.
        footnoteNumbering.put("\\ftnnruc", 1);
        footnoteNumbering.put("\\ftnnrlc", 2);
        footnoteNumbering.put("\\ftnnauc", 3);
        footnoteNumbering.put("\\ftnnalc", 4);
        footnoteNumbering.put("\\ftnnchi", 9);
        footnoteNumbering.put("\\ftnnchosung", 25);
        footnoteNumbering.put("\\ftnncnum", 18);
        footnoteNumbering.put("\\ftnndbnum", 10);
        footnoteNumbering.put("\\ftnndbnumd", 11);
        footnoteNumbering.put("\\ftnndbnumt", 16);
        footnoteNumbering.put("\\ftnndbnumk", 17);
        footnoteNumbering.put("\\ftnndbar", 14);
        footnoteNumbering.put("\\ftnnganada", 24);
        footnoteNumbering.put("\\ftnngbnum", 26);
        footnoteNumbering.put("\\ftnngbnumd", 27);
        footnoteNumbering.put("\\ftnngbnuml", 28);
        footnoteNumbering.put("\\ftnngbnumk", 29);
        footnoteNumbering.put("\\ftnnzodiac", 30);
        footnoteNumbering.put("\\ftnnzodiacd", 31);
        footnoteNumbering.put("\\ftnnzodiacl", 32);

        //  aFootnote numbering modes

        aFootnoteNumbering.put("\\aftnnar", 0);
        // Like \aftnnar above, each prefixed word maps to the same code as the unprefixed word
        // with the same suffix, e.g. \aftnnchi and \ftnnchi both give 9.
        aFootnoteNumbering.put("\\aftnnruc", 1);
        aFootnoteNumbering.put("\\aftnnrlc", 2);
        aFootnoteNumbering.put("\\aftnnauc", 3);
        aFootnoteNumbering.put("\\aftnnalc", 4);
        aFootnoteNumbering.put("\\aftnnchi", 9);
        aFootnoteNumbering.put("\\aftnnchosung", 25);
        aFootnoteNumbering.put("\\aftnncnum", 18);
        aFootnoteNumbering.put("\\aftnndbnum", 10);
        aFootnoteNumbering.put("\\aftnndbnumd", 11);
        aFootnoteNumbering.put("\\aftnndbnumt", 16);
        aFootnoteNumbering.put("\\aftnndbnumk", 17);
        aFootnoteNumbering.put("\\aftnndbar", 14);
        aFootnoteNumbering.put("\\aftnnganada", 24);
        aFootnoteNumbering.put("\\aftnngbnum", 26);
        aFootnoteNumbering.put("\\aftnngbnumd", 27);
        aFootnoteNumbering.put("\\aftnngbnuml", 28);
        aFootnoteNumbering.put("\\aftnngbnumk", 29);
        aFootnoteNumbering.put("\\aftnnzodiac", 30);
        aFootnoteNumbering.put("\\aftnnzodiacd", 31);
        aFootnoteNumbering.put("\\aftnnzodiacl", 32);

        //  Line justification modes

        justifyModes.put("\\jexpand", 0);
        justifyModes.put("\\jcompress", 1);

        //  Code-page identifiers

        codePageIds.put("0000", 6);
        // These keys, like the first one above, carry no leading backslash, unlike the other
        // tables; the seven keys map to the codes 1 through 7, each used once.
        codePageIds.put("feff", 1);
        codePageIds.put("fdff", 2);
        codePageIds.put("faff", 3);
        codePageIds.put("fbff", 4);
        codePageIds.put("ffff", 5);
        codePageIds.put("fcff", 7);
    }
}
