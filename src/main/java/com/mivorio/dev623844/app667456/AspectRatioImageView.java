/*
 * Sizes an image view from its drawable's intrinsic proportions, optionally first capping the
 * available space to a fraction of a chosen ancestor's size. The constructor reads the adjust
 * flags, the ancestor id and the two ratios from XML attributes once. onMeasure derives a content
 * box from the incoming measure specs minus padding, shrinks it against the ancestor, and hands
 * exact specs to ImageView's own measuring. With no drawable, no usable intrinsic size or no
 * adjust flag, the incoming specs pass through unchanged.
 */
package com.mivorio.dev623844.app667456;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final boolean adjustWidth;
    private final boolean adjustHeight;

    private final int parentId;
    /**
     * Fraction of the ancestor's width this view may take; when both ratios keep their default of
     * 1, the ancestor lookup is skipped entirely.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defaultStyle)
    {
        super(context, attrs, defaultStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defaultStyle, 0);

        // adjust is a bit set: bit 1 adjusts width, bit 2 adjusts height, 3 sets both.
        adjustWidth = (typedArray.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;
        adjustHeight = (typedArray.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;

        // NO_ID means no ancestor cap; it is also the sentinel tested in onMeasure.
        parentId = typedArray.getResourceId(R.styleable.AspectRatioImageView_parentId, NO_ID);
        widthRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
        heightRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();

        // Content size available from the parent's specs; it goes negative when padding exceeds
        // the spec size.
        double measuredWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
        double measuredHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;

        if (parentId != NO_ID && (widthRatio != 1 || heightRatio != 1)) {
            // walk up the ancestors until the one with the configured id is found
            ViewParent parent = getParent();
            // Stops at the first ancestor with a matching id, or at the root, whose parent is
            // null or not a View.
            while (true) {
                if (!(parent instanceof View)) {
                    break;
                }
                View current = (View) parent;
                if (current.getId() == parentId) {
                    ViewGroup.LayoutParams layoutParams = current.getLayoutParams();
                    if (layoutParams != null) {
                        // A positive layout width is a fixed size, while MATCH_PARENT and
                        // WRAP_CONTENT are negative, so the ancestor's last measured width is used
                        // instead. Example: width 400, widthRatio 0.5 and padding 20 give newWidth
                        // 180.
                        double parentWidth = layoutParams.width > 0 ? layoutParams.width : current.getMeasuredWidth();
                        double newWidth = parentWidth * widthRatio - paddingWidth;

                        double newHeight;
                        if (layoutParams.height > 0) {
                            newHeight = layoutParams.height * heightRatio - paddingHeight;
                        } else {
                            newHeight = current.getMeasuredHeight() * heightRatio - paddingHeight;
                        }
                        // The cap only ever shrinks, and a non-positive result, such as from an
                        // ancestor not measured yet, leaves the spec-derived size alone. With
                        // newWidth 180 and a content width of 280, the width becomes 180.
                        if (newWidth > 0 && measuredWidth > newWidth) {
                            measuredWidth = newWidth;
                        }
                        if (newHeight > 0 && measuredHeight > newHeight) {
                            measuredHeight = newHeight;
                        }
                    }
                    // The search ends at the first matching ancestor even when that ancestor has
                    // no layout params.
                    break;
                }
                parent = current.getParent();
            }
        }

        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else if (adjustWidth && adjustHeight) {
            double intrinsicWidth = drawable.getIntrinsicWidth();
            double intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            else {
                // The smaller scale makes the drawable fit both limits; abs keeps the scale
                // positive when padding made a size negative. Example: a 100x50 drawable in a
                // 180x200 box gives scales 1.8 and 4, so 180x90, then padding is added back and
                // both sides are forced EXACTLY.
                double widthScale = Math.abs(measuredWidth / intrinsicWidth);
                double heightScale = Math.abs(measuredHeight / intrinsicHeight);
                double ratio = Math.min(widthScale, heightScale);
                intrinsicWidth *= ratio;
                intrinsicHeight *= ratio;
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec((int) (intrinsicWidth + 0.5) + paddingWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) (intrinsicHeight + 0.5) + paddingHeight, MeasureSpec.EXACTLY)
                );
            }
        }
        else if (adjustWidth) {
            double intrinsicWidth = drawable.getIntrinsicWidth();
            if (intrinsicWidth <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            else {
                double intrinsicHeight = drawable.getIntrinsicHeight();
                // Keeps the incoming width spec and forces the height from the content width and
                // the drawable's aspect ratio, rounded half up: content width 280 and a 100x50
                // drawable give height 140 plus vertical padding.
                super.onMeasure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec((int) (measuredWidth * intrinsicHeight / intrinsicWidth + 0.5) + paddingHeight, MeasureSpec.EXACTLY)
                );
            }
        }
        else if (adjustHeight) {
            double intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicHeight <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            else {
                double intrinsicWidth = drawable.getIntrinsicWidth();
                // Mirror of the branch above: the height spec is kept and the width is forced, so
                // a 100x50 drawable at content height 90 gets width 180 plus horizontal padding.
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec((int) (measuredHeight * intrinsicWidth / intrinsicHeight + 0.5) + paddingWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec
                );
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
