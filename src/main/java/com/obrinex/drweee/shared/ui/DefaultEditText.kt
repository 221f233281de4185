/*
 * An EditText whose three constructors each apply the same setup: 30 pixel padding on every side,
 * the bg_edit_text background and right-to-left layout, then a redraw request. A change to one
 * constructor must be copied to the other two.
 */
package com.obrinex.drweee.shared.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.obrinex.drweee.R

class DefaultEditText : EditText {

    constructor(context: Context) : super(context) {
        // These values are raw pixels, not dp, so the padding looks smaller on denser screens.
        setPadding(30, 30, 30, 30)
        background =
            getContext().resources.getDrawable(R.drawable.bg_edit_text)
        layoutDirection = LAYOUT_DIRECTION_RTL
        invalidate()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setPadding(30, 30, 30, 30)
        background =
            getContext().resources.getDrawable(R.drawable.bg_edit_text)
        layoutDirection = LAYOUT_DIRECTION_RTL
        invalidate()

    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        setPadding(30, 30, 30, 30)
        background =
            getContext().resources.getDrawable(R.drawable.bg_edit_text)
        layoutDirection = LAYOUT_DIRECTION_RTL
        invalidate()
    }

}
