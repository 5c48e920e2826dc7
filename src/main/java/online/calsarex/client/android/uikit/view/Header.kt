/*
 * Shared Compose widgets for the app's screens: themed buttons, a connect button that gets VPN and
 * notification consent before it acts, the top header with its language and Telegram widgets, a
 * loading animation, QR rendering for Telegram dialogs, a segmented control, a back bar, text
 * fields and a shortcut to the app's system settings. AccentButton, ThirdButton, SecondButton and
 * TertiaryButton each choose a colour-scheme set and pass it to VpnnButton, which draws an outline
 * that changes with focus. TgChannelDialog and TgBotDialog build a t.me link, and
 * TgDialogCardContent hands it to QrCodeImage. VpnnConnectButton and Header cast LocalActivity to
 * SingleActivity, so they only work when hosted by that activity.
 */
package online.calsarex.client.android.uikit.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.nayuki.qrcodegen.QrCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.uikit.VpnnPalette
import online.calsarex.client.android.uikit.buttonText
import ulta.android.client.R
import java.util.Locale

/**
 * The container is always the primary colour, and `color` is used only as the unfocused outline.
 * Focus turns the outline to secondary, and the text uses onPrimary.
 */
@Composable
fun AccentButton(
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
    modifier: Modifier = Modifier,
    isActive: Boolean = true,
    isButton: Boolean = true,
    bottom: Boolean = false,
    roundness: Dp? = null,
    onAction: () -> Unit,
) {
    VpnnButton(text, MaterialTheme.colorScheme.primary, color, MaterialTheme.colorScheme.secondary,
        MaterialTheme.colorScheme.onPrimary,
        modifier, onAction, isActive, isButton, bottom, roundness
    )
}

/**
 * With no roundness parameter, this passes null to VpnnButton, so it always gets the default
 * rounded shape. Focus turns the outline to primary.
 */
@Composable
fun ThirdButton(
    text: String,
    color: Color = MaterialTheme.colorScheme.tertiary,
    modifier: Modifier = Modifier,
    isActive: Boolean = true,
    isButton: Boolean = true,
    bottom: Boolean = false,
    onAction: () -> Unit,
) {
    VpnnButton(text, MaterialTheme.colorScheme.tertiary, color, MaterialTheme.colorScheme.primary,
        MaterialTheme.colorScheme.onTertiary,
        modifier, onAction, isActive, isButton, bottom)
}

/**
 * `bottom` is fixed to false, so the label is always centred vertically. The container is
 * secondary and the focused outline is primary.
 */
@Composable
fun SecondButton(
    text: String,
    color: Color = MaterialTheme.colorScheme.secondary,
    modifier: Modifier = Modifier,
    isActive: Boolean = true,
    isButton: Boolean = true,
    roundness: Dp? = null,
    onAction: () -> Unit,
) {
    VpnnButton(text, MaterialTheme.colorScheme.secondary, color, MaterialTheme.colorScheme.primary,
        MaterialTheme.colorScheme.onSecondary,
        modifier, onAction, isActive, isButton, false, roundness = roundness)
}

/**
 * Same wiring as SecondButton but on the tertiaryContainer colour pair; `color` again only sets
 * the unfocused outline.
 */
@Composable
fun TertiaryButton(
    text: String,
    color: Color = MaterialTheme.colorScheme.tertiaryContainer,
    modifier: Modifier = Modifier,
    isActive: Boolean = true,
    isButton: Boolean = true,
    roundness: Dp? = null,
    onAction: () -> Unit,
) {
    VpnnButton(text, MaterialTheme.colorScheme.tertiaryContainer, color, MaterialTheme.colorScheme.primary,
        MaterialTheme.colorScheme.onTertiaryContainer, modifier, onAction, isActive, isButton, false,
        roundness = roundness)
}

/**
 * Shows the account name and a logout icon in one row. Only the icon is clickable, and tapping it
 * calls `action`.
 */
@Composable
fun Account(
    account: String,
    action: () -> Unit,
) {
    Row (
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives the name all the width the fixed 20×30 dp icon leaves, so a long name
        // is cut to one line with an ellipsis instead of pushing the icon off.
        Text(
            account,
            Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(horizontal = 8.dp),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Right,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.buttonText
        )
        Image(
            painterResource(id = R.drawable.logout),
            contentDescription = "logout",
            modifier = Modifier
                .width(20.dp)
                .height(30.dp)
                .clickable { action() }
                .align(Alignment.CenterVertically)
        )
    }
}

