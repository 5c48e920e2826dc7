/*
 * The three subscription kinds an account can have.
 */
package online.calsarex.client.android.main.presentation.base

enum class Subscription {
    PREMIUM,
    FREE,
    EXPIRED,
}
