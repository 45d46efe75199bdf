/*
 * Underlines a TextView's text by setting the underline flag on its paint.
 */
package com.lorratix.mytarotapp.helper

import android.graphics.Paint
import android.widget.TextView

fun TextView.underline(){
    // OR-ing keeps any other paint flags already set.
    this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG


}
