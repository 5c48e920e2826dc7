/*
 * Defines the app's Compose Material 3 text styling: two Typography sets, the font families they
 * use, and three extension styles. OldTypography sets only weight and size on the platform default
 * family for five slots. NewAppTypography maps every label slot to PhoneMedium and every display,
 * headline, title and body slot to Desktop. It adds size, weight and a fixed color to five of
 * those slots, and line height to four of them. Slots left out of either constructor keep Material
 * defaults.
 */
package online.calsarex.client.android.uikit

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import ulta.android.client.R

/**
 * Weight 700 is Bold and 500 is Medium. labelMedium at 800 is the heaviest here, even though it is
 * smaller than the 14 sp labelLarge.
 */
val OldTypography: Typography =
    Typography(
        headlineSmall =
            TextStyle(
                fontFamily = FontFamily.Default,
                fontWeight = FontWeight(700),
                fontSize = 24.sp,
            ),
        bodyLarge =
            TextStyle(
                fontFamily = FontFamily.Default,
                fontWeight = FontWeight(500),
                fontSize = 16.sp,
            ),
        bodySmall =
            TextStyle(
                fontFamily = FontFamily.Default,
                fontWeight = FontWeight(500),
                fontSize = 12.sp,
            ),
        labelLarge =
            TextStyle(
                fontFamily = FontFamily.Default,
                fontWeight = FontWeight(700),
                fontSize = 14.sp,
            ),
        labelMedium =
            TextStyle(
                fontFamily = FontFamily.Default,
                fontWeight = FontWeight(800),
                fontSize = 12.sp,
            ),
    )

/**
 * Only one Normal face is declared, so Compose resolves any other weight to it and may synthesize
 * bold.
 */
val Phone: FontFamily =
    FontFamily(
        Font(R.font.press_start_2p_regular, FontWeight.Normal),
    )

/**
 * There are only Medium and Bold faces, so a label slot's weight is matched to the nearer of these
 * two.
 */
val PhoneMedium: FontFamily =
    FontFamily(
        Font(R.font.ibm_plex_mono_medium, FontWeight.Medium),
        Font(R.font.ibm_plex_mono_bold, FontWeight.Bold),
    )

/**
 * No Normal face is declared. Under Compose weight matching, 400 (headlineLarge, titleLarge,
 * bodyMedium) falls to Medium first. bodyLarge's 300 gets Light exactly, and bodySmall's 500 gets
 * Medium.
 */
val Desktop: FontFamily =
    FontFamily(
        Font(R.font.ibm_geologica_light, FontWeight.Light),
        Font(
            R.font.ibm_geologica_medium,
            FontWeight.Medium,
        ),
        Font(R.font.ibm_geologica_bold, FontWeight.Bold),
    )

/**
 * A Bold (700) request has no exact face and matches upward to Black (900).
 */
val DesktopMedium: FontFamily =
    FontFamily(
        Font(R.font.delight_regular, FontWeight.Normal),
        Font(R.font.delight_medium, FontWeight.Medium),
        Font(R.font.delight_black, FontWeight.Black),
    )

/**
 * A single face at Normal weight; every weight request resolves to it.
 */
val TableLarge: FontFamily =
    FontFamily(
        Font(R.font.rl_madena_variable, FontWeight.Normal),
    )

val TableMedium: FontFamily = FontFamily(Font(R.font.roboto_medium, FontWeight.Medium))

/**
 * A single Medium face, as in TableMedium, so bold text may be synthesized from it.
 */
val TableSmall: FontFamily = FontFamily(Font(R.font.sofia_sans_extra_condensed_medium, FontWeight.Medium))

/**
 * No *Emphasized slot: material3 1.4.0 keeps them internal. Line heights are set as multiples of font
 * size: 36 × 1.05 = 37.8 and 28 × 1.05 = 29.4 for the headline and title, 16 × 1.2 = 19.2 for body
 * text. Slots given only a fontFamily keep their default size and weight.
 */
val NewAppTypography: Typography =
    Typography(
        labelLarge =
            TextStyle(
                fontFamily = PhoneMedium,
            ),
        labelMedium =
            TextStyle(
                fontFamily = PhoneMedium,
            ),
        labelSmall =
            TextStyle(
                fontFamily = PhoneMedium,
            ),
        displayLarge =
            TextStyle(
                fontFamily = Desktop,
            ),
        displayMedium =
            TextStyle(
                fontFamily = Desktop,
            ),
        displaySmall =
            TextStyle(
                fontFamily = Desktop,
            ),
        headlineLarge =
            TextStyle(
                color = Color(0xFF2A2A2A),
                fontFamily = Desktop,
                fontSize = 36.sp,
                fontWeight = FontWeight(400),
                lineHeight = 37.8.sp,
            ),
        headlineMedium =
            TextStyle(
                fontFamily = Desktop,
            ),
        headlineSmall =
            TextStyle(
                fontFamily = Desktop,
            ),
        titleLarge =
            TextStyle(
                color = Color(0xFF2A2A2A),
                fontFamily = Desktop,
                fontSize = 28.sp,
                lineHeight = 29.4.sp,
                fontWeight = FontWeight(400),
            ),
        titleMedium =
            TextStyle(
                fontFamily = Desktop,
            ),
        titleSmall =
            TextStyle(
                fontFamily = Desktop,
            ),
        bodyLarge =
            TextStyle(
                color = Color(0xFF2A2A2A),
                fontFamily = Desktop,
                fontSize = 16.sp,
                lineHeight = 19.2.sp,
                fontWeight = FontWeight(300),
            ),
        bodyMedium =
            TextStyle(
                color = Color(0xFF2A2A2A),
                fontFamily = Desktop,
                fontSize = 16.sp,
                lineHeight = 19.2.sp,
                fontWeight = FontWeight(400),
            ),
        bodySmall =
            TextStyle(
                color = Color(0xFF2A2A2A),
                fontFamily = Desktop,
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
            ),
    )

/**
 * The getter builds a new TextStyle on every read and ignores the receiver, so it returns 24 sp at
 * W600 whichever Typography it is called on. Family and color are left unspecified.
 */
val Typography.screenTitleText: TextStyle
  get() = TextStyle(
    fontSize = 24.sp,
    fontWeight = FontWeight.W600,
  )

/**
 * 16 sp at W500, the same size and weight as OldTypography's bodyLarge.
 */
val Typography.screenContentText: TextStyle
  get() = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.W500,
  )

/**
 * 14 sp at W600, the same size as OldTypography's labelLarge but one step lighter than its 700.
 */
val Typography.buttonText: TextStyle
  get() = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.W600,
  )
