/*
 * Covers the picture and video manager, which groups media by day. The outer rvList has one
 * AlbumAdapter row per group, and each row holds an inner rvItems list of that group's files.
 * setUp writes two pictures with the third putFile argument 0, one picture with 3, and one video.
 * The tests check grouping and order, the empty state, deleting a selected group, selecting a
 * single item, the share limits and add mode. They also check that a video length read for a
 * rebound row does not land on that row. open passes the video and add flags straight to
 * PicVideoManagerActivity.start.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import flc.ast.Host;
import flc.ast.adapter.AlbumAdapter;
import flc.ast.adapter.ImgAndVideoItemAdapter;
import jian.pnig.leyd.R;

@RunWith(RobolectricTestRunner.class)
public class PicVideoManagerActivityTest {

    private File mToday1;
    private File mToday2;
    private File mOld;
    private File mVideo;

    @Before
    public void setUp() throws Exception {
        Host.start();
        mToday1 = Host.putFile("DCIM/a.jpg", new byte[]{1}, 0);
        mToday2 = Host.putFile("DCIM/b.png", new byte[]{2}, 0);
        mOld = Host.putFile("Pictures/c.jpg", new byte[]{3}, 3);
        mVideo = Host.putFile("Movies/d.mp4", new byte[]{4}, 0);
    }

    private static PicVideoManagerActivity open(boolean video, boolean add) {
        return Host.open(home -> PicVideoManagerActivity.start(home, video, add));
    }

    private static AlbumAdapter albums(PicVideoManagerActivity activity) {
        return (AlbumAdapter) ((RecyclerView) activity.findViewById(R.id.rvList)).getAdapter();
    }

    @Test
    public void listsPicturesGroupedByDayNewestFirst() {
        AlbumAdapter adapter = albums(open(false, false));
        // The dialog shown last must be closed once loading has filled the list.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Two groups: a.jpg and b.png share group 0, and c.jpg, given 3, sits alone in group 1
        // after them.
        assertEquals(2, adapter.getData().size());
        assertEquals(2, adapter.getItem(0).getList().size());
        assertEquals(mOld.getAbsolutePath(), adapter.getItem(1).getList().get(0).path);
    }

    @Test
    public void emptyDeviceShowsNoData() {
        // With every picture deleted only the video remains, and the picture list leaves it out,
        // so tvNotData shows.
        mToday1.delete();
        mToday2.delete();
        mOld.delete();
        PicVideoManagerActivity activity = open(false, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNotData).getVisibility());
    }

    @Test
    public void deleteSelectedGroupAfterConfirming() {
        PicVideoManagerActivity activity = open(false, false);
        Host.tap(activity, R.id.ivManager);
        // In manage mode a tap on an outer row selects the whole group, here the one holding only
        // c.jpg.
        Host.tapRow(activity, R.id.rvList, 1);
        Host.tap(activity, R.id.tvDelete);
        Host.confirm();
        assertFalse(mOld.exists());
        assertTrue(mToday1.exists());
        assertEquals(1, albums(activity).getData().size());
        // With the selection gone, the bottom action bar hides again.
        assertEquals(View.GONE, activity.findViewById(R.id.llBottom).getVisibility());
    }

    @Test
    public void selectingOneItemOfAGroupSelectsOnlyIt() {
        PicVideoManagerActivity activity = open(false, false);
        Host.tap(activity, R.id.ivManager);
        // The inner list of group 0 is reached through its row view, so a single file can be
        // tapped rather than the whole group.
        RecyclerView group = ((RecyclerView) activity.findViewById(R.id.rvList)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.rvItems);
        group.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Gives the selection and layout time to settle before sharing.
        Host.idle(600);
        Host.tap(activity, R.id.tvShare);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the tapped file is shared.
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Selecting one of the group's two files does not mark the group itself selected.
        assertFalse(albums(activity).getItem(0).isSelect());
    }

    @Test
    public void shareSelectsAllPicturesInOneGo() {
        PicVideoManagerActivity activity = open(false, false);
        Host.tap(activity, R.id.ivManager);
        // tvSelectAll selects both groups, so all three pictures go out in one SEND_MULTIPLE
        // intent inside the chooser.
        Host.tap(activity, R.id.tvSelectAll);
        Host.tap(activity, R.id.tvShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<?> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, uris.size());
    }

    @Test
    public void shareOfMoreThanOneVideoIsRefused() throws Exception {
        // A second video means select-all picks two, and the video share refuses that with a
        // toast.
        Host.putFile("Movies/e.mp4", new byte[]{5}, 0);
        PicVideoManagerActivity activity = open(true, false);
        Host.tap(activity, R.id.ivManager);
        Host.tap(activity, R.id.tvSelectAll);
        Host.tap(activity, R.id.tvShare);
        assertEquals(activity.getString(R.string.max_one_tips), Host.lastToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLengthReadForAVideoRowSinceReboundIsNotShown() throws Exception {
        File second = Host.putFile("Movies/e.mp4", new byte[]{5}, 0);
        // Distinct durations of 5000 and 7000 ms let the shown text reveal which read was applied
        // last; 7000 ms shows as 00:07.
        ShadowMediaMetadataRetriever.addMetadata(mVideo.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(second.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "7000");
        RecyclerView group = ((RecyclerView) open(true, false).findViewById(R.id.rvList))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvItems);
        ImgAndVideoItemAdapter videos = (ImgAndVideoItemAdapter) group.getAdapter();
        RecyclerView.ViewHolder row = group.findViewHolderForAdapterPosition(0);
        // The order of the two videos in the group is not pinned, so the position of the second
        // one is looked up.
        int secondRow = videos.getItem(0).path.equals(second.getAbsolutePath()) ? 0 : 1;
        // The row is bound to the other video, then rebound to the second before either length is
        // read; the second's length is read first.
        List<Runnable> reads = new ArrayList<>();
        // Routing the io scheduler into a list queues each length read instead of running it, so
        // the test chooses the order in which the reads finish.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(reads::add));
        // The same holder is bound to the other video first, which queues read 0, then to the
        // second video, which queues read 1.
        videos.onBindViewHolder((BaseViewHolder) row, 1 - secondRow);
        videos.onBindViewHolder((BaseViewHolder) row, secondRow);
        // The current binding's read finishes first and the stale one last, so the stale read is
        // the one that could overwrite the text.
        reads.get(1).run();
        reads.get(0).run();
        // Gives any posted results time to reach the view before the text is read.
        Host.idle(100);
        // 00:07 is the second video's 7000 ms. Seeing 00:05 would mean the stale read replaced it.
        assertEquals("00:07", ((TextView) row.itemView.findViewById(R.id.tvIAVIItemLength)).getText().toString());
    }

    @Test
    public void addModeCopiesSelectionIntoPrivacyFolder() {
        PicVideoManagerActivity activity = open(false, true);
        // Add mode for pictures shows the picture-selection title.
        assertEquals(activity.getString(R.string.select_pic_title),
                ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Row 1 is the group holding c.jpg; in add mode the tap selects it without ivManager.
        Host.tapRow(activity, R.id.rvList, 1);
        Host.tap(activity, R.id.tvConfirm);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "privacyFolder/c.jpg").exists());
        assertTrue(activity.isFinishing());
    }
}
