/*
 * Holds final, non-null references to four ImageViews and a PDFViewPager from one layout. The
 * subclass constructor assigns them once after passing the component, root and field count to
 * ViewDataBinding.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import es.voghdev.pdfviewpager.library.PDFViewPager;

public abstract class ActivityRecordDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView printImage;

  @NonNull
  public final PDFViewPager pdfViewPager;

  /**
   * Subclasses pass views positionally in this exact order, so the two middle ImageViews (image,
   * printImage) could be swapped without a compile error.
   */
  public ActivityRecordDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ImageView deleteImage, ImageView image, ImageView printImage,
      PDFViewPager pdfViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.deleteImage = deleteImage;
    this.image = image;
    this.printImage = printImage;
    this.pdfViewPager = pdfViewPager;
  }
}
