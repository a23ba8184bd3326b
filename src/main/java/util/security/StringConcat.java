/*
 * Joins a string, an int in decimal and another string, e.g. ("a", 7, "b") gives "a7b".
 */
package util.security;

public final class StringConcat {
    public static String concat(String s, int i, String s1) {
        return new StringBuilder(s).append(i).append(s1).toString();
    }
}
