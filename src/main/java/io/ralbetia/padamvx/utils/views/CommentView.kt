package io.ralbetia.padamvx.utils.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText

import io.ralbetia.padamvx.R

/** A free comment field added to [parent]. */
class CommentView(context: Context, parent: ViewGroup) {

    private val field: EditText = LayoutInflater.from(context).inflate(R.layout.view_comment, parent, true).findViewById(R.id.edt_comment)

    /** The comment typed, or null when the field is blank. */
    fun getComment(): String? = field.text?.toString()?.takeIf { it.isNotBlank() }
}
