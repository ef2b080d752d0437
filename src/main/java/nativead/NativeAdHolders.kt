package nativead

// The native ad view holders, known here by the styles they serve.

typealias Banner200Holder = NativeAdViewsA
typealias Banner201Holder = NativeAdViewsB
typealias Banner202Holder = NativeAdViewsC
typealias Banner203Holder = NativeAdViewsD
typealias Banner204Holder = NativeAdViewsE
typealias Native300Holder = NativeAdViewsF
typealias Native301Holder = NativeAdViewsG
typealias Native302Holder = NativeAdViewsH
typealias Native303Holder = NativeAdViewsI
typealias Native304Holder = NativeAdViewsJ
