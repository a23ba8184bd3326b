package app.core;

import java.util.ArrayList;

/**
 * A list of groups.
 */
public class GroupList extends ArrayList<Group> {
}
