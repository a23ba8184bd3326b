package app.chart;

/**
 * One relationship of a package part: its id, type and target.
 */
public class Relationship {
    public String id;
    public String type;
    public String target;
    public boolean isExternal;
}
