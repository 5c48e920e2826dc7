/*
 * Exposes the first onboarding screen's state and events as read-only StateFlows. The events flow
 * starts at Event$None. The state is first seeded with the phone message and then, while the
 * constructor runs, replaced with the TV message if ContextUtils reports a TV device. The message
 * is chosen only at construction.
 */
package online.calsarex.client.android.onboarding;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import online.calsarex.client.android.core.DataStoreRepository;
import online.calsarex.client.android.core.Event$None;
import online.calsarex.client.android.core.RemoteConfigRepository;
import online.calsarex.client.android.navigation.RouteNavigator;
import online.calsarex.client.android.util.ContextUtils;

import ulta.android.client.R;

public final class FirstVM extends ViewModel {

    public final ContextUtils ctxUtils;
    public final StateFlow events;
    public final StateFlow state;
    
    public FirstVM(DataStoreRepository dataRepository, RemoteConfigRepository configRepository, RouteNavigator navigator, ContextUtils ctxUtils) {        
        this.ctxUtils = ctxUtils; 
   
        Event$None event = Event$None.INSTANCE;
        // Callers get only the read-only view, so values on the events flow can be emitted only
        // from inside this class.
        MutableStateFlow _events = StateFlowKt.MutableStateFlow(event);
        this.events = FlowKt.asStateFlow(_events);

        // This is the phone-text seed; the loop below may replace it.
        MutableStateFlow _state = StateFlowKt.MutableStateFlow(new OnboardingFirstScreenState(R.string.page_1_content));
        this.state = FlowKt.asStateFlow(_state);

        // Pick the TV-specific text when running on a TV device
        while (true) {
            // This is a read-compute-swap retry. If another writer changed the value between
            // getValue and compareAndSet, the swap fails and the loop recomputes from the fresh
            // value.
            Object oldState = _state.getValue();

            // A TV device gets page_1_content_for_tv. Any other device gets page_1_content, the
            // same as the seed.
            int textRes = this.ctxUtils.isTv()
            ? R.string.page_1_content_for_tv 
            : R.string.page_1_content;

            OnboardingFirstScreenState newState = new OnboardingFirstScreenState(textRes);

            // MutableStateFlow compares with equals here. In the non-TV case the new state equals
            // the old one, so the call still returns true and the loop ends after one pass.
            if (_state.compareAndSet(oldState, newState)) {
                break;
            }
        }
    }
}
