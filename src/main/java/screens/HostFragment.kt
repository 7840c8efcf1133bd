package screens

import androidx.fragment.app.Fragment

/** A page that shows MultiLambda's default toast. */
open class HostFragment : Fragment()