/**
 * On a click, the loading dots appear and VpnService.prepare is checked. If VPN consent is still
 * missing, the system consent screen is launched first. Once consent is in place, the notification
 * permission is requested on API 33+ and awaited, then onAction runs and loading ends. The
 * notification answer never blocks onAction: it runs whether that permission is granted or denied.
 * A refused VPN consent only clears loading.
 */
@Composable
fun VpnnConnectButton(
    modifier: Modifier,
    isButton: Boolean,
    state: ConnectionState,
    textId: Int,
    blockedText: String,
    iconId: Int = -1,
    onAction: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // null means no answer has arrived yet. The launcher callback writes true or false, and
    // requestNotificationPermission waits on that change.
    val permissionResult = remember { mutableStateOf<Boolean?>(null) }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        permissionResult.value = it
    }
    // Asks for the notification permission and waits for the answer
    val requestNotificationPermission = remember<suspend CoroutineScope.() -> Unit>(permissionLauncher) {
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The value is reset before launching so the wait below reacts only to this
                // request's answer and not to one left over from an earlier click.
                permissionResult.value = null
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                // Suspends until the launcher writes a non-null result. Below API 33 the whole
                // block is skipped and returns at once, so onAction follows directly.
                snapshotFlow { permissionResult.value }.filterNotNull().first()
            }
        }
    }
    val isLoading = remember { mutableStateOf(false) }
    val activity = LocalActivity.current as SingleActivity
    val vpnPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK || VpnService.prepare(activity) == null) {
                coroutineScope.launch {
                    requestNotificationPermission(this)
                    onAction()
                    isLoading.value = false
                }
            } else {
                isLoading.value = false
            }
        }
    val btnBackground = VpnnPalette.White
    val buttonPrimaryText = VpnnPalette.Blue
    var color by remember { mutableStateOf(Color.Transparent) }
    // The button is disabled while it isn't a button at all or while the state is TOGGLE, so it
    // can't be tapped again mid-switch.
    val isActive = isButton && state != ConnectionState.TOGGLE
    val shape = CircleShape

    // UP gives a white container and DOWN a blue one. TOGGLE and the non-button case fall back to
    // the theme's tertiary colour.
    val containerColor = if (isButton && state == ConnectionState.UP) {
        btnBackground
    } else if (isButton && state == ConnectionState.DOWN) {
        buttonPrimaryText
    } else {
        MaterialTheme.colorScheme.tertiary
    }
    // The border starts transparent and is only coloured while focused. It takes the colour
    // opposite the container: blue on the white UP button, white otherwise.
    val newModifier = modifier
        .border(2.dp, color, shape)
        .onFocusChanged {
            color = if (!it.isFocused) {
                Color.Transparent
            } else if (state == ConnectionState.UP) {
                buttonPrimaryText
            } else {
                btnBackground
            }
        }

    Surface(
        onClick = {
            isLoading.value = true
            // The system asks the user for the VPN consent only when it wasn't given yet
            val intent = VpnService.prepare(activity)
            if (intent != null) {
                vpnPermissionLauncher.launch(intent)
            } else {
                coroutineScope.launch {
                    requestNotificationPermission(this)
                    onAction()
                    isLoading.value = false
                }
            }
        },
        modifier = newModifier,
        enabled = isActive,
        shape = shape,
        color = containerColor,
    ) {
        Column (
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The text colour mirrors the container: blue on white when UP, white in every other
            // state.
            val contentColor = if (state == ConnectionState.UP) buttonPrimaryText else btnBackground
            // isLoading stays true from the click until onAction returns, so the dots replace the
            // label for that whole time, including while the system dialogs are open.
            if (isLoading.value) {
                LoadingDots()
            } else if (isButton) {
                // -1 is the default that means no icon. Any other value is loaded as a drawable
                // above the label.
                if (iconId != -1) {
                    Image(painterResource(id = iconId), contentDescription = null)
                }
                // textId is resolved through the activity, so the label follows the activity's
                // current locale resources.
                Text(text = activity.getString(textId), color = contentColor)
            } else {
                Text(text = blockedText, color = contentColor)
            }
        }
    }
}

/**
 * A 64 dp bar with the logo and a version label on the left. The right side shows the Telegram
 * widget and, only when showLangChanger is true, the language widget before it.
 */
