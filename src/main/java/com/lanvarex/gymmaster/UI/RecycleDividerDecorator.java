/*
 * Draws a divider drawable below every attached child of a RecyclerView after the items are drawn,
 * so it sits on top of them.
 */
package com.lanvarex.gymmaster.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvarex.gymmaster.R;

public class RecycleDividerDecorator extends RecyclerView.ItemDecoration {

    private Drawable mDivider;


    public RecycleDividerDecorator(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child ending at 200 with bottomMargin 8 and a 2-pixel-high drawable gets
            // a divider from 208 to 210; no space is reserved for it, so it covers whatever is
            // drawn there.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
