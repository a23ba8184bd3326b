/*
 * Groups the given paths into day buckets for an album. The paths are sorted by last-modified time
 * with the newest first, then bucketed by the formatted day. Each bucket is wrapped in a
 * MyImgAndVideoBean, so both the days and the files within a day come out newest first.
 */
package album;

import flc.ast.bean.MyImgAndVideoBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import media.MediaItem;

/**
 * Groups media files by the day they were last changed.
 */
public class AlbumGrouper {

    /**
     * @return one group a day, newest day first, each with its files in the order given
     */
    public static List<MyImgAndVideoBean> group(List<String> paths) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        List<String> sorted = new ArrayList<>(paths);
        // Comparing b before a puts newer files first. A file that is missing reports 0 from
        // lastModified, so it sorts last and falls under the epoch's day.
        sorted.sort((a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));
        // Insertion order keeps days in the order they are first met, which after the sort means
        // the newest day comes first.
        Map<String, List<MediaItem>> days = new LinkedHashMap<>();
        for (String path : sorted) {
            // Days are taken in the default time zone, so files at 23:59 and 00:01 land in
            // different groups.
            String day = format.format(new Date(new File(path).lastModified()));
            List<MediaItem> items = days.get(day);
            if (items == null) {
                items = new ArrayList<>();
                days.put(day, items);
            }
            items.add(new MediaItem(path));
        }
        List<MyImgAndVideoBean> groups = new ArrayList<>();
        for (Map.Entry<String, List<MediaItem>> entry : days.entrySet()) {
            groups.add(new MyImgAndVideoBean(entry.getKey(), entry.getValue(), false));
        }
        return groups;
    }
}