@Composable
fun Header(
    gotoTg: () -> Unit = {},
    gotoLanguageSettings: () -> Unit = {},
    showLangChanger: Boolean = false,
) {
    val activity = LocalActivity.current as SingleActivity

    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(64.dp)
            .padding(start = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Image(
                painterResource(id = R.drawable.app_header_logo),
                contentDescription = "app logo"
            )
            Text(
                text = "v1.7.0.80",
                color = VpnnPalette.GrayText,
                style = MaterialTheme.typography.buttonText
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if(showLangChanger)
                LanguageWidget { gotoLanguageSettings() }
            TgWidget { gotoTg() }
        }
    }
}

/**
 * Shows the default locale's language code, such as "en", as a tappable chip. Its 2 dp border
 * turns primary while focused and is transparent otherwise.
 */
@Composable
fun LanguageWidget(
    gotoLanguageSettings: () -> Unit,
) {
    val primary = MaterialTheme.colorScheme.primary
    var focusOutlineColor by remember { mutableStateOf(Color.Transparent) }
    val language = Locale.getDefault().language
    val focusOutlineRadius = 12.dp
    val focusOutlineRadiusBorder = 24.dp
    val focusOutline = 2.dp
    val focusOutlineShape = RoundedCornerShape(focusOutlineRadiusBorder)

    Surface(
        onClick = gotoLanguageSettings,
        modifier = Modifier
            .onFocusChanged {
                focusOutlineColor = if (it.isFocused) primary else Color.Transparent
            }
            .padding(end = focusOutlineRadius),
        shape = focusOutlineShape,
        color = MaterialTheme.colorScheme.tertiary,
        border = BorderStroke(focusOutline, focusOutlineColor)
    ) {
        Text(language)
    }
}

/**
 * Same focus-outline pattern as LanguageWidget, with a 15 dp corner radius and a 16 dp gap after
 * the chip.
 */
@Composable
fun TgWidget(
    gotoTg: () -> Unit = {}
) {
    val primary = MaterialTheme.colorScheme.primary
    var focusOutlineColor by remember { mutableStateOf(Color.Transparent) }
    val focusOutlineRadius = 16.dp
    val focusOutlineRadiusBorder = 15.dp
    val focusOutline = 2.dp
    val focusOutlineShape = RoundedCornerShape(focusOutlineRadiusBorder)

    Surface(
        onClick = gotoTg,
        modifier = Modifier
            .onFocusChanged {
                focusOutlineColor = if (it.isFocused) primary else Color.Transparent
            }
            .padding(end = focusOutlineRadius),
        shape = focusOutlineShape,
        color = MaterialTheme.colorScheme.tertiary,
        border = BorderStroke(focusOutline, focusOutlineColor)
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            Text(text = "Telegram")
        }
    }
}

/**
 * Three dots pulse in a wave. Each dot's scale runs from 0.6 to 1.2 over 600 ms and then restarts.
 * The start offsets of index × 150 ms stagger them at 0, 150 and 300 ms.
 */
@Composable
fun LoadingDots() {
    val transition = rememberInfiniteTransition()

    val dots = List(3) { index ->
        transition.animateFloat(
            initialValue = 0.6f,
            targetValue = 1.2f,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    durationMillis = 600
                },
                initialStartOffset = StartOffset(index * 150)
            ),
            label = "dot$index"
        )
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        dots.forEach { scale ->
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .graphicsLayer {
                        // Scaling in graphicsLayer changes only drawing, not layout. Each 10 dp
                        // dot appears between 6 and 12 dp while the 12 dp spacing between dots
                        // stays fixed.
                        scaleX = scale.value
                        scaleY = scale.value
                    }
                    .background(
                        MaterialTheme.colorScheme.onBackground.copy(alpha = 0.2f),
                        CircleShape
                    )
            )
        }
    }
}

/**
 * Encodes `data` with medium error correction and paints the modules on a white rounded square
 * with 16 dp padding. aspectRatio(1f) keeps the box square, whatever width the caller allows.
 */
