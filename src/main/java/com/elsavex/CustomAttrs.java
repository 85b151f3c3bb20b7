package com.elsavex;

/**
 * The styleable attribute sets of the custom views, in the index order those views read them.
 */
public final class CustomAttrs {

    public static final int[] WaveView = R.styleable.WaveView;

    public static final int[] TextViewExpandableAnimation = R.styleable.TextViewExpandableAnimation;

    public static final int[] DownloadButton = R.styleable.DownloadButton;
}
