/*
 * Stand-in for the vendor's cloud OCR module, which no registry serves: recognises the text lines of
 * a picture by handing it to the tesseract program (English and simplified Chinese).
 */
package com.stark.imgocr.api;

import android.graphics.Bitmap;

import com.stark.imgocr.api.bean.OcrRetBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OcrApi {
    private final OcrConfig mConfig;

    public OcrApi(OcrConfig config) {
        mConfig = config;
    }

    /** @return the recognised lines, blank ones left out */
    public List<OcrRetBean.Word> recognize(Bitmap bitmap, File workDir) throws IOException, InterruptedException {
        File picture = File.createTempFile("ocr", ".png", workDir);
        try {
            try (OutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder("tesseract", picture.getPath(), "stdout", "-l", "eng+chi_sim")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("tesseract failed with exit code " + process.exitValue());
            }
            List<OcrRetBean.Word> words = new ArrayList<>();
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    words.add(new OcrRetBean.Word(line.trim()));
                }
            }
            return words;
        } finally {
            picture.delete();
        }
    }
}
