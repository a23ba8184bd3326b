package app.core;

/**
 * What a group of content draws: its operators.
 */
public class GroupTemplate {
    public final String content;

    public GroupTemplate(String content) {
        this.content = content;
    }
}
