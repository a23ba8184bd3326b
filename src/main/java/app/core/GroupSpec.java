package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The description of a group of content: what it draws, its tag and its child groups.
 */
public class GroupSpec {
    public GroupTemplate template;
    public String tag;
    public final List<GroupSpec> children = new ArrayList<>();
}
