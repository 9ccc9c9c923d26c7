/*
 * Wraps a string into lines once, when constructed, then draws them one lineHeight apart from the
 * first baseline. The line height comes from Func.getFontHeight, so it spans the font's ascent to
 * descent, and both paint and getTextHeight use it.
 */
package iec.tools;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * A block of text at x whose first baseline is y, broken into lines at '\n' and wherever a line
 * would pass the width w. Lines whose baseline falls past h are left undrawn, but they still count
 * in getTextHeight.
 */
public class DragText {
	String text;
	float x, y, w, h;
	Paint paint;
	ArrayList<String> lines = new ArrayList<String>();
	float lineHeight;

	public DragText(String text, float x, float y, float w, float h, Paint paint) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.paint = paint;
		lineHeight = Func.getFontHeight(paint);
		splitLines();
	}

	// A line ends after the last space that fits, or after the last character that fits where
	// no space does, so text without spaces wraps too.
	void splitLines() {
		// The -1 limit keeps trailing empty parts, so a text ending in a newline ends with a blank
		// line.
		for (String part : text.split("\n", -1)) {
			int start = 0;
			while (start < part.length()) {
				int end = start + 1;
				// Grows the line one character at a time while the next one still fits, always
				// taking at least one, so a character wider than w cannot stall the loop.
				while (end < part.length() && paint.measureText(part, start, end + 1) <= w) {
					end++;
				}
				// Searches back from the first character that did not fit: with "ab cd" and room
				// for "ab c", end is 4, the space is at 2, and the line becomes "ab " with "cd"
				// next.
				int space = part.lastIndexOf(' ', end);
				if (end < part.length() && space > start) {
					end = space + 1;
				}
				lines.add(part.substring(start, end));
				start = end;
			}
			// An empty part gets no pass through the loop, so it is added here as a blank line to
			// keep the gap.
			if (part.length() == 0) {
				lines.add("");
			}
		}
	}

	/**
	 * With center, each line is centred within w.
	 */
	public void paint(Canvas canvas, boolean center) {
		float baseline = y;
		for (String line : lines) {
			// h is compared with the baseline itself, so it is an absolute y, not a height
			// measured from y.
			if (baseline > h) {
				break;
			}
			float lineX = x;
			if (center) {
				lineX += (w - paint.measureText(line)) / 2;
			}
			canvas.drawText(line, lineX, baseline, paint);
			baseline += lineHeight;
		}
	}

	public float getTextHeight() {
		return lines.size() * lineHeight;
	}
}
