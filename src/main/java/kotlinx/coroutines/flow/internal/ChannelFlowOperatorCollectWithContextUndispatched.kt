package kotlinx.coroutines.flow.internal

// Block run in the new context: hands the given value to the operator's collect step
internal suspend fun <S, T> ChannelFlowOperator<S, T>.collectWithContextUndispatchedBody(scope: kotlinx.coroutines.flow.FlowCollector<T>) = flowCollect(scope)
