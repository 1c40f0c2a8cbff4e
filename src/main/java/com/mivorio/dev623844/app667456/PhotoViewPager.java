/*
 * ViewPager with an activeView field, made only from layout XML through the two-argument
 * constructor that inflation calls.
 */
package com.mivorio.dev623844.app667456;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {
    View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
