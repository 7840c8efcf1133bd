package app.sheet.motion

/** A toggle's state with the storage it is saved in (read by MultiLambda kind 27). */
class ToggleState(@JvmField val storage: Any?)
