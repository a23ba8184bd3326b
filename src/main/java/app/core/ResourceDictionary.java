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
            SceneMatrix inverse = (raster.matrixValues != null ? new SceneMatrix(raster.matrixValues) : new SceneMatrix()).inverse();
            FloatRect bounds = inverse.transformRect(new FloatRect(0, 0, w, h));
            PDResources resources = new PDResources();
            resources.put(COSName.getPDFName("Im1"), ImageResource.toXObject(document.file.document, bitmap));
            form = new PDFormXObject(document.file.document);
            form.setResources(resources);
            form.setBBox(new PDRectangle(bounds.x, bounds.y, bounds.width, bounds.height));
            PatternResource.writeContent(form.getContentStream(),
                    "q " + ContentStream.cm(inverse.getElements()) + ContentStream.cm(w, 0, 0, -h, 0, h) + "/Im1 Do Q");
            forms.put(shading, form);
            return form;
        }
    }
}
