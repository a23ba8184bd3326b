package app.core;

/**
 * An entry of a listing.
 */
public class EntryInfo {
}
