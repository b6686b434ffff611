package com.evrotia.goscreenlock.theme.tiffa.getjar.util;

import android.graphics.Color;

public final class ColorPalette {
	public static final int[] gradientColors = new int[] { -3975741, -11184701, -11156541,
			-11156651, -3947691, -3975851 };

	public static final int[][] gridColors = new int[][] {
			{ -13262110, -308407, -11257, -10300200, -5183947, -6597138, -1113784, -8424870 },
			{ -11952, -15179136, -13268051, -11952, -15452067, -13268051, -15452067, -11952 },
			{ -164535, -8047376, -13204244, -164535, -8047376, -14109496, -13200148, -164535 },
			{ -12863134, -5385626, -13660597, -12863134, -5385626, -12863134, -13795000,
					-5385626 } };

	/**
	 * @param x
	 *            0 to 1: a position on the color gradient; -2: white; -1:
	 *            black; -3 and below: a cell of the 4x8 color grid
	 * @return the opaque color at x
	 */
	public static int colorAt(float x) {
		int gridIndex = 0;

		int result = 0;
		if (x < 0) {
			// -2 maps to white, -1 to black, -3 downwards to the grid cells
			gridIndex = (int) -x - 3;

			if (gridIndex == -1) {
				result = Color.WHITE;
			} else if (gridIndex == -2) {
				result = Color.BLACK;
			} else if (gridIndex >= 0 && gridIndex < 8 * 4) {
				result = gridColors[gridIndex / 8][gridIndex % 8];
			}
		} else if (x > 1) {
			// Out of range: the result stays 0
		} else if (x == 0) {
			result = gradientColors[0];
		} else if (x == 1) {
			result = gradientColors[gradientColors.length - 1];
		} else /* 0 < x < 1 */{
			// Truncation picks the gradient segment that x falls in
			int index = (int) (x * (gradientColors.length - 1));

			final int fromColor = gradientColors[index];
			final int toColor = gradientColors[index + 1];

			final int[] fromRgb = new int[] { Color.red(fromColor), Color.green(fromColor),
					Color.blue(fromColor) };
			final int[] toRgb = new int[] { Color.red(toColor), Color.green(toColor),
					Color.blue(toColor) };

			final float segmentLength = 1f / (gradientColors.length - 1);

			// Position of x within its segment, scaled to 0..1
			float fraction = x % segmentLength;
			fraction *= (gradientColors.length - 1);

			int [] rgb = new int[fromRgb.length];
			
			for (int i = 0; i < rgb.length; ++i) {
				rgb[i] = fromRgb[i] + (int) ((toRgb[i] - fromRgb[i]) * fraction);
			}

			result = Color.rgb(rgb[0], rgb[1], rgb[2]);
		}

		return Color.argb(0xff, Color.red(result), Color.green(result), Color.blue(result));
	}
}
