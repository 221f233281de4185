/*
 * Hosts the main screen as one fragment container switched by a bottom navigation bar. Each of the
 * four menu ids maps to a helper that replaces whatever fragment is in fragment_container with a
 * new instance. Each new fragment is tagged with its own TAG.
 */
package com.obrinex.drweee.features.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obrinex.drweee.R
import com.obrinex.drweee.features.items.AddItemFragment
import com.obrinex.drweee.features.items.MyItemsFragment
import com.obrinex.drweee.features.menu.MenuFragment
import com.obrinex.drweee.features.pickups.PickupsFragment
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

       // A recreated activity keeps the tab and fragment it had, so only a first creation starts on
       // MyItemsFragment.
       if (savedInstanceState == null) showHomeFragment()

        // Returning true lets the bar highlight the tapped item; an id outside the four cases
        // changes no fragment but is still marked selected.
        bottomNavView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_home -> {
                    showHomeFragment()
                }

                R.id.nav_item_add -> {
                    showAddItemsFragment()
                }

                R.id.nav_pickups -> {
                    showPickupsFragment()
                }

                R.id.nav_menu -> {
                    showMenuFragment()
                }
            }

            return@setOnNavigationItemSelectedListener true
        }
    }

    // Each helper builds a fresh fragment, so state held by the previous one is lost on every
    // switch. No transaction is added to the back stack, so Back leaves the activity instead of
    // stepping through tabs.
    private fun showMenuFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, MenuFragment(), MenuFragment.TAG)
            .commit()
    }

    private fun showHomeFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, MyItemsFragment(), MyItemsFragment.TAG)
            .commit()
    }

    private fun showPickupsFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, PickupsFragment(), PickupsFragment.TAG)
            .commit()
    }

    private fun showAddItemsFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, AddItemFragment(), AddItemFragment.TAG)
            .commit()
    }

}
