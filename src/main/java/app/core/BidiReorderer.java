/*
 * Orders styled text spans for display with a Unicode-bidi-style resolution over one packed long
 * per character. The constructor flattens the spans into data, inserting LRE, RLE and PDF
 * characters where neighbouring spans' context lists differ. computeRuns then assigns explicit
 * levels, splits data into equal-level runs, and resolves weak and neutral types in each. It then
 * applies implicit levels and line-end resets, and optionally reverses into visual order and
 * lowers number-only runs. Every pass works through getField and setField on the shared array, so
 * each relies on the types and levels left by the ones before. Last, it cuts the array into
 * StyledRun pieces.
 */
package app.core;

import app.wrapper.IntList;
import java.util.ArrayList;

public final class BidiReorderer {
    /**
     * Field indices into MASKS and SHIFTS; each F_*_LEN is that field's bit width, and the six
     * widths (16, 1, 7, 8, 1, 31) sum to 64, so the fields fill one long exactly.
     */
    private static final int F_CHAR = 0;
    private static final int F_CHAR_LEN = 16;
    private static final int F_BOUNDARY = 1;
    private static final int F_BOUNDARY_LEN = 1;
    private static final int F_TYPE = 2;
    private static final int F_TYPE_LEN = 7;
    private static final int F_LEVEL = 3;
    private static final int F_LEVEL_LEN = 8;
    private static final int F_ARABIC_SIGN = 4;
    private static final int F_ARABIC_SIGN_LEN = 1;
    private static final int F_DEPTH = 5;
    private static final int F_DEPTH_LEN = 31;
    // Bidi character types as returned by BidiClass.typeOf
    private static final int L = 0;
    private static final int R = 1;
    private static final int AL = 2;
    private static final int EN = 3;
    private static final int ES = 4;
    private static final int ET = 5;
    private static final int AN = 6;
    private static final int CS = 7;
    private static final int NSM = 8;
    private static final int BN = 9;
    /**
     * B is the paragraph separator type; the explicit pass resets the level and both stacks on it,
     * and the line-end pass resets the level of the whitespace before it.
     */
    private static final int B = 10;
    private static final int SEGMENT_SEP = 11;
    private static final int WS = 12;
    private static final int ON = 13;
    /**
     * PDF through RLO are the explicit embedding and override types that the explicit pass reacts
     * to.
     */
    private static final int PDF = 14;
    private static final int LRE = 15;
    private static final int LRO = 16;
    private static final int RLE = 17;
    private static final int RLO = 18;
    /**
     * Indexed by the F_* constants and filled by the static initializer before any instance is
     * built.
     */
    public static long[] MASKS;
    public static int[] SHIFTS;
    /**
     * One packed long per character, inserted controls included; replaced by a new array when
     * reverseOrder reorders it.
     */
    public long[] data;
    /**
     * Paragraph base level: 1 when numericMode or reverse was requested, else 0; the explicit,
     * line-end, sos/eos and output passes fall back to it.
     */
    public int level;
    public boolean reverseOrder;
    /**
     * When set, computeRuns lowers number-only runs and reorders the output runs by level.
     */
    public boolean bracketPairs;
    /**
     * Set by setCharInfo when any character's type is AL or AN.
     */
    public boolean hasArabic;
    public boolean numericContext;
    /**
     * Set by setCharInfo when any character is NSM; lets computeRuns skip the mark pass.
     */
    public boolean hasNsm;
    /**
     * False for a new instance; computeRuns sets it after resolving levels, and the output block
     * runs only when it is true.
     */
    public boolean resolved;
    static {
        // {bit offset, bit length} of each field packed into one long per character
        int[][] fields = {
            {0, F_CHAR_LEN},
            {16, F_BOUNDARY_LEN},
            {17, F_TYPE_LEN},
            {24, F_LEVEL_LEN},
            {32, F_ARABIC_SIGN_LEN},
            {33, F_DEPTH_LEN}
        };
        MASKS = new long[fields.length];
        SHIFTS = new int[fields.length];
        for (int i = 0; i < fields.length; ++i) {
            int offset = fields[i][0];
            int length = fields[i][1];
            // Offsets count from the most significant bit, so the shift places the field's lowest
            // bit: the char field at offset 0 with length 16 gets shift 64 - 16 = 48, while depth
            // at offset 33 with length 31 gets shift 0 and fills the low bits.
            int shift = 64 - (offset + length);
            // Example: the level field, length 8 and shift 32, gets mask 0xFF << 32.
            long mask = ((1L << length) - 1L) << shift;
            MASKS[i] = mask;
            SHIFTS[i] = shift;
        }
    }
    /**
     * Flattens the spans in two passes: the first only counts text and control characters, the
     * second writes them, so data is sized exactly. Each span's text is preceded by the controls
     * leading from the previous span's context to its own, and the array ends with controls
     * closing the last context.
     */
    public BidiReorderer(BidiSpan[] spans, boolean numericMode, boolean reverse, boolean bracketResolution) {
        this.reverseOrder = reverse;
        this.bracketPairs = bracketResolution;
        this.numericContext = numericMode;
        this.level = (!numericMode && !reverse) ? 0 : 1;
        // With both numericMode and reverse set, spans are written last to first. The forward
        // count still fits: buildControlChars returns as many characters for (a, b) as for (b, a),
        // and both orders visit the same neighbouring pairs plus the empty context at each end.
        boolean autoReverse = reverse && numericMode;
        int totalLength = 0;
        // An empty IntList stands for the context before the first span.
        IntList prevContext = new IntList(10, null);
        for (int i = 0; i < spans.length; ++i) {
            BidiSpan span = spans[i];
            totalLength = span.text.length() + totalLength + buildControlChars(prevContext, span.context).length;
            prevContext = span.context;
        }
        // Adds room for the controls that close the last span's context back to empty.
        this.data = new long[totalLength + buildControlChars(prevContext, new IntList(10, null)).length];
        int position = 0;
        prevContext = new IntList(10, null);
        for (int i = 0; i < spans.length; ++i) {
            // Index of the span actually written; its controls and characters all store it as
            // depth.
            int spanIndex = autoReverse ? spans.length - i - 1 : i;
            BidiSpan span = spans[spanIndex];
            char[] controls = buildControlChars(prevContext, span.context);
            // Inserted controls are always marked as boundaries and never as Arabic signs.
            boolean isBoundary = true;
            boolean isArabicSign = false;
            for (char ctrl : controls) {
                setCharInfo(position++, ctrl, spanIndex, isBoundary, isArabicSign);
            }
            prevContext = span.context;
            for (int j = 0; j < span.text.length(); ++j) {
                char ch = span.text.charAt(j);
                // Text characters carry their span's own boundary and Arabic flags.
                setCharInfo(position++, ch, spanIndex, span.boundary, span.arabic);
            }
        }
        char[] endControls = buildControlChars(prevContext, new IntList(10, null));
        for (char ctrl : endControls) {
            // Closing controls take the last index in spans even when spans were written in
            // reverse; with no spans both contexts are empty and nothing is added.
            setCharInfo(position++, ctrl, spans.length - 1, true, false);
        }
    }
    /**
     * The depth field receives the depth argument, which the constructor passes as a span index.
     * The boundary flag goes to the run output; the Arabic flag to the sign field that W4 reads.
     */
    public final void setCharInfo(int index, char ch, int depth, boolean boundary, boolean isArabic) {
        setField(index, F_CHAR, ch);
        int type = BidiClass.typeOf(ch);
        // In numeric mode a European terminator inside an Arabic span is stored as ON, so the
        // terminator pass never turns it into EN and the separator pass never turns it into ON.
        if (numericContext && type == ET && isArabic)
            type = ON;
        setField(index, F_TYPE, type);
        // Level starts at 0; computeRuns sets the real level in its explicit pass.
        setField(index, F_LEVEL, 0);
        setField(index, F_DEPTH, depth);
        setField(index, F_BOUNDARY, boundary ? 1L : 0L);
        setField(index, F_ARABIC_SIGN, isArabic ? 1L : 0L);
        if (type == AL || type == AN)
            hasArabic = true;
        if (type == NSM)
            hasNsm = true;
    }
    // Builds the PDF characters closing the levels of "from" that "to" does not share,
    // followed by the embedding characters opening the remaining levels of "to".
    public static char[] buildControlChars(IntList from, IntList to) {
        // Example: from [0, 1] and to [0, 0, 1] share one leading entry, so the result is one PDF
        // followed by LRE and RLE, three characters in all.
        int commonEnd = 0;
        while (commonEnd < from.getLength() && commonEnd < to.getLength()) {
            if (from.readIntAt(commonEnd) != to.readIntAt(commonEnd))
                break;
            ++commonEnd;
        }
        // Sized from the common prefix alone, so the count is the same whichever list is passed
        // first.
        char[] dropped = new char[(to.getLength() - commonEnd) + (from.getLength() - commonEnd)];
        int index = 0;
        for (int i = commonEnd; i < from.getLength(); ++i)
            dropped[index++] = '\u202c';
        for (int i = commonEnd; i < to.getLength(); ++i) {
            int dir = to.readIntAt(i);
            char ctrl;
            switch (dir) {
                case 0:
                    ctrl = '\u202a';
                    break;
                case 1:
                    ctrl = '\u202b';
                    break;
                default:
                    // Context entries other than 0 (LRE) and 1 (RLE) are rejected.
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: level");
            }
            dropped[index++] = ctrl;
        }
        return dropped;
    }
    /**
     * Builds a reorderer and runs the resolution passes on it in a fixed order, then returns the
     * StyledRun pieces in output order.
     */
    public static StyledRun[] computeRuns(BidiSpan[] spans, boolean numeric, boolean reverse, boolean bracket) {
        BidiReorderer reorderer
                = new BidiReorderer(spans, numeric, reverse, bracket);
        // A fresh reorderer is never resolved, so this block runs once for each call.
        if (!reorderer.resolved) {
            // paragraphLevel is reused as the level of the last non-control character, which
            // controls and BN characters then copy.
            int paragraphLevel = reorderer.level;
            // The direction stack starts on BidiTables.stackBuffer; when full it is copied into a
            // local array twice as large, or of 4 if empty, and the larger array is not stored
            // back. Popped entries and entries cleared on B are reset to 0.
            int[] dirStackRef = BidiTables.stackBuffer;
            IntStack levelStack = new IntStack();
            int dirStackSize = 0;
            // 0: no override, 1: override to R, 2: override to L
            int currentDir = 0;
            int currentLevel = paragraphLevel;
            for (int i = 0; i < reorderer.data.length; ++i) {
                int type = (int) reorderer.getField(i, F_TYPE);
                if (type == RLE || type == RLO) {
                    reorderer.setLevel(i, paragraphLevel);
                    // Example: (currentLevel + 1) | 1 takes 0 to 1, 1 to 3 and 2 to 3; below 60
                    // the result is at most 61. Over the limit nothing is pushed and the level
                    // stays.
                    if (currentLevel < 60) {
                        levelStack.push(currentLevel);
                        if (dirStackSize == dirStackRef.length) {
                            int[] newRef = new int[dirStackRef.length == 0 ? 4 : dirStackRef.length * 2];
                            ArrayCopier.copy(dirStackRef, 0, newRef, 0, dirStackSize);
                            dirStackRef = newRef;
                        }
                        dirStackRef[dirStackSize++] = currentDir;
                        // next odd level
                        currentLevel = (currentLevel + 1) | 1;
                        currentDir = type == RLE ? 0 : 1;
                    }
                } else if (type == LRE || type == LRO) {
                    reorderer.setLevel(i, paragraphLevel);
                    // Example: (currentLevel | 1) + 1 takes 0 to 2, 1 to 2 and 2 to 4; below 59
                    // the result is at most 60.
                    if (currentLevel < 59) {
                        levelStack.push(currentLevel);
                        if (dirStackSize == dirStackRef.length) {
                            int[] newRef = new int[dirStackRef.length == 0 ? 4 : dirStackRef.length * 2];
                            ArrayCopier.copy(dirStackRef, 0, newRef, 0, dirStackSize);
                            dirStackRef = newRef;
                        }
                        dirStackRef[dirStackSize++] = currentDir;
                        // next even level
                        currentLevel = (currentLevel | 1) + 1;
                        currentDir = type == LRE ? 0 : 2;
                    }
                }
                // Every non-B character gets its level here, overwriting the one set in an
                // embedding branch. Real characters take the current level and any override;
                // controls and BN take the previous real character's level and become BN, so later
                // passes pass over them.
                if (type != B) {
                    if (!isBidiControl(reorderer.getChar(i)) && type != BN) {
                        reorderer.setLevel(i, currentLevel);
                        if (currentDir == 2)
                            reorderer.setType(i, L);
                        else if (currentDir == 1)
                            reorderer.setType(i, R);
                        paragraphLevel = currentLevel;
                    } else {
                        reorderer.setLevel(i, paragraphLevel);
                        reorderer.setType(i, BN);
                    }
                }
                // A PDF pops only when an embedding was pushed; the level stack and direction
                // stack are pushed together, so the direction stack holds an entry whenever the
                // level stack does.
                if (type == PDF && levelStack.size > 0) {
                    currentLevel = levelStack.get(levelStack.size - 1);
                    levelStack.removeAt(levelStack.size - 1);
                    if (dirStackSize == 0)
                        throw new IllegalStateException("The stack is empty.");
                    currentDir = dirStackRef[--dirStackSize];
                    dirStackRef[dirStackSize] = 0;
                }
                // A paragraph separator returns to the base level and empties both stacks and the
                // override.
                if (type == B) {
                    reorderer.setLevel(i, reorderer.level);
                    currentLevel = reorderer.level;
                    levelStack.clear();
                    ArrayCopier.clear(dirStackRef, 0, dirStackSize);
                    dirStackSize = 0;
                    currentDir = 0;
                }
            }
            // Each entry is a maximal stretch of equal level in data, BN characters included.
            ArrayList<IsolatingRun> isolatingRuns = new ArrayList<>();
            int pos = 0;
            while (pos < reorderer.data.length) {
                int level = (int) reorderer.getField(pos, F_LEVEL);
                int runEnd = pos + 1;
                while (runEnd < reorderer.data.length
                        && (int) reorderer.getField(runEnd, F_LEVEL) == level) {
                    ++runEnd;
                }
                // The neighbour levels come from the nearest non-BN character on each side, or the
                // base level at either end of the array.
                int prevLevel = reorderer.level;
                for (int i = pos - 1; i >= 0; --i) {
                    if ((int) reorderer.getField(i, F_TYPE) != BN) {
                        prevLevel = (int) reorderer.getField(i, F_LEVEL);
                        break;
                    }
                }
                int nextLevel = reorderer.level;
                for (int i = runEnd; i < reorderer.data.length; ++i) {
                    if ((int) reorderer.getField(i, F_TYPE) != BN) {
                        nextLevel = (int) reorderer.getField(i, F_LEVEL);
                        break;
                    }
                }
                // sos and eos take the parity of the higher level. Example: base 0, a level-1 run
                // preceded by a level-2 character gives max 2, so sos is L.
                int sos = levelParity(Math.max(prevLevel, level));
                int eos = levelParity(Math.max(nextLevel, level));
                isolatingRuns.add(new IsolatingRun(pos, runEnd, sos, eos, level));
                pos = runEnd;
            }
            // The passes below run on one run at a time, each reading the types written by the
            // passes before it.
            for (IsolatingRun run : isolatingRuns) {
                int charIndex;
                int type;
                // non-spacing marks take the type of the preceding character
                if (reorderer.hasNsm) {
                    // BN characters are passed over, so a mark after BN copies the type before the
                    // BN; at run start marks copy sos.
                    int prevType = run.sos;
                    for (charIndex = run.start; charIndex < run.end; ++charIndex) {
                        type = (int) reorderer.getField(charIndex, F_TYPE);
                        if (type == NSM)
                            reorderer.setType(charIndex, prevType);
                        else if (type != BN)
                            prevType = type;
                    }
                }
                // European numbers after Arabic letters become Arabic numbers
                int numberType = EN;
                // numberType restarts as EN at every run and after every L or R, not from sos.
                // Example: AL EN gives AN, but AL L EN keeps EN.
                for (charIndex = run.start; charIndex < run.end; ++charIndex) {
                    type = (int) reorderer.getField(charIndex, F_TYPE);
                    if (type != L && type != R) {
                        if (type == AL)
                            numberType = AN;
                        else if (type == EN)
                            reorderer.setType(charIndex, numberType);
                    } else {
                        numberType = EN;
                    }
                }
                // hasArabic is set for AL or AN, so this pass can be skipped only when no AL
                // exists.
                if (reorderer.hasArabic) {
                    for (charIndex = run.start; charIndex < run.end; ++charIndex) {
                        if ((int) reorderer.getField(charIndex, F_TYPE) == AL)
                            reorderer.setType(charIndex, R);
                    }
                }
                // single separators between two numbers of the same type
                for (charIndex = run.start + 1; charIndex < run.end - 1; ++charIndex) {
                    type = (int) reorderer.getField(charIndex, F_TYPE);
                    if (type == ES || type == CS) {
                        int prevIdx;
                        for (prevIdx = charIndex - 1; prevIdx >= run.start && (int) reorderer.getField(prevIdx, F_TYPE) == BN; --prevIdx) {}
                        if (prevIdx >= run.start) {
                            int prevType = (int) reorderer.getField(prevIdx, F_TYPE);
                            if (prevType == EN || prevType == AN && type == CS) {
                                int nextIdx;
                                for (nextIdx = charIndex + 1; nextIdx < run.end && (int) reorderer.getField(nextIdx, F_TYPE) == BN; ++nextIdx) {}
                                if (nextIdx < run.end && (int) reorderer.getField(nextIdx, F_TYPE) == prevType) {
                                    // In numeric mode a +, - or / separator changes only if every
                                    // character from the left number to the right one, BN
                                    // included, came from a span flagged Arabic.
                                    boolean allArabicSign = true;
                                    if (reorderer.numericContext && isArabicSign(reorderer.getChar(charIndex))) {
                                        for (int i = prevIdx; i <= nextIdx; ++i) {
                                            if (reorderer.getField(i, F_ARABIC_SIGN) == 0L) {
                                                allArabicSign = false;
                                                break;
                                            }
                                        }
                                    }
                                    if (allArabicSign) {
                                        // The separator and any BN around it take the numbers'
                                        // type.
                                        for (int i = prevIdx + 1; i <= nextIdx - 1; ++i)
                                            reorderer.setType(i, prevType);
                                    }
                                }
                            }
                        }
                    }
                }
                // terminators next to European numbers become European numbers
                for (charIndex = run.start; charIndex < run.end; ++charIndex) {
                    type = (int) reorderer.getField(charIndex, F_TYPE);
                    if (type == ET || type == BN) {
                        boolean allRemoved = type == BN;
                        int runEndIdx;
                        for (runEndIdx = charIndex; runEndIdx < run.end && ((int) reorderer.getField(runEndIdx, F_TYPE) == ET || (int) reorderer.getField(runEndIdx, F_TYPE) == BN); ++runEndIdx)
                            if ((int) reorderer.getField(runEndIdx, F_TYPE) != BN)
                                allRemoved = false;
                        if (!allRemoved) {
                            int beforeType = (charIndex == run.start) ? run.sos : (int) reorderer.getField(charIndex - 1, F_TYPE);
                            if (beforeType != EN)
                                beforeType = (runEndIdx == run.end) ? run.eos : (int) reorderer.getField(runEndIdx, F_TYPE);
                            if (beforeType == EN)
                                for (; charIndex < runEndIdx; ++charIndex)
                                    reorderer.setType(charIndex, EN);
                        }
                        // The scan resumes past the sequence; the character at runEndIdx is
                        // neither ET nor BN, so skipping it loses nothing.
                        charIndex = runEndIdx;
                    }
                }
                // remaining separators and terminators become other neutrals
                for (charIndex = run.start; charIndex < run.end; ++charIndex) {
                    type = (int) reorderer.getField(charIndex, F_TYPE);
                    if (!isNeutralType((int) reorderer.getField(charIndex, F_TYPE)))
                        continue;
                    // A sequence of only BN is left as it is; otherwise every member, BN included,
                    // becomes ON. The loop does not jump past the sequence, but its later members
                    // are by then ON and no longer match.
                    boolean allRemoved = type == BN;
                    int runEndIdx;
                    for (runEndIdx = charIndex + 1; runEndIdx < run.end && isNeutralType((int) reorderer.getField(runEndIdx, F_TYPE)); ++runEndIdx)
                        if ((int) reorderer.getField(runEndIdx, F_TYPE) != BN)
                            allRemoved = false;
                    if (!allRemoved) {
                        for (int i = charIndex; i < runEndIdx; ++i)
                            reorderer.setType(i, ON);
                    }
                }
                // European numbers after a left-to-right strong type become L
                int strongType = (run.sos == L) ? L : EN;
                for (charIndex = run.start; charIndex < run.end; ++charIndex) {
                    int dir = (int) reorderer.getField(charIndex, F_TYPE);
                    if (dir == R)
                        strongType = EN;
                    else if (dir == L)
                        strongType = L;
                    else if (dir == EN)
                        reorderer.setType(charIndex, strongType);
                }
                // neutrals take the surrounding direction or the embedding direction
                for (charIndex = run.start; charIndex < run.end; ++charIndex) {
                    // A stretch of these types takes its neighbours' direction when both sides
                    // agree, with EN and AN counting as R; otherwise it takes the run's embedding
                    // direction. Example: R ON ON R gives R to both, and L ON R at an even level
                    // gives L.
                    if (isIsolateType((int) reorderer.getField(charIndex, F_TYPE))) {
                        int endIdx = charIndex;
                        while (endIdx < run.end && isIsolateType((int) reorderer.getField(endIdx, F_TYPE)))
                            ++endIdx;
                        int leftDir;
                        if (charIndex == run.start) {
                            leftDir = run.sos;
                        } else {
                            leftDir = (int) reorderer.getField(charIndex - 1, F_TYPE);
                            if (leftDir == AN || leftDir == EN)
                                leftDir = R;
                        }
                        int rightDir;
                        if (endIdx == run.end) {
                            rightDir = run.eos;
                        } else {
                            rightDir = (int) reorderer.getField(endIdx, F_TYPE);
                            if (rightDir == AN || rightDir == EN)
                                rightDir = R;
                        }
                        int embeddingDir = ((leftDir != rightDir) ? levelParity(run.runLevel) : rightDir);
                        for (int i = charIndex; i < endIdx; ++i)
                            reorderer.setType(i, embeddingDir);
                        // charIndex jumps to endIdx, which is the run end or holds a type outside
                        // the stretch.
                        charIndex = endIdx;
                    }
                }
            }
            // implicit levels
            for (int charIndex = 0; charIndex < reorderer.data.length; ++charIndex) {
                // Even levels: R adds 1, AN or EN add 2; odd levels: L, AN or EN add 1. Example:
                // EN at level 0 becomes 2, L at level 1 becomes 2.
                int type = (int) reorderer.getField(charIndex, F_TYPE);
                int lvl = (int) reorderer.getField(charIndex, F_LEVEL);
                if (lvl % 2 == 0) {
                    if (type == R)
                        ++lvl;
                    else if (type == AN || type == EN)
                        lvl += 2;
                } else {
                    if (type == L || type == AN || type == EN)
                        ++lvl;
                }
                reorderer.setLevel(charIndex, lvl);
            }
            // Uses original classes from BidiClass.typeOf, not resolved types: each paragraph or
            // segment separator and the whitespace, BN and controls just before it go to the base
            // level. Every control or BN then takes the level of the nearest earlier non-control
            // character, or the base level at the start.
            int pendingLevel = reorderer.level;
            for (int charIndex = 0; charIndex < reorderer.data.length; ++charIndex) {
                int charType = BidiClass.typeOf(reorderer.getChar(charIndex));
                if (charType == B || charType == SEGMENT_SEP) {
                    reorderer.setLevel(charIndex, reorderer.level);
                    for (int j = charIndex - 1; j >= 0; --j) {
                        int prevType = BidiClass.typeOf(reorderer.getChar(j));
                        boolean isRemoved = prevType == WS
                                || prevType == BN || isBidiControl(reorderer.getChar(j));
                        if (!isRemoved)
                            break;
                        reorderer.setLevel(j, reorderer.level);
                    }
                }
                boolean isBidiCtrl = isBidiControl(reorderer.getChar(charIndex))
                        || charType == BN;
                if (isBidiCtrl)
                    reorderer.setLevel(charIndex, pendingLevel);
                else
                    pendingLevel = (int) reorderer.getField(charIndex, F_LEVEL);
            }
            // Trailing whitespace, BN and controls at the end of the array also take the base
            // level.
            for (int charIndex = reorderer.data.length - 1; charIndex >= 0; --charIndex) {
                int charType = BidiClass.typeOf(reorderer.getChar(charIndex));
                boolean isRemoved = charType == WS
                        || charType == BN
                        || isBidiControl(reorderer.getChar(charIndex));
                if (!isRemoved)
                    break;
                reorderer.setLevel(charIndex, reorderer.level);
            }
            // Reverses the order of equal-level runs across the whole array; odd runs are also
            // reversed inside and their characters mirrored, while even runs keep their inner
            // order. The sentinel level -1 at idx equal to the length flushes the last run.
            // Example: level-0 ab then level-1 cd give dcab.
            if (reorderer.reverseOrder) {
                long[] reversedData = new long[reorderer.data.length];
                int runStart = 0;
                int runLength = 0;
                int currentRunLevel = -1;
                int idx = 0;
                while (idx < reorderer.data.length + 1) {
                    int lvl = (idx < reorderer.data.length)
                            ? (int) reorderer.getField(idx, F_LEVEL)
                            : -1;
                    if (lvl != currentRunLevel) {
                        if (runLength > 0) {
                            boolean isRTL = ((currentRunLevel % 2) == 1);
                            if (isRTL) {
                                ArrayCopier.reverse(reorderer.data, runStart, runLength);
                                for (int j = runStart; j < runStart + runLength; ++j) {
                                    char ch = reorderer.getChar(j);
                                    char mirrored = BidiMirror.mirror(ch);
                                    if (mirrored != ch)
                                        reorderer.setField(j, F_CHAR, mirrored);
                                }
                            }
                            // A run ending at idx lands at length - idx, so the first run ends up
                            // last.
                            ArrayCopier.copy(reorderer.data, runStart, reversedData, reorderer.data.length - idx, runLength);
                        }
                        runStart = idx;
                        runLength = 0;
                        currentRunLevel = lvl;
                    }
                    ++runLength;
                    ++idx;
                }
                reorderer.data = reversedData;
            }
            // Runs are taken in the array's current order, which is visual order when reverseOrder
            // was applied. Bidi controls are left out of the flags, and characters of an even run
            // other than EN or AN digits, +, -, /, comma, full stop, colon and U+060C mark it as
            // not number-only.
            if (reorderer.bracketPairs) {
                int runStart = 0;
                int runLength = 0;
                int runLevel = -1;
                int prevRunLevel = -1;
                boolean hasNumberInRun = false;
                boolean hasOtherInRun = false;
                boolean hasSignInRun = false;
                int idx = 0;
                while (idx < reorderer.data.length + 1) {
                    char ch;
                    int currentLevel2;
                    if (idx < reorderer.data.length) {
                        ch = reorderer.getChar(idx);
                        currentLevel2 = (int) reorderer.getField(idx, F_LEVEL);
                    } else {
                        currentLevel2 = -1;
                        ch = '\uffff';
                    }
                    // Bidi controls neither start a run nor set its flags, but those inside it
                    // count in its length, so lowering reaches the characters after them.
                    boolean skipChar = isBidiControl(ch);
                    if (!skipChar) {
                        if (currentLevel2 != runLevel) {
                            // a run made only of numbers and their punctuation drops to its neighbours' level
                            if (hasNumberInRun && !hasOtherInRun) {
                                // neighborLevel never exceeds runLevel: it is runLevel if either
                                // neighbour is at least as high, otherwise the higher of the two.
                                // A missing neighbour is -1, and with none on either side the
                                // level stays. Example: a level-2 digit run between level-1 runs
                                // drops to 1.
                                int neighborLevel = Math.max(Math.min(runLevel, prevRunLevel),
                                        Math.min(runLevel, currentLevel2));
                                int nestedMin;
                                if (neighborLevel >= 0)
                                    nestedMin = Math.min(neighborLevel, runLevel);
                                else
                                    nestedMin = runLevel;
                                if (nestedMin != runLevel) {
                                    for (int i = 0; i < runLength; ++i)
                                        reorderer.setLevel(runStart + i, nestedMin);
                                }
                                // A run landing on an odd level that holds +, - or / gets its
                                // boundary bit set on every position, controls included.
                                if ((nestedMin % 2) == 1 && hasSignInRun) {
                                    for (int i = 0; i < runLength; ++i)
                                        reorderer.setField(runStart + i, F_BOUNDARY, 1L);
                                }
                            }
                            runStart = idx;
                            // prevRunLevel keeps the level before any lowering.
                            prevRunLevel = runLevel;
                            hasNumberInRun = false;
                            hasSignInRun = false;
                            runLength = 0;
                            runLevel = currentLevel2;
                            hasOtherInRun = false;
                        }
                        // Flags are gathered only for even runs, so odd runs are never lowered.
                        if ((runLevel % 2) == 0) {
                            int charType = BidiClass.typeOf(ch);
                            if (charType != EN && charType != AN) {
                                if (isArabicSign(ch)) {
                                    hasSignInRun = true;
                                } else if (ch != ',' && ch != '.' && ch != ':' && ch != '\u060c') {
                                    hasOtherInRun = true;
                                }
                            } else {
                                hasNumberInRun = true;
                            }
                        }
                    }
                    ++runLength;
                    ++idx;
                }
            }
            // Marks the work done; the output block below runs only after this.
            reorderer.resolved = true;
        }
        if (reorderer.resolved) {
            ArrayList<StyledRun> runs = new ArrayList<>();
            // A new StyledRun starts wherever level, span index or boundary bit changes; type and
            // characters do not split runs, and bidi controls are left out of the text. At the
            // sentinel index ~currentValue always differs, which flushes the last run.
            long valueMask = MASKS[F_LEVEL] | MASKS[F_DEPTH] | MASKS[F_BOUNDARY];
            StringBuilder buffer = new StringBuilder();
            int index = 0, runStart = 0;
            long currentValue = 0L;
            while (index <= reorderer.data.length) {
                char ch = (index < reorderer.data.length)
                        ? reorderer.getChar(index)
                        : '\uffff';
                boolean skipChar = isBidiControl(ch);
                if (!skipChar) {
                    long value = (index < reorderer.data.length)
                            ? (reorderer.data[index] & valueMask)
                            : ~currentValue;
                    if (value != currentValue) {
                        if (buffer.length() > 0) {
                            StyledRun run = new StyledRun(buffer.toString(),
                                    (int) reorderer.getField(runStart, F_LEVEL),
                                    (int) reorderer.getField(runStart, F_DEPTH));
                            // Type, level and span index are all read from the run's first
                            // position.
                            run.type = (int) reorderer.getField(runStart, F_TYPE);
                            boolean boundary = (reorderer.getField(runStart, F_BOUNDARY) != 0L);
                            if (boundary) {
                                run.boundaryBefore = true;
                                run.boundaryAfter = true;
                            }
                            runs.add(run);
                        }
                        buffer.setLength(0);
                        runStart = index;
                        currentValue = value;
                    }
                    buffer.append(ch);
                }
                ++index;
            }
            StyledRun[] runArray = runs.toArray(new StyledRun[0]);
            // For each level from the highest down to one above the lowest, every maximal sequence
            // of runs at or above that level goes through reverseLevelRuns. The whole array goes
            // through once more if the lowest level's parity differs from the base level's. With
            // no runs nothing moves.
            if (reorderer.bracketPairs) {
                int paraLevel = reorderer.level;
                int minLevel = Integer.MAX_VALUE;
                int maxLevel = Integer.MIN_VALUE;
                for (StyledRun run : runArray) {
                    minLevel = Math.min(minLevel, run.level);
                    maxLevel = Math.max(maxLevel, run.level);
                }
                for (int level = maxLevel; level > minLevel; --level) {
                    int start = 0, count = 0;
                    int i = 0;
                    while (i <= runArray.length) {
                        boolean isDeep = (i < runArray.length)
                                && (runArray[i].level >= level);
                        if (isDeep) {
                            if (count == 0)
                                start = i;
                            ++count;
                        } else {
                            // A shallower run or the sentinel ends the current sequence; with
                            // count 0 the call returns at once.
                            reverseLevelRuns(runArray, start, count);
                            start = i;
                            count = 0;
                        }
                        ++i;
                    }
                }
                if ((minLevel % 2) != (paraLevel % 2))
                    reverseLevelRuns(runArray, 0, runArray.length);
            }
            return runArray;
        }
        return new StyledRun[0];
    }
    /**
     * Plus, minus and slash, which the numeric separator check and the lowering pass treat as
     * signs.
     */
    public static boolean isArabicSign(char ch) {
        return (ch == '+' || ch == '-' || ch == '/');
    }
    // LRE, RLE, LRO, RLO and PDF
    public static boolean isBidiControl(char ch) {
        return (ch == '\u202a' || ch == '\u202b' || ch == '\u202d' || ch == '\u202e' || ch == '\u202c');
    }
    /**
     * The char field fills the top 16 bits.
     */
    public final char getChar(int index) {
        return (char) getField(index, F_CHAR);
    }
    /**
     * Masks first, then shifts with >>>, so the top field comes back without sign extension.
     * Example: a level of 3 is stored as 3 << 32.
     */
    public final long getField(int index, int field) {
        return (data[index] & MASKS[field]) >>> SHIFTS[field];
    }
    /**
     * Replaces only the field's bits: (v ^ d) & mask picks the differing bits inside the field and
     * XOR flips them. Values wider than the field are cut to its width, so a level of 300 would be
     * stored as 44.
     */
    public final void setField(int index, int field, long value) {
        long d = data[index];
        long v = (value << SHIFTS[field]) & MASKS[field];
        data[index] = d ^ (v ^ d) & MASKS[field];
    }
    public final void setLevel(int index, int value) {
        setField(index, F_LEVEL, value);
    }
    public final void setType(int index, int value) {
        setField(index, F_TYPE, value);
    }
    /**
     * Even levels map to L and odd ones to R; used for sos, eos and the embedding direction of
     * neutrals.
     */
    public static int levelParity(int level) {
        return (level % 2 == 0) ? L : R;
    }
    /**
     * ES, ET, CS and BN: the types the separator-and-terminator pass turns into ON.
     */
    public static boolean isNeutralType(int type) {
        return type == ES || type == ET
                || type == CS || type == BN;
    }
    /**
     * WS, ON, paragraph and segment separators and BN: the types the neutral pass resolves.
     */
    public static boolean isIsolateType(int type) {
        return type == WS || type == ON || type == B
                || type == SEGMENT_SEP || type == BN;
    }
    // Reverses the order of consecutive blocks of equal level parity within the given range.
    public static void reverseLevelRuns(StyledRun[] levels, int startIndex, int runLength) {
        if (runLength <= 1)
            return;
        // Cuts the range into blocks of equal level parity and writes them in reverse order
        // through the reversed array, each block keeping its inner order. The first step always
        // closes an empty block, since level starts at -1. Example: levels 1, 1, 2 become 2, 1, 1.
        StyledRun[] reversed = new StyledRun[runLength];
        int level = -1;
        int runStart = startIndex, runEnd = 0;
        int reverseIndex = 0;
        for (int idx = 0; idx <= runLength; ++idx) {
            boolean sameRun = (idx < runLength)
                    && (levels[startIndex + idx].level % 2 == level);
            if (sameRun) {
                ++runEnd;
            } else {
                // A block of runEnd entries that starts runStart - startIndex into the range lands
                // that far from the range's end: with length 3, a block of 2 at offset 0 goes to
                // index 1.
                reverseIndex = runLength - (runStart - startIndex) - runEnd;
                if (runEnd == 1)
                    reversed[reverseIndex] = levels[runStart];
                else if (runEnd > 1)
                    ArrayCopier.copy(levels, runStart, reversed, reverseIndex, runEnd);
                runStart = startIndex + idx;
                // Past the array end the level is -1, which no run's parity matches.
                level = (runStart < levels.length)
                        ? levels[runStart].level % 2
                        : -1;
                runEnd = 1;
            }
        }
        ArrayCopier.copy(reversed, 0, levels, startIndex, runLength);
    }
    /**
     * One equal-level stretch of data, start inclusive and end exclusive, with its sos and eos
     * directions (L or R) and its level.
     */
    public static final class IsolatingRun {
        public int start;
        public int end;
        public int sos;
        public int eos;
        public int runLevel;
        public IsolatingRun(int start, int end, int sos, int eos, int level) {
            this.start = start;
            this.end = end;
            this.sos = sos;
            this.eos = eos;
            this.runLevel = level;
        }
    }
}
