package app.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The library's example: prints the format code, size and resolution that ImageSizeReader reads
 * from the file named by -Dimage=..., and a JPEG's Exif orientation. It runs in Robolectric because
 * the SVG probe parses XML with Android's parser. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageInfoExample {

    @Test
    public void print() throws Exception {
        File file = new File(System.getProperty("image", ""));
        byte[] image = Files.readAllBytes(file.toPath());
        int format = ImageSizeReader.detectFormatOf(image);
        ImageInfo info = ImageSizeReader.readInfo(image);
        String orientation = format == 5
                ? String.valueOf(ImageSizeReader.readJpegOrientation(new ByteArrayBuffer(image, true)))
                : "- (JPEG only)";
        System.out.printf("%s: format %d%s, %d x %d, %.2f x %.2f dpi, Exif orientation %s%n", file.getName(),
                format, format == 0 ? " (unknown)" : "", info.size.width, info.size.height, info.dpiX, info.dpiY,
                orientation);
    }
}
