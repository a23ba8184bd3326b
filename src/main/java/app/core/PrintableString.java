/*
 * Holds a string value as a visitable node; accept calls onAttachW before the base visit and
 * onStartI after it.
 */
package app.core;

import util.security.CryptoProvider;

public final class PrintableString extends VisitableNode {

    public String value;

    public PrintableString(String value){
        super();
        this.value = value;
    }

    @Override
    public final void accept(CryptoProvider provider) {
        provider.onAttachW(this);
        super.accept(provider);
        provider.onStartI();
    }
}
