package app.selledor

import app.ui.WrapperHolder

/** The auto-wallpaper child rows' click handler, which the rows' holders know as WrapperHolder. */
typealias SelleDorChildHandler = WrapperHolder
