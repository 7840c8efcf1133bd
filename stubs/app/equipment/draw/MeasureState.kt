// Stand-in for Compose foundation's scroll layout state (not served here): the scroll position and its maximum,
// the direction and whether it is reversed, as CategoryFetchLambda's kind 0 reads and sets them.
package app.equipment.draw

class MeasureState(@JvmField val scrollState: ScrollValues, @JvmField val isReversed: Boolean, @JvmField val isVertical: Boolean)

class ScrollValues {
    @JvmField val valueState = IntValue()
    @JvmField val maxValueState = IntValue()

    fun currentValue(): Int = valueState.value
}

class IntValue {
    var value = 0

    fun set(newValue: Int) {
        value = newValue
    }
}
