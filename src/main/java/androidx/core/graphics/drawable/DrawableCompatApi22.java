/*
 * Tint wrapping that hands back the same drawable, with no wrapper.
 */
package androidx.core.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompatApi22 {

    public static Drawable wrapForTinting(Drawable drawable) {
        // A null argument comes back as null.
        return drawable;
    }
}
