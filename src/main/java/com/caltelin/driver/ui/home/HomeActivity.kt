package com.caltelin.driver.ui.home

import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint

/** Minimal placeholder for the home screen, which sign-in opens; the home area replaces it. */
@AndroidEntryPoint(AppCompatActivity::class)
class HomeActivity : Hilt_HomeActivity()
