/*
 * Shows a grid of media items through two providers registered in the constructor: a
 * StkSingleSpanProvider and ImageItemProvider, which binds view type 1. For each MediaItem the
 * provider loads a thumbnail with Glide, then probes the file's bounds to decide whether it is an
 * image. For anything else it reads the duration on a background thread and writes it back only if
 * the row still carries the same path. selectMode controls the selection marker on each row.
 */
package flc.ast.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.reactivex.rxjava3.core.ObservableEmitter;

import jian.pnig.leyd.R;

import media.MediaItem;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.utils.RxUtil;

import util.FileUtil;
import util.TimeUtil;

public class ImgAndVideoItemAdapter extends StkProviderMultiAdapter<MediaItem> {
    /**
     * Read during each bind; toggling it shows only after the list is refreshed.
     */
    public boolean selectMode;

    public ImgAndVideoItemAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(125));
        addItemProvider(new ImageItemProvider());
    }

    public class ImageItemProvider extends BaseItemProvider<Object> {

        /**
         * Items must report this type for this provider to bind them.
         */
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_img_and_video_item;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
            // Unchecked cast: any item routed here must be a MediaItem, or it throws
            // ClassCastException.
            MediaItem mediaItem = (MediaItem) o;
            Glide.with(getContext()).load(mediaItem.path).into((ImageView) baseViewHolder.getView(R.id.ivIAVIItemImg));

            boolean isImg;
            String path = mediaItem.path;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds为true代表只查询图片的大小，图片并不会加载到内存中，所以很快
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // When the file cannot be decoded as a bitmap, outWidth and outHeight stay at -1,
                // so a video or unreadable path gives false.
                isImg = options.outWidth > 0 && options.outHeight > 0;
            } catch (Exception e) {
                isImg = false;
            }
            if (isImg) {
                baseViewHolder.getView(R.id.tvIAVIItemLength).setVisibility(View.GONE);
            } else {
                // The label becomes visible before the duration arrives, so until then it shows
                // whatever text the recycled view last had.
                baseViewHolder.getView(R.id.tvIAVIItemLength).setVisibility(View.VISIBLE);
                // The row's path, so that a length read for a row since rebound is not shown.
                baseViewHolder.getView(R.id.tvIAVIItemLength).setTag(path);
                // Not an image: read the video length in the background and show it
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        // The length is given in milliseconds (0 where the file has none), and
                        // that value is what the mm:ss formatting receives.
                        emitter.onNext(TimeUtil.formatTime(FileUtil.getDuration(path), "mm:ss"));
                    }

                    @Override
                    public void accept(String duration) {
                        // The tag check drops stale results: if the holder has since been bound to
                        // another non-image path, its tag no longer equals this path and the text
                        // is left alone.
                        if (path.equals(baseViewHolder.getView(R.id.tvIAVIItemLength).getTag())) {
                            baseViewHolder.setText(R.id.tvIAVIItemLength, duration);
                        }
                    }
                });
            }

            if (selectMode) {
                baseViewHolder.getView(R.id.ivIAVIItemSel).setVisibility(View.VISIBLE);

                // The marker image follows mediaItem.selected on every bind, so a recycled row
                // never keeps another item's state.
                baseViewHolder.setImageResource(R.id.ivIAVIItemSel,
                        mediaItem.selected ? R.drawable.axuanz
                                : R.drawable.aweixuanzhong);
            } else {
                baseViewHolder.getView(R.id.ivIAVIItemSel).setVisibility(View.GONE);
            }
        }
    }
}
