/*
 * Checks that PrintableString.accept calls the provider's onAttachW with the string and then
 * onStartI, by logging each callback in order and comparing the log.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import util.security.CryptoProvider;

/**
 * A provider visiting a printable string.
 */
public class PrintableStringTest {

    @Test
    public void theProviderHearsTheStringAroundTheVisit() {
        StringBuilder log = new StringBuilder();
        // The anonymous subclass overrides just the two callbacks the visit should make.
        CryptoProvider provider = new CryptoProvider(0) {
            @Override
            public void onAttachW(PrintableString string) {
                log.append("attach ").append(string.value).append(';');
            }

            @Override
            public void onStartI() {
                log.append("start;");
            }
        };
        new PrintableString("abc").accept(provider);
        assertEquals("attach abc;start;", log.toString());
    }
}
