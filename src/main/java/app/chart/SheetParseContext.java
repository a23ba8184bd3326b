package app.chart;

import java.util.List;

import app.core.ArrayStack;

/**
 * The state of reading a drawing out of a package: the reader of the current part with the
 * readers of the parts it was opened from, and the container new objects are added to.
 */
public class SheetParseContext {
    public final OpcPackage source;
    public final ParseOptions options;
    /** The readers of the parts the current part was opened from. */
    public final ArrayStack<PartXmlReader> readerStack = new ArrayStack<>();
    public PartXmlReader xml;
    public DrawingContainer currentContainer = new DrawingContainer();
    private final DrawingDocument document = new DrawingDocument();

    /** Opens the named part of the package; the reader is placed on its root element. */
    public SheetParseContext(OpcPackage source, String partName, ParseOptions options) {
        this.source = source;
        this.options = options;
        xml = open(source.getPart(partName), partName);
    }

    public DrawingDocument getDocument() {
        return document;
    }

    /** @return the office-document relationship types in the document's form (strict or transitional) */
    public List<String> getRelationshipTypes() {
        return SchemaUris.relationshipTypes(options.isStrict());
    }

    public PackagePart getPart(String name) {
        return source.getPart(name);
    }

    /**
     * Keeps the current reader and makes a reader of the part that the current part's relationship
     * id points at current. A missing relationship or part gives IllegalStateException, after the
     * current reader was kept, so popReader stays paired.
     */
    public PartXmlReader openRelatedPart(String relationshipId) {
        readerStack.push(xml);
        String target = getTargetPath(relationshipId);
        xml = open(getPart(target), target);
        return xml;
    }

    /**
     * Like openRelatedPart, for the first internal relationship of that type of the given part.
     * @return the new current reader, null (nothing kept) if the part has no such relationship
     */
    public PartXmlReader openRelatedPartByType(PackagePart part, String type) {
        PackagePart related = findRelatedPart(part, type);
        if (related == null) {
            return null;
        }
        readerStack.push(xml);
        xml = open(related, related.name);
        return xml;
    }

    /** @return the part of the first internal relationship of that type of the part, null if none */
    public PackagePart findRelatedPart(PackagePart part, String type) {
        for (Relationship relationship : part.relationships) {
            if (!relationship.isExternal && relationship.type.equals(type)) {
                return getPart(part.resolveTarget(relationship));
            }
        }
        return null;
    }

    /** @return the part name (or the external target) of the current part's relationship id, null if it has none */
    public String getTargetPath(String relationshipId) {
        Relationship relationship = app.util.CollectionUtils.findRelationship(xml.part.relationships.entries, relationshipId);
        if (relationship == null) {
            return null;
        }
        return relationship.isExternal ? relationship.target : xml.part.resolveTarget(relationship);
    }

    /** Makes the reader kept last current again. */
    public void popReader() {
        xml = readerStack.pop();
    }

    /** Closes the current container as an object of that kind and makes its owner current. */
    public void popContainer(int kind) {
        currentContainer.kind = kind;
        currentContainer = currentContainer.owner;
    }

    /** Records a warning with the options. */
    public void logWarning(int code, int severity, String message) {
        options.warnings.add(message);
    }

    private PartXmlReader open(PackagePart part, String name) {
        if (part == null) {
            throw new IllegalStateException("The package has no part " + name + ".");
        }
        return new PartXmlReader(part.getStream(), source.settings, 2, options);
    }
}
