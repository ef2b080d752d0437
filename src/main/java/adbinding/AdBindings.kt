/*
 * Makes the generated layout bindings of the native ad styles reachable from this package, the
 * 300-series ones under names that carry their style numbers.
 */
package adbinding

// The native ad layout bindings, known here by their style names.

typealias Banner200Binding = databinding.Banner200Binding
typealias Banner201Binding = databinding.Banner201Binding
typealias Banner202Binding = databinding.Banner202Binding
typealias Banner203Binding = databinding.Banner203Binding
typealias Banner204Binding = databinding.Banner204Binding
typealias Banner205Binding = databinding.Banner205Binding
typealias Banner210Binding = databinding.Banner210Binding
typealias Native206Binding = databinding.Native206Binding
typealias Native207Binding = databinding.Native207Binding
typealias Native208Binding = databinding.Native208Binding
typealias Native209Binding = databinding.Native209Binding
/**
 * The 300-series styles follow the order of the generated classes: 300 is L, 301 M, and so on to
 * 305 Q.
 */
typealias NativeStyle300Binding = databinding.NativeAdSourceL
typealias NativeStyle301Binding = databinding.NativeAdSourceM
typealias NativeStyle302Binding = databinding.NativeAdSourceN
typealias NativeStyle303Binding = databinding.NativeAdSourceO
typealias NativeStyle304Binding = databinding.NativeAdSourceP
typealias NativeStyle305Binding = databinding.NativeAdSourceQ
