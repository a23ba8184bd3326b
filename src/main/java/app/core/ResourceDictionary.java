package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.form.PDFormXObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The resources of a document, named as its pages' content uses them.
 */
public class ResourceDictionary {
    public final DocumentContext document;
    public final NamedTable<PatternResource> patterns = new NamedTable<>(true);
    public final NamedTable<ImageResource> images = new NamedTable<>(true);
    public final List<StateResource> states = new ArrayList<>();
    public final Shadings shadings = new Shadings();
    /** Images by {@link ContentStream#imageKey}: second is a {@link KeyedCache}. */
    public final ContentStream imageCache = new ContentStream(null, new KeyedCache());

    public ResourceDictionary(DocumentContext document) {
        this.document = document;
    }

    /** @return the prefix followed by the number, e.g. /P1 */
    public static String makeName(String prefix, int number) {
        return prefix + number;
    }

    /** The shadings of the document, each made into a PDF object once. */
    public class Shadings {
        private final Map<ShadingData, PDFormXObject> forms = new IdentityHashMap<>();

        /**
         * @return a form painting the shading: a raster shading's image, placed by the inverse of
         *         its matrix, with the bounds that the image covers
         */
        public PDFormXObject register(ShadingData shading) {
            PDFormXObject form = forms.get(shading);
            if (form != null) {
                return form;
            }
            RasterShader raster = (RasterShader) shading;
            Bitmap bitmap = BitmapFactory.decodeByteArray(raster.image, 0, raster.image.length);
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float[] m = raster.matrixValues != null ? raster.matrixValues : new float[]{1, 0, 0, 1, 0, 0};
            float det = m[0] * m[3] - m[1] * m[2];
            float[] inverse = {m[3] / det, -m[1] / det, -m[2] / det, m[0] / det,
                    (m[2] * m[5] - m[3] * m[4]) / det, (m[1] * m[4] - m[0] * m[5]) / det};
            float left = Float.MAX_VALUE, bottom = Float.MAX_VALUE, right = -Float.MAX_VALUE, top = -Float.MAX_VALUE;
            for (int corner = 0; corner < 4; corner++) {
                float x = corner % 2 * w, y = corner / 2 * h;
                float u = inverse[0] * x + inverse[2] * y + inverse[4], v = inverse[1] * x + inverse[3] * y + inverse[5];
                left = Math.min(left, u);
                right = Math.max(right, u);
                bottom = Math.min(bottom, v);
                top = Math.max(top, v);
            }
            PDResources resources = new PDResources();
            resources.put(COSName.getPDFName("Im1"), ImageResource.toXObject(document.file.document, bitmap));
            form = new PDFormXObject(document.file.document);
            form.setResources(resources);
            form.setBBox(new PDRectangle(left, bottom, right - left, top - bottom));
            PatternResource.writeContent(form.getContentStream(),
                    "q " + ContentStream.cm(inverse) + ContentStream.cm(w, 0, 0, -h, 0, h) + "/Im1 Do Q");
            forms.put(shading, form);
            return form;
        }
    }
}