@Composable
fun QrCodeImage(
    data: String,
    modifier: Modifier = Modifier
) {
    // The code is rebuilt on every recomposition, since it isn't wrapped in remember.
    val qrCode = QrCode.encodeText(data, QrCode.Ecc.MEDIUM)

    Box(
        modifier = modifier
            .aspectRatio(1f)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val cellSize = 8f  // Фиксированный размер ячейки
            // Each module becomes an 8 px square measured from the top-left, whatever the canvas
            // size. A 25-module code spans 200 × 200 px. Light modules are drawn transparent, so
            // the white background shows through.
            for (y in 0 until qrCode.size) {
                for (x in 0 until qrCode.size) {
                    val color = if (qrCode.getModule(x, y)) {
                        Color.Black
                    } else {
                        Color.Transparent
                    }
                    drawRect(
                        color = color,
                        topLeft = Offset(
                            x = x * cellSize,
                            y = y * cellSize
                        ),
                        size = Size(cellSize, cellSize)
                    )
                }
            }
        }
    }
}

@Composable
fun TgChannelDialog(
    channel: String,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    Card(
        modifier = modifier,
    ) {
        TgDialogCardContent(
            stringResource(R.string.tg_channel_dialog_title, channel), "https://t.me/$channel",
            stringResource(R.string.tg_channel_dialog_scan_qr), stringResource(R.string.tg_channel_dialog_close),
            onDismiss
        )
    }
}

/**
 * Like TgChannelDialog, but the link adds `?start=` and the payload, inserted unchanged, so
 * scanning the code opens the bot with that start parameter.
 */
@Composable
fun TgBotDialog(
    bot: String,
    payload: String,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    Card(
        modifier = modifier,
    ) {
        TgDialogCardContent(
            stringResource(R.string.tg_bot_dialog_title, bot), "https://t.me/$bot?start=$payload",
            stringResource(R.string.tg_bot_dialog_scan_qr), stringResource(R.string.tg_bot_dialog_close),
            onDismiss
        )
    }
}

/**
 * The Telegram dialogs' card: the title, a row taking the remaining height with the QR code and
 * the scan hint, then a close button.
 */
