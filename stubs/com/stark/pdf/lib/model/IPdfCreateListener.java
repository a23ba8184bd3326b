/*
 * Stand-in for the vendor's PDF module, which no registry serves: told when a PDF is started and
 * when it is written (or failed).
 */
package com.stark.pdf.lib.model;

public interface IPdfCreateListener {
    void onStart();

    void onEnd(boolean ok, String dstPath);
}
