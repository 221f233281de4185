/*
 * Screen that, after the base activity's onCreate, only sets R.layout.activity_about_us as its
 * content, with no binding or other logic.
 */
package com.obrinex.drweee.features.about

import android.os.Bundle
import com.obrinex.drweee.R
import com.obrinex.drweee.features.base.BaseActionBarActivity

class AboutUsActivity : BaseActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
    }
}
