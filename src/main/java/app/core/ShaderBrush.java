package app.core;

/**
 * A path gradient as the PDF writer takes it (brush kind 4): rasterised into a shading.
 */
public class ShaderBrush extends PathShader {

    public ShaderBrush(PathData path, long center) {
        super(path, center);
        this.kind = 4;
    }
}
