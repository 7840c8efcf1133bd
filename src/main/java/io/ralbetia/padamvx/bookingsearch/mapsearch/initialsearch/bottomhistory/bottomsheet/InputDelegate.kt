package io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.bottomsheet

interface InputDelegate {

    /**
     * input is the field's current text; isFromInput is true for the departure field.
     */
    fun onClickInput(input: String?, isFromInput: Boolean = false)

    fun onClickCalendar()

    fun onClickSeats()
}
