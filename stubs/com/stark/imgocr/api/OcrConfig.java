/*
 * Stand-in for the vendor's cloud OCR module, which no registry serves: the service's settings. The
 * recognition here is done on this machine, so the keys go unused.
 */
package com.stark.imgocr.api;

public class OcrConfig {
    public final int type;
    public final String apiKey;
    public final String secretKey;

    public OcrConfig(int type, String apiKey, String secretKey) {
        this.type = type;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }
}
