package app.core;

/**
 * A group of content in a tree of groups. Each group but the root is marked content with its tag
 * (BMC ... EMC) around what it draws and its children.
 */
public class GroupNode {
    public final GroupTemplate template;
    public final String tag;
    public final boolean root;
    public GroupNode parent;
    public GroupNode firstChild;
    public GroupNode lastChild;
    public GroupNode previous;
    public GroupNode next;

    public GroupNode(DocumentContext document, GroupTemplate template, String tag, boolean root) {
        this.template = template;
        this.tag = tag;
        this.root = root;
    }

    public void writeTo(Sink output) {
        ContentStream content = output.getContent();
        if (!root) {
            content.write("/" + tag + " BMC ");
        }
        if (template != null) {
            content.write(template.content + " ");
        }
        for (GroupNode child = firstChild; child != null; child = child.next) {
            child.writeTo(output);
        }
        if (!root) {
            content.write("EMC ");
        }
    }
}
