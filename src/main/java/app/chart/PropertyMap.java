package app.chart;

/**
 * A property set in a chain of inheritance: a value it does not set comes from its parent. It may
 * also be linked to a base map (a placeholder's or a master's) whose values a resolution that
 * follows links takes in.
 */
public class PropertyMap extends PropertySet {
    public PropertyMap parent;
    public Link link;

    /** The link of a linked map: the map its values come from. */
    public static final class Link {
        public final PropertyMap base;

        public Link(PropertyMap base) {
            this.base = base;
        }
    }

    /** @return the value set here or, failing that, by a parent */
    @Override
    public Object get(int key) {
        Object value = super.get(key);
        return value != null || parent == null ? value : parent.get(key);
    }

    public boolean has(int key) {
        return get(key) != null;
    }

    public boolean isLinked() {
        return link != null;
    }

    public Link link() {
        return link;
    }

    /** @param index the slot of the parent; the map keeps one parent, so -1 (the only use) replaces it */
    public void setParent(PropertyMap parent, int index) {
        this.parent = parent;
    }

    /** Sets here the value that the key has through the parents, so that it stays with the map. */
    public void include(int key) {
        Object value = get(key);
        if (value != null) {
            set(key, value);
        }
    }

    /** Copies the values set here into target; with replace target's own values are dropped first. */
    public void copyTo(PropertyMap target, boolean replace) {
        if (replace) {
            target.removeRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
        }
        for (int i = 0; i < getCount(); i++) {
            target.set(keyAt(i), super.get(keyAt(i)));
        }
    }

    /** Sets in target the values that this map has (through its parents) for the keys. */
    public void applyTo(PropertyMap target, int[] keys) {
        for (int key : keys) {
            Object value = get(key);
            if (value != null) {
                target.set(key, value);
            }
        }
    }

    /**
     * Sets in target every value this map has: its parents', then with followLinks its base's,
     * then its own, later ones winning.
     */
    void resolveInto(PropertyMap target, boolean followLinks) {
        if (parent != null) {
            parent.resolveInto(target, followLinks);
        }
        if (followLinks && link != null) {
            link.base.resolveInto(target, true);
        }
        copyTo(target, false);
    }
}
