/*
 * Keeps an ordered list of ScopeEntry objects divided into scopes by one shared SCOPE_MARKER
 * instance, which is always found with identity comparison; lookups and the duplicate check in
 * pushEntry scan backward from the newest entry and stop at the most recent marker, and popScope
 * discards the newest scope.
 */
package app.chart;

import app.core.StringMatcher;
import app.util.ListUtils;
import java.util.ArrayList;
import collect.Lists;

public final class ActiveFormattingList {
    public ArrayList<ScopeEntry> entries = new ArrayList<>();

    public static ScopeEntry SCOPE_MARKER = new ScopeEntry("ScopeMarker");

    /**
     * Scans from the newest entry back toward the last marker and returns null when no entry in
     * the current scope has a name equal under StringMatcher.areEqual, which includes an empty
     * list.
     */
    public final ScopeEntry findEntryByName(String str) {
        for (int size = entries.size() - 1;
                 size >= 0 && entries.get(size) != SCOPE_MARKER; size--) {
           ScopeEntry ent = entries.get(size);
            if (StringMatcher.areEqual(ent.name, str))
                return ent;
        }
        return null;
    }

    public final void pushEntry(ScopeEntry entry) {
        ScopeEntry match = null; int matchCount = 0;
        // Counts entries equal in name, kind and attributes, newest first, and stops at three;
        // match ends on the oldest of those counted, so pushing a fourth equal entry evicts the
        // earliest of the three before the new one is appended.
        for (int i = entries.size() - 1;
                 i >= 0 && entries.get(i) != SCOPE_MARKER && matchCount < 3; i--) {
             ScopeEntry ent = entries.get(i);
            boolean matches = StringMatcher.areEqual(ent.name, entry.name) &&
                StringMatcher.areEqual(ent.kind, entry.kind) && ent.attributes.sameAs(entry.attributes);
            if (matches) {
                match = ent;
                matchCount++;
            }
        }
        if (matchCount >= 3)
            entries.remove(match);
        Lists.add(entries, entry);
    }

    public final int size() {
        return entries.size();
    }

    public final ScopeEntry getEntry(int index) {
        if (entries.get(index) != SCOPE_MARKER)
            return entries.get(index);
        else
            return null;
    }

    // Removes everything from the last scope marker on, or all entries if there is none.
    public final void popScope() {
        int lastIndexOf = entries.lastIndexOf(SCOPE_MARKER);
        if (lastIndexOf >= 0) {
            ListUtils.removeRange(entries, lastIndexOf, entries.size() - lastIndexOf);
            return;
        }
        entries.clear();
    }

    public final void pushScopeMarker() {
        Lists.add(entries, SCOPE_MARKER);
    }
}
