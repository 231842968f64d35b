/*
 * Lets code in package alert use alerts.MaterialAlertBuilder under the same name.
 */
package alert

typealias MaterialAlertBuilder = alerts.MaterialAlertBuilder
