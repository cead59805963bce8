/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): gives a bitmap for a style, or none.
 */
package com.tencent.navix.api.config;

import android.graphics.Bitmap;

public interface BitmapCreator {
    Bitmap getBitmap();

    class DirectBitmapCreator implements BitmapCreator {
        private final Bitmap bitmap;

        public DirectBitmapCreator(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    class NullBitmapCreator implements BitmapCreator {
        @Override
        public Bitmap getBitmap() {
            return null;
        }
    }
}
