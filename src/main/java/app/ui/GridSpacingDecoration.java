/*
 * Spaces items of a two-column grid so the outer edges and the gap between columns get equal
 * width.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Item position
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int position = holder != null ? holder.getAdapterPosition() : -1;
        // Item column
        int column = position % 2;

        // With spacing 16: column 0 gets left 16, right 8; column 1 gets left 8, right 16; the
        // middle gap is 8 + 8 = 16.
        outRect.left = spacing - column * spacing / 2;
        outRect.right = (column + 1) * spacing / 2;
        if (position < 2) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
