/*
 * Draws the main screen from a CommonMainState and reports each tap to onAction as a MainAction;
 * it holds no state of its own. One-off events are handed to the hosting activity, and every
 * lifecycle start sends OnStart. The layout is a header, then a middle column weighted to fill the
 * remaining height, then payment and support buttons whose arrangement depends on the width left
 * to them.
 */
package online.calsarex.client.android.main

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.uikit.UIConstants
import online.calsarex.client.android.uikit.screenContentText
import online.calsarex.client.android.uikit.view.Account
import online.calsarex.client.android.uikit.view.Header
import online.calsarex.client.android.uikit.view.SecondButton
import online.calsarex.client.android.uikit.view.SegmentedControl
import online.calsarex.client.android.uikit.view.ThirdButton
import online.calsarex.client.android.uikit.view.VpnnConnectButton
import ulta.android.client.R

@Composable
fun CommonMainScreen(
    state: CommonMainState,
    event: Event,
    onAction: (MainAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The cast requires SingleActivity as host; any other activity, or none, makes it throw.
    val activity = LocalActivity.current as SingleActivity
    // One-off events go to the activity; LanguageChanged rebuilds it in the new language.
    LaunchedEffect(event) {
        // The effect reruns only when event changes by equals, so an event equal to the last one
        // is not handled again. Event.None and any other kind fall through to Unit.
        when (event) {
            is Event.OpenTgChannel -> activity.openTgChannel()
            is Event.OpenKeyBot -> activity.openKeyBot()
            is Event.Toast -> activity.showToast(event.messageRes)
            is Event.LanguageChanged -> activity.recreate()
            else -> Unit
        }
    }
    // The account is loaded again each time the screen starts.
    LifecycleStartEffect(Unit) {
        onAction(MainAction.OnStart)
        // Nothing is undone on stop; the effect block must end with onStopOrDispose.
        onStopOrDispose {}
    }
    Column(modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The header's two taps map to OpenTgChannel and ToggleLanguage, and the language changer
        // is always shown here.
        Header(
            gotoTg = { onAction(MainAction.OpenTgChannel) },
            gotoLanguageSettings = { onAction(MainAction.ToggleLanguage) },
            showLangChanger = true,
        )
        // weight(1f) gives this column the height that the header and the bottom buttons leave.
        // widthIn caps it at UIConstants.MAX_WIDTH on wide screens, and SpaceEvenly spreads its
        // children over that height.
        Column(
            Modifier.weight(1f).widthIn(max = UIConstants.MAX_WIDTH).padding(horizontal = 16.dp),
            Arrangement.SpaceEvenly,
            Alignment.CenterHorizontally,
        ) {
            // The account's tap sends ShowExitDialog, not LogOut.
            Account(state.email) { onAction(MainAction.ShowExitDialog) }
            Text(state.statusLabel, style = MaterialTheme.typography.screenContentText)
            Text(state.leftDaysMessageText, style = MaterialTheme.typography.screenContentText)
            // isConnectButtonEnabled drives both this button and the segments below, so they are
            // enabled or disabled together. statusLabel doubles as the text shown when the button
            // is blocked.
            VpnnConnectButton(
                modifier = Modifier.size(160.dp),
                isButton = state.isConnectButtonEnabled,
                state = state.connectionState,
                textId = state.connectActionTextRes,
                blockedText = state.statusLabel,
            ) { onAction(MainAction.OnConnectButtonClick) }
            // A blocked account can't pick a type: the segments open the key bot instead.
            SegmentedControl(
                items = state.segmentList.map { it.title },
                selectedIndex = state.selectedProxyTypeIndex,
                isEnabled = state.isConnectButtonEnabled,
                roundness = 16.dp,
                modifier = Modifier.fillMaxWidth(),
                onItemChange = { index, _ -> onAction(MainAction.SelectProxyType(index)) },
                launchTelegramBot = { onAction(MainAction.OpenKeyBot) },
            )
        }
        // Payment and support: stacked below 500 dp, side by side from 500 dp.
        BoxWithConstraints(contentAlignment = Alignment.Center) {
            val paymentText = stringResource(state.paymentButtonLabelRes)
            val supportText = stringResource(R.string.main_screen_support)
            // maxWidth is the width offered to the box: a 411 dp phone gets the stacked Column,
            // and a 600 dp tablet gets the Row.
            if (maxWidth < 500.dp) {
                Column {
                    // No bottom padding here, so the support button sits 6 dp below.
                    SecondButton(
                        paymentText,
                        modifier = Modifier.padding(16.dp, 24.dp, 16.dp, 0.dp).widthIn(max = UIConstants.MAX_WIDTH).fillMaxWidth(),
                    ) { onAction(MainAction.NavigateToPayment) }
                    ThirdButton(
                        supportText,
                        modifier = Modifier.padding(16.dp, 6.dp, 16.dp, 12.dp).widthIn(max = UIConstants.MAX_WIDTH).fillMaxWidth(),
                        bottom = false,
                    ) { onAction(MainAction.NavigateToSupport) }
                }
            } else {
                Row(Modifier.widthIn(max = UIConstants.MAX_WIDTH)) {
                    // The 8 dp inner paddings add up to a 16 dp gap, matching the 16 dp outer
                    // edges. The equal 0.5f weights split the row in half.
                    SecondButton(
                        paymentText,
                        modifier = Modifier.padding(16.dp, 24.dp, 8.dp, 12.dp).weight(0.5f).fillMaxWidth(),
                    ) { onAction(MainAction.NavigateToPayment) }
                    ThirdButton(
                        supportText,
                        modifier = Modifier.padding(8.dp, 24.dp, 16.dp, 12.dp).weight(0.5f).fillMaxWidth(),
                        bottom = false,
                    ) { onAction(MainAction.NavigateToSupport) }
                }
            }
        }
    }
}
