package app.chart;

/**
 * Text body properties (a:bodyPr).
 */
public class BodyProperties {
    /** In 60000ths of a degree. */
    public int rotation;
    public String vertical;
    public String wrap;
    public String anchor;
    public Boolean anchorCenter;
    /** Left, top, right and bottom inset in EMU. */
    public long leftInset = 91440;
    public long topInset = 45720;
    public long rightInset = 91440;
    public long bottomInset = 45720;
    /** noAutofit, normAutofit or spAutoFit; null when not set. */
    public String autoFit;
    public Scene3d scene;
    public Shape3d shape3d;
}
