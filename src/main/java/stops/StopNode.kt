package stops

/** The details of a stop: its reference code. */
class StopDetails(@JvmField val reference: String?)

/** A bus stop shown on the stop card: its name and details. */
class StopNode(@JvmField val name: String?, @JvmField val details: StopDetails)
