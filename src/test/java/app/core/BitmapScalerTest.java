/*
 * Runs BitmapScaler on Robolectric's native graphics with a 2 x 2 bitmap whose top row is red and
 * bottom row blue. It checks the averaged colour, the recycling of the source, the early return
 * when a target side is zero, and plain resizing.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Area-average downscaling and resizing of bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapScalerTest {

    private static Bitmap redOverBlue() {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // A stride of 2 puts the first two values in row 0 and the last two in row 1.
        bitmap.setPixels(new int[]{Color.RED, Color.RED, Color.BLUE, Color.BLUE}, 0, 2, 0, 0, 2, 2);
        return bitmap;
    }

    @Test
    public void averagesTheCoveredPixelsAndRecyclesTheSource() {
        Bitmap source = redOverBlue();
        Bitmap scaled = BitmapScaler.downscaleAverage(source, 1, 1);
        // Red and blue each cover half the target, so half of 255 comes out as 128 in both the red
        // and blue channels, with full alpha.
        assertEquals(Color.argb(255, 128, 0, 128), scaled.getPixel(0, 0));
        assertTrue(source.isRecycled());

        // A target taller than the source also works: row 1 is still red and row 3 blue.
        Bitmap tall = BitmapScaler.downscaleAverage(redOverBlue(), 1, 4);
        assertEquals(4, tall.getHeight());
        assertEquals(Color.argb(255, 255, 0, 0), tall.getPixel(0, 1));
        assertEquals(Color.argb(255, 0, 0, 255), tall.getPixel(0, 3));
    }

    @Test
    public void aZeroSideLeavesTheSourceAsItIs() {
        Bitmap source = redOverBlue();
        // The same instance comes back rather than a new bitmap, and the second call shows that
        // the source is still usable.
        assertSame(source, BitmapScaler.downscaleAverage(source, 0, 2));
        assertSame(source, BitmapScaler.downscaleAverage(source, 2, 0));
    }

    @Test
    public void resizeDrawsTheWholeSource() {
        // Growing 2 x 2 to 4 x 4 keeps red in the top-left corner and blue in the bottom-right.
        Bitmap resized = BitmapScaler.resizeBitmap(redOverBlue(), 4, 4);
        assertEquals(4, resized.getWidth());
        assertEquals(Color.RED, resized.getPixel(0, 0));
        assertEquals(Color.BLUE, resized.getPixel(3, 3));
    }
}
