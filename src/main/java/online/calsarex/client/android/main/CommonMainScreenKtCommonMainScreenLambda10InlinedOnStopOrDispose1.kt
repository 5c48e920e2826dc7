package online.calsarex.client.android.main

// Holder class left for the inlined onStopOrDispose block of CommonMainScreen; it has no members.
class CommonMainScreenKtCommonMainScreenLambda10InlinedOnStopOrDispose1
