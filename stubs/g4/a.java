/*
 * Stand-in for the vendor's media picker, which no registry serves (its own minified name is kept):
 * the picking settings, the least (b) and the most (c) items to pick.
 */
package g4;

public class a {
    public int b = 1;
    public int c = 1;
}
