/*
 * Stand-in for the vendor's cloud OCR module, which no registry serves: a recognition's result.
 */
package com.stark.imgocr.api.bean;

public class OcrRetBean {

    /** One recognised line. */
    public static class Word {
        private final String words;

        public Word(String words) {
            this.words = words;
        }

        public String getWords() {
            return words;
        }
    }
}
