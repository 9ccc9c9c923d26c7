/*
 * Checks two helpers outside the app: DragText's line breaking, centring and height, and Func's
 * partial largest-first sort.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import iec.tools.DragText;
import iec.tools.Func;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the About screen and the coin dialog's texts, and the lists' sizes, rest on. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/**
	 * Records each line and its x instead of drawing, so the test sees the exact layout.
	 */
	List<String> drawn(DragText text, boolean center, List<Float> xs) {
		List<String> lines = new ArrayList<>();
		text.paint(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String line, float x, float y, Paint paint) {
				lines.add(line);
				xs.add(x);
			}
		}, center);
		return lines;
	}

	@Test
	public void dragTextBreaksAtNewlinesAtSpacesAndInsideLongWords() {
		Paint paint = new Paint();
		paint.setTextSize(20);
		paint.setTypeface(Typeface.MONOSPACE);
		// With a monospace font, w is exactly ten letters wide, so the breaks fall at fixed
		// places.
		float w = paint.measureText("abcdefghij");
		float line = Func.getFontHeight(paint);
		DragText text = new DragText("ab cd efghij\n\nabcdefghijklmnopqrst", 10, 30, w, 1000, paint);
		List<Float> xs = new ArrayList<>();
		// The first break comes after "cd ", where efghij would pass w; the empty line comes from
		// the two newlines; the 20-letter word is cut at ten letters.
		assertEquals(Arrays.asList("ab cd ", "efghij", "", "abcdefghij", "klmnopqrst"), drawn(text, false, xs));
		assertEquals(5 * line, text.getTextHeight(), 0.01f);
		// Not centred, every line starts at x 10.
		assertEquals(10, xs.get(1), 0.01f);

		xs.clear();
		drawn(text, true, xs);
		// Centred, a six-letter line moves right by half of the width it leaves unused in w.
		assertEquals(10 + (w - paint.measureText("efghij")) / 2, xs.get(1), 0.01f);

		// Lines whose baseline passes h stay undrawn, and still count in the height.
		DragText bounded = new DragText("ab cd efghij\n\nabcdefghijklmnopqrst", 10, 30, w, 30 + line, paint);
		assertEquals(Arrays.asList("ab cd ", "efghij"), drawn(bounded, false, xs));
		assertEquals(5 * line, bounded.getTextHeight(), 0.01f);
	}

	@Test
	public void bubbleSortOrdersTheFirstLengthEntriesLargestFirst() {
		int[] sizes = {24, 19, 33, 40, 1};
		// The array is sorted in place and returned. Only the first length entries take part, so 1
		// stays last here, and 7 and 100 stay put below.
		assertSame(sizes, Func.BubbleSortArray_Big_Small(sizes, 4));
		assertArrayEquals(new int[] {40, 33, 24, 19, 1}, sizes);
		int[] partly = {3, 9, 1, 7, 100};
		Func.BubbleSortArray_Big_Small(partly, 3);
		assertArrayEquals(new int[] {9, 3, 1, 7, 100}, partly);
	}
}
