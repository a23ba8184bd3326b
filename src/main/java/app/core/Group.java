/*
 * Pairs a fixed key with a member list; getMembers returns the live list itself, so callers change
 * membership through it.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of members under a key.
 */
public class Group {
    private final Object key;
    private final List<GroupMember> members = new ArrayList<>();

    public Group(Object key) {
        this.key = key;
    }

    public Object getKey() {
        return key;
    }

    public List<GroupMember> getMembers() {
        return members;
    }
}
