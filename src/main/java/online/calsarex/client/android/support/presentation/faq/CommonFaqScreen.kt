/*
 * Draws the FAQ screen as a Scaffold whose back arrow sends BackAction, whose bottom bar holds
 * slots 0 and 2 of FaqScaffoldSlot and whose content is slot 1, which lays out FaqList inside the
 * Scaffold's padding. FaqList flattens the description and every category into one lazy list.
 * FaqItem draws a single question that either opens a link or expands.
 */
package online.calsarex.client.android.support.presentation.faq

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import online.calsarex.client.android.support.SupportAction
import online.calsarex.client.android.uikit.view.TitleWithBackNavigationTopBar
import ulta.android.client.R

@Composable
fun CommonFaqScreen(state: CommonFaqScreenState, onAction: (SupportAction) -> Unit) {
    Scaffold(
        topBar = {
            TitleWithBackNavigationTopBar(stringResource(R.string.profile_help_top_label)) {
                onAction(SupportAction.BackAction)
            }
        },
        bottomBar = {
            Column(Modifier.fillMaxWidth().padding(16.dp, 8.dp)) {
                // Slots 0 and 2 receive a Modifier; slot 2 adds an 8dp gap above the secondary
                // support button.
                FaqScaffoldSlot(state, onAction, 0)(Modifier.fillMaxWidth())
                FaqScaffoldSlot(state, onAction, 2)(Modifier.fillMaxWidth().padding(top = 8.dp))
            }
        },
    ) { FaqScaffoldSlot(state, onAction, 1)(it) }
}

/**
 * The description, then each category's title and questions. A question with a link opens it;
 * any other shows or hides its answer.
 */
@Composable
fun FaqList(state: CommonFaqScreenState, onAction: (SupportAction) -> Unit, modifier: Modifier) {
    val onBackground = MaterialTheme.colorScheme.onBackground
    LazyColumn(modifier) {
        // The description is always the first item, drawn at 70% of the text color's opacity.
        item {
            Text(
                state.description, Modifier.padding(bottom = 4.dp), onBackground.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight(400), lineHeight = 18.2.sp),
            )
        }
        // Each category adds one title item followed by one item per question.
        state.faqList.forEach { category ->
            item {
                Text(
                    category.title, Modifier.fillMaxWidth().padding(top = 28.dp, bottom = 14.dp),
                    style = MaterialTheme.typography.titleMedium.copy(fontSize = 20.sp, fontWeight = FontWeight(500), lineHeight = 22.4.sp),
                )
            }
            // No keys are given, so each question's expanded flag is tied to its index within the
            // category.
            items(category.items) { item ->
                val expanded = remember(calculation = ExpandedStateInit)
                // With a link, the click only sends OpenSupportWebScreen, so that question never
                // expands; without one, ExpandToggle(expanded) becomes the click handler.
                FaqItem(item, expanded.value, item.link?.let { { onAction(SupportAction.OpenSupportWebScreen(it)) } } ?: ExpandToggle(expanded))
            }
        }
    }
}

@Composable
fun FaqItem(item: CommonFaqScreenState.FaqItem, expanded: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the 8dp vertical padding is part of the touch area.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Text(item.label)
        if (expanded) {
            Text(
                item.comment, Modifier.padding(top = 8.dp, end = 24.dp),
                style = MaterialTheme.typography.labelSmall.copy(
                    MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f), 14.sp, FontWeight(300),
                ),
            )
        }
    }
}
