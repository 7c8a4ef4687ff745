package com.zallalia.kbpenta.views;

import android.graphics.RectF;

/**
 * Tests one candidate text size against a bounding rectangle.
 */
interface TextSizeComparator
{

	/** Returns -1 if text at the given size fits inside the available space, 1 otherwise */
	int compareTextSize(int textSize, RectF availableSpace);
}
