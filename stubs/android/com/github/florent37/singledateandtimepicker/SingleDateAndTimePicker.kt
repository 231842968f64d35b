// Stand-in for com.github.florent37:singledateandtimepicker (not served by any registry): the
// date-and-time picker view that DateTimePickerBinding finds in its layout. The app calls none of
// its members, so it is a plain view group.
package com.github.florent37.singledateandtimepicker

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class SingleDateAndTimePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
