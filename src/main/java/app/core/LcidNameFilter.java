/*
 * Visitor that matches XML nodes whose LCID attribute equals the given string and copies a node's
 * Name attribute into the shared holder.
 */
package app.core;

import app.holder.ValueHolder;

public final class LcidNameFilter implements XmlTraverser.Visitor {
    public final String lcid;
    public final ValueHolder nameHolder;

    public LcidNameFilter(String lcid, ValueHolder nameHolder) {
        this.lcid = lcid;
        this.nameHolder = nameHolder;
    }

    @Override
    public final boolean matchesLcid(XmlTraverser.Node entry) {
        return lcid.equals(entry.attributes.getAttribute("", "LCID"));
    }

    @Override
    public final boolean readName(XmlTraverser.Node entry) {
        // Each call overwrites the holder's previous value.
        nameHolder.value = entry.attributes.getAttribute("", "Name");
        return true;
    }
}
