/*
 * Stand-in for the PdfViewPager library (not served by the registry): the pages of a PDF file,
 * drawn by PdfBox-Android's renderer. A file that it cannot open has no pages.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

public class PDFPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private PDDocument mDocument;

    public PDFPagerAdapter(Context context, String path) {
        mContext = context;
        // The renderer's fonts and tables are assets of the PdfBox-Android library.
        PDFBoxResourceLoader.init(context.getApplicationContext());
        try {
            mDocument = PDDocument.load(new File(path));
        } catch (IOException e) {
            mDocument = null;
        }
    }

    @Override
    public int getCount() {
        return mDocument == null ? 0 : mDocument.getNumberOfPages();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(mContext);
        try {
            view.setImageBitmap(new PDFRenderer(mDocument).renderImage(position, 2));
        } catch (IOException e) {
            // A page that cannot be drawn stays empty.
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
