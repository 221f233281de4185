/*
 * Decides where the app goes at launch by reacting to a status stream from
 * SplashActivityViewModel. Each resume schedules a network check, and a valid network leads on to
 * an app-version check. Later statuses route to home, login, login with a linking request, or
 * country selection, or show a blocking alert. The network, no-access and maintenance alerts retry
 * from the network check, while a mandatory update only sends the user to the store.
 */
package com.obrinex.drweee.features.splash

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obrinex.drweee.R
import com.obrinex.drweee.databinding.ActivitySplashBinding
import com.obrinex.drweee.features.auth.LoginActivity
import com.obrinex.drweee.features.home.HomeActivity
import com.obrinex.drweee.features.locationselection.CountrySelectionActivity
import com.obrinex.drweee.shared.helpers.AlertPopupFragment
import com.obrinex.drweee.shared.helpers.finishThenStart
import com.obrinex.drweee.shared.managers.AlertManager
import com.obrinex.drweee.shared.store.Globals

class SplashActivity : AppCompatActivity() {
    private val alertManager: AlertManager by lazy { AlertManager(this) }

    /**
     * Obtained through ViewModelProviders, so the same instance and its status outlive
     * configuration changes. It is nullable only because it is assigned in onCreate.
     */
    private var viewModel: SplashActivityViewModel? = null
    /**
     * Kept so that repeated NOT_CONNECTED results reuse one popup instead of adding another.
     */
    private var alertPopFragment: AlertPopupFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivitySplashBinding>(this, R.layout.activity_splash)
        viewModel = ViewModelProviders.of(this).get(SplashActivityViewModel::class.java)

        // With the activity as lifecycle owner, statuses are handled only while it is at least
        // started, and the observer is dropped when it is destroyed.
        viewModel?.status?.observe(this, Observer {
            handleStatusChanges(it!!)
        })

        binding.viewModel = viewModel
    }

    override fun onResume() {
        super.onResume()
        // The check runs 750 ms after every resume, so coming back from the store page or another
        // app repeats the whole startup chain.
        Handler().postDelayed({
            viewModel?.validateNetwork()
        }, 750)
    }

    private fun handleStatusChanges(status: SplashActivityViewModel.Status) {
        when (status) {
            SplashActivityViewModel.Status.NOT_CONNECTED -> {
                notConnected()
            }
            SplashActivityViewModel.Status.NO_INTERNET_ACCESS -> {
                noInternetAccess()
            }
            // A valid network is not an end state. It chains into the version check, whose result
            // comes back through this same observer.
            SplashActivityViewModel.Status.NETWORK_VALID -> {
                viewModel?.validateAppVersion()
            }
            SplashActivityViewModel.Status.MAINTENANCE -> {
                maintenance()
            }
            SplashActivityViewModel.Status.MANDATORY_UPDATE -> {
                mandatoryUpdate()
            }
            SplashActivityViewModel.Status.LOGGED_IN -> {
                loggedIn()
            }
            SplashActivityViewModel.Status.LOGGED_OUT -> {
                loggedOut()
            }
            SplashActivityViewModel.Status.MISSING_GOOGLE_LINK -> {
                missingGoogleLink()
            }
            SplashActivityViewModel.Status.MISSING_COUNTRY -> {
                missingCountry()
            }
        }
    }

    private fun loggedIn() {
        finishThenStart(HomeActivity::class.java)
    }

    private fun loggedOut() {
        finishThenStart(LoginActivity::class.java)
    }

    private fun missingGoogleLink() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra(Globals.SHOULD_LINK, true)
        // Unlike the other routes, this one does not finish the splash. NEW_TASK with CLEAR_TASK
        // starts the login screen in a fresh task, which drops this activity with the old one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun missingCountry() {
        finishThenStart(CountrySelectionActivity::class.java)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Request code 1 goes straight to home, whatever the grant results hold.
        if (requestCode == 1) {
            loggedIn()
        }
    }

    private fun notConnected() {
        // The popup is put in place only once, replacing one restored with a recreated activity,
        // which lacks its message and action. Later NOT_CONNECTED results only end its loading
        // state, so the existing error stays visible for another retry.
        if (alertPopFragment == null) {
            alertPopFragment = AlertPopupFragment().also {
                it.errorMessage = getString(R.string.no_internet)
                it.loadingMessage = getString(R.string.loading)
                // Retry shows the popup's loading state and re-runs the network check after the
                // same 750 ms delay used on resume.
                it.action = {
                    alertPopFragment!!.startLoading()
                    Handler().postDelayed({
                        viewModel?.validateNetwork()
                    }, 750)
                }
            }

            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, alertPopFragment!!, AlertPopupFragment.TAG)
                .commit()
        } else {
            alertPopFragment?.endLoading()
        }
    }

    private fun noInternetAccess() {
        // Both this alert and the maintenance alert restart from the network check, not from the
        // version check.
        alertManager.showNoNetworkAccessAlert {
            viewModel!!.validateNetwork()
        }
    }

    private fun maintenance() {
        alertManager.showMaintenanceAlert {
            viewModel!!.validateNetwork()
        }
    }

    private fun mandatoryUpdate() {
        alertManager.showMandatoryUpdateAlert {
            openAppPlayStorePage()
        }
    }

    private fun openAppPlayStorePage() {
        // Tries the built-in store link first and falls back to the plain app link when no
        // installed app can handle the first.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_link_built_in))))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_link))))
        }
    }
}
