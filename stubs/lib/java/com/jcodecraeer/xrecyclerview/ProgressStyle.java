// Stand-in for XRecyclerView: a small working replacement written for this project from its call sites.
package com.jcodecraeer.xrecyclerview;

/**
 * Progress style ids; XRecyclerView only stores them.
 */
public class ProgressStyle {
    public static final int SysProgress = -1;
    public static final int BallSpinFadeLoader = 22;
}
