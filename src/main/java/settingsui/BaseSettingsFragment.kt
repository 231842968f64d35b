/*
 * Gives the plain AndroidX Fragment the name BaseSettingsFragment, adding nothing.
 */
package settingsui

typealias BaseSettingsFragment = androidx.fragment.app.Fragment
