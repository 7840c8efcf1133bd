package app.payment.ui2

/** The screen whose send button the rating panel enables once a rating is given. */
interface RatingButtonController {
    fun enableConfirm()
    fun disableConfirm()
}
