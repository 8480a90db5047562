// Stand-in for Flexbox's layout manager (com.google.android.flexbox.FlexboxLayoutManager), not available here.
// Working replacement written from its caller: a RecyclerView.LayoutManager that places the items one after
// another along the main axis and wraps them into a new line when the next one no longer fits; lines stack
// along the cross axis, items sit at the start of their line's cross axis. flexDirection (ROW, ROW_REVERSE,
// COLUMN, COLUMN_REVERSE) and justifyContent (FLEX_START, FLEX_END, CENTER, SPACE_BETWEEN, SPACE_AROUND) take
// the values of FlexDirection and JustifyContent and mean what they mean in Flexbox: main-start is the left
// (top for columns), or the right (bottom) for the reverse directions, and justifyContent places each line's
// items between main-start and main-end. Rows scroll vertically, columns horizontally. Every item is laid out
// (meant for short lists such as tags); there is no view recycling while scrolling.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexDirection = FlexDirection.ROW;
    private int justifyContent = JustifyContent.FLEX_START;
    /** How far the lines are scrolled along the cross axis. */
    private int scrollOffset;
    /** Total size of all lines along the cross axis. */
    private int contentCross;

    public FlexboxLayoutManager(Context context) {
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        scrollOffset = 0;
        requestLayout();
    }

    public int getJustifyContent() {
        return justifyContent;
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    private boolean isRow() {
        return flexDirection == FlexDirection.ROW || flexDirection == FlexDirection.ROW_REVERSE;
    }

    private boolean isReverse() {
        return flexDirection == FlexDirection.ROW_REVERSE || flexDirection == FlexDirection.COLUMN_REVERSE;
    }

    private int mainSize() {
        return isRow() ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int crossSize() {
        return isRow() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return isRow();
    }

    @Override
    public boolean canScrollHorizontally() {
        return !isRow();
    }

    /** Item size with decorations and margins, along the main (main == true) or the cross axis. */
    private int size(View view, boolean main) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
        int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
        return main == isRow() ? width : height;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int mainSize = mainSize();

        // Measure every item and break the items into lines.
        List<List<View>> lines = new ArrayList<>();
        List<View> line = new ArrayList<>();
        int lineMain = 0;
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int main = size(view, true);
            if (!line.isEmpty() && lineMain + main > mainSize) {
                lines.add(line);
                line = new ArrayList<>();
                lineMain = 0;
            }
            line.add(view);
            lineMain += main;
        }
        if (!line.isEmpty()) {
            lines.add(line);
        }

        contentCross = 0;
        for (List<View> l : lines) {
            int lineCross = 0;
            for (View view : l) {
                lineCross = Math.max(lineCross, size(view, false));
            }
            contentCross += lineCross;
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentCross - crossSize()));

        // Place each line: justifyContent along the main axis, lines one after another along the cross axis.
        int cross = -scrollOffset;
        for (List<View> l : lines) {
            int used = 0;
            int lineCross = 0;
            for (View view : l) {
                used += size(view, true);
                lineCross = Math.max(lineCross, size(view, false));
            }
            float free = Math.max(0, mainSize - used);
            float start = 0;
            float gap = 0;
            switch (justifyContent) {
                case JustifyContent.FLEX_END:
                    start = free;
                    break;
                case JustifyContent.CENTER:
                    start = free / 2;
                    break;
                case JustifyContent.SPACE_BETWEEN:
                    gap = l.size() > 1 ? free / (l.size() - 1) : 0;
                    break;
                case JustifyContent.SPACE_AROUND:
                    gap = free / l.size();
                    start = gap / 2;
                    break;
                default:
                    break;
            }
            float pos = start;
            for (View view : l) {
                int main = size(view, true);
                int mainOffset = Math.round(isReverse() ? mainSize - pos - main : pos);
                int left;
                int top;
                if (isRow()) {
                    left = getPaddingLeft() + mainOffset;
                    top = getPaddingTop() + cross;
                } else {
                    left = getPaddingLeft() + cross;
                    top = getPaddingTop() + mainOffset;
                }
                int right = left + (isRow() ? main : size(view, false));
                int bottom = top + (isRow() ? size(view, false) : main);
                layoutDecoratedWithMargins(view, left, top, right, bottom);
                pos += main + gap;
            }
            cross += lineCross;
        }
    }

    private int scrollBy(int delta) {
        int target = Math.max(0, Math.min(scrollOffset + delta, contentCross - crossSize()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = scrollBy(dy);
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = scrollBy(dx);
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }
}
