package config.parse;

/**
 * The kinds of remote config items, by the text an item starts with. parseItems takes the first
 * kind whose prefix matches, so None, which matches anything, comes last.
 */
public enum MatchKind {
    /** set('tid', key, value): a value to keep. */
    Set("set"),
    /** Any other item; it is left out. */
    None("");

    public final String prefix;

    MatchKind(String prefix) {
        this.prefix = prefix;
    }
}
