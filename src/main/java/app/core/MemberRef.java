package app.core;

/**
 * A group member with the key of its group.
 */
public class MemberRef {
    public final GroupMember member;
    public final Object key;

    public MemberRef(GroupMember member, Object key) {
        this.member = member;
        this.key = key;
    }
}
