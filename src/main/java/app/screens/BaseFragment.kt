package app.screens

import androidx.fragment.app.Fragment

/** Base of the app's fragment screens (the detail pages of the registry): an androidx Fragment. */
open class BaseFragment : Fragment()
