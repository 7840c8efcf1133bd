package app.compose

import app.ui.functions.StateCollector
import kotlinx.coroutines.CoroutineScope
import runtime.ConditionFlowBlock
import runtime.MutableValue
import transition.ObservableState

class FlowCollectLambda(
    val controller: ObservableState,
    val viewModel: MutableValue
) {
    // Collects whether the transition is visible each time the observed state changes
    suspend operator fun invoke(scope: CoroutineScope) {
        // Id 0 selects the check that is true when the current or target state is Visible.
        val isVisible = MultiLambda(0, controller)
        val visibilityFlow = kotlinx.coroutines.flow.d_2(ConditionFlowBlock(isVisible, null))
        visibilityFlow.collect(StateCollector(2, viewModel))
    }
}
