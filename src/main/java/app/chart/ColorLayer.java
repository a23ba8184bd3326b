package app.chart;

import app.core.ArgbColor;

/**
 * A colour layer of a drawing: its kind (0 and 65535 are plain colour layers; other kinds
 * recolour what is drawn under them), its colour, and whether it is on.
 */
public class ColorLayer {
    private final int kind;
    private final ArgbColor color;
    private final boolean active;

    public ColorLayer(int kind, ArgbColor color, boolean active) {
        this.kind = kind;
        this.color = color;
        this.active = active;
    }

    public int getKind() {
        return kind;
    }

    public ArgbColor getColor() {
        return color;
    }

    public boolean isActive() {
        return active;
    }
}
