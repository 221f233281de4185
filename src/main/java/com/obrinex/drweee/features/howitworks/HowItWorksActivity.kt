/*
 * Shows a single static explainer image, loading the howitworks drawable into howItWorksIV through
 * Glide, which ties the load to this activity's lifecycle.
 */
package com.obrinex.drweee.features.howitworks

import android.os.Bundle
import com.bumptech.glide.Glide
import com.obrinex.drweee.R
import com.obrinex.drweee.features.base.BaseActionBarActivity
import kotlinx.android.synthetic.main.activity_how_it_works.*

class HowItWorksActivity : BaseActionBarActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_it_works)

        Glide.with(this).load(R.drawable.howitworks).into(howItWorksIV)
    }
}
