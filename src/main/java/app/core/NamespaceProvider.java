/*
 * Declares abstract getters through which each subclass gives the namespace string for one role in
 * its XML format; the class keeps no state.
 */
package app.core;

/**
 * The XML namespaces of a document format.
 */
public abstract class NamespaceProvider {

    /**
     * The int argument is neither stored nor read here.
     */
    protected NamespaceProvider(int unused) {
    }

    public abstract String getResourceDictionaryKeyNamespace();

    public abstract String getSchemaNamespace();

    public abstract String getSchemaNamespaceAlt();

    public abstract String getSchemaNamespaceAlt2();

    public abstract String getDocumentStructureNamespace();
}
