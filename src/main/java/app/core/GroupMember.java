package app.core;

/**
 * A member of a group.
 */
public class GroupMember {
}
