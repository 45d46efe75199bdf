/*
 * Text view that sets the Monterey Wide font from assets, picking its bold form only when the
 * resolved textStyle is exactly bold.
 */
package com.lorratix.mytarotapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class MontereyTextView extends androidx.appcompat.widget.AppCompatTextView {

    public MontereyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MontereyTextView(Context context) {
        super(context);
        init(null);
    }

    public MontereyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * attrs is null from the one-argument constructor, which skips the raw XML fallback below.
     */
    private void init(AttributeSet attrs) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/montereywide_regular.ttf");
        Typeface boldTypeface = Typeface.create(typeface, Typeface.BOLD);

        int textStyle = Typeface.NORMAL;
        int[] attrsArray = new int[]{android.R.attr.textStyle};
        TypedArray a = getContext().obtainStyledAttributes(attrs, attrsArray);
        // Index 0 is textStyle, the only entry in attrsArray.
        if (a.hasValue(0)) {
            textStyle = a.getInt(0, Typeface.NORMAL);
        } else if (attrs != null) {
            // Fallback: lê o atributo textStyle diretamente do XML
            textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        }
        // The TypedArray must be recycled before leaving and is not read afterwards.
        a.recycle();

        // Only an exact match picks bold: bold|italic gives 3 and italic gives 2, so both use the
        // regular face.
        setTypeface(textStyle == Typeface.BOLD ? boldTypeface : typeface);
    }
}
