/*
 * View model for the support upsale screen, which lists the limits of the free tier as text and
 * icon pairs. Its state holds a single list that is filled once in the constructor and never
 * changed again by this class. The UI observes it through a read-only view.
 */
package online.calsarex.client.android.support.presentation.upsale;

import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import online.calsarex.client.android.support.SupportUpsaleItemsProvider;
import online.calsarex.client.android.support.navigation.SupportNavigator;

import ulta.android.client.R;

import vpn.core.ContextUtils;

public final class SupportUpsaleVM extends ViewModel {
    public final ContextUtils contextUtils;
    public final SupportNavigator routeNavigator;
    public final SupportUpsaleItemsProvider supportUpsaleItemsProvider;
    public final StateFlow uiState;

    public SupportUpsaleVM(SupportNavigator supportNavigator, SupportUpsaleItemsProvider supportUpsaleItemsProvider, ContextUtils contextUtils) {
        this.routeNavigator = supportNavigator;
        this.supportUpsaleItemsProvider = supportUpsaleItemsProvider;
        this.contextUtils = contextUtils;
        // State starts with an empty list so uiState already has a value before the items are set.
        MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(new SupportUpsaleScreenState(EmptyList.INSTANCE));
        // The read-only view wraps the same state, so the update below is visible through uiState.
        this.uiState = FlowKt.asStateFlow(stateFlow);
        // Atomically replace the initial empty state with the upsale items.
        while (true) {
            Object value = stateFlow.getValue();
            // The six pairs are rebuilt on each pass of the loop and always come in this fixed
            // order of text and icon ids.
            SupportUpsaleScreenState$SupportUpsaleItem[] elements = {new SupportUpsaleScreenState$SupportUpsaleItem(R.string.limitation_no_support, R.drawable.ic_without_support), new SupportUpsaleScreenState$SupportUpsaleItem(R.string.limitation_speed_limit, R.drawable.ic_quality), new SupportUpsaleScreenState$SupportUpsaleItem(R.string.limitation_ads, R.drawable.ic_ads), new SupportUpsaleScreenState$SupportUpsaleItem(R.string.limitation_only_youtube, R.drawable.ic_only_youtube), new SupportUpsaleScreenState$SupportUpsaleItem(R.string.limitation_time_limit, R.drawable.ic_time_limit), new SupportUpsaleScreenState$SupportUpsaleItem(R.string.limitation_one_device, R.drawable.ic_device_limit)};
            // If another update changed the value after it was read, compareAndSet fails and the
            // loop reads again. On success the constructor returns.
            if (stateFlow.compareAndSet(value, new SupportUpsaleScreenState(CollectionsKt.listOf(elements)))) {
                return;
            }
        }
    }
}
