/*
 * Mutable holder of the positions, directions, free space and line bounds that a layout pass reads
 * and updates; toString reports every field except recycle, infinite and preLayout.
 */
package com.alrino.blinkrestaurant.api;

public class LayoutState {
    public boolean recycle = true;

    public int startLine = 0;

    public int endLine = 0;

    public int available;

    public int currentPosition;

    public int itemDirection;

    public int layoutDirection;

    public boolean infinite;

    public boolean preLayout;

    @Override
    public String toString() {
        return "LayoutState{mAvailable=" + available + ", mCurrentPosition=" + currentPosition
               + ", mItemDirection=" + itemDirection + ", mLayoutDirection="
               + layoutDirection + ", mStartLine=" + startLine + ", mEndLine=" + endLine + '}';
    }
}
