package ocr;

import com.stark.imgocr.api.OcrApi;

/**
 * The text recognition service that the screens use, set up by the screen that recognises.
 */
public class ImgOcrEntry {
    public static OcrApi api;
}