@Composable
private fun ColumnScope.TgDialogCardContent(
    title: String,
    link: String,
    scanHint: String,
    closeText: String,
    onClose: () -> Unit,
) {
    // Declared on ColumnScope because Row(Modifier.weight(1f)) needs a column parent. The Card's
    // content lambda provides that scope, and the same spacing value pads the title, QR code, hint
    // and button.
    val spacing = 16.dp
    Text(
        title,
        Modifier.padding(start = spacing, top = spacing, end = spacing).fillMaxWidth(1f),
        MaterialTheme.colorScheme.onBackground,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineSmall
    )
    Row(Modifier.weight(1f)) {
        QrCodeImage(link, Modifier.padding(spacing))
        // Only the hint is centred vertically; the QR code stays at the top of the row.
        Text(
            scanHint,
            Modifier.padding(end = spacing).fillMaxWidth(1f).align(Alignment.CenterVertically),
            MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
    // The close button fills the width below the weighted row, so it stays at the bottom of the
    // card however tall the card is.
    AccentButton(closeText, modifier = Modifier.fillMaxWidth(1f).padding(spacing), onAction = onClose)
}

/**
 * Draws the items as equal-width segments and highlights the one at selectedIndex. The caller owns
 * the selection and must pass the new index back. While isEnabled is false, tapping any segment
 * calls launchTelegramBot instead of onItemChange. An index outside the list simply highlights
 * nothing.
 */
@Composable
fun SegmentedControl(
    items: List<String>,
    selectedIndex: Int,
    isEnabled: Boolean = false,
    roundness: Dp,
    modifier: Modifier,
    onItemChange: (Int, String) -> Unit,
    launchTelegramBot: () -> Unit = {},
) {
    val borderWidth = 2.dp
    val padding = 4.dp
    // Inner corners shrink by the 4 dp padding so they nest inside the outer shape: 16 dp outside
    // gives 12 dp inside. Any roundness of 4 dp or less gives square inner corners.
    val innerRoundness = if (roundness > padding) roundness - padding else 0.dp
    val secondary = MaterialTheme.colorScheme.secondary
    val tertiary = MaterialTheme.colorScheme.tertiary
    val onSecondary = MaterialTheme.colorScheme.onSecondary
    val onTertiary = MaterialTheme.colorScheme.onTertiary
    val primary = MaterialTheme.colorScheme.primary
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(roundness),
        color = tertiary
    ) {
        Row(modifier = Modifier.padding(padding)) {
            items.forEachIndexed { index, item ->
                val isSelected = index == selectedIndex
                // Only the selected segment gets the secondary fill and a 2 dp primary border. The
                // others are transparent over the tertiary track.
                Surface(
                    onClick = {
                        if (isEnabled) onItemChange(index, item) else launchTelegramBot()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = borderWidth),
                    shape = RoundedCornerShape(innerRoundness),
                    color = if (isSelected) secondary else Color.Transparent,
                    border = if (isSelected) BorderStroke(borderWidth, primary) else null
                ) {
                    Text(
                        text = item,
                        modifier = Modifier.padding(8.dp),
                        color = if (isSelected) onSecondary else onTertiary,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * A back arrow, optionally followed by a title in 26 sp medium weight. A null title leaves only
 * the arrow.
 */
@Composable
fun TitleWithBackNavigationTopBar(
    title: String? = null,
    onBackClickAction: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        IconButton(
            onClick = onBackClickAction,
            modifier = Modifier.size(32.dp)
        ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        title?.let {
            Text(text = it,
                modifier = Modifier.padding(start = 20.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 26.sp,
                    fontWeight = FontWeight(500),
                    lineHeight = 31.2.sp,
                ))
        }
    }
}

/**
 * A controlled field: the text shown is always `value`, so the caller must feed each change back
 * from onValueChange. Any non-empty errorText turns on the error styling and is shown as
 * supporting text. The Done key hides the keyboard before onDoneAction runs.
 */
@Composable
fun VpnnBaseTextField(
    modifier: Modifier,
    value: String,
    errorText: String,
    placeholder: String,
    isEnabled: Boolean,
    roundness: Dp,
    singleLine: Boolean,
    keyboardType: KeyboardType,
    onValueChange: (String) -> Unit,
    onDoneAction: () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = modifier,
        enabled = isEnabled,
        placeholder = { Text(placeholder) },
        supportingText = { Text(errorText) },
        isError = errorText.isNotEmpty(),
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                keyboardController?.hide()
                onDoneAction()
            }
        ),
        singleLine = singleLine,
        shape = RoundedCornerShape(roundness),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.colorScheme.onTertiary,
            focusedContainerColor = MaterialTheme.colorScheme.tertiary
        )
    )
}

/**
 * The shared button behind the themed variants. The shape is a rectangle when isButton is false,
 * otherwise the given roundness, otherwise a 50f corner size. Height is held between 50 and 60 dp,
 * and `bottom` moves the label from the centre to the bottom of its column.
 */
@Composable
fun VpnnButton(
    text: String,
    containerColor: Color,
    outlineColor: Color,
    focusedOutlineColor: Color,
    contentColor: Color,
    modifier: Modifier,
    onClickAction: () -> Unit,
    isActive: Boolean,
    isButton: Boolean,
    bottom: Boolean,
    roundness: Dp? = null
) {
    // The outline colour is kept in state so focus changes can swap it between outlineColor and
    // focusedOutlineColor without the caller's help.
    var color by remember { mutableStateOf(outlineColor) }

    val buttonShape = when {
        !isButton -> RectangleShape
        roundness != null -> RoundedCornerShape(roundness)
        else -> RoundedCornerShape(50f)
    }

    val newModifier = modifier
        .heightIn(50.dp, 60.dp)
        .border(if (isActive) 2.dp else (-(1).dp),
            color,
            buttonShape)
        .onFocusChanged {
            color = if (it.isFocused) focusedOutlineColor else outlineColor
        }

    Button(
        onClick = onClickAction,
        modifier = newModifier,
        enabled = isActive,
        shape = buttonShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor
        )
    ) {
        Column (
            verticalArrangement = if (bottom) Arrangement.Bottom else Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) { Text(text) }
    }
}

/**
 * Passes singleLine = false and a plain text keyboard to VpnnBaseTextField. Enter still fires
 * onDoneAction, because the IME action is Done.
 */
@Composable
fun VpnnMagicCodeField(
    modifier: Modifier = Modifier,
    value: String,
    errorText: String,
    placeholder: String,
    isEnabled: Boolean = true,
    roundness: Dp = 16.dp,
    onAction: (String) -> Unit,
    onDoneAction: () -> Unit
) {
    VpnnBaseTextField(
        modifier, value, errorText, placeholder, isEnabled, roundness,
        false, KeyboardType.Text,
        onAction,
        onDoneAction
    )
}

/**
 * Opens the system's app-details screen for this app. The intent is aimed at this package through
 * a "package:" URI built from the context's packageName.
 */
fun Context.openAppSettings() {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
        it.data = Uri.fromParts("package", packageName, null)
        startActivity(it)
    }
}
