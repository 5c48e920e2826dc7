/*
 * Turns a numeric id chosen at construction into one fixed main-screen action, so a single class
 * serves every no-argument click callback on the screen. invoke sends the MainAction singleton
 * mapped to variant to the stored callback and returns Unit. Nothing else is stored, so an
 * instance can be invoked any number of times. The id-to-action table is the contract with the
 * code that creates these instances: changing a case changes what that call site does.
 */
package online.calsarex.client.android.main.peremen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import online.calsarex.client.android.main.presentation.base.MainAction$CloseExitDialog;
import online.calsarex.client.android.main.presentation.base.MainAction$DismissWhitelistWarning;
import online.calsarex.client.android.main.presentation.base.MainAction$LogOut;
import online.calsarex.client.android.main.presentation.base.MainAction$NavigateToPayment;
import online.calsarex.client.android.main.presentation.base.MainAction$NavigateToProfile;
import online.calsarex.client.android.main.presentation.base.MainAction$NavigateToSupport;
import online.calsarex.client.android.main.presentation.base.MainAction$OnConnectButtonClick;
import online.calsarex.client.android.main.presentation.base.MainAction$OpenTgChannel;
import online.calsarex.client.android.main.presentation.base.MainAction$OpenWhitelistArticle;
import online.calsarex.client.android.main.presentation.base.MainAction$ShowExitDialog;

public final class PeremenMainScreenActionLambda implements Function0 {
    /**
     * Ids are not unique per action; for example, 2, 8, 12, 19 and 21 all navigate to payment.
     */
    public final int variant;
    public final Function1 function;

    public PeremenMainScreenActionLambda(int i, Function1 function1) {
        this.variant = i;
        this.function = function1;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        // The singletons are read up front so each case passes one directly. LogOut is read only
        // inside its own case.
        MainAction$CloseExitDialog closeExitDialog = MainAction$CloseExitDialog.INSTANCE;
        MainAction$DismissWhitelistWarning dismissWhitelistWarning = MainAction$DismissWhitelistWarning.INSTANCE;
        MainAction$OpenTgChannel openTgChannel = MainAction$OpenTgChannel.INSTANCE;
        MainAction$OpenWhitelistArticle openWhitelistArticle = MainAction$OpenWhitelistArticle.INSTANCE;
        MainAction$NavigateToProfile navigateToProfile = MainAction$NavigateToProfile.INSTANCE;
        MainAction$ShowExitDialog showExitDialog = MainAction$ShowExitDialog.INSTANCE;
        MainAction$NavigateToSupport navigateToSupport = MainAction$NavigateToSupport.INSTANCE;
        MainAction$NavigateToPayment navigateToPayment = MainAction$NavigateToPayment.INSTANCE;
        MainAction$OnConnectButtonClick onConnectButtonClick = MainAction$OnConnectButtonClick.INSTANCE;
        Unit unit = Unit.INSTANCE;
        Function1 onAction = this.function;
        // Each branch invokes the callback exactly once and returns Unit, so every path meets the
        // Function0 contract.
        switch (i) {
            // Ids 0 and 20 dismiss the whitelist warning.
            case 0:
                onAction.invoke(dismissWhitelistWarning);
                return unit;
            // Ids 1, 9, 10, 18 and 28 all report a connect-button click.
            case 1:
                onAction.invoke(onConnectButtonClick);
                return unit;
            case 2:
                onAction.invoke(navigateToPayment);
                return unit;
            case 3:
                onAction.invoke(navigateToSupport);
                return unit;
            // Ids 4 and 22 show the exit dialog, 13 and 15 close it, and 14 logs out.
            case 4:
                onAction.invoke(showExitDialog);
                return unit;
            case 5:
                onAction.invoke(openWhitelistArticle);
                return unit;
            // Ids 3, 6, 23 and 24 go to support. Ids 7, 17 and 27 go to the profile. Ids 5, 11 and
            // 25 open the whitelist article. Ids 16 and 26 open the Tg channel.
            case 6:
                onAction.invoke(navigateToSupport);
                return unit;
            case 7:
                onAction.invoke(navigateToProfile);
                return unit;
            case 8:
                onAction.invoke(navigateToPayment);
                return unit;
            case 9:
                onAction.invoke(onConnectButtonClick);
                return unit;
            case 10:
                onAction.invoke(onConnectButtonClick);
                return unit;
            case 11:
                onAction.invoke(openWhitelistArticle);
                return unit;
            // Id 12 is the payment handler that PeremenMainScreenContentLambda builds for the
            // bottom bar.
            case 12:
                onAction.invoke(navigateToPayment);
                return unit;
            case 13:
                onAction.invoke(closeExitDialog);
                return unit;
            case 14:
                onAction.invoke(MainAction$LogOut.INSTANCE);
                return unit;
            case 15:
                onAction.invoke(closeExitDialog);
                return unit;
            case 16:
                onAction.invoke(openTgChannel);
                return unit;
            case 17:
                onAction.invoke(navigateToProfile);
                return unit;
            case 18:
                onAction.invoke(onConnectButtonClick);
                return unit;
            case 19:
                onAction.invoke(navigateToPayment);
                return unit;
            case 20:
                onAction.invoke(dismissWhitelistWarning);
                return unit;
            case 21:
                onAction.invoke(navigateToPayment);
                return unit;
            case 22:
                onAction.invoke(showExitDialog);
                return unit;
            case 23:
                onAction.invoke(navigateToSupport);
                return unit;
            case 24:
                onAction.invoke(navigateToSupport);
                return unit;
            case 25:
                onAction.invoke(openWhitelistArticle);
                return unit;
            case 26:
                onAction.invoke(openTgChannel);
                return unit;
            case 27:
                onAction.invoke(navigateToProfile);
                return unit;
            case 28:
                onAction.invoke(onConnectButtonClick);
                return unit;
            // Any id outside 0 to 28, including negatives, shows the exit dialog instead of
            // failing.
            default:
                onAction.invoke(showExitDialog);
                return unit;
        }
    }
}
