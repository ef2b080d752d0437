package app.consent2

/** The observer callback that StickerDetailActivity knows as PopupStateLambda. */
typealias PopupStateLambda = DispatchLambda
