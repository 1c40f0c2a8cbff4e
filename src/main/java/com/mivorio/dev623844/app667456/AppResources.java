package com.mivorio.dev623844.app667456;

/**
 * Resource tables that the views read under their own names.
 */
final class AppResources {
    private AppResources() {
    }

    static final class StyleableAttrs {
        /** Indexes: 0 adjust, 1 heightRatio, 2 parentId, 3 widthRatio. */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private StyleableAttrs() {
        }
    }
}
