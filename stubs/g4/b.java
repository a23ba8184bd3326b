/*
 * Stand-in for the vendor's media picker, which no registry serves (its own minified name is kept):
 * hands on to the system's picker for pictures (type 1) or videos, and returns the picked files as
 * SelectMediaEntity items.
 */
package g4;

import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.UriUtils;
import com.stark.picselect.entity.SelectMediaEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class b {
    public final a a_5 = new a();
    private final int mType;
    private final d4.a mSelector;

    public b(int type, d4.a selector) {
        mType = type;
        mSelector = selector;
    }

    /** Opens the picker; the listener gets the picked files, or nothing when the pick is cancelled. */
    public void a(h4.b listener) {
        ComponentActivity activity = (ComponentActivity) mSelector.activity;
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("picselect" + System.nanoTime(),
                new ActivityResultContracts.GetMultipleContents(), uris -> {
                    launcher[0].unregister();
                    List<SelectMediaEntity> picked = new ArrayList<>();
                    for (Uri uri : uris) {
                        File file = UriUtils.uri2File(uri);
                        if (file != null && picked.size() < a_5.c) {
                            picked.add(new SelectMediaEntity(file.getPath()));
                        }
                    }
                    if (picked.size() >= a_5.b) {
                        listener.onResult(picked);
                    }
                });
        launcher[0].launch(mType == 1 ? "image/*" : "video/*");
    }
}
