package online.calsarex.client.android.onboarding;

import org.koin.core.module.Module;

import vpn.core.navigation.DIKt$$ExternalSyntheticLambda0;

public abstract class DIKt {
    public static final Module onboardingModule;

    static {
        // Runs once on class load; the module's definitions come from lambda case 4.
        DIKt$$ExternalSyntheticLambda0 init = new DIKt$$ExternalSyntheticLambda0(4);
        Module module = new Module();
        init.invoke(module);
        onboardingModule = module;
    }
}
