// Stand-ins for Compose runtime internals under their obfuscated package H (the composer, slot table and effects;
// internal to the runtime and not rebuilt here): a plain composer that keeps remembered values in slots, the slot
// writer's insert bookkeeping, and the effect helpers that MultiActionFunction's library kinds call.
package H

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

typealias Applier = androidx.compose.runtime.Applier<*>

typealias MutableState<T> = androidx.compose.runtime.MutableState<T>

val StructuralEqualityPolicy: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()

fun mutableStateOf(value: Any?, policy: SnapshotMutationPolicy<Any?>): MutableState<Any?> =
    androidx.compose.runtime.mutableStateOf(value, policy)

abstract class Composer {
    companion object {
        /** What an unwritten slot holds. */
        @JvmField
        val Empty = Any()
    }
}

class ParentContext(@JvmField val effectCoroutineContext: CoroutineContext)

/** A composer over one list of slots, read in order on each composition. */
class ComposeHost(
    @JvmField val parentContext: ParentContext = ParentContext(EmptyCoroutineContext),
    private val locals: Map<Any, Any?> = emptyMap(),
) : Composer() {
    @JvmField
    var composition: Any? = null

    private val slots = ArrayList<Any?>()
    private var index = 0
    private var depth = 0

    fun startReplaceableGroup(key: Int) {
        depth++
    }

    fun end(isNode: Boolean) {
        depth--
        if (depth == 0) {
            index = 0
        }
    }

    fun nextSlot(): Any? = if (index < slots.size) slots[index++] else Empty.also { index++ }

    fun updateValue(value: Any?) {
        val at = index - 1
        while (slots.size <= at) {
            slots.add(Empty)
        }
        slots[at] = value
    }

    /** Whether [value] differs from the one remembered in the next slot; the new value is remembered. */
    fun changed(value: Any?): Boolean {
        val previous = nextSlot()
        if (previous != value) {
            updateValue(value)
            return true
        }
        return false
    }

    fun consume(key: Any): Any? = locals[key]
}

class SlotTable

class Anchor(private val location: Int) {
    fun toIndexFor(table: SlotTable): Int = location
}

interface RememberManager

class IntStack {
    private val values = ArrayList<Int>()

    fun push(value: Int) {
        values.add(value)
    }
}

class SlotWriter(private val capacity: Int) {
    @JvmField var insertCount = 0
    @JvmField val startStack = IntStack()
    @JvmField var groupGapStart = 0
    @JvmField var groupGapLen = 0

    @JvmField
    val moved = ArrayList<Pair<SlotTable, Int>>()

    fun capacity(): Int = capacity

    fun moveFrom(table: SlotTable, index: Int) {
        moved.add(table to index)
    }

    fun endInsert() {
        insertCount--
    }
}

class CoroutineScopeHolder(@JvmField val coroutineScope: CoroutineScope)

fun createCompositionScope(composer: ComposeHost): CoroutineScope =
    CoroutineScope(composer.parentContext.effectCoroutineContext)

class LaunchedEffectImpl(@JvmField val context: CoroutineContext, @JvmField val effect: Any?)

fun rememberUpdatedState(value: Any?, composer: ComposeHost): MutableState<Any?> {
    var state = composer.nextSlot()
    if (state === Composer.Empty) {
        state = mutableStateOf(value, StructuralEqualityPolicy)
        composer.updateValue(state)
    }
    @Suppress("UNCHECKED_CAST")
    val current = state as MutableState<Any?>
    current.value = value
    return current
}

/** Remembers [effect] under [key]; a new key replaces it. */
fun disposableEffect(key: Any?, effect: Any?, composer: ComposeHost) {
    if (composer.changed(key)) {
        composer.nextSlot()
        composer.updateValue(effect)
    } else {
        composer.nextSlot()
    }
}
