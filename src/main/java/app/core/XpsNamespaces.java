/*
 * Supplies constant XML namespace strings for XPS documents through NamespaceProvider getters,
 * keeping no state beyond the value passed to the base constructor.
 */
package app.core;

public final class XpsNamespaces extends NamespaceProvider
    {
        public XpsNamespaces() { super(4); }
        @Override
        public final String getResourceDictionaryKeyNamespace() { return "http://schemas.microsoft.com/xps/2005/06/resourcedictionary-key"; }
        @Override
        public final String getSchemaNamespace() { return "http://schemas.microsoft.com/xps/2005/06"; }
        /**
         * Both alternate getters return the same string as getSchemaNamespace.
         */
        @Override
        public final String getSchemaNamespaceAlt() { return "http://schemas.microsoft.com/xps/2005/06"; }
        @Override
        public final String getSchemaNamespaceAlt2() { return "http://schemas.microsoft.com/xps/2005/06"; }
        @Override
        public final String getDocumentStructureNamespace() { return "http://schemas.microsoft.com/xps/2005/06/documentstructure"; }
    }
