package io.ralbetia.padamvx.navigation.nodes

import androidx.fragment.app.Fragment

/** The base of the fragments that the Nodes registry creates by their class. */
open class NewInstanceFragment : Fragment()
