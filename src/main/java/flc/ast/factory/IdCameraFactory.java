/*
 * Static entry points that build a list of reference drawables for a document type and open
 * IdCameraActivity with a title and a callback. The size of the list sets how many photos are
 * taken, and the list order sets which overlay each photo uses. The callback receives the cropped
 * bitmaps in that same order. The bank-card methods pass through to the driving-licence methods,
 * so they use the same template list and the same title.
 */
package flc.ast.factory;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

import e5.a;

import java.util.ArrayList;

import jian.pnig.leyd.R;

@Keep
public class IdCameraFactory {

    /**
     * 身份证打印拍摄，需拍摄正反两面
     */
    public static void takeIdCard(Context context, a callback) {
        // Index order matters: photo 0 uses the front template and photo 1 uses the back template.
        ArrayList<Drawable> drawables = new ArrayList<>();
        drawables.add(context.getResources().getDrawable(R.drawable.ic_ck_idcard_p));
        drawables.add(context.getResources().getDrawable(R.drawable.ic_ck_idcard_n));
        takePic(context, "身份证打印", drawables, callback);
    }

    /**
     * 身份证正面打印拍摄
     */
    public static void takeIdCardP(Context context, a callback) {
        ArrayList<Drawable> drawables = new ArrayList<>();
        drawables.add(context.getResources().getDrawable(R.drawable.ic_ck_idcard_p));
        takePic(context, "身份证正面打印", drawables, callback);
    }

    /**
     * 身份证反面打印拍摄
     */
    public static void takeIdCardN(Context context, a callback) {
        ArrayList<Drawable> drawables = new ArrayList<>();
        drawables.add(context.getResources().getDrawable(R.drawable.ic_ck_idcard_n));
        takePic(context, "身份证反面打印", drawables, callback);
    }

    /**
     * 驾驶证打印拍摄，使用同一张引导图拍摄两张
     */
    public static void takeIdDrive(Context context, a callback) {
        ArrayList<Drawable> drawables = new ArrayList<>();
        // One drawable object is added twice, giving two photos that both use the same overlay.
        Drawable d = context.getResources().getDrawable(R.drawable.ic_ck_id_drive);
        drawables.add(d);
        drawables.add(d);
        takePic(context, "驾驶证打印", drawables, callback);
    }

    /**
     * 驾驶证单张拍摄，不显示标题
     */
    public static void takeIdDriveOne(Context context, a callback) {
        ArrayList<Drawable> drawables = new ArrayList<>();
        drawables.add(context.getResources().getDrawable(R.drawable.ic_ck_id_drive));
        // The empty title leaves the title view blank while one photo is taken.
        takePic(context, "", drawables, callback);
    }

    /**
     * 营业执照打印拍摄
     */
    public static void takeIdYyzz(Context context, a callback) {
        ArrayList<Drawable> drawables = new ArrayList<>();
        drawables.add(context.getResources().getDrawable(R.drawable.ic_ck_id_yyzz));
        takePic(context, "营业执照打印", drawables, callback);
    }

    /**
     * 文字识别拍摄
     */
    public static void takeRecChar(Context context, a callback) {
        ArrayList<Drawable> drawables = new ArrayList<>();
        drawables.add(context.getResources().getDrawable(R.drawable.shot_rec_bg));
        takePic(context, "文字识别", drawables, callback);
    }

    /**
     * 银行卡打印拍摄，使用驾驶证的引导图
     */
    public static void takeIdBank(Context context, a callback) {
        // The call is passed straight on, so the screen shows the driving-licence title and asks
        // for two photos.
        takeIdDrive(context, callback);
    }

    /**
     * One photo with the driving-licence overlay and an empty title, the same as takeIdDriveOne.
     */
    public static void takeIdBankOne(Context context, a callback) {
        takeIdDriveOne(context, callback);
    }

    /**
     * 拍摄结果以Bitmap列表回调
     */
    public static void takePic(Context context,
                               String title, ArrayList<Drawable> templateList, a callback) {
        // The list is handed over as it is; IdCameraActivity keeps it in a static field and
        // empties it in onDestroy.
        IdCameraActivity.start(context, title, templateList, callback);
    }
}
