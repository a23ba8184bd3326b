package app.core;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDResources;

/**
 * A page being written: the resources its content uses, by the names the content gives them.
 */
public class PageContext {
    public final DocumentContext owner;
    public final NamedTable<PatternResource> patterns = new NamedTable<>(true);
    public final NamedTable<StateResource> graphicStates = new NamedTable<>(true);
    public final NamedTable<ImageResource> images = new NamedTable<>(true);

    /** A new page of the document, added to its pages. */
    public PageContext(DocumentContext owner) {
        this.owner = owner;
        owner.settings.pages.add(this);
    }

    /** @return the page's resource dictionary */
    public PDResources toResources() {
        PDResources resources = new PDResources();
        for (PatternResource pattern : patterns.values()) {
            resources.put(key(pattern.name), pattern.pattern);
        }
        for (StateResource state : graphicStates.values()) {
            resources.put(key(state.name), state.state);
        }
        for (ImageResource image : images.values()) {
            resources.put(key(image.name), image.image);
        }
        return resources;
    }

    private static COSName key(String name) {
        return COSName.getPDFName(name.substring(1));
    }
}
