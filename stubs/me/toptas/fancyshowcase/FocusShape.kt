// Stand-in for FocusShape (me.toptas.fancyshowcase; see FancyShowCaseView).
package me.toptas.fancyshowcase

enum class FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE,
}
