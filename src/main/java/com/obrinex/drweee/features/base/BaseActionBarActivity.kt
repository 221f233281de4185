package com.obrinex.drweee.features.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen whose action bar shows an Up arrow that goes back.
 */
open class BaseActionBarActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
