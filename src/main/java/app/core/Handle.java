/*
 * Declares one accessor that yields the Target behind an implementing object.
 */
package app.core;

public interface Handle {
    Target getTarget();
}
