package online.calsarex.client.android.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import online.calsarex.client.android.core.DefinitionFactoryKt;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module onboardingModule;

    static {
        // Runs once on class load; the module's definitions come from DefinitionFactory.kt.
        Function1<Module, Unit> init = DefinitionFactoryKt.getOnboardingDefinitions();
        Module module = new Module();
        init.invoke(module);
        onboardingModule = module;
    }
}
