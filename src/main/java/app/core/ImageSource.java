package app.core;

/**
 * Where an effect's image lies: its offset from the shape it is made for, in units, given as the
 * image's width and height; frame picks the image of a source with several.
 */
public interface ImageSource {
    double getWidth(int frame);

    double getHeight(int frame);
}
