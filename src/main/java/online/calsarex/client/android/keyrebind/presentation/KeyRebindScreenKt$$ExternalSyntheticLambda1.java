/*
 * A Function0 that runs one of two actions on a captured SingleActivity, chosen by lambdaId. The
 * value 0 finishes the activity; any other value opens a Telegram bot link. The bot name in that
 * link's path comes from the view model's remote config, and its start query parameter comes from
 * a blocking coroutine call. If launching the VIEW intent fails, a short toast is shown instead.
 */
package online.calsarex.client.android.keyrebind.presentation;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import io.ktor.client.engine.okhttp.OkHttpEngine$1;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.JobKt;

import online.calsarex.client.android.SingleActivity;

import ulta.android.client.R;

public final class KeyRebindScreenKt$$ExternalSyntheticLambda1 implements Function0 {
    public final int lambdaId;
    public final SingleActivity activity;

    public KeyRebindScreenKt$$ExternalSyntheticLambda1(SingleActivity singleActivity, int i) {
        this.lambdaId = i;
        this.activity = singleActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 is matched explicitly, so values such as 1 or -3 both take the default branch.
        switch (this.lambdaId) {
            case 0:
                this.activity.finish();
                return Unit.INSTANCE;
            default:
                Uri.Builder builder = Uri.parse("https://t.me/").buildUpon().appendPath(activity.getViewModel().remoteConfigRepository.getTgBot());
                // Blocks to obtain the bot start parameter
                Object startParam = JobKt.runBlocking(EmptyCoroutineContext.INSTANCE, new OkHttpEngine$1(activity, null, 13));
                // The blocking result is cast to String; a non-String result would throw
                // ClassCastException here.
                Uri uri = builder.appendQueryParameter("start", (String) startParam).build();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, R.string.error_missing_browser_telegram, Toast.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
        }
    }
}
