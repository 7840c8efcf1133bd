package comments

/** A screen that opens the booking comment dialog (app.booking.comment.CommentDialog). */
interface CommentListener
