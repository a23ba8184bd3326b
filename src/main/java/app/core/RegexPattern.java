package app.core;

import java.util.regex.Pattern;

/**
 * A compiled regular expression; flags are java.util.regex.Pattern's.
 */
public class RegexPattern {
    public final Pattern pattern;

    public RegexPattern(String regex, int flags) {
        pattern = Pattern.compile(regex, flags);
    }
}
