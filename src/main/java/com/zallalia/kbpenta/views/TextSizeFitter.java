/*
 * Tests whether a ResizeTextView's text fits a given space at a trial size, returning -1 if it
 * fits and 1 if not. It sets the trial size on the view's shared paint and reuses the view's
 * textRect. Each call therefore leaves that paint at the last size tried.
 */
package com.zallalia.kbpenta.views;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;

class TextSizeFitter implements TextSizeComparator
{
	final ResizeTextView textView;

	TextSizeFitter(ResizeTextView textView)
	{
		this.textView = textView;
	}

	@TargetApi(16)
	@Override
	public int compareTextSize(int textSize, RectF availableSpace)
	{
		textView.paint.setTextSize(textSize);
		// Check if the full text fits inside the bounds
		String text = textView.getText().toString();
		boolean singleLine = textView.getMaxLines() == 1;

		if (singleLine)
		{
			textView.textRect.bottom = textView.paint.getFontSpacing();
			textView.textRect.right = textView.paint.measureText(text);
		}
		else
		{
			StaticLayout layout = new StaticLayout(text, textView.paint, textView.widthLimit, Layout.Alignment.ALIGN_NORMAL,
				textView.spacingMult, textView.spacingAdd, true);

			// More lines than maxLines fails at once; a maxLines of -1 means no line limit.
			if (textView.getMaxLines() != -1 && layout.getLineCount() > textView.getMaxLines())
			{
				return 1;
			}

			textView.textRect.bottom = layout.getHeight();

			int maxWidth = -1;

			// Used for getting width
			for (int i = 0; i < layout.getLineCount(); i++)
			{
				if (maxWidth < layout.getLineWidth(i))
				{
					maxWidth = (int) layout.getLineWidth(i);
				}
			}

			textView.textRect.right = maxWidth;
		}
		// Moving the rect to the origin makes contains compare only width and height.
		textView.textRect.offsetTo(0, 0);
		if (availableSpace.contains(textView.textRect))
		{
			return -1;
		}
		return 1;
	}
}
