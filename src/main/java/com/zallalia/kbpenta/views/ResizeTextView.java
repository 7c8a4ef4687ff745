package com.zallalia.kbpenta.views;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text to the largest size, up to the one it was given, that
 * TextSizeFitter says fits in the view.
 */
public class ResizeTextView extends TextView
{
	TextPaint paint;
	final RectF textRect = new RectF();
	int widthLimit;
	float spacingMult = 1.0f;
	float spacingAdd = 0.0f;
	private final TextSizeComparator fitter = new TextSizeFitter(this);
	private final float maxTextSize;

	public ResizeTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint = new TextPaint(getPaint());
		maxTextSize = getTextSize();
	}

	@Override
	public void setLineSpacing(float add, float mult)
	{
		super.setLineSpacing(add, mult);
		spacingMult = mult;
		spacingAdd = add;
	}

	/**
	 * Binary search over whole pixel sizes from 1 to the size the view was given.
	 */
	private void adjustTextSize()
	{
		widthLimit = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
		if (paint == null || widthLimit <= 0 || height <= 0)
			return;
		RectF availableSpace = new RectF(0, 0, widthLimit, height);
		int low = 1, high = (int) maxTextSize, best = low;
		while (low <= high)
		{
			int mid = (low + high) >>> 1;
			if (fitter.compareTextSize(mid, availableSpace) < 0)
			{
				best = mid;
				low = mid + 1;
			}
			else
			{
				high = mid - 1;
			}
		}
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, best);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		adjustTextSize();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		adjustTextSize();
	}
}
