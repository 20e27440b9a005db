package com.allavia.Car.FastJaguarCarswallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Puts the given dp of space between the cells: half of it on each side of every cell. */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
	private final int half;

	public SpacingDecoration(Context context, float spacingDp) {
		half = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
				context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(half, half, half, half);
	}
}
