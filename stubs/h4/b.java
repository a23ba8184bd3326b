/*
 * Stand-in for the vendor's media picker, which no registry serves (its own minified name is kept):
 * receives what was picked, a List of SelectMediaEntity.
 */
package h4;

public interface b {
    void onResult(Object result);
}
